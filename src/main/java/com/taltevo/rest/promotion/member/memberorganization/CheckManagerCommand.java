/*
 * Request naming a manager phone number to check and the organization it belongs to; the phone
 * number is a free string with no format enforced here.
 */
package com.taltevo.rest.promotion.member.memberorganization;

public class CheckManagerCommand {

    private String managerPhone;            //  要检查的管理员手机号

    private Long organizationId;             //  企业id

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

}
