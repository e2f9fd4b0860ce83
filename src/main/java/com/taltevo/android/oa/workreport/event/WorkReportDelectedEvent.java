package com.taltevo.android.oa.workreport.event;

/**
 * Posted when a work report was deleted.
 */
public class WorkReportDelectedEvent {
}
