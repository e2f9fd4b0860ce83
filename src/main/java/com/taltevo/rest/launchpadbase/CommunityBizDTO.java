/*
 * Holds a community's business entry as two strings, a logo URL and a business URL, and renders
 * itself as JSON through StringHelper. Neither URL is checked for form.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * The community's business entry: logo and url.
 */
public class CommunityBizDTO {
    private String logoUrl;

    private String bizUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
