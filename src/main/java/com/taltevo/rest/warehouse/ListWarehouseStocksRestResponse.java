/*
 * Extends RestResponseBase with one response field: a list of WarehouseStockDTO rows that
 * setResponse stores by reference and that stays null until set.
 */
package com.taltevo.rest.warehouse;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying warehouse stock rows.
 */
public class ListWarehouseStocksRestResponse extends RestResponseBase {

    private List<WarehouseStockDTO> response;

    public List<WarehouseStockDTO> getResponse() {
        return response;
    }

    public void setResponse(List<WarehouseStockDTO> response) {
        this.response = response;
    }
}
