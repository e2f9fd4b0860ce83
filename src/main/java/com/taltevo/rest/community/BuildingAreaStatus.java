/*
 * Two status values for a building's area, stored as byte codes 0 and 2, with a lookup back from
 * the code.
 */
package com.taltevo.rest.community;

/**
 * <p>楼栋面积所属状态.</p>
 * <ul>
 * 	<li>INACTIVE:无效楼栋</li>
 *  <li>ACTIVE:有效楼栋</li>
 * </ul>
 */
public enum BuildingAreaStatus {
    INACTIVE((byte)0), ACTIVE((byte)2);
    
    private byte code;
    private BuildingAreaStatus(byte code) {
        this.code = code;
    }
    
    public byte getCode() {
        return this.code;
    }
    
    /**
     * Scans values() in order; null or an unlisted code such as 1 returns null.
     */
    public static BuildingAreaStatus fromCode(Byte code) {
        if(code != null) {
            BuildingAreaStatus[] statuses = BuildingAreaStatus.values();
            for(BuildingAreaStatus s : statuses) {
                if(code.byteValue() == s.getCode()) {
                    return s;
                }
            }
        }
        return null;
    }
}
