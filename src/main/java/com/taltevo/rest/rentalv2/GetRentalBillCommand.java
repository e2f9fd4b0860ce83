/*
 * Single-field request for one bill. Its rentalBillId is the same kind of id that
 * ConfirmRentalBillCommand and RentalBriefOrderDTO carry. toString goes through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

/**
 * Asks for one rental bill (order) by its id.
 */
public class GetRentalBillCommand {
    private Long rentalBillId;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
