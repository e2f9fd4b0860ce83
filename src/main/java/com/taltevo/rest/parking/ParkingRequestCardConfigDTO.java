/*
 * Holds a parking lot's settings for monthly card requests as a plain bean. It has pairs of a Byte
 * flag beside a text or URL, the list of card request types offered, and the recharge kind and
 * month count of the first payment. The class validates nothing, and each flag and its text are
 * set independently, so a flag can be set while its text is null.
 */
package com.taltevo.rest.parking;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * How a parking lot takes monthly card requests: the tips and agreement it shows and how the first
 * payment is made.
 */
public class ParkingRequestCardConfigDTO {
    /**
     * Each *Flag field is a nullable Byte whose values are not defined in this class.
     */
    private Byte cardTypeTipFlag;
    private String cardTypeTip;
    private Byte cardRequestTipFlag;
    private String cardRequestTip;
    private Byte cardAgreementFlag;
    /**
     * Stored as given; no URL format is checked here.
     */
    private String cardAgreementUrl;
    @ItemType(ParkingCardRequestTypeDTO.class)
    private List<ParkingCardRequestTypeDTO> requestTypes;
    private Byte openCardRateFlag;
    /**
     * Read alongside requestMonthCount; if it holds a ParkingRechargeType code,
     * ParkingRechargeType.fromCode gives null for anything but 1 and 2.
     */
    private Byte requestRechargeType;
    /**
     * Months of the first recharge. It is a nullable Integer with no range check, so zero,
     * negative or null values pass through.
     */
    private Integer requestMonthCount;

    public Byte getCardTypeTipFlag() {
        return cardTypeTipFlag;
    }

    public void setCardTypeTipFlag(Byte cardTypeTipFlag) {
        this.cardTypeTipFlag = cardTypeTipFlag;
    }

    public String getCardTypeTip() {
        return cardTypeTip;
    }

    public void setCardTypeTip(String cardTypeTip) {
        this.cardTypeTip = cardTypeTip;
    }

    public Byte getCardRequestTipFlag() {
        return cardRequestTipFlag;
    }

    public void setCardRequestTipFlag(Byte cardRequestTipFlag) {
        this.cardRequestTipFlag = cardRequestTipFlag;
    }

    public String getCardRequestTip() {
        return cardRequestTip;
    }

    public void setCardRequestTip(String cardRequestTip) {
        this.cardRequestTip = cardRequestTip;
    }

    public Byte getCardAgreementFlag() {
        return cardAgreementFlag;
    }

    public void setCardAgreementFlag(Byte cardAgreementFlag) {
        this.cardAgreementFlag = cardAgreementFlag;
    }

    public String getCardAgreementUrl() {
        return cardAgreementUrl;
    }

    public void setCardAgreementUrl(String cardAgreementUrl) {
        this.cardAgreementUrl = cardAgreementUrl;
    }

    public List<ParkingCardRequestTypeDTO> getRequestTypes() {
        return requestTypes;
    }

    public void setRequestTypes(List<ParkingCardRequestTypeDTO> requestTypes) {
        this.requestTypes = requestTypes;
    }

    public Byte getOpenCardRateFlag() {
        return openCardRateFlag;
    }

    public void setOpenCardRateFlag(Byte openCardRateFlag) {
        this.openCardRateFlag = openCardRateFlag;
    }

    public Byte getRequestRechargeType() {
        return requestRechargeType;
    }

    public void setRequestRechargeType(Byte requestRechargeType) {
        this.requestRechargeType = requestRechargeType;
    }

    public Integer getRequestMonthCount() {
        return requestMonthCount;
    }

    public void setRequestMonthCount(Integer requestMonthCount) {
        this.requestMonthCount = requestMonthCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
