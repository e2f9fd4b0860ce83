/*
 * One site entry in a search page, holding an id, a name and a detail page link, each of which may
 * be null; toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

/**
 * A rental site; detailUrl is its detail page.
 */
public class RentalSiteDTO {
    private Long rentalSiteId;
    /**
     * Held as a plain String; nothing in this class checks that it parses as a URL.
     */
    private String detailUrl;
    private String siteName;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
