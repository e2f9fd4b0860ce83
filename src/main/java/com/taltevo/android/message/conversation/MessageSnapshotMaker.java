/*
 * Builds the conversation-list snapshot and the status-bar notification for one message session.
 * It combines the newest cached message row with per-session assist info. Lookups go through the
 * AssistInfoProvider with keys such as "user/name/<token>" or "group/avatar/<id>", scoped to the
 * session identifier. When a value is missing they fall back to the group cache, the address cache
 * or fixed strings. getMessageSnapshot and getNotification both start from
 * getLastConversationMessage and format the message body through getDigest. Title, icon, mute,
 * message type and draft are recomputed on every call, so fillMessageSnapShotWithAssist can
 * refresh an existing snapshot without rereading the message.
 */
package com.taltevo.android.message.conversation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccesscontrolActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.link.RichLinkDTO;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.messaging.UserMessageType;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.util.Map;

import org.json.JSONObject;

public class MessageSnapshotMaker {
    private static final String TAG = MessageSnapshotMaker.class.getSimpleName();

    private Context context;
    /**
     * Supplies the identifier, type, participants and category id that every method reads;
     * getUnreadCount and getMessageSnapshotFromMessageDto tolerate it being null, while the other
     * methods dereference it.
     */
    private MessageSession messageSession;
    private AssistInfoProvider assistInfoProvider;

    public MessageSnapshotMaker(Context context, MessageSession messageSession) {
        this.context = context;
        this.messageSession = messageSession;
        // The provider is fetched once from the app singleton at construction, so a later change
        // to what the app returns is not seen by this instance.
        this.assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    /**
     * Resolves a key with getMostAppropriateInfo, scoped to this session; a null result means no
     * value, and callers supply their own fallback.
     */
    private String getAssistInfoValue(String key) {
        return assistInfoProvider.getMostAppropriateInfo(messageSession.getSessionIdentifier(), key);
    }

    /**
     * Returns the raw session identifier when the type is null; otherwise each branch below ends
     * with a name or with the generic conversation_state_msg string.
     */
    public String getSessionTitle() {
        if (messageSession.getSessionType() == null) {
            return messageSession.getSessionIdentifier();
        }
        String msg = context.getString(R.string.conversation_state_msg);

        switch (messageSession.getSessionType()) {
            case U2U_SESSION:
                long uid = LocalPreferences.getUid(context);

                // Takes the first participant whose token differs from the local uid. The token
                // must parse as a long, or Long.valueOf throws NumberFormatException. A non-null
                // category id replaces that token in the name lookup.
                for (MessageChannel channel : messageSession.getParticipants()) {
                    if (Long.valueOf(channel.getChannelToken()) != uid) {
                        //注意：系统消息(系统小助手、平台小助手)，获取的昵称是空的
                        String channelToken = channel.getChannelToken();
                        if (messageSession.getCategoryId() != null) {
                            channelToken = messageSession.getCategoryId();
                        }
                        String value = getAssistInfoValue("user/name/" + channelToken);

                        ELog.d(TAG, "getSessionTitle, value = " + value);
                        // With no stored name, tokens 2 and 3 get fixed helper labels and every
                        // other token gets a generic new-message label, so a U2U title found here
                        // is never null.
                        if(value == null){
                            if(Long.valueOf(channelToken) == 2L){
                                value = "系统小助手";
                            }else if(Long.valueOf(channelToken) == 3L){
                                value = "电商小助手";
                            }else{
                                value = "新消息";
                            }
                        }

                        return value;
                    }
                }
                // Reached only when every participant carries the local uid, for example a session
                // holding just the current user.
                return null;
            case GROUP_SESSION:
                // In a group session the first participant's token is the group id; a blank token
                // skips all lookups and returns a fixed group-chat label.
                if (Utils.isNullString(messageSession.getParticipants().get(0).getChannelToken())) {
                    ELog.e(TAG, "channel token null!");
                    return "群聊";
                }
                long groupId = Long.valueOf(messageSession.getParticipants().get(0).getChannelToken());
                String name = getAssistInfoValue("group/name/" + groupId);
                String alias = getAssistInfoValue("group/alias/" + groupId);
                String nameEmpty = getAssistInfoValue("group/nameempty/" + groupId);

                // A missing nameempty value or an unknown code counts as NO_EMPTY. EMPTY prefers
                // the alias and anything else prefers the formal name. A non-numeric value makes
                // Byte.valueOf throw.
                GroupNameEmptyFlag emptyFlag = null;
                if (nameEmpty != null) {
                    emptyFlag = GroupNameEmptyFlag.fromCode(Byte.valueOf(nameEmpty));
                }
                if (emptyFlag == null) {
                    emptyFlag = GroupNameEmptyFlag.NO_EMPTY;
                }

                switch(emptyFlag) {
                    case EMPTY: {
                        //为null或空串都用初始名表示
                        if (!Utils.isNullString(alias)) {
                            return alias;
                        }
                        break;
                    }
                    default: {
                        //为null或空串但都用正式名表示
                        if (!Utils.isNullString(name)) {
                            return name;
                        }
                        break;
                    }
                }

                // Reached when the preferred assist value is blank. Only a cached private group
                // can supply its earlier name, chosen by getIsNameEmptyBefore in the same
                // alias-or-name way. Public groups and blank earlier names end in msg.
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);
                if(groupDTO != null) {
                    if (groupDTO.getPrivateFlag() != null && GroupPrivacy.PRIVATE == GroupPrivacy.fromCode(groupDTO.getPrivateFlag())) {
                        GroupNameEmptyFlag beforeEmptyFlag = GroupNameEmptyFlag.fromCode(groupDTO.getIsNameEmptyBefore());

                        if (beforeEmptyFlag == null) {
                            beforeEmptyFlag = GroupNameEmptyFlag.NO_EMPTY;
                        }
                        // 注意，初始名也有空的可能
                        String beforeName;

                        switch (beforeEmptyFlag) {
                            case EMPTY:
                                beforeName = groupDTO.getAlias();
                                break;
                            default:
                                beforeName = groupDTO.getName();
                                break;
                        }
                        if (!Utils.isNullString(beforeName)) {
                            return beforeName;
                        }
                    }
                    return msg;
                } else {
                    // On a group cache miss this starts a background sync and returns the generic
                    // text for now; a later call may then find the group.
                    DataSync.startService(TaltevoApp.getContext(), 1);
                }
                return msg;
            case G2G_SESSION:
            default:
                return msg;
        }
    }

