/*
 * Pairs a server's boxed Long id with its IP address string as a mutable bean, printed through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A local server doors can connect to.
 */
public class AclinkServerDTO {
    private Long id;
    /**
     * A plain String; no address format is checked.
     */
    private String ipAddress;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
