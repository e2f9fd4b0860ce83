/*
 * Carries one group of meter categories: a byte type, a display name and the nested list of its
 * MeterCategoryDTO entries, rendered as JSON by toString through StringHelper.
 */
package com.taltevo.rest.energy;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class CategoryInfoDTO {
    private Byte categoryType;
    private String categoryName;

    @ItemType(MeterCategoryDTO.class)
    private List<MeterCategoryDTO> categories;

    public Byte getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Byte categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<MeterCategoryDTO> getCategories() {
        return categories;
    }

    public void setCategories(List<MeterCategoryDTO> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        // The JSON output includes the nested categories list as well as the type and name.
        return StringHelper.toJsonString(this);
    }
}
