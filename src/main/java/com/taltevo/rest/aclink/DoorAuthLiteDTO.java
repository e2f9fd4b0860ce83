/*
 * Gives a short view of one door a user may open: the grant id, the door's id, name and
 * hardwareId, the owner's name and the authType byte. It implements Serializable, and every field
 * is a Long, String or Byte, all of which are serializable themselves.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

import java.io.Serializable;

/**
 * A door the user may open, in short.
 */
public class DoorAuthLiteDTO implements Serializable {
    /**
     * Kept fixed so that the stream id does not change when the class is edited; change it only
     * when old serialized forms must be refused.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private String ownerName;
    private Byte authType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
