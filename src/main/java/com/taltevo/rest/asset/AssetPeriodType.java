/*
 * Holds the three billing-period type strings as constants, plus a nested enum that pairs each
 * string with a byte code 1 to 3. A stored code can then be turned into its matching string.
 */
package com.taltevo.rest.asset;

public class AssetPeriodType {

    public static final String CONTRACT = "contract";// 合同时间

    public static final String CUSTOM = "custom";// 自定义账期

    public static final String DISPOSABLE = "disposable";//一次性账单

    /**
     * Each constant reuses the outer class's string, so CONTRACT.getAssetPeriodType() is the same
     * value as AssetPeriodType.CONTRACT.
     */
    public enum AssetPeriodEnumType {
        CONTRACT((byte) 1, AssetPeriodType.CONTRACT),
        CUSTOM((byte) 2, AssetPeriodType.CUSTOM),
        DISPOSABLE((byte) 3, AssetPeriodType.DISPOSABLE);


        private byte code;
        private String assetPeriodType;

        AssetPeriodEnumType(byte code, String assetPeriodType) {
            this.code = code;
            this.assetPeriodType = assetPeriodType;
        }

        public Byte getCode() {
            return code;
        }

        public static AssetPeriodEnumType fromCode(Byte code) {

            if (code != null) {
                for (AssetPeriodEnumType assetPeriodEnumType : AssetPeriodEnumType.values()) {
                    // getCode boxes the byte and code.byteValue() unboxes the argument, so the
                    // comparison is by value; for example, 3 gives DISPOSABLE.
                    if (assetPeriodEnumType.getCode() == code.byteValue()) {
                        return assetPeriodEnumType;
                    }
                }
            }
            return null;

        }

        /**
         * Enum constants are single shared instances, so this setter changes the code every caller
         * sees and what fromCode matches from then on.
         */
        public void setCode(byte code) {
            this.code = code;
        }

        public String getAssetPeriodType() {
            return assetPeriodType;
        }

        /**
         * Like setCode, this changes the string on the shared constant for every caller.
         */
        public void setAssetPeriodType(String assetPeriodType) {
            this.assetPeriodType = assetPeriodType;
        }
    }
}
