/*
 * A process-wide singleton whose two steps the key list chains together. getAclinkModels fetches
 * one page and posts an AclinkKey. getBleDevices then takes that AclinkKey, scans over Bluetooth,
 * and posts the same object back with aclinkModels filled. Each call returns a new LiveData that
 * receives one value, and no state is kept between calls apart from the instance.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkKey;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.AclinkModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.ListAesUserKeyByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.ListDoorAuthCommand;
import com.taltevo.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.ble.data.BleDevice;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's door keys for the key list: one page of keys from the server, then a Bluetooth
 * scan that pairs each key with its door device when that device is in range.
 */
public class DataRepository {

    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DataRepository sInstance;

    /**
     * Locks only while the instance is still null; later calls return it without synchronizing.
     */
    public static DataRepository getInstance() {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * One page of the user's keys (from pageAnchor; null for the first page). The value posted
     * carries the keys and errCode 200, or the server's error code.
     */
    public MutableLiveData<AclinkKey> getAclinkModels(Context context, Long pageAnchor) {
        // Returned at once; the value arrives later from the callback.
        final MutableLiveData<AclinkKey> data = new MutableLiveData<>();
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setPageAnchor(pageAnchor);
        ListAesUserKeyByUserRequest request = new ListAesUserKeyByUserRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                AclinkKey key = new AclinkKey();
                // errCode 200 marks success, and getBleDevices checks it before scanning.
                key.errCode = HttpURLConnection.HTTP_OK;
                ListUserAuthRestResponse restResponse = (ListUserAuthRestResponse) response;
                // A null response or a null auth list gives a successful key with an empty list,
                // not an error.
                if (restResponse.getResponse() != null && restResponse.getResponse().getAuths() != null) {
                    key.doorAuthLiteDTOs.addAll(restResponse.getResponse().getAuths());
                }
                // postValue delivers the value to observers on the main thread, whatever thread
                // this callback runs on.
                data.postValue(key);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                AclinkKey key = new AclinkKey();
                // An error carries only the code; doorAuthLiteDTOs stays empty.
                key.errCode = errorCode;
                data.postValue(key);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // The request is queued with the repository as the second argument, and the LiveData gets
        // its value when a callback fires.
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * Scans for door devices and posts the keys as list models, each with its device when that
     * device was found (matched by address and hardware id), then a near row, else an other row.
     * A failed page is passed on as it is.
     */
    public LiveData<AclinkKey> getBleDevices(Context context, AclinkKey key) {
        final MutableLiveData<AclinkKey> data = new MutableLiveData<>();
        // setValue delivers at once on the calling thread, which LiveData requires to be the main
        // thread; the failed key is passed on without scanning.
        if (key.errCode != HttpURLConnection.HTTP_OK) {
            data.setValue(key);
            return data;
        }
        // Collects the distinct devices seen during the scan. Matching runs only in scanStop, so
        // it uses the complete set.
        final List<BleDevice> found = new ArrayList<>();
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
            }

            @Override
            public void scanStop() {
                for (DoorAuthLiteDTO dto : key.doorAuthLiteDTOs) {
                    AclinkModel model = new AclinkModel();
                    model.setDto(dto);
                    // Every found device is checked and the last match wins, comparing MAC to
                    // hardware id case-insensitively; for example, hardwareId "aa:bb" matches a
                    // device whose MAC is "AA:BB".
                    for (BleDevice device : found) {
                        if (device.getMac().equalsIgnoreCase(dto.getHardwareId())) {
                            model.setBleDevice(device);
                        }
                    }
                    // NEAR when a device in range was matched, otherwise OTHER.
                    model.setItemType(model.getBleDevice() != null ? AclinkModel.NEAR : AclinkModel.OTHER);
                    // Models are added to the key that was passed in, and that same key is posted
                    // as the result.
                    key.aclinkModels.add(model);
                }
                data.postValue(key);
            }

            @Override
            public void scanResult(BleDevice bleDevice) {
                // Skips devices that AclinkUtil does not recognize as door devices.
                if (!AclinkUtil.isAclink(bleDevice)) {
                    return;
                }
                // Drops a device whose MAC is already in the list, ignoring case, so each device
                // is kept once.
                for (BleDevice device : found) {
                    if (device.getMac().equalsIgnoreCase(bleDevice.getMac())) {
                        return;
                    }
                }
                found.add(bleDevice);
            }
        });
        return data;
    }
}
