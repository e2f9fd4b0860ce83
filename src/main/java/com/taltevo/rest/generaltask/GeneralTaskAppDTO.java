/*
 * Describes one application entry by display name and origin app id, with a natural ordering by
 * name so lists of apps can be sorted.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

public class GeneralTaskAppDTO implements Comparable<GeneralTaskAppDTO> {

    // 应用名称
    private String name;

    // 应用ID
    private Long originAppId;

    /**
     * Compares names with String.compareTo, so a null name on either side throws
     * NullPointerException; originAppId is ignored, so two apps with equal names compare as equal.
     */
    @Override
    public int compareTo(GeneralTaskAppDTO dto) {
        return name.compareTo(dto.name);
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getOriginAppId() {
        return originAppId;
    }

    public void setOriginAppId(Long originAppId) {
        this.originAppId = originAppId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
