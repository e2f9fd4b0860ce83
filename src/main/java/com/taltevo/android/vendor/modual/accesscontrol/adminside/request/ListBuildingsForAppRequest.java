/*
 * Builds a REST call that sends a ListBuildingsForAppCommand to /community/listBuildingsForApp and
 * reads a ListBuildingsForAppRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListBuildingsForAppCommand;
import com.taltevo.rest.community.ListBuildingsForAppRestResponse;

/**
 * 获取楼栋列表
 */
public class ListBuildingsForAppRequest extends RestRequestBase {

    public ListBuildingsForAppRequest(Context context, ListBuildingsForAppCommand request) {
        super(context, request);
	 // Unlike the other requests here, this path is under /community rather than /aclink.
	 setApi("/community/listBuildingsForApp");
        setResponseClazz(ListBuildingsForAppRestResponse.class);

    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

}
