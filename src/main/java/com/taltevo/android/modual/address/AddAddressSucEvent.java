package com.taltevo.android.modual.address;

/**
 * Posted when an address has been added.
 */
public class AddAddressSucEvent {
}
