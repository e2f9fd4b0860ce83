/*
 * Request that confirms one rental bill by its id and supplies values for the bill's extra form
 * items. The fields line up by name with the AttachmentType kinds that
 * RentalBillDTO.attachmentConfigs describes; RECOMMEND_USER has no field here. The reply is a
 * CommonOrderDTO wrapped in ConfirmRentalBillRestResponse.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Confirms a rental bill with the extra items filled in, for its payment order.
 */
public class ConfirmRentalBillCommand {
    private Long rentalBillId;
    private String showContent;
    private String remark;
    private List<AttachmentDTO> attachments;
    /**
     * One entry per license number; the list is kept exactly as given, and this class does not
     * check for duplicates or empty strings.
     */
    private List<String> licenseNumbers;
    /**
     * These ids match RentalGoodItem.id by type, but nothing in this class ties them to the bill's
     * goodItems.
     */
    private List<Long> goodIds;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public List<String> getLicenseNumbers() {
        return licenseNumbers;
    }

    public void setLicenseNumbers(List<String> licenseNumbers) {
        this.licenseNumbers = licenseNumbers;
    }

    public List<Long> getGoodIds() {
        return goodIds;
    }

    public void setGoodIds(List<Long> goodIds) {
        this.goodIds = goodIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
