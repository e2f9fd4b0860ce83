/*
 * Holds an organization's contact details and its rental terms: start and end dates, area and
 * amount.
 */
package com.taltevo.rest.promotion.member.memberorganization;

public class OrganizationBasicInformation {
    private String contactName;         //  联系人姓名

    private String contactPhone;        //  联系电话

    /**
     * Both rent dates are Long values whose epoch and unit are not fixed here. Nothing checks that
     * the start comes before the end, or that either is set.
     */
    private Long startRentDate;         //  开始租赁时间

    private Long endRentDate;           //  结束租赁时间

    /**
     * Area and amount are whole-number Longs, so a fractional value can be stored only if producer
     * and consumer agree on a scale.
     */
    private Long rentArea;              //  租赁面积

    private Long rentAmount;            //  租赁费用

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Long getStartRentDate() {
        return startRentDate;
    }

    public void setStartRentDate(Long startRentDate) {
        this.startRentDate = startRentDate;
    }

    public Long getEndRentDate() {
        return endRentDate;
    }

    public void setEndRentDate(Long endRentDate) {
        this.endRentDate = endRentDate;
    }

    public Long getRentArea() {
        return rentArea;
    }

    public void setRentArea(Long rentArea) {
        this.rentArea = rentArea;
    }

    public Long getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(Long rentAmount) {
        this.rentAmount = rentAmount;
    }
}
