/*
 * Holds a launchpad category's name, icon URL and the list of AppDTO entries it groups, with a
 * JSON toString through StringHelper.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A category of launchpad apps.
 */
public class LaunchPadCategoryDTO {
    private String name;

    private String iconUrl;

    /**
     * The ItemType annotation names AppDTO as the list's element class for code that reads this
     * annotation; keep it in step if the list type changes.
     */
    @ItemType(AppDTO.class)
    private List<AppDTO> appDtos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<AppDTO> getAppDtos() {
        return appDtos;
    }

    public void setAppDtos(List<AppDTO> appDtos) {
        this.appDtos = appDtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
