/*
 * Tells custom tasks from flow-case tasks by string code, and resolves a code back to its
 * constant.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum GeneralTaskType {
    // 自定义任务
    CUSTOM("custom"),
    // 工作任务
    FLOW_CASE("flow_case");

    private String code;

    GeneralTaskType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is exact, so "custom" gives CUSTOM and "flow_case" gives FLOW_CASE, while
     * "FLOW_CASE", other text or null returns null.
     */
    public static GeneralTaskType fromCode(String code) {
        GeneralTaskType[] types = GeneralTaskType.values();
        for (GeneralTaskType type : types) {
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
