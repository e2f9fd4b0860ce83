package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * Publishes a new topic (post) in a forum; what it embeds (an activity, say) goes as json.
 */
public class NewTopicCommand {
    private Long forumId;
    private Long forumEntryId;
    private Byte moduleType;
    private String subject;
    private String content;
    private String tag;
    private String embeddedJson;

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getForumEntryId() {
        return forumEntryId;
    }

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getEmbeddedJson() {
        return embeddedJson;
    }

    public void setEmbeddedJson(String embeddedJson) {
        this.embeddedJson = embeddedJson;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
