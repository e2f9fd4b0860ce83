package com.taltevo.rest.remind;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RemindWeixinUrlParam {
	
	private Long planDateTime; 
	private String creatorName;
	private String planDescription;
	
	public RemindWeixinUrlParam(Long planDateTime,String creatorName,String planDescription) {
		this.planDateTime = planDateTime;
		this.creatorName = creatorName;
		this.planDescription = planDescription;
	}

	public RemindWeixinUrlParam() {
	}
	
	public Long getPlanDateTime() {
		return planDateTime;
	}
	public void setPlanDateTime(Long planDateTime) {
		this.planDateTime = planDateTime;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	public String getPlanDescription() {
		return planDescription;
	}
	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}
	/**
	 * Leaves out planDateTime and its '&' when it is null. The other two keys are always written,
	 * and a null value becomes the text "null". For example, 5, "a" and "b" give
	 * "planDateTime=5&creatorName=a&planDescription=b". Values are URL-encoded as UTF-8.
	 */
	public String toUrlParam() {
		return (
				planDateTime != null ? ("planDateTime=" + planDateTime + "&") : "")
				+ "creatorName=" + encode(creatorName)
				+ "&planDescription=" + encode(planDescription);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
}
