/*
 * Lists five invoice providers with Integer codes 0 to 4 and Chinese display names, and resolves a
 * stored Byte code back to its constant by a linear scan.
 */
package com.taltevo.rest.promotion.constants;

public enum InvoiceProviderType {
    DEFAULT(0, "默认"),
    BAIWANG_SERVER(1, "百望税控服务器"),
    MINGYUAN(2, "明源"),
    BAIWANG_TAXDISK(3, "百望税控盘"),
    XMBAIWANG(4, "厦门百旺服务器");


    private Integer code;
    private String name;

    InvoiceProviderType(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each Integer code is narrowed to byte before comparing, so a code outside -128..127 would
     * wrap; null or an unmatched byte gives null, e.g. 4 gives XMBAIWANG and 5 gives null.
     */
    public static InvoiceProviderType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        InvoiceProviderType[] values = InvoiceProviderType.values();
        for (InvoiceProviderType providerType : values) {
            if (providerType.getCode().byteValue() == code.byteValue()) {
                return providerType;
            }
        }
        return null;
    }
}
