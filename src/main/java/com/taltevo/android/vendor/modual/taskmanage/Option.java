/*
 * Maps text codes to task list options; fromCode returns NONE when Utils.isNullString accepts the
 * code or when no code matches.
 */
package com.taltevo.android.vendor.modual.taskmanage;

import com.taltevo.android.utils.Utils;

public enum Option {
    NONE("none"),
    PROCESS("process"),
    GRAB("grab");

    private String code;
    Option(String code){
        this.code = code;
    }

    public static Option fromCode(String code){
        if(Utils.isNullString(code)){
            return NONE;
        }
        for(Option option : values()){
            // The match is exact and case-sensitive, so "grab" gives GRAB but "Grab" gives NONE.
            if(option != null && option.code.equals(code)){
                return option;
            }
        }
        return NONE;
    }

    public String getCode() {
        return code;
    }
}
