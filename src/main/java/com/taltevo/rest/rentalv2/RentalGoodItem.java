/*
 * Holds only the id of an add-on good; this Long id matches the element type of
 * ConfirmRentalBillCommand.goodIds.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.util.StringHelper;

/**
 * A good that can be added to a rental order.
 */
public class RentalGoodItem {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
