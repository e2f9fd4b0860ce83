/*
 * Bill detail returned inside GetRentalBillRestResponse. Its attachmentConfigs tell a client which
 * fields of ConfirmRentalBillCommand to fill before confirming.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A rental bill; rentalCount is how many units are rented, attachmentConfigs the extra items its
 * confirmation asks for.
 */
public class RentalBillDTO {
    /**
     * Stored as a Double, so fractional counts such as 1.5 can be carried.
     */
    private Double rentalCount;
    /**
     * ItemType repeats the element class AttachmentConfigDTO; keep the annotation and the type
     * argument in step.
     */
    @ItemType(AttachmentConfigDTO.class)
    private List<AttachmentConfigDTO> attachmentConfigs;

    public List<AttachmentConfigDTO> getAttachmentConfigs() {
        return attachmentConfigs;
    }

    public void setAttachmentConfigs(List<AttachmentConfigDTO> attachmentConfigs) {
        this.attachmentConfigs = attachmentConfigs;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
