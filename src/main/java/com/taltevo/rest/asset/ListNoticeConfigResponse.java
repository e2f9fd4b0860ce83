/*
 * Holds a list of notice configuration entries plus one defaultStatus byte for the list as a
 * whole. Both stay null until their setters run.
 */
package com.taltevo.rest.asset;

import java.util.List;

public class ListNoticeConfigResponse {

    private List<NoticeConfigDTO> list;
    private Byte defaultStatus;

    public List<NoticeConfigDTO> getList() {
        return list;
    }

    public void setList(List<NoticeConfigDTO> list) {
        this.list = list;
    }

    public Byte getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Byte defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
