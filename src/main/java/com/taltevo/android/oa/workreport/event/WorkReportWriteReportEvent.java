package com.taltevo.android.oa.workreport.event;

/**
 * Posted when a work report was written or changed.
 */
public class WorkReportWriteReportEvent {
}
