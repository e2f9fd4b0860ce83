/*
 * Bean of an id, a Byte notice type and an Integer day count, serialized via
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

/**
 * When the tenants are reminded of a bill; noticeType is an AssetNoticeType code.
 */
public class NoticeConfigDTO {
    private Long id;
    private Byte noticeType;
    /**
     * Boxed Integer with no range check here, so null, zero or negative values pass through
     * unchanged.
     */
    private Integer noticeDay;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Byte noticeType) {
        this.noticeType = noticeType;
    }

    public Integer getNoticeDay() {
        return noticeDay;
    }

    public void setNoticeDay(Integer noticeDay) {
        this.noticeDay = noticeDay;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
