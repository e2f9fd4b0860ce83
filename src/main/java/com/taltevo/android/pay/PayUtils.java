package com.taltevo.android.pay;

import android.text.TextUtils;

import com.taltevo.android.pay.v2.PayMethod;

import java.math.BigDecimal;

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
        // The balance is in cents, shown in yuan with two decimal places, for example 12345 shows
        // as "(剩余￥123.45)" and 1000 as "(剩余￥10.00)".
        long balance = payMethod.walletDTO.getBalanceAmount().longValue();
        payMethodName += "(剩余￥" + BigDecimal.valueOf(balance, 2).toPlainString() + ")";
        return payMethodName;
    }
}
