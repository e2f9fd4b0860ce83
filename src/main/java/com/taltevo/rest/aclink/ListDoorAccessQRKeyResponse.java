/*
 * Returns the user's QR keys together with two values that apply to all of them, a timeout and an
 * introductory text. The three fields are independent and each may be null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The QR keys of the user.
 */
public class ListDoorAccessQRKeyResponse {
    /**
     * Element class of the keys list, kept because the generic type is erased.
     */
    @ItemType(DoorAccessQRKeyDTO.class)
    private List<DoorAccessQRKeyDTO> keys;
    /**
     * A boxed Long, so null means no timeout was set rather than zero. This class fixes no unit.
     */
    private Long qrTimeout;
    private String qrIntro;

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAccessQRKeyDTO> keys) {
        this.keys = keys;
    }

    public Long getQrTimeout() {
        return qrTimeout;
    }

    public void setQrTimeout(Long qrTimeout) {
        this.qrTimeout = qrTimeout;
    }

    public String getQrIntro() {
        return qrIntro;
    }

    public void setQrIntro(String qrIntro) {
        this.qrIntro = qrIntro;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
