/*
 * Returns the types as a list of ForumServiceTypeDTO, not as raw strings.
 */
package com.taltevo.rest.forum;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The service types of a forum category.
 */
public class ListForumServiceTypesResponse {
    @ItemType(ForumServiceTypeDTO.class)
    private List<ForumServiceTypeDTO> dtos;

    public List<ForumServiceTypeDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ForumServiceTypeDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
