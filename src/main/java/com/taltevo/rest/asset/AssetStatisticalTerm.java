/*
 * Sixteen statistic terms for bill reporting. They cover paid, unpaid, overdue, late-fee and
 * issued bill counts, customer counts and amounts, plus average overdue days. Each term has a
 * unique byte code from 0 to 15 and a description, and fromCode turns a stored Byte into its term.
 */
package com.taltevo.rest.asset;

public enum AssetStatisticalTerm {

    //已缴账单数
    PAID_BILL_NUM((byte)0,"已缴账单数"),
    //已缴客户数
    PAID_CUSTOMER_NUM((byte)1,"已缴客户数"),
    //已缴账单总金额
    PAID_BILL_TOTAL_AMOUNT((byte)2,"已缴账单总金额"),
    //滞纳账单数
    LATE_FEE_BILL_NUM((byte)3,"滞纳账单数"),
    //未缴账单数
    NO_PAID_BILL_NUM((byte)4,"未缴账单数"),
    //未缴客户数
    NO_PAID_CUSTOMER_NUM((byte)5,"未缴客户数"),
    //未缴账单总金额
    NO_PAID_BILL_TOTAL_AMOUNT((byte)6,"未缴账单总金额"),
    //滞纳金额
    LATE_FEE_TOTAL_AMOUNT((byte)7,"滞纳金额"),
    //欠费客户数
    DUE_CUSTOMER_NUM((byte)8,"欠费客户数"),
    //欠费账单数
    DUE_BILL_NUM((byte)9,"欠费账单数"),
    //欠费总金额
    DUE_BILL_TOTAL_AMOUNT((byte)10,"欠费总金额"),
    //滞纳客户数
    LATE_FEE_CUSTOMER_NUM((byte)11, "滞纳客户数"),
    //已出账单总数
    SETTLED_BILL_NUM((byte)12,"已出账单总数"),
    //已出账单客户数
    SETTLED_BILL_CUSTOMER_NUM((byte)13,"已出账单客户数"),
    //已出账单总金额
    SETTLED_BILL_TOTAL_AMOUNT((byte)14,"已出账单总金额"),
    //平均滞纳天数
    AVERAGE_DUE_DAY((byte)15,"平均滞纳天数");


    private byte code;

    private String description;

    AssetStatisticalTerm(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns the primitive field boxed as a Byte, which fromCode compares against the unboxed
     * argument.
     */
    public Byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null for a null code or one outside 0 to 15. Otherwise a linear scan finds the
     * single matching term: 7 gives LATE_FEE_TOTAL_AMOUNT and 11 gives LATE_FEE_CUSTOMER_NUM.
     */
    public static AssetStatisticalTerm fromCode(Byte code) {

        if (code != null) {
            for (AssetStatisticalTerm assetStatisticalTerm : AssetStatisticalTerm.values()) {
                if (assetStatisticalTerm.getCode() == code.byteValue()) {
                    return assetStatisticalTerm;
                }
            }
        }
        return null;

    }
}