    /**
     * The session type must be non-null here, since switching on a null enum throws
     * NullPointerException. Unlike getSessionTitle, this also covers U2U_CONTEXT_SESSION.
     */
    private String getSessionIcon() {
        switch (messageSession.getSessionType()) {
            case U2U_SESSION: case U2U_CONTEXT_SESSION:
                long uid = LocalPreferences.getUid(context);
                for (MessageChannel messageChannel : messageSession.getParticipants()) {
                    long user = Long.valueOf(messageChannel.getChannelToken());
                    if ( user!= uid) {

                        String channelToken = messageChannel.getChannelToken();
                        if (messageSession.getCategoryId() != null) {
                            channelToken = messageSession.getCategoryId();
                        }
                        // Uses the same peer selection and category-id override as the title, but
                        // returns the assist value as is, so a missing avatar yields null.
                        return getAssistInfoValue("user/avatar/" + channelToken);
                    }
                }
                break;
            case GROUP_SESSION:
                // Tries the assist avatar, then the cached group's avatarUrl, then an address
                // entry with the same id. If all three miss, avatar is still null and is returned.
                long participant = Long.valueOf(messageSession.getParticipants().get(0).getChannelToken());
                String avatar = getAssistInfoValue("group/avatar/" + participant);

                if(avatar != null){
                    return avatar;
                }

                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, participant);
                if(groupDTO != null){
                    return groupDTO.getAvatarUrl();
                }
                AddressModel addressModel = AddressCache.getAddressById(context, participant);
                if(addressModel != null){
                    return addressModel.getAvatarUrl();
                }

                return avatar;
            case G2G_SESSION:
                // G2G sessions read the avatar of the second participant (index 1), so the
                // participant list must hold at least two entries.
                return getAssistInfoValue("group/avatar/" + messageSession.getParticipants().get(1).getChannelToken());
            default:
                break;
        }
        return null;
    }

    /**
     * The peer channel comes from getSessionPeerMember(uid). Group channels use the group mute
     * key; others use the user key with the category-id override. No peer or a blank channel type
     * leaves the flag null.
     */
    private boolean getMessageMuteFlag() {
        String muteFlag = null;
        long uid = LocalPreferences.getUid(context);
        MessageChannel channel = messageSession.getSessionPeerMember(uid);
        if (channel != null && !Utils.isNullString(channel.getChannelType())) {
            if (channel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                muteFlag = getAssistInfoValue("group/message/mute/" + channel.getChannelToken());
            } else {
                String channelToken = channel.getChannelToken();

                if(messageSession.getCategoryId() != null){
                    channelToken = messageSession.getCategoryId();
                }
                muteFlag = getAssistInfoValue("user/message/mute/" + channelToken);
            }
        }

        // Only a code that maps to MUTE returns true. A non-numeric value is swallowed and, like
        // an unknown code, reads as not muted.
        if (!Utils.isNullString(muteFlag)) {
            try {
                UserMuteNotificationFlag flag = UserMuteNotificationFlag.fromCode(Byte.valueOf(muteFlag));
                if (flag != null) {
                    switch (flag) {
                        case MUTE:
                            return true;
                    }
                }
            } catch (NumberFormatException e) {

            }
        }
        return false;

    }

    /**
     * Starts as "" so a missing peer or blank channel type returns empty. A found channel can
     * still return null when the assist lookup misses, and callers test with isNullString.
     */
    private String getMessageType() {
        String messageType = "";
        long uid = LocalPreferences.getUid(context);
        MessageChannel channel = messageSession.getSessionPeerMember(uid);
        if (channel != null && !Utils.isNullString(channel.getChannelType())) {
            if (channel.getChannelType().equals(ChannelType.GROUP.getCode())) {
                messageType = getAssistInfoValue("group/message/type/" + channel.getChannelToken());
            } else {
                String channelToken = channel.getChannelToken();

                if(messageSession.getCategoryId() != null){
                    channelToken = messageSession.getCategoryId();
                }
                messageType = getAssistInfoValue("user/message/type/" + channelToken);
            }
        }
        return messageType;
    }

    /**
     * Returns null when the session has no cached message; otherwise fills every snapshot field
     * from that newest row plus the assist data.
     */
    public MessageSnapshot getMessageSnapshot() {
        ConversationMessage message = getLastConversationMessage();
        if (message == null) return null;

        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        snapshot.weight = 0;
        snapshot.key = message.sessionIdentifier;
        snapshot.unreadCount = getUnreadCount();
        snapshot.time = message.createTime;
        snapshot.peerChannelToken = messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context));
        // A non-null category id must be numeric, or Long.parseLong throws.
        snapshot.categoryId = messageSession.getCategoryId() != null ? Long.parseLong(messageSession.getCategoryId()) : null;
        {

            MessageDTO messageDTO = MessageDTO.fromJson(message.json);
            // The sender key defaults to the sender id, but a sys-category-type meta entry
            // overrides it. Names are then looked up under that category rather than the user.
            String senderKey = String.valueOf(message.sender);
            if(messageDTO != null && messageDTO.getMeta() != null && messageDTO.getMeta().get("sys-category-type") != null) {
                senderKey = messageDTO.getMeta().get("sys-category-type");
            }

            // Uses getInfoValue rather than getMostAppropriateInfo, unlike every other lookup in
            // this class.
            String sender = assistInfoProvider.getInfoValue(message.sessionIdentifier, "user/name/" + senderKey);
            // Example: sender 1001 with no stored name in a group session and a TEXT body "hi"
            // gives the content "1001:hi".
            if (sender == null) {
                //获取不到昵称时，显示用户id
                sender = senderKey;
            }
            snapshot.content = getDigest(sender, message);
        }
        snapshot.state = message.state;

        // These lines repeat fillMessageSnapShotWithAssist field for field, so a change to one
        // should be mirrored in the other.
        snapshot.title = getSessionTitle();
        snapshot.icon = getSessionIcon();
        snapshot.isMute = getMessageMuteFlag();
        snapshot.messageType = getMessageType();

        ConversationDraft draft = ConversationEditCache.getEditTextCache(context, messageSession.getSessionIdentifier());
        if (draft != null) {
            snapshot.editCache = draft.getText();
            snapshot.editCacheTime = draft.getTime();
        }

        return snapshot;
    }

    /**
     * 用辅助信息填充快照的标题、图标、免打扰、消息类型和草稿
     * @param snapshot
     */
    public void fillMessageSnapShotWithAssist(MessageSnapshot snapshot) {
        // Overwrites only the assist-derived fields and the draft; key, time, unread count,
        // content and state stay as the caller left them.
        snapshot.title = getSessionTitle();
        snapshot.icon = getSessionIcon();
        snapshot.isMute = getMessageMuteFlag();
        snapshot.messageType = getMessageType();
        ConversationDraft draft = ConversationEditCache.getEditTextCache(context, messageSession.getSessionIdentifier());
        if (draft != null) {
            snapshot.editCache = draft.getText();
            snapshot.editCacheTime = draft.getTime();
        }

    }
    /**
     * 根据消息DTO生成消息快照
     * @param messageDTO
     * @return
     */
    public MessageSnapshot getMessageSnapshotFromMessageDto(MessageDTO messageDTO) {
        // Builds a lighter snapshot from a DTO without reading the message table for content.
        // Content, state, mute, message type and draft stay unset, though the unread count still
        // queries the provider.
        if(messageSession == null || messageDTO == null){
            return null;
        }
        MessageSnapshot snapshot = new MessageSnapshot();
        snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        snapshot.weight = 0;
        snapshot.key = messageSession.getSessionIdentifier();
        snapshot.unreadCount = getUnreadCount();
        snapshot.time = messageDTO.getCreateTime();
        snapshot.peerChannelToken = messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context));
        snapshot.categoryId = messageSession.getCategoryId() != null ? Long.parseLong(messageSession.getCategoryId()) : null;

        snapshot.title = getSessionTitle();
        snapshot.icon = getSessionIcon();
        return snapshot;
    }

    /**
     * Group and G2G sessions prefix the digest with "sender:"; U2U and any other type get none. A
     * NOTICE message type drops the prefix altogether. The type must be non-null, as in
     * getSessionIcon.
     */
    private String getDigestPrefix(String sender) {
        final String prefix;
        String messageType = getMessageType();
        switch (messageSession.getSessionType()) {
            default:
            case U2U_SESSION:
                prefix = "";
                break;
            case GROUP_SESSION:
            case G2G_SESSION:
                prefix = Utils.isNullString(sender) ? "" : sender + ":";
                break;
        }
        if (!Utils.isNullString(messageType)) {
            if(messageType.equals(UserMessageType.NOTICE.getCode())) {
                return "";
            }
        }
        return prefix;
    }

    private String getDigest(String sender, ConversationMessage message) {
        return getDigest(false, sender, message);
    }

    /**
     * Notifications always use the "sender:" prefix, ignoring session type and notice type;
     * snapshots go through getDigestPrefix.
     */
    private String getDigest(boolean isNotification, String sender, ConversationMessage message) {
        String prefix = "";
        if (isNotification) {
            prefix = Utils.isNullString(sender) ? "" : sender + ":";
        } else {
            prefix = getDigestPrefix(sender);
        }
        // An unmapped body code becomes UNKNOWN and falls to the default branch, which appends the
        // unsupported-type label.
        BodyType bodyType = BodyType.fromCode(message.bodyType);
        if (bodyType == null) {
            bodyType = BodyType.UNKNOWN;
        }

        switch (bodyType) {
            case IMAGE:
                prefix += context.getString(R.string.conversation_snapshot_type_picture);
                break;
            case AUDIO:
                prefix += context.getString(R.string.conversation_snapshot_type_voice);
                break;
            case TEXT:
                // TEXT appends the raw body, so a group message "hi" from Ann reads "Ann:hi".
                MessageDTO messageDTO = MessageDTO.fromJson(message.json);
                prefix += messageDTO.getBody();
                break;
            case LINK:
                MessageDTO messageDTO1 = MessageDTO.fromJson(message.json);
                RichLinkDTO richLinkDTO = GsonHelper.fromJson(messageDTO1.getBody(), RichLinkDTO.class);
                // A body that does not parse as a RichLinkDTO leaves only the link label with an
                // empty title.
                String title = richLinkDTO != null ? richLinkDTO.getTitle() : "";
                prefix += context.getString(R.string.conversation_snapshot_type_link) + title;
                break;
            case NOTIFY:
                MessageDTO messageDTO2 = MessageDTO.fromJson(message.json);
                // NOTIFY and INNER_LINK assign instead of appending, so the sender prefix is
                // discarded. A NOTIFY body "X" yields just "X", and an unparsable inner link
                // yields "".
                prefix = messageDTO2.getBody();
                break;
            case INNER_LINK:
                MessageDTO messageDTO3 = MessageDTO.fromJson(message.json);
                InnerLinkBody innerLinkBody = GsonHelper.fromJson(messageDTO3.getBody(), InnerLinkBody.class);
                prefix = innerLinkBody == null ? "" : innerLinkBody.getTitle();
                break;
            default:
                prefix += context.getString(R.string.conversation_snapshot_type_unsupport);
                break;
        }
        return prefix;
    }

    /**
     * Returns null when the session has no cached message. Otherwise it builds, sends and returns
     * a model with the fixed id 1 and the generic notification title.
     */
    public NotificationUtils.Model getNotification() {
        ConversationMessage message = getLastConversationMessage();
        if (message == null) return null;

        NotificationUtils.Model model = new NotificationUtils.Model();
        model.id = 1;

        model.title = context.getString(R.string.conversation_snapshot_notification);

        MessageDTO messageDTO = MessageDTO.fromJson(message.json);
        String senderKey = String.valueOf(message.sender);
        if(messageDTO != null && messageDTO.getMeta() != null && messageDTO.getMeta().get("sys-category-type") != null) {
            senderKey = messageDTO.getMeta().get("sys-category-type");
        }
        // The sender key follows the same sys-category-type override as the snapshot, but the name
        // comes from getMostAppropriateInfo.
        String sender = getAssistInfoValue("user/name/" + senderKey);
        if (sender == null) {
            //通知栏，获取不到昵称时，显示用户id
            sender = String.valueOf(senderKey);
        }
        model.content = getDigest(true, sender, message);

        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity at the top
        // of the task instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(messageDTO!=null){
            Long metaAppId = messageDTO.getMetaAppId();
            Map<String, String> meta = messageDTO.getMeta();
            // Meta app 33 opens the access-control screen directly; doorType 6 selects show type 2
            // and anything else selects show type 1. A null metaAppId skips this branch.
            if (metaAppId != null && metaAppId == 33L) {
                // A missing meta-object, malformed JSON or absent doorType throws, and the
                // exception is swallowed. Routing then continues with the normal notice or
                // conversation target below.
                try {
                    String object = messageDTO.getMeta().get("meta-object");
                    JSONObject jsonObject = new JSONObject(object);
                    Long doorType = jsonObject.getLong("doorType");
                    intent.setClass(context, AccesscontrolActivity.class);
                    intent.putExtra("intentSource", 1);
                    if (doorType == 6) {
                        intent.putExtra("curShowType", 2);
                    } else {
                        intent.putExtra("curShowType", 1);
                    }
                    // This early return sends the notification before any voice-remind value is
                    // copied, so soundChannel stays unset on this path.
                    model.action = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    model.sendOut(context);

                    return model;
                } catch (Exception e) {
                }
            }
            if (meta != null) {
                // The voice-remind meta value, possibly null, is passed straight to the model as
                // its sound channel.
                String voiceRemind = meta.get("voice-remind");
                model.soundChannel = voiceRemind;
            }
        }

        // The session's message type picks the target: NOTICE opens the notice list with the peer
        // id and type 5, and anything else opens the conversation screen.
        UserMessageType type = ConversationUtils.getMessageType(context, message.sessionIdentifier);

        if (type == UserMessageType.NOTICE) {
            intent.setClass(context, NoticeListActivity.class);
            intent.putExtra("sessionIdentifier", message.sessionIdentifier);
            intent.putExtra("id", messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context)));
            intent.putExtra("type", 5);
            if(messageDTO != null && messageDTO.getMeta() != null && messageDTO.getMeta().get("sys-category-type") != null) {
                // A non-numeric sys-category-type value makes Long.valueOf throw here.
                intent.putExtra("categoryId", Long.valueOf(messageDTO.getMeta().get("sys-category-type")));

            }
        } else {
            intent.setClass(context, ConversationActivity.class);
            intent.putExtra("key_session_id", message.sessionIdentifier);
            intent.putExtra("key_back_to_main", true);
        }
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches
        // this intent. Android ignores extras when matching, so a newer session's extras replace
        // the older one's.
        model.action = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        model.sendOut(context);

        return model;
    }

    /**
     * Fetches the row with the highest _id for the session by adding "LIMIT 1" to the sort clause.
     * Returns null when the cursor is null or empty.
     */
    private ConversationMessage getLastConversationMessage() {
        String where = "session_identifier=?";
        ConversationMessage message = null;
        Cursor cursor = TaltevoApp.getContext().getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                ConversationMessageBuilder.PROJECTION,
                where,
                new String[]{String.valueOf(messageSession.getSessionIdentifier())},
                "_id DESC LIMIT 1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConversationMessageBuilder.build(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Counts unread rows (is_read=0) with a count(*) projection. Returns 0 when there is no
     * session or the cursor is null or empty.
     */
    public int getUnreadCount() {
        if (messageSession == null) {
            return 0;
        }
        String where = "session_identifier=? AND is_read=0";
        Cursor cursor = TaltevoApp.getContext().getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"count(*)"},
                where,
                new String[]{String.valueOf(messageSession.getSessionIdentifier())},
                null);
        int count = 0;
        // The cursor is closed on every non-null path so repeated snapshot refreshes do not leak
        // database cursors.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

}
