/*
 * A ViewModel that keeps no state beyond the shared DataRepository instance; each call forwards
 * one page query of the user's door-opening logs.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.vendor.modual.accesscontrol.customization.DataRepository;
import com.taltevo.rest.RestResponseBase;

/**
 * One page at a time of the user's door opening records (keyword, way of opening); each call loads a page and answers with the response, or a
 * RestResponseBase carrying the error.
 */
public class OpenDoorRecordViewModel extends ViewModel {

    private final DataRepository mRepository = DataRepository.getInstance();

    /**
     * keyWord, authType and pageAnchor pass to the repository unchanged, and the caller reads the
     * page or the error from the LiveData returned.
     */
    public LiveData<RestResponseBase> getObservableAclinkLogDTOs(Context context, String keyWord, Byte authType, Long pageAnchor) {
        return mRepository.queryLogsByUserId(context, keyWord, authType, pageAnchor);
    }
}
