/*
 * Request for goods categories, filtered by namespace and by one tag given as a key and a name.
 * Every field stays null unless set, and the accessors neither check nor trim values.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

public class GetGoodsCategoriesCommand {

    private Integer namespaceId;
    private String tag1Key;
    private String tag1Name;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getTag1Key() {
        return tag1Key;
    }

    public void setTag1Key(String tag1Key) {
        this.tag1Key = tag1Key;
    }

    public String getTag1Name() {
        return tag1Name;
    }

    public void setTag1Name(String tag1Name) {
        this.tag1Name = tag1Name;
    }
}
