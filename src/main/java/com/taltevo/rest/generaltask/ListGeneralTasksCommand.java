/*
 * Query for one page of tasks: a required tab and sort order, plus optional organization, paging,
 * search text, app, service type, time ranges, status and task type. Only relationType and
 * orderType carry @NotNull, so bean validation rejects a request missing either, while every other
 * field may arrive as null.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class ListGeneralTasksCommand {

    // 查询tab 待办、已办、申请、抄送
    @NotNull
    private Byte relationType;

    // 公司ID
    private Long organizationId;

    // 排序 接收时间 截止时间，完成时间
    @NotNull
    private Byte orderType;

    // 每页数量
    private Integer pageSize;

    // 锚点
    private Long pageAnchor;

    // 查询内容
    private String searchText;

    // appid
    private Long originAppId;

    // 业务分类
    private String serviceType;

    // 截止时间
    private Long[] deadline;

    // 操作时间
    private Long[] operationTime;

    // 任务状态
    private Byte status;

    // 任务类型 custom：自定义  flow_case 工作任务
    private String taskType;

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * Its comment lists the same four tabs as GeneralTaskRelationType, whose fromCode returns null
     * for bytes outside 0 to 3.
     */
    public Byte getRelationType() {
        return relationType;
    }

    public void setRelationType(Byte relationType) {
        this.relationType = relationType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Read through GeneralTaskOrderType.fromCode, bytes 0 to 4 give a sort order and any other
     * value gives null.
     */
    public Byte getOrderType() {
        return orderType;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    /**
     * pageSize and pageAnchor are nullable wrappers with no validation, so an omitted value
     * reaches the caller as null, not zero.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Long getOriginAppId() {
        return originAppId;
    }

    public void setOriginAppId(Long originAppId) {
        this.originAppId = originAppId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * The deadline and operationTime arrays have no length or order checked here, so a caller must
     * handle null, empty or one-element arrays; the getter returns the stored array itself.
     */
    public Long[] getDeadline() {
        return deadline;
    }

    public void setDeadline(Long[] deadline) {
        this.deadline = deadline;
    }

    public Long[] getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Long[] operationTime) {
        this.operationTime = operationTime;
    }

    /**
     * Filters by a single status byte, while GeneralTaskFilterDTO offers status as a list.
     */
    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    /**
     * GeneralTaskType.fromCode resolves "custom" and "flow_case" exactly; other text, including
     * different case, gives null.
     */
    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
