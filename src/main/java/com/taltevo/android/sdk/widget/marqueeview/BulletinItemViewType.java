/*
 * Maps an integer code to the page class that MarqueeView instantiates, so callers can pick a page
 * style by code or by constant.
 */
package com.taltevo.android.sdk.widget.marqueeview;

public enum BulletinItemViewType {

    BULLETIN_ITEM_VIEW(0, BulletinItemView.class),
    OA_BULLETIN_ITEM_VIEW(1, OABulletinItemView.class);

    private int code;
    private Class<? extends BulletinItemView> clazz;

    BulletinItemViewType(int code, Class<? extends BulletinItemView> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public int getCode() {
        return code;
    }

    public Class<? extends BulletinItemView> getClazz() {
        return clazz;
    }

    /**
     * Linear search over the constants; an unknown code returns null rather than throwing.
     */
    public static BulletinItemViewType fromCode(int code) {
        for (BulletinItemViewType type : BulletinItemViewType.values()) {
            if (type == null) {
                continue;
            }
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }
}
