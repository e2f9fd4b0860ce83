/*
 * Task list entrances whose string codes equal the constant names; fromCode looks one up by its
 * exact code.
 */
package com.taltevo.rest.ui.privilege;

/**
 * Task list that an entrance opens.
 */
public enum EntrancePrivilege {

    TASK_ALL_LIST("TASK_ALL_LIST"),
    TASK_GUARANTEE_LIST("TASK_GUARANTEE_LIST"),
    TASK_SEEK_HELP_LIST("TASK_SEEK_HELP_LIST");

    private String code;

    private EntrancePrivilege(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null or an unmatched code returns null.
     */
    public static EntrancePrivilege fromCode(String code) {
        if (code != null) {
            for (EntrancePrivilege s : EntrancePrivilege.values()) {
                // equals makes the match exact and case-sensitive: "TASK_SEEK_HELP_LIST" gives
                // TASK_SEEK_HELP_LIST, and an unknown code gives null rather than the exception
                // valueOf would throw.
                if (code.equals(s.getCode())) {
                    return s;
                }
            }
        }
        return null;
    }
}
