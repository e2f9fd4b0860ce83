package com.taltevo.android.oa.remind.event;

/**
 * Posted when reminder categories were added, renamed or deleted.
 */
public class OARemindCategoryChangedEvent {
}
