/*
 * Holds one row of the flow statistics export in an all-String shape, along with the fileName and
 * sheetName of the output, matching most fields of FlowStatisticsExportTaskDTO. Times and the
 * processing duration are already text here, so any formatting from that DTO's Timestamp, Long and
 * Float values must happen before these setters are called. The class has no logic beyond
 * accessors and toString.
 */
package com.taltevo.rest.flowstatistics;

import com.taltevo.util.StringHelper;

public class FlowStatisticsExportTaskTemplateDTO {

	 //模板、文件名
	private String fileName;
	//sheet页名
	private String sheetName ;
	//任务日志id
	private String  flowEventLogId ;
	//任务id
	private String  flowCaseId;
	//任务提交时间
	private String flowCaseCreateTime;
	//任务类别
	private String serviceType;
	//任务内容
	private String flowCaseContent;
	//操作状态
	private String flowNodeName;
	//操作开始时间
	private String  startTime;
	//操作结束时间
	private String endTime;
	//处理时长
	private String processTime;
	//		处理人 选填
	private String flowUserName;
	//		处理评分（星） 选填
	private String flowEvaluateStar;
	//		处理评价内容 选填
	private String flowEvaluateContent;
	//请假位，请在以下输入框填写:如无请填写无，避免空白页 必填
	private String flowEvaluateIsNull;

	@Override
	public String toString() {
		// Delegates to StringHelper.toJsonString(this), so the printed form depends on that
		// helper.
		return StringHelper.toJsonString(this);
	}

	/**
	 * Each instance carries its own fileName and sheetName; nothing here ties the rows of one
	 * export to the same values.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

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

	/**
	 * Returns a String, unlike the Timestamp of the same name in FlowStatisticsExportTaskDTO;
	 * converting between them is outside this class.
	 */
	public String getFlowCaseCreateTime() {
		return flowCaseCreateTime;
	}

	public void setFlowCaseCreateTime(String flowCaseCreateTime) {
		this.flowCaseCreateTime = flowCaseCreateTime;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * processTime is text here but a Float in FlowStatisticsExportTaskDTO, so its rounding and
	 * unit come from whoever formats it.
	 */
	public String getProcessTime() {
		return processTime;
	}

	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}

	public String getFlowUserName() {
		return flowUserName;
	}

	public void setFlowUserName(String flowUserName) {
		this.flowUserName = flowUserName;
	}

	/**
	 * The matching field in FlowStatisticsExportTaskDTO is named star, so code copying between the
	 * two types must map this name explicitly.
	 */
	public String getFlowEvaluateStar() {
		return flowEvaluateStar;
	}

	public void setFlowEvaluateStar(String flowEvaluateStar) {
		this.flowEvaluateStar = flowEvaluateStar;
	}

	public String getFlowEvaluateContent() {
		return flowEvaluateContent;
	}

	public void setFlowEvaluateContent(String flowEvaluateContent) {
		this.flowEvaluateContent = flowEvaluateContent;
	}

	/**
	 * flowEvaluateIsNull has no counterpart in FlowStatisticsExportTaskDTO and is filled only
	 * through this setter.
	 */
	public String getFlowEvaluateIsNull() {
		return flowEvaluateIsNull;
	}

	public void setFlowEvaluateIsNull(String flowEvaluateIsNull) {
		this.flowEvaluateIsNull = flowEvaluateIsNull;
	}
}
