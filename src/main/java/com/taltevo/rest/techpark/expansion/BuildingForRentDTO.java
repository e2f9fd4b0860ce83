/*
 * Describes one building in a rent listing page: an id, a name, an address, and area and price.
 * Area and price are BigDecimal, which keeps decimal values exact where double would round them.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.util.StringHelper;
import java.math.BigDecimal;

/**
 * A building (or part of one) offered for rent or sale.
 */
public class BuildingForRentDTO {
    private Long id;
    private String name;
    private String address;
    /**
     * BigDecimal equals also weighs scale, so 12.0 and 12.00 are not equal; use compareTo when
     * matching values.
     */
    private BigDecimal area;
    private BigDecimal price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getArea() {
        return area;
    }

    public void setArea(BigDecimal area) {
        this.area = area;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
