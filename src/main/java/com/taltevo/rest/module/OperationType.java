/*
 * Enumerates create, delete and update operations by lowercase name and resolves a name string
 * back to its constant.
 */
package com.taltevo.rest.module;

/**
 * 模块的操作类型
 *
 */
public enum  OperationType {

	CREATE("create"), DELETE("delete"), UPDATE("update");

	private String typeName;

    private OperationType(String typeName) {
        this.typeName = typeName;
    }

    public String getName(){
        return typeName;
    }

    /**
     * Ignores case, so "Update" gives UPDATE; null or unknown names give null.
     */
    public static OperationType fromName(String typeName) {
        if(null == typeName){
        	return null;
        }
        for(OperationType s : OperationType.values()){
            if(typeName.equalsIgnoreCase(s.getName())){
                return s;
            }
        }
        return null;
    }
}
