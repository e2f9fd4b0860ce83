/*
 * Returns a NoticeConfigDTO as the response payload of a RestResponseBase reply.
 */
package com.taltevo.rest.asset;

import com.taltevo.rest.RestResponseBase;

public class GetNoticeConfigRestResponse extends RestResponseBase {

	private NoticeConfigDTO response;

	public NoticeConfigDTO getResponse() {
		return response;
	}

	public void setResponse(NoticeConfigDTO response) {
		this.response = response;
	}
}
