/*
 * Pairs each selection kind with its lowercase string code, fixed when the constant is built and
 * read back through getCode.
 */
package com.taltevo.rest.flow;

/**
 * Kind of a processor selection offered by a flow node; a manager or a position stands for the
 * users it holds.
 */
public enum FlowUserSelectionType {

    /**
     * MANAGER and POSITION are the only two kinds here, with codes manager and position.
     */
    MANAGER("manager"), POSITION("position");

    private String code;

    FlowUserSelectionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
