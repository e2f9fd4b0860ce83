/*
 * The payload is a bare List of OARemindBean. The list order is kept as received, and this class
 * does no sorting.
 */
package com.taltevo.rest.remind;

import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope whose payload is the list of reminders, in the user's order.
 */
public class ListRemindsRestResponse extends RestResponseBase {
    private List<OARemindBean> response;

    public List<OARemindBean> getResponse() {
        return response;
    }

    public void setResponse(List<OARemindBean> response) {
        this.response = response;
    }
}
