/*
 * Unlike envelopes that wrap a response DTO, this one's payload is a bare List of
 * OARemindCategoryBean, which may be null or empty.
 */
package com.taltevo.rest.remind;

import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope whose payload is the list of the user's reminder categories.
 */
public class ListRemindCategoriesRestResponse extends RestResponseBase {
    private List<OARemindCategoryBean> response;

    public List<OARemindCategoryBean> getResponse() {
        return response;
    }

    public void setResponse(List<OARemindCategoryBean> response) {
        this.response = response;
    }
}
