/*
 * Describes one item on a bill's confirmation form; the list of these on RentalBillDTO decides
 * what a client fills into ConfirmRentalBillCommand. Every field may be null, and this class does
 * not enforce which fields a given attachmentType uses.
 */
package com.taltevo.rest.rentalv2.admin;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One extra item of a rental order form; attachmentType is an AttachmentType code, mustOptions a
 * NormalFlag code.
 */
public class AttachmentConfigDTO {
    /**
     * Decode with AttachmentType.fromCode; codes 0 to 5 map to a kind, and any other value gives
     * null.
     */
    private Byte attachmentType;
    private String content;
    /**
     * Decode with NormalFlag.fromCode: 1 gives NEED, 0 gives NONEED, and anything else gives null.
     */
    private Byte mustOptions;
    private List<String> recommendUsers;
    /**
     * ItemType repeats the element class RentalGoodItem; keep it equal to the list's type
     * argument.
     */
    @ItemType(RentalGoodItem.class)
    private List<RentalGoodItem> goodItems;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Byte getMustOptions() {
        return mustOptions;
    }

    public void setMustOptions(Byte mustOptions) {
        this.mustOptions = mustOptions;
    }

    public List<String> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<String> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    public List<RentalGoodItem> getGoodItems() {
        return goodItems;
    }

    public void setGoodItems(List<RentalGoodItem> goodItems) {
        this.goodItems = goodItems;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
