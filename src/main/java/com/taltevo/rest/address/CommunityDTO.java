/*
 * Mutable bean for one community: name, Long id, address and city name, all set separately through
 * setters with no checks between them; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.address;

import com.taltevo.util.StringHelper;

public class CommunityDTO {

    private String name;

    /**
     * Null until setId is called; no default id is assigned.
     */
    private Long id;

    private String address;

    private String cityName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
