/*
 * Fetches display info for one session, writes it into the shared assist-info store under that
 * session's identifier, and then tells the listener. Group info arrives later through this
 * object's own RestCallback methods, while user info is read at once from the local user cache.
 * destroy has to be called when the screen goes away, because it cancels pending requests and
 * drops the listener.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.user.UserInfo;

/**
 * Brings what a conversation shows of its participants up to date (AssistInfoProvider): a group's
 * name and avatar from the server, the user's own name and avatar from the user's cache. The
 * listener hears each change.
 */
public class AssistInfoLoader implements RestCallback {

    public interface OnAssistInfoListener {
        void onChanged();
    }

    private final Activity activity;
    private final String sessionIdentifier;
    private OnAssistInfoListener listener;

    public AssistInfoLoader(Activity activity, String sessionIdentifier) {
        this.activity = activity;
        this.sessionIdentifier = sessionIdentifier;
    }

    public void setListener(OnAssistInfoListener listener) {
        this.listener = listener;
    }

    /**
     * The user's name and avatar (in the group groupId, null for none); only the user's own are
     * known here.
     */
    public void refreshUserInfo(Long uid, Long groupId) {
        // A null uid is turned away before it is compared with the logged-on user's id.
        if (uid == null || uid != LocalPreferences.getUid(activity)) {
            return;
        }
        UserInfo userInfo = UserCacheSupport.get(activity);
        // When no user is cached, nothing is saved and the listener is not called.
        if (userInfo != null) {
            save("user/name/" + uid, userInfo.getNickName());
            save("user/avatar/" + uid, userInfo.getAvatarUrl());
            changed();
        }
    }

    public void refreshGroupInfo(Long groupId) {
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(groupId);
        GetRequest request = new GetRequest(activity, command);
        request.setRestCallback(this);
        // The request is tagged with this loader, which is what lets destroy cancel it with
        // cancelAll(this).
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * The session settings with the entity id of type entityType: none are kept on the server for
     * this app, so nothing is loaded.
     */
    public void refreshMessageSessionInfo(Long id, String entityType) {
    }

    public void destroy() {
        // The listener is cleared before the cancel, so any callback that still runs finds no
        // listener to call.
        listener = null;
        RestRequestManager.cancelAll(this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // This loader sends only group requests, so each response is taken as a GetRestResponse; a
        // missing group or one with no id writes nothing and raises no change.
        GroupDTO group = ((GetRestResponse) response).getResponse();
        if (group != null && group.getId() != null) {
            save("group/name/" + group.getId(), group.getName());
            save("group/avatar/" + group.getId(), group.getAvatarUrl());
            changed();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private void save(String key, String value) {
        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = sessionIdentifier;
        info.tagKey = key;
        info.tagValue = value;
        // saveInfo replaces any earlier value stored under the same session and key.
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);
    }

    private void changed() {
        // The field is read once into a local, so the null check and the call see the same
        // listener.
        OnAssistInfoListener current = listener;
        if (current != null) {
            current.onChanged();
        }
    }
}
