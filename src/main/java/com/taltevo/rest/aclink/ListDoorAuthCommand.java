/*
 * Filters for listing a user's door authorizations: a user id, a keyword, status and auth type
 * codes, and a page anchor. Every field is a boxed type or a String, so any filter can be left
 * null, and the class checks none of them.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists door authorizations or open-door logs of a user.
 */
public class ListDoorAuthCommand {
    private Long userId;
    private String keyWord;
    /**
     * status and authType are Byte codes limited to -128..127. This class gives their values no
     * meaning.
     */
    private Byte status;
    private Byte authType;
    /**
     * Position to resume the listing from. Being a boxed Long, it can be omitted.
     */
    private Long pageAnchor;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
