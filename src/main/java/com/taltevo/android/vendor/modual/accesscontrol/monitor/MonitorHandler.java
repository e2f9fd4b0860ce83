/*
 * Builds REST commands for the access-control monitoring endpoints and sends them. Each command is
 * scoped to the current organisation as an enterprise owner. Each method wraps its command in a
 * request with a fixed id: 0 for the video list, 1 for the privilege check, 2 for exception
 * warnings, 3 for the warning switch and 4 for local cameras. It registers itself as the callback
 * and passes the request to call(). The RestCallback methods forward into onComplete, onError and
 * onStateChanged, which the host supplies, so hosts tell responses apart by request id.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.app.Activity;

import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.rest.CheckMobilePrivilegeRequest;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.rest.ListCurrentVideoRequest;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.rest.ListExceptionWarningRequest;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.rest.ListLocalCamerasRequest;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.rest.SwitchExceptionWarningRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CheckMobilePrivilegeCommand;
import com.taltevo.rest.aclink.DoorAccessOwnerType;
import com.taltevo.rest.aclink.ListCurrentVideoCommand;
import com.taltevo.rest.aclink.ListExceptionWarningCommand;
import com.taltevo.rest.aclink.ListLocalCamerasCommand;
import com.taltevo.rest.aclink.OpenExceptionWarningCommand;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class MonitorHandler extends RequestHandler implements RestCallback {
    /**
     * The activity passed to each request constructor; the same one is also handed to
     * RequestHandler.
     */
    private final Activity mContext;

    public MonitorHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * appId must not be null, because the != 0 test unboxes it. A value of 0 leaves appId off the
     * command. currentPMId is set only when the organisation id is nonzero.
     */
    public void checkMobilePrivilege(Long appId) {
        CheckMobilePrivilegeCommand cmd = new CheckMobilePrivilegeCommand();
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        if (appId != 0) {
            cmd.setAppId(appId);
        }
        if (WorkbenchHelper.getOrgId() != 0) {
            cmd.setCurrentPMId(WorkbenchHelper.getOrgId());
        }
        CheckMobilePrivilegeRequest request = new CheckMobilePrivilegeRequest(mContext, cmd);
        // Id 1 is what MonitorActivity checks in onRequestComplete and onRequestError.
        request.setId(1);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * A keyword that Utils.isNullString rejects, or a null cameraId, is left off the command.
     * RealTimeMonitorFragment passes "" and null, so it asks for the unfiltered list.
     */
    public void listCurrentVideo(String keyword, Long cameraId) {
        ListCurrentVideoCommand cmd = new ListCurrentVideoCommand();
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        if (!Utils.isNullString(keyword)) {
            cmd.setKeyWord(keyword);
        }
        if (cameraId != null) {
            cmd.setCameraId(cameraId);
        }
        ListCurrentVideoRequest listCurrentVideoRequest = new ListCurrentVideoRequest(mContext, cmd);
        // Id 0 is what RealTimeMonitorFragment matches to refill its video list.
        listCurrentVideoRequest.setId(0);
        listCurrentVideoRequest.setRestCallback(this);
        call(listCurrentVideoRequest.call());
    }

    /**
     * type must not be null, because type != 0 unboxes it; a value of 0 means no type filter. The
     * camera list is sent only when it is non-empty. Null times, period or page anchor are left
     * off, so each filter is optional.
     */
    public void listExceptionWarning(List<Long> cameraId, Byte type, Long startTime, Long endTime, Byte periodType, Long pageAnchor) {
        ListExceptionWarningCommand cmd = new ListExceptionWarningCommand();
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        if (CollectionUtils.isNotEmpty(cameraId)) {
            cmd.setCameraId(cameraId);
        }
        if (type != 0) {
            cmd.setType(type);
        }
        if (startTime != null) {
            cmd.setStartTime(startTime);
        }
        if (endTime != null) {
            cmd.setEndTime(endTime);
        }
        if (periodType != null) {
            cmd.setPeriodType(periodType);
        }
        if (pageAnchor != null) {
            cmd.setPageAnchor(pageAnchor);
        }
        ListExceptionWarningRequest listExceptionWarningRequest = new ListExceptionWarningRequest(mContext, cmd);
        listExceptionWarningRequest.setId(2);
        listExceptionWarningRequest.setRestCallback(this);
        call(listExceptionWarningRequest.call());
    }

    /**
     * A null status leaves the status unset on the command.
     */
    public void switchExceptionWarning(Byte status) {
        OpenExceptionWarningCommand cmd = new OpenExceptionWarningCommand();
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        if (status != null) {
            cmd.setStatus(status);
        }
        SwitchExceptionWarningRequest switchExceptionWarningRequest = new SwitchExceptionWarningRequest(mContext, cmd);
        switchExceptionWarningRequest.setId(3);
        switchExceptionWarningRequest.setRestCallback(this);
        call(switchExceptionWarningRequest.call());
    }

    /**
     * Carries only the owner scope, with no filters.
     */
    public void listLocalCameras() {
        ListLocalCamerasCommand cmd = new ListLocalCamerasCommand();
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOwnerType(DoorAccessOwnerType.ENTERPRISE.getCode());
        ListLocalCamerasRequest listLocalCamerasRequest = new ListLocalCamerasRequest(mContext, cmd);
        listLocalCamerasRequest.setId(4);
        listLocalCamerasRequest.setRestCallback(this);
        call(listLocalCamerasRequest.call());
    }

    /**
     * Forwards the response to the host's onComplete and always reports it as handled by returning
     * true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * The host implements this to react to request state, for example DONE or QUIT.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
