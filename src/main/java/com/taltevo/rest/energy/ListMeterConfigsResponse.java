/*
 * Response listing category groups as CategoryInfoDTO items, plus a consumption day number and a
 * byte flag for custom settings, with a JSON toString through StringHelper.
 */
package com.taltevo.rest.energy;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 * <li>customFlag: 用来判断是否用了自定义的配置</li>
 * </ul>
 */
public class ListMeterConfigsResponse {
    @ItemType(CategoryInfoDTO.class)
    private List<CategoryInfoDTO> categoryInfos;

    /**
     * consumptionDay is an Integer, so it may be null when unset; no day range is checked here.
     */
    private Integer consumptionDay;
    /**
     * customFlag is a raw Byte rather than an enum, so any byte value can be set without a check.
     */
    private Byte customFlag;

    public List<CategoryInfoDTO> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<CategoryInfoDTO> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public Integer getConsumptionDay() {
        return consumptionDay;
    }

    public void setConsumptionDay(Integer consumptionDay) {
        this.consumptionDay = consumptionDay;
    }

    public Byte getCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(Byte customFlag) {
        this.customFlag = customFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
