/*
 * Gives each order kind a fixed number.
 */
package com.taltevo.pay.order;

/**
 * The kind of a pay order, as the int orderType code that pay orders carry.
 */
public enum OrderType {
    PURCHACE(1), REFUND(2);

    /**
     * Set only by the constructor; getCode returns these numbers, not ordinals, so reordering the
     * constants leaves the codes unchanged.
     */
    private int code;

    private OrderType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
