/*
 * Carries one coupon's settings as a serializable bean: its owner keys, type and discount values,
 * validity window, quantity fields, descriptive text and audit fields. It can be built empty and
 * filled through the setters, or filled at once through the all-arguments constructor. Each getter
 * returns exactly what was last stored, with no checks or defaults.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class CouponPutonDTO implements Serializable{

    /**
     * Every field uses a wrapper or reference type, so any of them is null until set. Readers must
     * check before unboxing: for example, getCouponType().byteValue() throws NullPointerException
     * on a fresh instance.
     */
    private Long id;
    private Long namespaceId;
    private Long merchantId;
    private String couponName;
    /**
     * Holds a raw byte code that CouponType.fromCode turns into a constant; for example, 2 gives
     * ALLOWANCE, and a code that no constant has gives null.
     */
    private Byte couponType;
    /**
     * BigDecimal fields such as this one keep decimal amounts exact. Compare them with compareTo
     * rather than equals, because equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal discount;
    private Byte subType;
    private Byte suitableMemberLevel;
    private BigDecimal consumptionLimit;
    /**
     * The class does not check that validStartDate comes before expiryDate, nor that they agree
     * with validDateType or validDateJson; keeping them consistent is up to the caller.
     */
    private java.sql.Timestamp validStartDate ;
    private java.sql.Timestamp expiryDate ;
    private Byte validDateType ;
    private String validDateJson;
    private Byte transferFlag;
    private Byte activityFlag;
    private BigDecimal denomination;
    private Integer consumptionAmount;
    private Integer distributionAmount;
    private Byte couponStatus;
    private String suitableMall;
    private String introduction;
    /**
     * transferGoods is not a constructor parameter, so an object built with the all-arguments
     * constructor has it null until setTransferGoods is called.
     */
    private String transferGoods;
    private Byte status ;
    private Long creatorUid ;
    private Timestamp createTime ;
    private Long operatorUid ;
    private Timestamp updateTime ;


    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public CouponPutonDTO() {
    }

    /**
     * Parameters follow the field order, except that transferGoods is skipped between introduction
     * and status. Several neighbouring parameters share a type, such as id, namespaceId and
     * merchantId as Long, or the Byte flags. Swapping two of them still compiles and silently
     * stores the values in the wrong fields.
     */
    public CouponPutonDTO(
                          Long id,Long namespaceId,Long merchantId,String couponName,Byte couponType,BigDecimal discount,Byte subType,
    Byte suitableMemberLevel,BigDecimal consumptionLimit,Timestamp validStartDate,Timestamp expiryDate,Byte validDateType,String validDateJson,
    Byte transferFlag,Byte activityFlag,BigDecimal denomination,Integer consumptionAmount,Integer distributionAmount,Byte couponStatus,
    String suitableMall,String introduction, Byte  status, Long  creatorUid, Timestamp createTime,
          Long operatorUid, Timestamp updateTime) {
        // Each argument, including null, is assigned as given, with no validation or copying.
        this.id = id;
        this.namespaceId = namespaceId;
        this.merchantId = merchantId;
        this.couponName = couponName;
        this.couponType = couponType;
        this.discount = discount;
        this.subType = subType;
        this.suitableMemberLevel = suitableMemberLevel;
        this.consumptionLimit = consumptionLimit;
        this.validStartDate = validStartDate;
        this.expiryDate = expiryDate;
        this.validDateType = validDateType;
        this.validDateJson = validDateJson;
        this.transferFlag = transferFlag;
        this.activityFlag = activityFlag;
        this.denomination = denomination;
        this.consumptionAmount = consumptionAmount;
        this.distributionAmount = distributionAmount;
        this.couponStatus = couponStatus;
        this.suitableMall = suitableMall;
        this.introduction = introduction;
        this.status = status;
        this.creatorUid = creatorUid;
        this.createTime = createTime;
        this.operatorUid = operatorUid;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Long namespaceId) {
        this.namespaceId = namespaceId;
    }


    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }


    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }


    public Byte getCouponType() {
        return couponType;
    }

    public void setCouponType(Byte couponType) {
        this.couponType = couponType;
    }


    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }


    public Byte getSubType() {
        return subType;
    }

    public void setSubType(Byte subType) {
        this.subType = subType;
    }

    public Byte getSuitableMemberLevel() {
        return suitableMemberLevel;
    }

    public void setSuitableMemberLevel(Byte suitableMemberLevel) {
        this.suitableMemberLevel = suitableMemberLevel;
    }

    public BigDecimal getConsumptionLimit() {
        return consumptionLimit;
    }

    public void setConsumptionLimit(BigDecimal consumptionLimit) {
        this.consumptionLimit = consumptionLimit;
    }

    public Timestamp getValidStartDate() {
        return validStartDate;
    }

    /**
     * Timestamp is mutable and only the reference is stored, so later changes the caller makes to
     * the passed object show through getValidStartDate. The same holds for expiryDate, createTime
     * and updateTime.
     */
    public void setValidStartDate(Timestamp validStartDate) {
        this.validStartDate = validStartDate;
    }

    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Timestamp expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Byte getValidDateType() {
        return validDateType;
    }

    public void setValidDateType(Byte validDateType) {
        this.validDateType = validDateType;
    }

    public String getValidDateJson() {
        return validDateJson;
    }

    public void setValidDateJson(String validDateJson) {
        this.validDateJson = validDateJson;
    }

    public Byte getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(Byte transferFlag) {
        this.transferFlag = transferFlag;
    }

    public Byte getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(Byte activityFlag) {
        this.activityFlag = activityFlag;
    }

    public BigDecimal getDenomination() {
        return denomination;
    }

    public void setDenomination(BigDecimal denomination) {
        this.denomination = denomination;
    }

    /**
     * consumptionAmount and distributionAmount are Integer, unlike the BigDecimal fields, so they
     * hold only whole numbers within int range.
     */
    public Integer getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(Integer consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }

    public Integer getDistributionAmount() {
        return distributionAmount;
    }

    public void setDistributionAmount(Integer distributionAmount) {
        this.distributionAmount = distributionAmount;
    }

    public Byte getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(Byte couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getSuitableMall() {
        return suitableMall;
    }

    public void setSuitableMall(String suitableMall) {
        this.suitableMall = suitableMall;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }


    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }


    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }


    public Long getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
    }


    /**
     * createTime and updateTime are plain values here; nothing in the class sets them
     * automatically when other fields change.
     */
    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }


}
