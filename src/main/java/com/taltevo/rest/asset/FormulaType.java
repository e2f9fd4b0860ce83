/*
 * Gives string names for four formula kinds as constants, and a nested enum that pairs byte codes
 * 1 to 4 with formula-type strings.
 */
package com.taltevo.rest.asset;

public class FormulaType {
    /**
     * 定额
     */
    public static final String FIXED = "fixed";
    /**
     * 普通表达式
     */
    public static final String NORMAL = "normal";
    /**
     * 分段收费
     */
    public static final String GVFOEVS = "gradients_varied_functions_on_each_variable_section";
    /**
     * 阶梯收费
     */
    public static final String GVOVP = "gradient_varied_on_variable_price";

    /**
     * Each constant holds a primitive byte and a string; because setters exist, both can be
     * changed at runtime on the shared constant, which affects every user of it.
     */
    public enum FormulaEnumType{

        FIXED((byte)1,"fixed"),
        NORMAL((byte)2,"normal"),
        GVOVP((byte)3,"gradients_varied_functions_on_each_variable_section"),
        GVFOEVS((byte)4,"gradient_varied_on_variable_price");

        FormulaEnumType(byte code,String formulaType){
            this.code=code;
            this.formulaType=formulaType;
        }
        private byte code;

        public Byte getCode(){
            return code;
        }

        /**
         * Null returns null; otherwise the byte values are compared, so fromCode((byte)2) gives
         * NORMAL and (byte)5 gives null.
         */
        public static FormulaEnumType fromCode(Byte code) {
            if(code!=null){
                for(FormulaEnumType s: FormulaEnumType.values()){
                    if(s.getCode().byteValue()==code.byteValue()){
                        return s;
                    }
                }
            }
            return null;
        }
        public void setCode(byte code) {
            this.code = code;
        }
        private String formulaType;

        public String getFormulaType() {
            return formulaType;
        }

        public void setFormulaType(String formulaType) {
            this.formulaType = formulaType;
        }
    }

}
