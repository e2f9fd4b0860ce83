/*
 * Byte codes 1 to 11 naming the kind of object an operation record concerns, such as charging
 * items, standards, periods, bill groups, bills and sharing. fromCode maps a stored code back to
 * its constant.
 */
package com.taltevo.rest.asset;

public enum AssetOperateRecordingType {
    //收费项
    CHARGINGITEM((byte)1),
    //收费标准
    STANDARD((byte)2),
    //账期
    PERIOD((byte)3),
    //账单组
    BILLGROUP((byte)4),
    //收费项标准价格
    STANDARD_PRICE((byte)5),
    //收据描述
    CLAUSE((byte)6),
    //账单条目
    ITEM((byte)7),
    //账单
    BILL((byte)8),
    //能耗收费项
    ENERGYCHARGINGITEM((byte)9),
    //分摊
    SHARINGBILL((byte)10),
    //根据园区楼栋门牌id查询收费项
    GETCONSUMPTIONBYADDRESSID((byte)11);


    private Byte code;

    AssetOperateRecordingType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static AssetOperateRecordingType fromCode(Byte opType) {
        if(null == opType) {
            return null;
        }

        for(AssetOperateRecordingType p : AssetOperateRecordingType.values()) {
            // After the null check both sides are unboxed and compared by value, so 9 resolves to
            // ENERGYCHARGINGITEM and 12 returns null.
            if(p.code.byteValue() == opType.byteValue()){
                return p;
            }
        }

        return null;
    }
}
