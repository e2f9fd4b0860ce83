/*
 * Returns the topic as a PostDTO, the same type used for each post in SearchResponse.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * Rest envelope whose payload is the topic asked for.
 */
public class GetTopicRestResponse extends RestResponseBase {
    private PostDTO response;

    public PostDTO getResponse() {
        return response;
    }

    public void setResponse(PostDTO response) {
        this.response = response;
    }
}
