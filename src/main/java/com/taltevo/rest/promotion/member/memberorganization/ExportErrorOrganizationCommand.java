/*
 * Carries a single Long id naming what to export.
 */
package com.taltevo.rest.promotion.member.memberorganization;

public class ExportErrorOrganizationCommand {
    Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
