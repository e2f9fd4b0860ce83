package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

/**
 * A rental bill; rentalCount is how many units are rented.
 */
public class RentalBillDTO {
    private Double rentalCount;

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
