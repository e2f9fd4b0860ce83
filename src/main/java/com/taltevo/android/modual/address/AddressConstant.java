/*
 * Card backgrounds that repeat in turn. AddressDetailActivity picks the entry at position modulo
 * the array length, so position 4 gets the green one.
 */
package com.taltevo.android.modual.address;

import com.taltevo.android.R;

/**
 * Backgrounds the address cards take in turn.
 */
public class AddressConstant {
    public static final int[] itemBgResList = {
            R.drawable.address_item_bg_blue,
            R.drawable.address_item_bg_green,
            R.drawable.address_item_bg_orange
    };
}
