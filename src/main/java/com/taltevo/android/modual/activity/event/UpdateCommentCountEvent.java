package com.taltevo.android.modual.activity.event;

/**
 * Event of the activity detail screens.
 */
public class UpdateCommentCountEvent {
}
