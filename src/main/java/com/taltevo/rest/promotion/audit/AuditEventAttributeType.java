/*
 * Names the attributes of an audit event, from ID to the management identifier token, each with an
 * int code 0 to 7 equal to its declaration order.
 */
package com.taltevo.rest.promotion.audit;

public enum AuditEventAttributeType {
	ID(0),
	BIZ_SYSTEM_ID(1),
	ACCOUNT_CODE(2),
	USER_ID(3),
	USER_IP(4),
	EVENT_NAME(5),
	CREATE_TIME(6),
	MANAGE_IDENTIFIER_TOKEN(7);
	
    private int code;

    private AuditEventAttributeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null, or a code outside 0 to 7, returns null.
     */
    public static AuditEventAttributeType fromCode(Integer code) {
        if(code == null) {
            return null;
        }
        
        for(AuditEventAttributeType value : AuditEventAttributeType.values()) {
            if(value.getCode() == code.intValue()) {
                return value; 
            }
        }
        
        return null;
    }
}
