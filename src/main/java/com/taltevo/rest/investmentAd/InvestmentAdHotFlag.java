/*
 * Maps a byte code to whether an investment ad is flagged hot: 0 is NO, 1 is YES.
 */
package com.taltevo.rest.investmentAd;

public enum InvestmentAdHotFlag {
    NO((byte)0),YES((byte)1);
    
    private Byte code;
    
    InvestmentAdHotFlag(Byte code){
        this.code = code;
    }
    
    public Byte getCode(){
        return code;
    }
    
    /**
     * Byte.equals is used, so a null code matches nothing and returns null instead of throwing.
     */
    public static InvestmentAdHotFlag fromCode(Byte code){
        for(InvestmentAdHotFlag flag: values()){
            if(flag.getCode().equals(code)){
                return flag;
            }
        }
        return null;
    }
}
