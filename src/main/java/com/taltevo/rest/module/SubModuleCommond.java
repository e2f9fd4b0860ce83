/*
 * Holds an id, a name and a list of ServiceModuleEntryCommand entries in private fields without
 * getters or setters.
 */
package com.taltevo.rest.module;

import com.taltevo.discover.ItemType;

import java.util.List;

public class SubModuleCommond {

    private Long id;
    private String name;

    @ItemType(ServiceModuleEntryCommand.class)
    private List<ServiceModuleEntryCommand> entryList;
}
