/*
 * Holds one enterprise notice, with its title, summary, full content, publisher, creation time, a
 * secret flag and a status. toString renders it as JSON through StringHelper.toJsonString.
 */
package com.taltevo.rest.notice;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

/**
 * An enterprise notice.
 */
public class EnterpriseNoticeDTO {
    private Long id;

    private String title;

    /**
     * Sent beside content; this class does not derive it from the content.
     */
    private String summary;

    private String content;

    private String publisher;

    /**
     * A java.sql.Timestamp, so it carries nanoseconds beyond the milliseconds of java.util.Date,
     * which it extends.
     */
    private Timestamp createTime;

    /**
     * A boxed Byte flag; this class names no values, and null means not set.
     */
    private Byte secretFlag;

    /**
     * A boxed Byte code; the values it may hold are not defined in this class.
     */
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Byte getSecretFlag() {
        return secretFlag;
    }

    public void setSecretFlag(Byte secretFlag) {
        this.secretFlag = secretFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
