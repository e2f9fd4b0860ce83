/*
 * Singleton that builds two door-access REST commands and queues them with RestRequestManager,
 * tagging each with this instance. One command posts a QR activation result: door id, hardware id,
 * timestamp and encrypted content. The other requests an activation QR from device details
 * supplied by the caller, plus the namespace from the app config and the creator uid from the
 * cached user. Both requests attach callbacks that return false and take no action on the result.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.GetActivingQrRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.PostQrActiveResultRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.PostQrActiveResultCommand;

public class DataRepository {

    private static DataRepository sInstance;

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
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

    private void postQrActiveResult(Context context, Long doorId, String hardwareId, Long time, String content) {
        PostQrActiveResultCommand command = new PostQrActiveResultCommand();
        command.setDoorId(doorId);// 门禁id
        command.setHardwareId(hardwareId);// 硬件id
        command.setTime(time);// 时间戳
        command.setContent(content); // 加密后的字段
        PostQrActiveResultRequest request = new PostQrActiveResultRequest(context, command);
        // The callbacks return false for completion and error, and ignore state changes, so no
        // result reaches the caller.
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });

        // The singleton itself is the request tag, so every request queued here shares one tag.
        RestRequestManager.addRequest(request.call(), DataRepository.this);
    }

    private void getActivingQr(Context context, String firwareVer, Byte ownerType, Long ownerId,
                               String name, String displayName, Long groupId, String description,
                               String address, Byte communalLevel, Long builidngId, String floorNum, Long addressId) {
        DoorAccessActivingV2Command command = new DoorAccessActivingV2Command();
        command.setFirwareVer(firwareVer);// 固件版本号
        command.setOwnerType(ownerType);
        command.setOwnerId(ownerId);
        command.setName(name);
        command.setDisplayName(displayName);// 门禁昵称
        command.setGroupId(groupId);
        command.setDescription(description);
        command.setAddress(address);// 地址
        command.setCommunalLevel(communalLevel);
        command.setBuilidngId(builidngId);
        command.setFloorNum(floorNum);
        command.setAddressId(addressId);
        // The namespace and creator uid come from app state and the cached user for the given
        // context, not from the method parameters.
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCreatorUid(UserCacheSupport.get(context).getId());
        GetActivingQrRequest request = new GetActivingQrRequest(context, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });

        RestRequestManager.addRequest(request.call(), DataRepository.this);
    }

}
