/*
 * Carries one namespace id for a platform merchant lookup; as a primitive int it reads 0 when
 * never set.
 */
package com.taltevo.rest.promotion.merchant;

public class GetPlatformMerchantCommand {

    private int namespaceId;

    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }
}
