/*
 * Each role carries a string identical to its constant name, so getRole returns the same text as
 * name(); for example, "SUPER_MANAGER".
 */
package com.taltevo.rest.user;

/**
 * Role of a user in an enterprise.
 */
public enum UserEnterpriseRole {

    SUPER_MANAGER("SUPER_MANAGER"),
    SYSTEM_MANAGER("SYSTEM_MANAGER"),
    APPLICATION_MANAGER("APPLICATION_MANAGER"),
    ORDINARY_ROLE("ORDINARY_ROLE");

    private String role;

    private UserEnterpriseRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return this.role;
    }
}
