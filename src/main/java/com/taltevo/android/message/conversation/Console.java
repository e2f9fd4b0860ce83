/*
 * Loads the supporting data for a conversation screen and answers its permission, menu and
 * navigation questions. The constructor computes access control, builds the Conversation,
 * MessagePackageProvider and AssistInfoLoader, then refreshes user and session info on the app
 * thread pool. When the loader reports changed assist info, the listener reposts the title,
 * recomputes access control and notifies the data listener. The activity then calls createMenu,
 * onMenuSelected, inputSupport and onActivityResult, while EventBus group and setting events
 * trigger further refreshes. destroy unregisters from EventBus, cancels the pending job and
 * releases the loaders.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.events.conversation.UpdateConversationSettingEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.GroupChatDissolvedEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.conversation.ui.PrivateConversationDetailActivity;
import com.taltevo.android.message.group.GroupChatDetailActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本类主要负责ConversationActivity加载部分数据（用户信息、会话信息、权限及菜单）
 */
public class Console {

    private static final String TAG = Console.class.getName();

    /**
     * Passed when opening the group detail screen, so onActivityResult can tell that result apart
     * and re-request user info.
     */
    private static final int REQUEST_CODE_GROUPCHAT_DETAIL = 10001;

    private Activity activity;
    private ConversationConfig config;
    private Conversation conversation;
    private MessagePackageProvider messagePackageProvider;
    private AssistInfoLoader assistInfoLoader;
    private MessageSessionType sessionType;
    /**
     * Reassigned each time assist info changes, so menu, input and detail checks read the latest
     * result; every reader tolerates a null result or a null access.
     */
    private ConversationAccessControl cac;  // 根据配置解析权限数据

    /**
     * Handle to the background refresh started in the constructor; destroy cancels it only if it
     * has not finished.
     */
    private Future future;
    /**
     * Runs when the loader reports new assist info. The title is reposted only when the config
     * carries no fixed title. Access is recomputed before the UI callback fires, so anything that
     * callback reads through this class already reflects the new data.
     */
    private AssistInfoLoader.OnAssistInfoListener onAssistInfoListener = new AssistInfoLoader.OnAssistInfoListener() {
        @Override
        public void onChanged() {
            // 1. 更新title
            if (null == config.title) {
                // The fallback text comes from the conversation data, not the config.
                EventBus.getDefault().post(new UpdateConversationTitleEvent(conversation.getTitle(true)));
            }
            // 2. 更新权限
            cac = ConversationAccessControl.check(activity, config);
            // 3. 更新UI
             if (messagePackageProvider.getOnDataLoadedListener() != null) {
                 messagePackageProvider.getOnDataLoadedListener().onAssistInfoChanged();
             }

        }
    };

