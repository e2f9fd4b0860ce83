/*
 * Carries every field of a coupon, from identity and merchant through type, discount or
 * denomination, eligibility, validity window, transfer settings, status and audit data, plus the
 * goods-type relations it applies to. Each getter returns the stored value unchanged and each
 * setter overwrites it, with no validation, defaulting or cross-field checks, so the ranges and
 * codes noted on the fields are not enforced here.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.discover.ItemType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CouponAddOrUpdateCommand implements Serializable {

    /**
     * Fixed so Java serialization keeps accepting streams written by compatible builds of this
     * class; changing the value makes such streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7120808558490711392L;
    /**
     * 物品信息
     */
    @ItemType(GoodsTypeRelations.class)
    private List<GoodsTypeRelations> goodsTypeRelationsList;
    /**
     * 优惠券id
     */
    private Long id;

    /**
     * 命名空间id
     */
    private Integer namespaceId;

    /**
     * 商家id
     */
    private Long merchantId;

    /**
     * 优惠券名称
     */
    private String couponName;

    /**
     * 优惠券类型(1:立减券，2:折扣券，3:礼品券)
     */
    private Byte couponType;

    /**
     * 折扣信息(10.00~1.00)
     */
    private BigDecimal discount;

    /**
     * 子类型(0:通用专用，1:商品专用，2:服务专用)
     */
    private Byte subType;

    /**
     * 对应会员等级(0:全部会员均可使用，1：J1以上专属使用，2：J2以上专属使用)
     */
    private Byte suitableMemberLevel;

    /**
     * 最低消费额度
     */
    private BigDecimal consumptionLimit;

    /**
     * 有效期开始日期
     */
    private Long validStartDate;

    /**
     * 有效期截止日期
     */
    private Long expiryDate;

    /**
     * 有效性类型（1：有效期从graspTime开始算，2：有效期从领取的第二天开始算）
     */
    private Byte validDateType;

    /**
     * 有效时间段 (近一个月，近三个月.... 为空就是不限制有效时间)
     */
    private String validDateJson;

    /**
     * 优惠券转赠开关( 0:转赠关闭 1:转赠开启)
     */
    private Byte transferFlag;

    /**
     * 生活商品活动标识(是否适用于生活商品活动标识，0：否，1：是)
     */
    private Byte activityFlag;

    /**
     * 面额
     */
    private BigDecimal denomination;

    /**
     * 消费次数
     */
    private Integer consumptionAmount;

    /**
     * 发放数量
     */
    private Integer distributionAmount;

    /**
     * 优惠券状态(0:草稿，1:上架，2:下架)
     */
    private Byte couponStatus;

    /**
     * 描述
     */
    private String introduction;

    /**
     * 可赠送的物品，多个用英文逗号隔开
     */
    private String transferGoods;

    /**
     * 优惠券状态(1：有效 0:已删除)
     */
    private Byte status;

    /**
     * 创建优惠券用户id
     */
    private Long creatorUid;

    /**
     * 操作人
     */
    private Long operatorUid;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新时间
     */
    private Long updateTime;

    public List<GoodsTypeRelations> getGoodsTypeRelationsList() {
        return goodsTypeRelationsList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through this
     * command, and null stays null rather than becoming an empty list.
     */
    public void setGoodsTypeRelationsList(List<GoodsTypeRelations> goodsTypeRelationsList) {
        this.goodsTypeRelationsList = goodsTypeRelationsList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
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

    /**
     * Null when unset; this bean accepts any byte, including values outside the documented 1 to 3.
     */
    public Byte getCouponType() {
        return couponType;
    }

    public void setCouponType(Byte couponType) {
        this.couponType = couponType;
    }

    /**
     * Discount and denomination are independent BigDecimal fields; nothing here ties which one is
     * set to couponType, and each keeps whatever scale the caller gave it.
     */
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

    /**
     * validStartDate and expiryDate are raw Long values with no unit or ordering check here, so a
     * start after the expiry is stored as given.
     */
    public Long getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(Long validStartDate) {
        this.validStartDate = validStartDate;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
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

    /**
     * Kept as an unparsed string; whatever JSON it holds is not checked here.
     */
    public void setValidDateJson(String validDateJson) {
        this.validDateJson = validDateJson;
    }

    /**
     * The 0 and 1 values match BaseFlag codes, so BaseFlag.isYes(getTransferFlag()) is true only
     * for 1 and false for null.
     */
    public Byte getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(Byte transferFlag) {
        this.transferFlag = transferFlag;
    }

    /**
     * Same 0 and 1 encoding as transferFlag; BaseFlag.fromCode maps it to NO or YES and any other
     * byte to null.
     */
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
     * Unboxing a null consumptionAmount or distributionAmount to int throws NullPointerException,
     * so callers needing a number must check for null first.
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Kept as one comma-separated string and not split here.
     */
    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }

    /**
     * status is separate from couponStatus; BaseFlag.isYes(getStatus()) tests for the value 1.
     */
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

    public Long getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
    }

    /**
     * createTime and updateTime are supplied by the caller like every other field; this class
     * stamps neither.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
