/*
 * A user's address record, its id, name and status with its list of AddressSiteDTO entries;
 * toString renders the whole tree as JSON.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class AddressUserDTO {

    /**
     * Names the element class for the list, since the generic type is erased at runtime.
     */
    @ItemType(AddressSiteDTO.class)
    private List<AddressSiteDTO> addressSiteDtos;

    /**
     * A Byte code, so null is possible; its values are not tied to an enum here.
     */
    private Byte status;

    private String name;

    private Long id;

    public List<AddressSiteDTO> getAddressSiteDtos() {
        return addressSiteDtos;
    }

    public void setAddressSiteDtos(List<AddressSiteDTO> addressSiteDtos) {
        this.addressSiteDtos = addressSiteDtos;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
