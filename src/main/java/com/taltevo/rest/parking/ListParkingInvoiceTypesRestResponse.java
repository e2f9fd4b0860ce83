/*
 * Puts the full list of ParkingInvoiceTypeDTO straight into the RestResponseBase envelope,
 * unpaged, so a null response differs from an empty list.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying the invoice types of a parking lot.
 */
public class ListParkingInvoiceTypesRestResponse extends RestResponseBase {

    private List<ParkingInvoiceTypeDTO> response;

    public List<ParkingInvoiceTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingInvoiceTypeDTO> response) {
        this.response = response;
    }
}
