/*
 * The body of the like and cancel-like calls: a forum id and a topic id, built from a PostDTO and
 * rendered as JSON by toString.
 */
package com.taltevo.android.rest.forum;

import com.taltevo.rest.forum.PostDTO;
import com.taltevo.util.StringHelper;

/**
 * Names one topic (post) of a forum: what a like or a favorite of it sends.
 */
public class TopicCommand {
    private Long forumId;
    private Long topicId;

    /**
     * post must not be null; the topic id is the DTO's own id, and either id may come through as
     * null.
     */
    public static TopicCommand of(PostDTO post) {
        TopicCommand command = new TopicCommand();
        command.setForumId(post.getForumId());
        command.setTopicId(post.getId());
        return command;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        // Renders the two ids through StringHelper.toJsonString rather than the default Object
        // text.
        return StringHelper.toJsonString(this);
    }
}
