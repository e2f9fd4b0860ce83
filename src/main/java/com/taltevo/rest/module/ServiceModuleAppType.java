/*
 * Enumerates module app types with primitive byte codes 0 to 2 and converts a nullable boxed byte
 * back into a constant.
 */
package com.taltevo.rest.module;

/**
 * 模块类型 数据库说明@ServiceModuleApp type
 * <li>OA: 企业的oa服务</li>
 * <li>COMMUNITY: 住宅的园区服务</li>
 * <li>PLATFORM: PLATFORM</li>
 *
 */
public enum ServiceModuleAppType {

    OA((byte)0), COMMUNITY((byte)1), PLATFORM((byte)2);

    private byte code;
    
    private ServiceModuleAppType(byte code){
        this.code = code;
    }
    
    public byte getCode(){
        return this.code;
    }
    
    /**
     * The early null return comes before byteValue(), which would throw on null; otherwise values
     * are compared after unboxing, so Byte 1 gives COMMUNITY and unmatched codes give null.
     */
    public static ServiceModuleAppType fromCode(Byte code){
        if(null == code){
        	return null;
        }
        for(ServiceModuleAppType t : ServiceModuleAppType.values()){
            if(code.byteValue() == t.getCode()){
                return t;
            }
        }
        return null;
    }
}
