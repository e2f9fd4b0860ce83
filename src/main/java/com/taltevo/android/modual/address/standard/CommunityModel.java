/*
 * A bean for a community with a display-name fallback. It is Serializable for Intent extras, and
 * CommunityHelper turns it into JSON for the saved current community.
 */
package com.taltevo.android.modual.address.standard;

import com.taltevo.android.utils.Utils;

import java.io.Serializable;

/**
 * A community (project) the user can switch to: handed between screens as the "community" extra
 * and kept as the current community by CommunityHelper.
 */
public class CommunityModel implements Serializable {
    /**
     * May be null, in which case CommunityHelper makes the model current but skips the address
     * update.
     */
    private Long id;
    private String name;
    private String displayName;
    /**
     * Boxed, so a model built from an id alone leaves it null.
     */
    private Byte type;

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

    /**
     * The name to show; the plain name when no display name is set.
     */
    public String getDisplayName() {
        return Utils.isNullString(displayName) ? name : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
