/*
 * Payment state of a bill: unpaid (0), paid (1) or overdue (2), each with a display label.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetPaymentBillStatus {
	//待缴
    UNPAID((byte) 0, "待缴"),
    //已缴
    PAID((byte) 1, "已缴"),
    //欠缴
    DUEPAID((byte) 2, "欠缴");


    private byte code;
    private String name;

    AssetPaymentBillStatus(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }
    
    /**
     * Returns the label, which is separate from the built-in name(); name() stays the constant
     * name.
     */
    public String getName(){ return name; }

    /**
     * Linear scan over the three constants. For example, 2 returns DUEPAID and 3 returns null.
     */
    public static AssetPaymentBillStatus fromStatus(byte status) {
        for (AssetPaymentBillStatus a : AssetPaymentBillStatus.values()) {
            if (a.getCode() == status) {
                return a;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Concatenation uses StringHelper.toJsonString instead of the constant name.
        return StringHelper.toJsonString(this);
    }
}
