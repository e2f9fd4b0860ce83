/*
 * Holds one user's id together with that user's door keys as a plain bean; auths stays null until
 * setAuths is called.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.model;

import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import java.util.List;

/**
 * The cached door keys of one user.
 */
public class UserNewKey {

    private long userId;

    private List<DoorAuthLiteDTO> auths;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }
}
