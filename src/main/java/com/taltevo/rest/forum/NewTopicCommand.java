/*
 * Carries everything a new post needs in one flat object: where it goes (forum, entry, target
 * forum, module type), what it says (subject, content, tag), what it embeds as a JSON string with
 * its app id, and how it is categorised and where it is visible. Nothing here validates or links
 * the fields; for example, embeddedJson and embeddedAppId can each be set without the other.
 */
package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * Publishes a new topic (post) in a forum; what it embeds (an activity, a poll) goes as json, with
 * the embedding app's id; the category and visible region place it.
 */
public class NewTopicCommand {
    private Long forumId;
    /**
     * Separate from forumId; both are plain Long ids and neither is derived from the other here.
     */
    private Long forumEntryId;
    /**
     * Byte, so a ForumModuleType code such as FORUM's 1 fits; any byte is accepted.
     */
    private Byte moduleType;
    private String subject;
    private String content;
    private String tag;
    /**
     * Raw JSON text, stored and returned as a string; it is not parsed here, so malformed JSON
     * passes through unchecked.
     */
    private String embeddedJson;
    private Long embeddedAppId;
    /**
     * Distinct from forumId; this class never copies one into the other.
     */
    private Long targetForumId;
    private Long contentCategory;
    private Long actionCategory;
    /**
     * Type code read together with visibleRegionId; each setter stands alone, so one can be set
     * without the other.
     */
    private Byte visibleRegionType;
    private Long visibleRegionId;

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

    public Long getEmbeddedAppId() {
        return embeddedAppId;
    }

    public void setEmbeddedAppId(Long embeddedAppId) {
        this.embeddedAppId = embeddedAppId;
    }

    public Long getTargetForumId() {
        return targetForumId;
    }

    public void setTargetForumId(Long targetForumId) {
        this.targetForumId = targetForumId;
    }

    public Long getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(Long contentCategory) {
        this.contentCategory = contentCategory;
    }

    public Long getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(Long actionCategory) {
        this.actionCategory = actionCategory;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