    /**
     * sessionType is read once here, and every later switch depends on it. Access is computed
     * immediately so menus and input checks work before any assist info arrives. The listener is
     * attached before the background job starts, so refreshes that job triggers can reach it.
     */
    public Console(Activity activity, ConversationConfig config) {
        this.activity = activity;
        this.config = config;

        this.sessionType = config.messageSession.getSessionType();
        this.cac = ConversationAccessControl.check(activity, config);
        this.conversation = new Conversation(activity, config);
        this.messagePackageProvider = new MessagePackageProvider(activity, config,conversation);
        this.assistInfoLoader = new AssistInfoLoader(activity, config.messageSession.getSessionIdentifier());
        this.assistInfoLoader.setListener(onAssistInfoListener);

        final Console console = this;
        // Runs off the main thread: user info first, then session info; the job returns null
        // because no result is used.
        this.future = TaltevoApp.getThreadPool().submit(jobContext -> {
            // 1. 更新用户信息
            console.updateUserInfo();

            // 2. 更新会话信息
            console.updateMessageSessionInfo();
            return null;
        });
        // EventBus throws when the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests name and profile data according to session type; a null type or any type not listed
     * does nothing. Channel tokens are parsed as longs and compared with the local uid.
     */
    private void updateUserInfo() {
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
            // One-to-one: the own profile is stored directly from the user cache, and every
            // participant other than the local user is refreshed. For example, tokens "100" and
            // "200" with local uid 100 refresh only user 200.
            case U2U_CONTEXT_SESSION:
                // 2.1 自己NickName
                addUserInfo2AssistInfoProvider();
                // 2.2 对方NickName
                long userUid = LocalPreferences.getUid(activity);
                for(MessageChannel channel : config.messageSession.getParticipants()) {
                    if(Long.valueOf(channel.getChannelToken()).longValue() != userUid) {
                        assistInfoLoader.refreshUserInfo(Long.valueOf(channel.getChannelToken()), null);
                    }
                }
                break;
            case GROUP_SESSION:
            {
                // 2.1 群信息
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                // In a group session the first participant's token is the group id; the local user
                // and every id collected from the conversation are refreshed in that group's
                // scope.
                assistInfoLoader.refreshGroupInfo(groupId);

                assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), groupId);
                // 2.2 成员NickName
                for (Long uid : conversation.collectUserID()) {
                    assistInfoLoader.refreshUserInfo(uid, groupId);
                }
                break;
            }
            case G2G_SESSION:
            {
                // Group-to-group uses the first two participants as the two groups, and each user,
                // including the local one, is refreshed against both. With three collected users
                // that is 2 group refreshes, 2 for self and 6 member refreshes.
                Long firstGroupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                Long secondGroupId = Long.valueOf(config.messageSession.getParticipants().get(1).getChannelToken());
                assistInfoLoader.refreshGroupInfo(firstGroupId);
                assistInfoLoader.refreshGroupInfo(secondGroupId);
                assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), firstGroupId);
                assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), secondGroupId);
                for (Long uid : conversation.collectUserID()) {
                    assistInfoLoader.refreshUserInfo(uid, firstGroupId);
                    assistInfoLoader.refreshUserInfo(uid, secondGroupId);
                }
                break;
            }
        }
    }

    /**
     * Only one-to-one types fetch session info: one request per peer participant, tagged with the
     * USER entity code; other types return without work.
     */
    private void updateMessageSessionInfo() {
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
            case U2U_CONTEXT_SESSION:
                // 2.1 对方会话信息
                long userUid = LocalPreferences.getUid(activity);
                for(MessageChannel channel : config.messageSession.getParticipants()) {
                    if(Long.valueOf(channel.getChannelToken()).longValue() != userUid) {
                        assistInfoLoader.refreshMessageSessionInfo(Long.valueOf(channel.getChannelToken()), EntityType.USER.getCode());
                    }
                }
                break;
        }
    }

    public MessagePackageProvider getMessagePackageProvider() {
        return messagePackageProvider;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    /**
     * Unregistering first stops event handlers from calling the loader while teardown runs; the
     * loader is destroyed last, after its background job is cancelled.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        messagePackageProvider.destroy();
        if(!future.isDone()) future.cancel();
        assistInfoLoader.destroy();
    }

    /**
     * Writes the local user's nickname and avatar URL for this session under the keys
     * "user/name/<id>" and "user/avatar/<id>". One AssistInfo instance is reused, and only its key
     * and value change between the two saves. Nothing is written when no user is cached.
     */
    private void addUserInfo2AssistInfoProvider() {
        UserInfo userInfo = UserCacheSupport.get(activity);
        if(null == userInfo) return;
        AssistInfoProvider assistInfoProvider =  TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = config.messageSession.getSessionIdentifier();
        assistInfo.tagKey = "user/name/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getNickName();
        assistInfoProvider.saveInfo(assistInfo);

        assistInfo.tagKey = "user/avatar/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getAvatarUrl();
        assistInfoProvider.saveInfo(assistInfo);
    }

    /**
     * Opens the detail screen only when access exists and grants detail access. The stored code is
     * mapped back to the Access enum to choose the screen. The group screen is started with the
     * request code, so returning from it can refresh member info.
     */
    private void gotoDetails() {
        if(null == this.cac || null == this.cac.access) {
            return;
        }
        if(!this.cac.access.isDetailAccess()) {
            return;
        }
        long targetEntityId = cac.targetEntityId;
        ConversationAccessControl.Access access = ConversationAccessControl.Access.fromCode(this.cac.access.getCode());
        switch (access) {
            case SYSTEM_MESSAGE:
                PrivateConversationDetailActivity.actionActivity(this.activity, this.config.messageSession.getSessionIdentifier(), targetEntityId, this.cac.hasCategoryId, false);
                break;
            case U2U_MESSAGE:
                PrivateConversationDetailActivity.actionActivity(this.activity, this.config.messageSession.getSessionIdentifier(), targetEntityId, false, true);
                break;
            case U2G_MESSAGE:
                GroupChatDetailActivity.actionActivity(this.activity, REQUEST_CODE_GROUPCHAT_DETAIL, targetEntityId, this.config.messageSession.getSessionIdentifier());
                break;
            case UNSUPPORT:
                break;
        }
    }

    public void createMenu(MenuInflater inflater, Menu menu) {
        // Cleared first so repeated calls never duplicate items, and so the menu is left empty
        // when access is missing.
        menu.clear();
        if(null == this.cac || null == this.cac.access) {
            return;
        }
        long targetEntityId = cac.targetEntityId;
        ConversationAccessControl.Access access = ConversationAccessControl.Access.fromCode(this.cac.access.getCode());
        switch (access) {
            case SYSTEM_MESSAGE:
                inflater.inflate(R.menu.menu_nc_conversation, menu);
                break;
            case U2U_MESSAGE:       //人与人之间聊天
                inflater.inflate(R.menu.menu_nc_conversation, menu);
                break;
            // For group chats the entity id is used as a group id; the menu appears only when that
            // group is cached and has a discriminator.
            case U2G_MESSAGE:       //人与群之间聊天
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(activity, targetEntityId);
                if (groupDTO != null) {
                    if (groupDTO.getDiscriminator() != null) {
                        inflater.inflate(R.menu.menu_nc_conversation, menu);
                    }
                }
                break;
            case UNSUPPORT:
                break;
        }
    }

    /**
     * Only the member item is handled; any other id is ignored.
     */
    public void onMenuSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_conversation_member:
                gotoDetails();
                break;
        }
    }

    /**
     * Reads the "user/inblacklist/<id>" value stored for this session. A missing or empty value
     * means not blacklisted. Otherwise the value is parsed as a byte and compared with the TRUE
     * flag code, and a non-numeric value is printed and treated as false.
     */
    private boolean isSessionObjectInBlackList(long sessionObjId) {
        AssistInfoProvider assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        String statusInBlackList = assistInfoProvider.getInfoValue(this.config.messageSession.getSessionIdentifier(), "user/inblacklist/" + sessionObjId);
        if(Utils.isNullString(statusInBlackList)) {
            return false;
        }
        try {
            byte nStatusInBlackList = Byte.valueOf(statusInBlackList).byteValue();
            if(nStatusInBlackList == TrueOrFalseFlag.TRUE.getCode().byteValue()) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Input needs an access result, a target that is not blacklisted, and the access's own input
     * flag; any missing piece yields false.
     */
    public boolean inputSupport() {
        if(null == this.cac || null == this.cac.access) {
            return false;
        }
        if(isSessionObjectInBlackList(this.cac.targetEntityId)) {
            return false;
        }
        return this.cac.access.isInputAccess();
    }

    /**
     * Returns true only for an OK result from the group detail screen, which re-requests user info
     * on the caller's thread; everything else returns false so the caller can handle it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK) {
            return false;
        }
        switch (requestCode) {
            case REQUEST_CODE_GROUPCHAT_DETAIL:
            {
                updateUserInfo();
                return true;
            }
        }
        return false;
    }

    /**
     * Group handlers act only in GROUP_SESSION and only when the event names this session's group,
     * the first participant's token; refreshed group info then reaches the assist-info listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event) {
        if(null == event) {
            return;
        }
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION: {
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if(event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            }
        }
    }

    /**
     * Same matching as the revoke handler: in a group session, only the event for this session's
     * group triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatDissolvedEvent(GroupChatDissolvedEvent event) {
        if(null == event) {
            return;
        }
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION: {
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if(event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            }
        }
    }

    /**
     * Same matching as the revoke handler: in a group session, only the event for this session's
     * group triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event) {
        if(null == event) {
            return;
        }
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION: {
                Long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if(event.groupId == groupId.longValue()) {
                    assistInfoLoader.refreshGroupInfo(groupId);
                }
                break;
            }
        }
    }

    /**
     * Reacts only in U2U_SESSION, not the context variant, and only when the event targets the
     * peer member. It notifies the UI directly, without recomputing access, and does nothing when
     * no peer id is found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationSettingEvent(UpdateConversationSettingEvent event) {
        if(null == event) {
            return;
        }
        if(null == sessionType) {
            return;
        }
        switch (sessionType) {
            case U2U_SESSION:
                Long sessionPeerMemberId = config.messageSession.getSessionPeerMemberId(LocalPreferences.getUid(TaltevoApp.getContext()));
                if(null != sessionPeerMemberId) {
                    if(event.targetUserId == sessionPeerMemberId.longValue()) {
                        if(messagePackageProvider.getOnDataLoadedListener() != null) {
                            messagePackageProvider.getOnDataLoadedListener().onAssistInfoChanged();
                        }
                    }
                }
                break;
        }
    }
}
