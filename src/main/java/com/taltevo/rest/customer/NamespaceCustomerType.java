/*
 * Maps lower-case namespace code strings to one of four customer types, with a reverse lookup from
 * the string.
 */
package com.taltevo.rest.customer;

public enum NamespaceCustomerType {
	SHENZHOU("shenzhou"), EBEI("ebei"), CM("cm"), WUKONG("wukong");

	private String code;

    NamespaceCustomerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static NamespaceCustomerType fromCode(String code) {
        if(code != null) {
	        for (NamespaceCustomerType namespaceCustomerType : NamespaceCustomerType.values()) {
	            // Matching is exact and case-sensitive, so "CM" finds nothing while "cm" gives CM;
	            // a null code skips the loop and returns null.
	            if (code.equals(namespaceCustomerType.getCode())) {
	                return namespaceCustomerType;
	            }
	        }
        }
        return null;
    }
}
