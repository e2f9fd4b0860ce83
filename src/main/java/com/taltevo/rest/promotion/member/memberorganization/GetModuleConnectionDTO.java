/*
 * Serializable holder for three URL strings, for point format, coupon format and point logs, that
 * a client can use to reach related modules.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import java.io.Serializable;

public class GetModuleConnectionDTO implements Serializable {
    /**
     * A fixed serial version keeps earlier serialized forms compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = -6261648685042327475L;

    private String pointFormatUrl;

    private String couponFormatUrl;

    private String pointLogsUrl;


    public String getPointFormatUrl() {
        return pointFormatUrl;
    }

    public void setPointFormatUrl(String pointFormatUrl) {
        this.pointFormatUrl = pointFormatUrl;
    }

    public String getCouponFormatUrl() {
        return couponFormatUrl;
    }

    public void setCouponFormatUrl(String couponFormatUrl) {
        this.couponFormatUrl = couponFormatUrl;
    }

    public String getPointLogsUrl() {
        return pointLogsUrl;
    }

    public void setPointLogsUrl(String pointLogsUrl) {
        this.pointLogsUrl = pointLogsUrl;
    }
}
