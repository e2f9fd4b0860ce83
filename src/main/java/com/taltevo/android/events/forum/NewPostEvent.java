package com.taltevo.android.events.forum;

/**
 * A post was published; lists of posts reload.
 */
public class NewPostEvent {
}
