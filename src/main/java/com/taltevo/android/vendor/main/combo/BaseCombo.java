/*
 * One configurable main page. The adapter sets the name, icons and data from an index entry, then
 * asks isVisible and later getFragment, and it builds the tab from the name, the icon urls and
 * getDefaultSelectorResId.
 */
package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * One main page of the main screen, made from an entry of the main index: its kind (the
 * subclass) makes the page fragment from the entry's configuration (data, JSON), and the tab
 * shows its name and icons.
 */
public abstract class BaseCombo {
    protected String name;
    /**
     * This is the entry's raw configuration, as set by setData.
     */
    protected String data;
    private String iconUrl;
    private String selectedIconUrl;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Either url may be null or empty when the entry has no icons.
     */
    public void setIcons(String iconUrl, String selectedIconUrl) {
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    /**
     * The pager adapter calls this at most once for each page id.
     */
    public abstract Fragment getFragment();

    /**
     * Together with the name, this forms the page id that the pager adapter uses to keep fragments
     * apart.
     */
    public abstract String getFragmentClassName();

    public abstract Bundle getArguments();

    /**
     * The tab icon (a selector of normal and selected) when the entry has no icon urls.
     */
    public int getDefaultSelectorResId() {
        // A subclass can override this with a page-specific default icon.
        return R.drawable.selector_combo_default;
    }

    /**
     * Whether the page shows for the user now (some pages need a logon or an address).
     */
    public boolean isVisible() {
        // The adapter checks this once, when it builds the pages, so a change takes effect only
        // when the pages are built again.
        return true;
    }
}
