package com.taltevo.rest.yellowPage;

import com.taltevo.util.StringHelper;

/**
 * A file attached to a service request; name is the file name the attachment is shown and cached
 * under.
 */
public class AttachmentDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
