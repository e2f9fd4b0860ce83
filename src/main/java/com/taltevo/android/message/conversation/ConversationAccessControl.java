/*
 * Decides what a conversation screen may offer, based on the session type and cached group data.
 * check() returns a new ConversationAccessControl whose Access value carries the input,
 * detail-entry and icon settings, along with the target entity ID and, for family and enterprise
 * groups, an entity type. Any case not matched keeps UNSUPPORT.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class ConversationAccessControl {

    private static final String TAG = ConversationAccessControl.class.getSimpleName();

    public Access access;
    /**
     * Set only on the system-message path of U2U sessions.
     */
    public boolean hasCategoryId = false;
    public long targetEntityId;
    public String targetEntityType;

    /**
     * 根据会话类型和群组信息确定会话的访问权限
     */
    public static ConversationAccessControl check(Activity activity, ConversationConfig config) {
        MessageSessionType messageSessionType = config.messageSession.getSessionType();

        ConversationAccessControl control = new ConversationAccessControl();
        // UNSUPPORT is the default, so U2U_CONTEXT_SESSION and G2G_SESSION, and any branch that
        // assigns nothing, disable both input and the detail entry.
        control.access = Access.UNSUPPORT;

        if (messageSessionType == null) {
            return control;
        }

        ELog.d(TAG, "sessionType = " + messageSessionType);
        switch (messageSessionType) {
            case U2U_CONTEXT_SESSION:
                break;

            case U2U_SESSION:
                // The current user's ID, used to skip the user's own channel when finding the
                // peer.
                long currentID = LocalPreferences.getUid(activity);
                for (MessageChannel channel : config.messageSession.getParticipants()) {
                    long targetId = Long.valueOf(channel.getChannelToken());
                    // UNSUPPORT's code plus one is 4, so tokens below 4 are system senders. For
                    // example, token 2 means a system message and token 4 a regular user.
                    // Participants are checked in order, and the first match decides.
                    if (targetId < (Access.UNSUPPORT.getCode() + 1)) {
                        control.access = Access.SYSTEM_MESSAGE;
                        control.hasCategoryId = config.messageSession.getCategoryId() != null;
                        // When the session has a category ID, it is parsed and used as the target
                        // instead of the channel token.
                        control.targetEntityId = control.hasCategoryId ?
                                Long.valueOf(config.messageSession.getCategoryId()) : targetId;
                        break;
                    }
                    // The first participant other than the current user becomes the chat peer.
                    if (targetId != currentID) {
                        control.access = Access.U2U_MESSAGE;
                        control.targetEntityId = targetId;
                        break;
                    }
                }
                break;

            case G2G_SESSION:
                break;

            case GROUP_SESSION:
                List<MessageChannel> channelList = config.messageSession.getParticipants();
                long groupID = Long.valueOf(channelList.get(0).getChannelToken());
                GroupDTO dto = GroupCacheSupport.getByGroupId(activity, groupID);

                if (dto != null) {
                    // A missing discriminator leaves the access at UNSUPPORT with targetEntityId
                    // still 0.
                    if (dto.getDiscriminator() == null) {
                        ELog.e(TAG, "discriminator null");
                        break;
                    }
                    // Set before the type switch, so every group that reaches it carries its group
                    // ID, even when access stays UNSUPPORT.
                    control.targetEntityId = groupID;
                    switch (GroupDiscriminator.fromCode(dto.getDiscriminator())) {
                        case FAMILY:
                            // Family and enterprise groups grant messaging only to active members,
                            // and they also record the entity type.
                            if (dto.getMemberStatus() != null && dto.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                control.access = Access.U2G_MESSAGE;
                                control.targetEntityType = UserCurrentEntityType.FAMILY.getCode();
                            }
                            break;

                        case ENTERPRISE:
                            if (dto.getMemberStatus() != null && dto.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                control.access = Access.U2G_MESSAGE;
                                control.targetEntityType = UserCurrentEntityType.ENTERPRISE.getCode();
                            }
                            break;

                        // Bulletins are system messages whatever the membership status.
                        case COMMUNITY_BULLETIN:
                            control.access = Access.SYSTEM_MESSAGE;
                            break;

                        case GROUP:
                            // Plain groups need both a private flag and active membership. Public
                            // groups stay UNSUPPORT.
                            if (dto.getPrivateFlag() != null && GroupPrivacy.PRIVATE == GroupPrivacy.fromCode(dto.getPrivateFlag())
                                    && dto.getMemberStatus() != null && dto.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                control.access = Access.U2G_MESSAGE;
                            }
                            break;

                        default:
                            control.access = Access.UNSUPPORT;
                            break;
                    }
                }
                break;
        }

        return control;
    }


    /**
     * Each constant holds a code, whether the input box is shown, whether the session-detail entry
     * is shown, and the drawable for the button beside the title, with 0 where none is set.
     */
    public enum Access {
        SYSTEM_MESSAGE(0, false, true, 0),
        U2U_MESSAGE(1, true, true, R.drawable.ic_single_member_grey),
        U2G_MESSAGE(2, true, true, R.drawable.ic_group_member_grey),
        UNSUPPORT(3, false, false, 0);

        private int code;
        private boolean inputAccess;//输入框控制
        private boolean detailAccess;//会话详情入口控制
        private int detailResId;//标题右侧的按钮

        Access(int code, boolean inputAccess, boolean detailAccess, int detailResId) {
            this.code = code;
            this.inputAccess = inputAccess;
            this.detailAccess = detailAccess;
            this.detailResId = detailResId;
        }

        /**
         * An unknown code maps to UNSUPPORT.
         */
        public static Access fromCode(int code) {
            for (Access token : Access.values()) {
                if (code == token.code) {
                    return token;
                }
            }
            return UNSUPPORT;
        }

        public int getCode() {
            return code;
        }

        public boolean isInputAccess() {
            return inputAccess;
        }

        public boolean isDetailAccess() {
            return detailAccess;
        }

        public int getDetailResId() {
            return detailResId;
        }
    }

}
