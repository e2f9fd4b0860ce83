/*
 * Sends group join requests and admin invitations for an Activity, and turns their REST callbacks
 * into the handler's onComplete, onError and progress hooks. Each request is tagged with an id
 * constant so those hooks can tell which operation finished. An invitation is sent only after the
 * user confirms a dialog, with text built from the current user's account name and the group name.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.user.UserInfo;

public abstract class GroupHandler extends RequestHandler implements RestCallback {

    /**
     * Ids set on requests with setId, by which subclasses distinguish responses in onComplete and
     * onError.
     */
    public static final int REST_SUBSCRIBE = 1;
    public static final int REST_UNSUBSCRIBE = 2;
    public static final int REST_INVITE_TO_BE_ADMIN = 3;

    private Activity context;

    public GroupHandler(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends a join request for the group's id; progress follows the request state through
     * onRestStateChanged.
     */
    public void subscribe(final GroupDTO groupDTO) {
        RequestToJoinGroupCommand command = new RequestToJoinGroupCommand();
        command.setGroupId(groupDTO.getId());
        RequestToJoinRequest request = new RequestToJoinRequest(context, command);
        request.setId(REST_SUBSCRIBE);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 邀请成为管理员
     */
    public void invite(final GroupDTO groupDTO, final long targetUserId){
        // The cached user is read when invite is called and captured for the confirm click.
        final UserInfo mCurrentUserInfo = UserCacheSupport.get(context);
        new AlertDialog.Builder( context )
                .setTitle( R.string.dialog_title_hint )
                .setMessage( R.string.dialog_invite_group_manager )
                .setNegativeButton( R.string.button_cancel, null )
                .setPositiveButton( R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        InviteToBeAdminCommand cmd = new InviteToBeAdminCommand();
                        // A null group sends id 0 and uses the default group name in the
                        // invitation text.
                        cmd.setGroupId(groupDTO == null?0L:groupDTO.getId());
                        cmd.setUserId(targetUserId);

                        String groupName;
                        if(groupDTO == null){
                            groupName = context.getString(R.string.ng_name_default);
                        }else{
                            groupName = groupDTO.getName();
                        }

                        // With an account name, the text names the inviter and the group;
                        // otherwise the template with only the group name is used.
                        if(mCurrentUserInfo != null && !Utils.isNullString(mCurrentUserInfo.getAccountName())){
                            cmd.setInvitationText(context.getString(R.string.ng_manager_invite_content,
                                    mCurrentUserInfo.getAccountName(), groupName));
                        }else{
                            cmd.setInvitationText(context.getString(R.string.ng_manager_invited_content,
                                    groupName));
                        }

                        InviteToBeAdminRequest request = new InviteToBeAdminRequest(context, cmd);
                        request.setId(REST_INVITE_TO_BE_ADMIN);
                        request.setRestCallback(GroupHandler.this);
                        GroupHandler.this.call(request.call());

                    }
                } )
                .create().show();
    }

    /**
     * Always reports success as handled after delegating to onComplete.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String exception) {
        // The subclass's onError decides whether the error counts as handled.
        return GroupHandler.this.onError(request, error, exception);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while RUNNING and hides on QUIT or DONE; other states leave it unchanged.
        switch (state) {
            case RUNNING:
                progressShow();
                break;
            case QUIT:
            case DONE:
                progressHide();
                break;
        }
    }

}
