package com.taltevo.android.pay;

import android.text.TextUtils;

import com.taltevo.android.pay.v2.PayMethod;

/** 支付工具类
 */
public class PayUtils {
    /**
     * 获取支付方式的展示名：支付方式名-卡名(剩余￥余额)
     */
    public static String getPayMethodDisplayName(PayMethod payMethod) {
        // A null walletDTO is not checked here and would throw further down.
        if (payMethod == null || payMethod.payMethodDTO == null) {
            return "";
        }

        String payMethodName = payMethod.payMethodDTO.getPaymentName();
        String cardName = payMethod.walletDTO.getName();
        if (!TextUtils.isEmpty(cardName)) {
            payMethodName += "-" + cardName;
        }
        // The balance is in cents; dividing by 100f gives yuan, for example 12345 shows as
        // "(剩余￥123.45)".
        long balance = payMethod.walletDTO.getBalanceAmount().longValue();
        payMethodName += "(剩余￥" + balance / 100f + ")";
        return payMethodName;
    }
}
