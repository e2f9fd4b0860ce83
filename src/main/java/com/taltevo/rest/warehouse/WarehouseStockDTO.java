/*
 * Four fields tie a warehouse id and a material id to the material's name and an amount. toString
 * renders them as JSON through StringHelper.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.util.StringHelper;

/**
 * Stock of one material in one warehouse.
 */
public class WarehouseStockDTO {
    private Long warehouseId;
    private Long materialId;
    private String materialName;
    /**
     * amount is a Long count that this class gives no unit. A null value means no amount was set,
     * which differs from zero.
     */
    private Long amount;

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
