/*
 * Serves one message session's cached messages from the app's content provider. Every query
 * narrows rows with config.selection, and message lists are ordered by config.sortOrder. Reads
 * return counts, page numbers, sender IDs or PathObjects built by ConversationMessageBuilder,
 * while writes mark rows read or delete a single row. Sending and resending build the
 * Local*Message class matching the body type and hand it this object and the session. The title
 * and user helpers resolve names through the AssistInfoProvider, falling back to the raw ID or a
 * fixed group label. The config passed to the constructor must be non-null, because its
 * messageSession is read at once.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.LocalAudioMessage;
import com.taltevo.android.message.conversation.data.LocalImageMessage;
import com.taltevo.android.message.conversation.data.LocalLinkMessage;
import com.taltevo.android.message.conversation.data.LocalTextMessage;
import com.taltevo.android.message.conversation.data.Path;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private static final String TAG = Conversation.class.getSimpleName();

    /**
     * A single aggregate column, so a count query yields one row whose first column holds the
     * number of matching rows.
     */
    private static final String[] PROJECTION_COUNT = {"count(*)"};
    /**
     * The parent path under which each loaded row is keyed by its _id when
     * ConversationMessageBuilder turns it into a PathObject.
     */
    private static final Path ITEM_PATH = Path.fromString("/ConversationMessage");

    private final Context context;
    private ConversationConfig config;
    private AssistInfoProvider assistInfoProvider;
    private OnOperationListener onOperationListener;
    private MessageSnapshotMaker snapshotMaker;

    public Conversation(Context context, ConversationConfig config) {
        this.context = context;
        this.config = config;
        this.assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        this.snapshotMaker = new MessageSnapshotMaker(context, config.messageSession);
    }

    public int getUnreadCount() {
        if (snapshotMaker != null) {
            return snapshotMaker.getUnreadCount();
        }
        return 0;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return assistInfoProvider;
    }

    public String getUserName(long userID) {
        // The lookup key is scoped to this session. When no name is stored, the numeric ID itself
        // is shown, so user 42 becomes "42".
        String userName = assistInfoProvider.getMostAppropriateInfo(
                config.messageSession.getSessionIdentifier(), "user/name/" + userID);
        if (userName == null) {
            userName = String.valueOf(userID);
        }
        return userName;
    }

    public String getUserAvatar(long userID) {
        // Unlike getUserName, this has no fallback and returns whatever the provider gives,
        // including null.
        return assistInfoProvider.getMostAppropriateInfo(
                config.messageSession.getSessionIdentifier(), "user/avatar/" + userID);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only stored and handed out here; nothing in this class invokes it.
     */
    public interface OnOperationListener {
        void onApplyUser(long userID, String userName);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public Conversation.OnOperationListener getOnOperationListener() {
        return this.onOperationListener;
    }

    public String getTitle() {
        return getTitle(false);
    }

    /**
     * Sessions other than groups take their title from the snapshot maker. For a group, the cached
     * GroupDTO supplies the member count, and "(n)" is appended only when hasMemberCount is true
     * and a count is cached.
     */
    public String getTitle(boolean hasMemberCount) {
        String title;
        if (config == null || config.messageSession == null
                || config.messageSession.getSessionType() != MessageSessionType.GROUP_SESSION) {
            return snapshotMaker.getSessionTitle();
        }

        List<MessageChannel> channelList = config.messageSession.getParticipants();
        // The first participant's channel token is parsed as the group ID. This needs at least one
        // participant, which ConversationConfig.isValid checks, and a numeric token, or
        // Long.valueOf throws.
        long groupID = Long.valueOf(channelList.get(0).getChannelToken());
        title = assistInfoProvider.getMostAppropriateInfo(
                config.messageSession.getSessionIdentifier(), "group/name/" + groupID);
        String count = "";

        GroupDTO dto = GroupCacheSupport.getByGroupId(context, groupID);
        if (dto != null && dto.getMemberCount() != null && hasMemberCount) {
            count = "(" + dto.getMemberCount() + ")";
        }

        // For private groups, a stored "nameempty" flag of EMPTY switches the title to the cached
        // group name. Otherwise the provider's title is returned with the count as is.
        if (dto != null && null != dto.getPrivateFlag() && GroupPrivacy.PRIVATE == GroupPrivacy.fromCode(dto.getPrivateFlag())) {
            GroupNameEmptyFlag flag = null;
            String nameflag = assistInfoProvider.getMostAppropriateInfo(
                    config.messageSession.getSessionIdentifier(), "group/nameempty/" + groupID);
            if (nameflag != null) {
                // The stored flag text is parsed as a byte before being mapped to
                // GroupNameEmptyFlag, so non-numeric text throws here.
                flag = GroupNameEmptyFlag.fromCode(Byte.valueOf(nameflag));
            }

            if (flag != null && flag == GroupNameEmptyFlag.EMPTY) {
                title = dto.getName();
                if (Utils.isNullString(title)) {
                    return "群聊" + count;
                }
            }
            return title + count;
        } else {
            // Covers groups that are not private and groups with no cached DTO. A blank name
            // becomes the fixed group-chat label plus the count, for example the label followed by
            // "(5)" for five members.
            if (Utils.isNullString(title)) {
                return "群聊" + count;
            }
        }

        return title + count;
    }

    public void setAllMessage2Read() {
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon()
                .appendQueryParameter("limit", "1").build();

        // The unread filter is appended to the session's selection, and the same string is used
        // for the check and the update, so both touch the same rows.
        String selection = config.selection + " AND is_read=0";
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION_COUNT, selection, null, null);

        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        // The update runs only when the check query returned at least one row.
        if (count > 0) {
            ContentValues values = new ContentValues();
            values.put("is_read", 1);
            context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, selection, null);
        }
    }

    public ArrayList<Long> collectUserID() {
        ArrayList<Long> userIDs = new ArrayList<>();
        // The selection closes two parentheses, inserts "Group by sender", then reopens two around
        // a literal 1. This yields one row per sender, newest _id first, and forms valid SQL only
        // when the selection is embedded inside two pairs of parentheses.
        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"sender"}, config.selection + ")) Group by sender, ((1", null, "_id DESC ");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                userIDs.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return userIDs;
    }

    /**
     * Counts every row matching config.selection, with no paging.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE, PROJECTION_COUNT, config.selection, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    public int getTotalPage() {
        int totalCount = getCount();
        // Pages hold 15 messages, and a partial page counts as a whole one. For example, 31
        // messages gives 2 full pages plus 1 partial page, so 3.
        int totalPage = (totalCount / 15) + (totalCount % 15 > 0 ? 1 : 0);
        return totalPage;
    }

    /**
     * Counts the messages whose _id is at least the given one and converts that count to a
     * 15-message page number from the top. For example, 16 such rows puts the message on page 2.
     */
    public int findPage(int lastMessageId) {
        //查询选择的消息在第几页
        String topSelection = config.selection
                + " AND _id >= " + lastMessageId;

        Cursor cursorTop = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE, PROJECTION_COUNT, topSelection, null, null);

        int topCount = 0;
        if (cursorTop != null) {
            cursorTop.moveToFirst();
            topCount = cursorTop.getInt(0);
            cursorTop.close();
        }

        if (topCount >= 0) {
            int totalCount = topCount;

            int pageCount = totalCount / 15;
            if (totalCount - pageCount * 15 > 0) {
                pageCount++;
            }

            return pageCount;
        }

        return -1;
    }


    /**
     * Loads pages 1 through the given page together, taken from the end of the sorted rows. The
     * offset is count - page*15, clamped at 0, and the limit is page*15. For example, 40 rows and
     * page 2 gives offset 10 and limit 30, so rows 10 to 39.
     */
    public List<PathObject> getMessagesFromDB(int page) {
        // A zero or negative page is treated as page 1.
        if (page <= 0) {
            page = 1;
        }

        int limitStart = 0;
        int count = getCount();
        if (count > (page - 1) * 15) {
            limitStart = count - page * 15;
            if (limitStart < 0) {
                limitStart = 0;
            }
        }

        return getMessagesFromDB(limitStart, page * 15);
    }


    /**
     * The "limit" query parameter carries "start,count" in SQLite's offset,row-count form. Rows
     * come back in config.sortOrder within that window.
     */
    public List<PathObject> getMessagesFromDB(int start, int count) {
        List<PathObject> list = new ArrayList<>();
        //分页查询
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon()
                .appendQueryParameter("limit", start + "," + count).build();

        Cursor cursor = context.getContentResolver().query(
                uri, ConversationMessageBuilder.PROJECTION, config.selection, null, config.sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The first projected column is the row _id, and it names the child path each
                // PathObject is built under.
                int id = cursor.getInt(0);
                PathObject snippet = ConversationMessageBuilder.loadOrUpdate(ITEM_PATH.getChild(id), cursor);
                list.add(snippet);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every IMAGE row of the session in sort order, without paging.
     */
    public List<PathObject> getAllImageMessage() {
        List<PathObject> objectList = new ArrayList<>();

        String selection = config.selection + " AND body_type='IMAGE'";
        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE, ConversationMessageBuilder.PROJECTION, selection, null, config.sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                PathObject snippet = ConversationMessageBuilder.loadOrUpdate(ITEM_PATH.getChild(id), cursor);
                objectList.add(snippet);
            }
            cursor.close();
        }

        return objectList;
    }

    /**
     * The LIMIT clause rides on the sort-order argument, so only the newest _id is returned, or -1
     * when no row matches.
     */
    public int getLastConversationMessageId() {
        int id = -1;
        Cursor cursor = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"_id"},
                config.selection, null, "_id DESC LIMIT 1");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 删除单个消息
     *
     * @param id
     */
    public void deleteMessage(int id) {
        // The row is addressed by appending the id to the URI, and no selection is passed.
        Uri uri = ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, id);
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 重新发送消息
     *
     * @param id
     */
    public void resendMessage(int id) {
        //查询消息
        Uri uri = ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, id);
        Cursor cursor = context.getContentResolver().query(uri, ConversationMessageBuilder.PROJECTION, null, null, null);
        ConversationMessage msg = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                msg = ConversationMessageBuilder.build(cursor);
            }
            cursor.close();
        }

        // Only messages whose state is 2 are resent. Any other state, or a missing row, does
        // nothing.
        if (msg != null && msg.state == 2) {

            switch (BodyType.fromCode(msg.bodyType)) {
                case TEXT:
                    new LocalTextMessage(this, config.messageSession).resend(msg);
                    break;
                case IMAGE:
                    new LocalImageMessage(this, config.messageSession).resend(msg);
                    break;
                case AUDIO:
                    new LocalAudioMessage(this, config.messageSession).resend(msg);
                    break;
                case LINK:
                    new LocalLinkMessage(this, config.messageSession).resend(msg);
                    break;
                // Body types with no Local*Message class are logged, and the user sees a toast
                // that the message cannot be resent.
                default:
                    ELog.e(TAG, "resendMessage 类型没有找到无法重发：" + msg.bodyType);
                    ToastManager.showToastShort(context, R.string.msg_cannot_resend);
                    break;
            }

        }
    }

    //发送文本消息
    public void sendText(String text) {
        // Unlike the other senders, this passes the text on without a blank check.
        new LocalTextMessage(this, config.messageSession).setText(text).execute();
    }

    /**
     * 发送图片消息
     */
    public void sendImage(String imagePath) {
        ELog.d(TAG, "sendImage " + imagePath);
        // A blank path returns before anything is built or sent.
        if (Utils.isNullString(imagePath)) {
            return;
        }
        new LocalImageMessage(this, config.messageSession)
                .setImagePath(imagePath).execute();
    }

    public void sendAudio(String uri, int duration) {
        ELog.d(TAG, "sendAudio " + uri);
        if (Utils.isNullString(uri)) {
            return;
        }
        new LocalAudioMessage(this, config.messageSession).setAudio(uri, duration).execute();
    }

    public void sendLink(String title, String coverURI, String content, String actionURL) {
        ELog.d(TAG, "title : " + title + "; coverUrl : " + coverURI + "; content : " + content + "; actionUrl : " + actionURL);
        // Only the action URL is required; the title, cover and content may be blank.
        if (Utils.isNullString(actionURL)) {
            return;
        }
        new LocalLinkMessage(this, config.messageSession).setLink(title, coverURI, content, actionURL).execute();
    }

}
