/*
 * Subclasses call the request methods. Each one builds a command, tags the request with a fixed
 * id, registers this handler as its callback, and passes request.call() to the inherited call().
 * Results come back through the RestCallback methods, and a subclass tells them apart by
 * request.getId(). The same handler can run several requests at once, since only the id separates
 * their replies.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.app.Activity;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.CheckAclinkPrivilegeRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.GetActiveIntroUrlRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessByGroupIdRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.ListAesUserKeyByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.ListUserAuthRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CheckAclinkPrivilegeCommand;
import com.taltevo.rest.aclink.CommunityDoorAccessPrivilegeType;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

/**
 * Builds the access control REST requests of the key, device and face screens and forwards their
 * callbacks to the abstract hooks. Request ids, which the screens branch on: 1 user keys,
 * 9 key search, 44 activation intro link, 50 management privilege check, 1000 face photos,
 * 1005 doors of a group.
 */
public abstract class AccessControlHandler extends RequestHandler implements RestCallback {
    /**
     * The Activity every request is built with; the constructor also hands it to the superclass.
     */
    private final Activity mContext;

    public AccessControlHandler(Activity context) {
        super(context);
        mContext = context;
    }

    public void listUserAuth() {
        ListUserAuthRequest request = new ListUserAuthRequest(mContext);
        request.setId(1);
        request.setRestCallback(this);
        // request.call() builds the runnable request and the inherited call() runs it. The id set
        // above is what the subclass matches when the result arrives.
        call(request.call());
    }

    /**
     * Searches the user's keys by door name.
     */
    public void listAesUserKeyByUser(String keyword) {
        // The keyword goes into the command unchanged; a null or empty keyword is not filtered
        // here.
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setKeyWord(keyword);
        ListAesUserKeyByUserRequest request = new ListAesUserKeyByUserRequest(mContext, cmd);
        request.setId(9);
        request.setRestCallback(this);
        call(request.call());
    }

    public void getActiveIntroUrl() {
        GetActiveIntroUrlRequest request = new GetActiveIntroUrlRequest(mContext);
        request.setId(44);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Checks the device management privilege in the current workbench place (community or
     * enterprise); appId 0 leaves the app id out.
     */
    public void checkAclinkPrivilege(long appId) {
        CheckAclinkPrivilegeCommand cmd = new CheckAclinkPrivilegeCommand();
        // 0 means no app id: checkAclinkPrivilege(0) sends the command with appId unset, while 35
        // sets it to 35.
        if (appId != 0) {
            cmd.setAppId(appId);
        }
        // Both the organization id and the community id are sent, taken from whatever the helpers
        // hold at call time.
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        AddressModel current = WorkbenchHelper.getCurrent();
        // With no current workbench place, owner id and type stay unset, and only the organization
        // and community ids set the scope.
        if (current != null) {
            cmd.setOwnerId(current.getId());
            cmd.setOwnerType(current.getType());
        }
        // Always asks about the AUTH privilege type, whatever appId is.
        cmd.setPrivilegeType(CommunityDoorAccessPrivilegeType.AUTH.getCode());
        CheckAclinkPrivilegeRequest request = new CheckAclinkPrivilegeRequest(mContext, cmd);
        request.setId(50);
        request.setRestCallback(this);
        call(request.call());
    }

    public void listFacialRecognitionPhotoByUser() {
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(mContext);
        request.setId(1000);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * groupId may be null; it is set on the command as given.
     */
    public void listDoorAccessByGroupId(Long groupId) {
        ListDoorAccessByGroupIdCommand cmd = new ListDoorAccessByGroupIdCommand();
        cmd.setGroupId(groupId);
        ListDoorAccessByGroupIdRequest request = new ListDoorAccessByGroupIdRequest(mContext, cmd);
        request.setId(1005);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always returns true after forwarding, whatever onComplete does. The result of onError,
        // by contrast, is passed back as it is.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Forwards to onStateChanged, whose default below is empty, so subclasses override it only
        // when they need request states.
        onStateChanged(request, state);
    }

    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
