/*
 * Gathers the details of one key into one object: a QR key in DoorAccessQRKeyDTO, Byte flags for
 * the ways it can open a door, count and day limits, name and value lines in KeyAuthInfoDTO, a
 * Bluetooth secret, form field titles and extra actions. GetUserKeyInfoRestResponse wraps it as
 * its response.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Details of a key: what it supports, its limits, QR code and extras.
 */
public class GetUserKeyInfoResponse {
    /**
     * qrInfo is a single DoorAccessQRKeyDTO, not a list, and stays null until set.
     */
    private DoorAccessQRKeyDTO qrInfo;
    /**
     * The isSupport flags and isAuthByCount are boxed Bytes with no default, so an unset flag is
     * null, and a reader must handle that apart from any set value.
     */
    private Byte isSupportQR;
    private Byte isSupportRemote;
    private Byte isSupportTempAuth;
    private Byte isSupportFaceOpen;
    /**
     * openRemainCount, maxAuthDay and maxAuthCount are independent Integers; this class does not
     * relate the remaining count to the maximum or to isAuthByCount.
     */
    private Integer openRemainCount;
    private Byte isAuthByCount;
    private Integer maxAuthDay;
    private Integer maxAuthCount;
    @ItemType(KeyAuthInfoDTO.class)
    private List<KeyAuthInfoDTO> authInfo;
    private String blueToothSecret;
    /**
     * customFields holds AclinkFormTitlesDTO entries and extraActions AclinkKeyExtraActionsDTO
     * entries; both are stored and returned as the same list reference.
     */
    @ItemType(AclinkFormTitlesDTO.class)
    private List<AclinkFormTitlesDTO> customFields;
    @ItemType(AclinkKeyExtraActionsDTO.class)
    private List<AclinkKeyExtraActionsDTO> extraActions;

    public DoorAccessQRKeyDTO getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(DoorAccessQRKeyDTO qrInfo) {
        this.qrInfo = qrInfo;
    }

    public Byte getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(Byte isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public Byte getIsSupportRemote() {
        return isSupportRemote;
    }

    public void setIsSupportRemote(Byte isSupportRemote) {
        this.isSupportRemote = isSupportRemote;
    }

    public Byte getIsSupportTempAuth() {
        return isSupportTempAuth;
    }

    public void setIsSupportTempAuth(Byte isSupportTempAuth) {
        this.isSupportTempAuth = isSupportTempAuth;
    }

    public Byte getIsSupportFaceOpen() {
        return isSupportFaceOpen;
    }

    public void setIsSupportFaceOpen(Byte isSupportFaceOpen) {
        this.isSupportFaceOpen = isSupportFaceOpen;
    }

    public Integer getOpenRemainCount() {
        return openRemainCount;
    }

    public void setOpenRemainCount(Integer openRemainCount) {
        this.openRemainCount = openRemainCount;
    }

    public Byte getIsAuthByCount() {
        return isAuthByCount;
    }

    public void setIsAuthByCount(Byte isAuthByCount) {
        this.isAuthByCount = isAuthByCount;
    }

    public Integer getMaxAuthDay() {
        return maxAuthDay;
    }

    public void setMaxAuthDay(Integer maxAuthDay) {
        this.maxAuthDay = maxAuthDay;
    }

    public Integer getMaxAuthCount() {
        return maxAuthCount;
    }

    public void setMaxAuthCount(Integer maxAuthCount) {
        this.maxAuthCount = maxAuthCount;
    }

    public List<KeyAuthInfoDTO> getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(List<KeyAuthInfoDTO> authInfo) {
        this.authInfo = authInfo;
    }

    public String getBlueToothSecret() {
        return blueToothSecret;
    }

    public void setBlueToothSecret(String blueToothSecret) {
        this.blueToothSecret = blueToothSecret;
    }

    public List<AclinkFormTitlesDTO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<AclinkFormTitlesDTO> customFields) {
        this.customFields = customFields;
    }

    public List<AclinkKeyExtraActionsDTO> getExtraActions() {
        return extraActions;
    }

    public void setExtraActions(List<AclinkKeyExtraActionsDTO> extraActions) {
        this.extraActions = extraActions;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
