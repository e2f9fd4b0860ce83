/*
 * Query command for listing the expected bills of a contract. It scopes by namespace, category and
 * an optional module, filters by contract id or number, bill status, charging item, cost
 * generation method and an end day, and pages by size and anchor. Every field is a nullable
 * wrapper left null until set, except showLateFeeFlag, which starts as AssetGeneralFlagType.TRUE's
 * code.
 */
package com.taltevo.rest.asset;

public class ListBillExpectanciesOnContractCommand {

    private Integer namespaceId;
    private Long categoryId;
    /**@Description 用来标识哪个模块的哪个应用使用 可以不传 */
    private Long moduleId;
    /**@Description 账单状态：0--未出账；1-出账*/
    private Byte billStatus;
    /**
     * The contract number is kept as text next to the numeric contractId. This class does not
     * require either one or check that the two agree.
     */
    private String contractNum;
    /**@Description 合同id*/
    private Long contractId;
    /**@Description 锚点 每页数量*/
    private Integer pageSize;
    /**@Description 锚点 起始页*/
    private Integer pageAnchor;
    /**@Description 锚点 最后翻页时间*/
    private String paginationType;
    /**@Description 1为出账通知列表显示（默认为显示滞纳金）0为账单到期自动计算转滞纳金列表显示（默认为显示滞纳金）*/
    private Byte showLateFeeFlag = AssetGeneralFlagType.TRUE.getCode();


    /** @description 费项ID*/
    private Long chargingItemId;

    private Byte costGenerationMethod;
    /**
     * Stored as received; this class applies no rounding, unit conversion or range check to it.
     */
    private Long endTimeByDay;

    public Long getEndTimeByDay() {
        return endTimeByDay;
    }

    public void setEndTimeByDay(Long endTimeByDay) {
        this.endTimeByDay = endTimeByDay;
    }

    public Byte getCostGenerationMethod() {
        return costGenerationMethod;
    }

    public void setCostGenerationMethod(Byte costGenerationMethod) {
        this.costGenerationMethod = costGenerationMethod;
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getContractNum() {
        return contractNum;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Not validated here: a null, zero or negative page size passes through unchanged to whatever
     * consumes the command.
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getPaginationType() {
        return paginationType;
    }

    public void setPaginationType(String paginationType) {
        this.paginationType = paginationType;
    }

    /**
     * The anchor is an Integer, while paginationType is a free String. Nothing in this class ties
     * the two together or checks them against pageSize.
     */
    public Integer getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Integer pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * A new instance returns TRUE's code, so a request that never sets this flag reads the same as
     * one that sends it true. Calling setShowLateFeeFlag(null) removes that default, and this
     * getter then returns null.
     */
    public Byte getShowLateFeeFlag() {
        return showLateFeeFlag;
    }

    public void setShowLateFeeFlag(Byte showLateFeeFlag) {
        this.showLateFeeFlag = showLateFeeFlag;
    }
}
