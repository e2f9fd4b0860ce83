/*
 * Lists four dimensions for bill statistics, each a byte code with a lowercase key string, and
 * finds one by its code.
 */
package com.taltevo.rest.asset;

public enum BillStaticsDimensionType {
    DATESTR((byte) 1,"dateStr"),
    CHARGINGITEM((byte) 2,"chargingItem"),
    PROJECT((byte) 3,"project"),
    ENTERPRISECUSTOMER((byte) 4,"enterpriseCustomer");
    private Byte code;
    private String description;

    BillStaticsDimensionType(Byte code, String description){
        this.code = code;
        this.description = description;
    }
    public Byte getCode(){ return code;}
    public String getDescription(){ return description;}

    /**
     * Compares with equals, so fromCode((byte)3) gives PROJECT, while null or 5 gives null.
     */
    public static BillStaticsDimensionType fromCode(Byte code){
        for(BillStaticsDimensionType b : BillStaticsDimensionType.values()){
            if(b.getCode().equals(code)){
                return b;
            }
        }
        return null;
    }
}
