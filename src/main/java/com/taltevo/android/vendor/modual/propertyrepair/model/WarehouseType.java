/*
 * Serializable pair of material id and warehouse id with a chosen flag; GoodsInfoFragment
 * identifies a choice by the two ids alone.
 */
package com.taltevo.android.vendor.modual.propertyrepair.model;

import com.taltevo.util.StringHelper;
import java.io.Serializable;

/**
 * A material of a warehouse chosen for a repair (or not).
 */
public class WarehouseType implements Serializable {
    private Long materialId;
    /**
     * Primitive, so an unset value is 0, unlike the nullable material id.
     */
    private long wareHouseId;
    private boolean choosen;

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public long getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(long wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }


    @Override
    public String toString() {
        // Delegates to StringHelper.toJsonString, so logging and string concatenation show the
        // object in that form.
        return StringHelper.toJsonString(this);
    }
}
