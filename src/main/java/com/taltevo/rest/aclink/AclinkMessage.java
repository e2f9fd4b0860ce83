/*
 * Carries one encrypted string; this class neither encrypts nor decrypts it, so callers must do
 * both.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Encrypted payload for a door device.
 */
public class AclinkMessage {
    private String encrypted;

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
