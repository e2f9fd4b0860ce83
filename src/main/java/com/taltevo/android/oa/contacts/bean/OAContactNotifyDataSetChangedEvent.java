package com.taltevo.android.oa.contacts.bean;

/**
 * Posted when the cached organization tree changed, so contact pages rebuild their rows.
 */
public class OAContactNotifyDataSetChangedEvent {
}
