package com.taltevo.android.forum;

/**
 * Posted once a vote of a poll has been accepted.
 */
public class PollSucEvent {
}
