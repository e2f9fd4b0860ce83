/*
 * Describes one custom item of a general form's business settings: a type, a title, a limit and a
 * show flag, all freely settable.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public class GeneralFormBusinessCustomItemDTO {
    //    是否展示 页面 0不展示 1展示 100其它(例: 自定义路径 ="check_out_date" 自定义参数 ="{"checkOutDate":"${formFieldVal:checkout_date}"}")
    private Byte showFlag;
    //    类型 (之前约定: resource 资源信息 field 字段信息, 后期: 扩展)
    private String customType;
    //    标题
    private String name;
    //    限制数量
    private Long limitNumber;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * The no-argument constructor lets the type be created empty and filled through setters, which
     * declaring the four-argument constructor would otherwise remove.
     */
    public GeneralFormBusinessCustomItemDTO() {
    }

    /**
     * Parameters run customType, name, limitNumber, showFlag, an order different from the field
     * declarations, so positional callers must follow this list.
     */
    public GeneralFormBusinessCustomItemDTO(String customType, String name, Long limitNumber, Byte showFlag) {
        this.customType = customType;
        this.name = name;
        this.limitNumber = limitNumber;
        this.showFlag = showFlag;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(Long limitNumber) {
        this.limitNumber = limitNumber;
    }

    public Byte getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Byte showFlag) {
        this.showFlag = showFlag;
    }
}
