/*
 * Maps each group kind to the lowercase string code it carries, and maps a code back to its kind
 * through fromCode.
 */
package com.taltevo.rest.group;

/**
 * What a group stands for.
 */
public enum GroupDiscriminator {

    FAMILY("family"),
    ENTERPRISE("enterprise"),
    COMMUNITY_BULLETIN("community_bulletin"),
    GROUP("group");

    private String code;

    private GroupDiscriminator(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static GroupDiscriminator fromCode(String code) {
        if (code != null) {
            for (GroupDiscriminator s : GroupDiscriminator.values()) {
                // The match is exact and case sensitive, so "Family" returns null; the scan walks
                // values() in declaration order and stops at the first hit.
                if (code.equals(s.getCode())) {
                    return s;
                }
            }
        }
        return null;
    }
}
