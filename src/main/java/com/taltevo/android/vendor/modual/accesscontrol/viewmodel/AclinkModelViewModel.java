/*
 * Exposes one user's access-control key to the UI as LiveData. getObservableAclinkModels fetches
 * the key source from the shared repository, then uses switchMap to follow, for the latest key,
 * whatever the repository's BLE device lookup emits. getObservableModels returns that upstream
 * source, so it is null until getObservableAclinkModels has run.
 */
package com.taltevo.android.vendor.modual.accesscontrol.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.taltevo.android.vendor.modual.accesscontrol.DataRepository;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkKey;

public class AclinkModelViewModel extends AndroidViewModel {

    private final DataRepository mRepository;

    private LiveData<AclinkKey> mObservableAclinkModels;

    private MutableLiveData<AclinkKey> mObservableModels;

    public AclinkModelViewModel(@NonNull Application application) {
        super(application);
        mRepository = DataRepository.getInstance();
    }

    /**
     * Each call replaces both fields with new LiveData chains, so observers attached to an earlier
     * return value keep watching the old chain and see no later calls.
     */
    public LiveData<AclinkKey> getObservableAclinkModels(Context context, Long userId) {
        mObservableModels = mRepository.getAclinkModels(context, userId);

        mObservableAclinkModels = Transformations.switchMap(mObservableModels,
                model -> {
                    return mRepository.getBleDevices(getApplication(), model);
                });

        return mObservableAclinkModels;
    }

    public MutableLiveData<AclinkKey> getObservableModels() {
        return mObservableModels;
    }
}
