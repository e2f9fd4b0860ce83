/*
 * Carries the brand name, series name and series id. SubCategoryFragment posts an empty brand when
 * none was parsed, and id 0 when the series has none.
 */
package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * Posted when a car brand and series are chosen (or typed in, with series id 0).
 */
public class GetBrandEvent {

    public String carBrand;

    public String name;

    public long id;

    public GetBrandEvent(String carBrand, String name, long id) {
        this.carBrand = carBrand;
        this.name = name;
        this.id = id;
    }
}
