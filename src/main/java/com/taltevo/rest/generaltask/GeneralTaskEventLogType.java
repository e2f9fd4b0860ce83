/*
 * Gives each task event log kind a string code and looks a code up again; note that the codes mix
 * case, "process", "CC" and "complete".
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum GeneralTaskEventLogType {

    // 处理
    PROCESS("process"),
    // 抄送
    CARBON_COPY("CC"),
    // 完成
    COMPLETE("complete");

    private String code;

    GeneralTaskEventLogType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is exact and case-sensitive, so fromCode("CC") gives CARBON_COPY but
     * fromCode("cc"), unknown text or null returns null.
     */
    public static GeneralTaskEventLogType fromCode(String code) {
        GeneralTaskEventLogType[] types = GeneralTaskEventLogType.values();
        for (GeneralTaskEventLogType type : types) {
            if (StringUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
