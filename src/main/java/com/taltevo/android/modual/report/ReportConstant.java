/*
 * Byte codes passed to ReportActivity as its feedback_type and target_type.
 */
package com.taltevo.android.modual.report;

/**
 * Codes of a report: what kind of feedback it is and what it is about.
 */
public class ReportConstant {
    public static final byte FEEDBACK_TYPE_REPORT = 1;

    public static final byte TARGET_TYPE_TOPIC = 1;
    public static final byte TARGET_TYPE_FORUM = 2;
}
