/*
 * PostHandler posts this event after a delete succeeds, using 0 when the command had no topic id.
 */
package com.taltevo.android.forum;

/**
 * Posted once a post has been deleted on the server, so that lists can drop it.
 */
public class DeleteForumTopicEvent {

    private long topicId;

    public DeleteForumTopicEvent(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicId() {
        return topicId;
    }
}
