/*
 * Carries one row of a flow statistics task export: the log and case ids, the case's submit time,
 * its category and content, the node and its start and end times, the handler, and the rating and
 * comment given. Each of the three times exists twice, as a Timestamp and as a String field
 * prefixed new, and the Long cycle sits beside the Float processTime. The class only stores what
 * callers set and never derives one form from the other, so code that fills a row must set both
 * forms wherever both are read later.
 */
package com.taltevo.rest.flowstatistics;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

public class FlowStatisticsExportTaskDTO {
	//任务日志id
	private String  flowEventLogId;
	//任务id
	private String  flowCaseId;
	//任务提交时间
	private Timestamp flowCaseCreateTime;
	/**
	 * String form of flowCaseCreateTime, held separately; setting the Timestamp leaves this null
	 * until it is set too.
	 */
	private String newFlowCaseCreateTime;
	//任务类别
	private String serviceType;
	//任务内容
	private String flowCaseContent;
	//操作状态
	private String flowNodeName;
	//操作开始时间
	private Timestamp  startTime;
	/**
	 * String form of startTime, kept apart from the Timestamp in the same way, so the two can
	 * disagree if only one is updated.
	 */
	private String newStartTime;
	//操作结束时间
	private Timestamp endTime;
	/**
	 * String form of endTime; like newStartTime it is not computed from its Timestamp.
	 */
	private String newEndTime;
//	单节点处理时长 -周期
	private Long cycle;
	/**
	 * Float duration beside the Long cycle; no conversion between the two happens here, so each
	 * must be filled on its own.
	 */
	private Float processTime;
//	任务处理人
	private String flowUserName;
//	处理评分（星）
	private String star;
//	处理评价内容
	private String flowEvaluateContent;

	public String getFlowEventLogId() {
		return flowEventLogId;
	}

	public void setFlowEventLogId(String flowEventLogId) {
		this.flowEventLogId = flowEventLogId;
	}

	public String getFlowCaseId() {
		return flowCaseId;
	}

	public void setFlowCaseId(String flowCaseId) {
		this.flowCaseId = flowCaseId;
	}

	public Timestamp getFlowCaseCreateTime() {
		return flowCaseCreateTime;
	}

	public void setFlowCaseCreateTime(Timestamp flowCaseCreateTime) {
		this.flowCaseCreateTime = flowCaseCreateTime;
	}

	public String getNewFlowCaseCreateTime() {
		return newFlowCaseCreateTime;
	}

	public void setNewFlowCaseCreateTime(String newFlowCaseCreateTime) {
		this.newFlowCaseCreateTime = newFlowCaseCreateTime;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getFlowCaseContent() {
		return flowCaseContent;
	}

	public void setFlowCaseContent(String flowCaseContent) {
		this.flowCaseContent = flowCaseContent;
	}

	public String getFlowNodeName() {
		return flowNodeName;
	}

	public void setFlowNodeName(String flowNodeName) {
		this.flowNodeName = flowNodeName;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public String getNewStartTime() {
		return newStartTime;
	}

	public void setNewStartTime(String newStartTime) {
		this.newStartTime = newStartTime;
	}

	public String getNewEndTime() {
		return newEndTime;
	}

	public void setNewEndTime(String newEndTime) {
		this.newEndTime = newEndTime;
	}

	public Long getCycle() {
		return cycle;
	}

	public void setCycle(Long cycle) {
		this.cycle = cycle;
	}

	public Float getProcessTime() {
		return processTime;
	}

	public void setProcessTime(Float processTime) {
		this.processTime = processTime;
	}

	public String getFlowUserName() {
		return flowUserName;
	}

	public void setFlowUserName(String flowUserName) {
		this.flowUserName = flowUserName;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getFlowEvaluateContent() {
		return flowEvaluateContent;
	}

	public void setFlowEvaluateContent(String flowEvaluateContent) {
		this.flowEvaluateContent = flowEvaluateContent;
	}

	@Override
	public String toString() {
		// Returns whatever StringHelper.toJsonString produces for this row, so logging or string
		// concatenation shows the fields through that helper rather than the default Object form.
		return StringHelper.toJsonString(this);
	}
}
