/*
 * Holds a mask record with an id, a tips text and an image type, and renders it as JSON through
 * toString.
 */
package com.taltevo.rest.namespace;

import com.taltevo.util.StringHelper;

public class MaskDTO {

    private Long id;

    private String tips;

    /**
     * A boxed Byte, so null means no image type was given; the class names no values for it.
     */
    private Byte imageType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Byte getImageType() {
        return imageType;
    }

    public void setImageType(Byte imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
