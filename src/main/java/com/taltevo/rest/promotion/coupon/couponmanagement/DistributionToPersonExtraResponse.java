/*
 * Serializable wrapper that carries a list of ObtainDetailsExtendDTO entries in a response.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

import com.taltevo.rest.promotion.coupon.enterprise.ObtainDetailsExtendDTO;

import java.io.Serializable;
import java.util.List;

public class DistributionToPersonExtraResponse implements Serializable{

    private static final long serialVersionUID = 3721883319906139748L;

    /**
     * The field is package-private, so classes in this package can read or replace the list
     * without the accessors. It is null until set.
     */
    List<ObtainDetailsExtendDTO> obtainsDTOList;

    public List<ObtainDetailsExtendDTO> getObtainsDTOList() {
        return obtainsDTOList;
    }

    public void setObtainsDTOList(List<ObtainDetailsExtendDTO> obtainsDTOList) {
        this.obtainsDTOList = obtainsDTOList;
    }
}
