/*
 * Binds the evaluation to one case, one node of it and one user, and carries the rating and free
 * text that make it up.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * The applier's evaluation of a flow case's handling at a node: a star rating and a comment.
 */
public class PostFlowEvaluateCommand {
    private Long flowCaseId;
    private Long flowNodeId;
    /**
     * User id carried in the command itself, next to the case and node ids.
     */
    private Long userId;
    /**
     * Byte, so the rating is a small whole number; no range is checked here, bounds rest with
     * whoever handles the command.
     */
    private Byte star;
    private String content;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Byte getStar() {
        return star;
    }

    public void setStar(Byte star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
