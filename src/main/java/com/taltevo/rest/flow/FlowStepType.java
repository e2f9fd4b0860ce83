/*
 * Each code is the constant's name in lower case; for example, REJECT_STEP has the code
 * reject_step and ordinal 4.
 */
package com.taltevo.rest.flow;

/**
 * The step a flow button fires; the code is the flowStepType string of buttons and fire results.
 * The ordinals are request and result codes: FireButtonActivity starts with ordinal() and tells
 * the fire result apart by it (3 COMMENT_STEP, 7 REMINDER_STEP, 11 SUPERVISE), so keep the order.
 */
public enum FlowStepType {

    NO_STEP("no_step"),
    START_STEP("start_step"),
    APPROVE_STEP("approve_step"),
    COMMENT_STEP("comment_step"),
    REJECT_STEP("reject_step"),
    TRANSFER_STEP("transfer_step"),
    ABSORT_STEP("absort_step"),
    REMINDER_STEP("reminder_step"),
    EVALUATE_STEP("evaluate_step"),
    END_STEP("end_step"),
    SUSPEND_STEP("suspend_step"),
    SUPERVISE("supervise"),
    /**
     * A new step belongs after ABORT_SUSPEND_STEP, at ordinal 13, so that the existing ordinals
     * stay put.
     */
    ABORT_SUSPEND_STEP("abort_suspend_step");

    private String code;

    FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null or an unknown code returns null.
     */
    public static FlowStepType fromCode(String code) {
        if (code != null) {
            for (FlowStepType type : values()) {
                // The match is exact and case-sensitive and runs in declaration order:
                // fromCode("reject_step") gives REJECT_STEP, but fromCode("REJECT_STEP") gives
                // null.
                if (type.code.equals(code)) {
                    return type;
                }
            }
        }
        return null;
    }
}
