/*
 * Builds the list rows for one conversation. Each load reads a page of messages on the app's
 * thread pool, inserts time rows, finds where the unread messages begin and hands everything to
 * the listener. The content observer ties this to the store: any change under the
 * conversation-message URI marks all messages read and reloads activePage. destroy has to be
 * called to unregister that observer.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.holder.MessageHolderType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a conversation's rows page by page (15 messages a page, page 1 the newest; a page holds
 * the pages after it too), off the main thread: the messages with a time row wherever 5 minutes
 * or more passed since the one before. A message stored or changed in the conversation loads the
 * active page again (and reads it).
 */
public class MessagePackageProvider {
    /**
     * The gap in milliseconds is measured from the previous message, not from the last time row:
     * messages at 10:00, 10:03 and 10:09 get time rows before 10:00 and before 10:09.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    public interface OnDataLoadedListener {
        /**
         * On the loader's thread.
         *
         * @param unreadIndex the list position (after the list's header row) of the first message
         *                    unread when the conversation opened; 0 for none
         */
        void onDataLoad(int pages, int page, MessagePackage[] messagePackages, int unreadIndex, List<ConversationMessage> imageMessages);

        void onAssistInfoChanged();
    }

    private final Conversation conversation;
    /**
     * Captured once, so reloads keep marking the same first-unread position even after the
     * observer has marked everything read.
     */
    private final int unreadCountAtStart;
    private OnDataLoadedListener onDataLoadedListener;
    /**
     * Volatile because setActivePage writes it and the observer reads it on the main looper.
     */
    private volatile int activePage = 1;
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            conversation.setAllMessage2Read();
            load(activePage);
        }
    };

    public MessagePackageProvider(Activity activity, ConversationConfig config, Conversation conversation) {
        this.conversation = conversation;
        this.unreadCountAtStart = conversation.getUnreadCount();
        activity.getContentResolver().registerContentObserver(CacheProvider.CacheUri.CONVERSATION_MESSAGE, true, observer);
    }

    public void setOnDataLoadedListener(OnDataLoadedListener onDataLoadedListener) {
        this.onDataLoadedListener = onDataLoadedListener;
    }

    public OnDataLoadedListener getOnDataLoadedListener() {
        return onDataLoadedListener;
    }

    /**
     * Loads the page that reaches back to the first unread message (page 1 when none is unread).
     */
    public void loadBestPage() {
        // Gives unread/15 rounded up: 16 unread gives (16+14)/15 = 2, 15 gives 1, and 0 gives 0,
        // which is raised to page 1.
        int page = (unreadCountAtStart + 14) / 15;
        setActivePage(Math.max(1, page));
    }

    public void setActivePage(int page) {
        activePage = page;
        load(page);
    }

    public void destroy() {
        conversation.getContext().getContentResolver().unregisterContentObserver(observer);
    }

    private void load(final int page) {
        TaltevoApp.getThreadPool().submit(jc -> {
            List<PathObject> objects = conversation.getMessagesFromDB(page);
            List<MessagePackage> packages = new ArrayList<>();
            // This takes the unread messages to be the last ones of the list: 20 loaded with 3
            // unread puts the first unread at index 17. With more unread than loaded the index is
            // negative, so no i matches and unreadIndex stays 0.
            int firstUnread = objects.size() - unreadCountAtStart;
            int unreadIndex = 0;
            long lastTime = 0;
            for (int i = 0; i < objects.size(); i++) {
                // Both casts here and below rely on the conversation returning ConversationMessage
                // objects; any other PathObject throws ClassCastException on the pool thread.
                ConversationMessage message = (ConversationMessage) objects.get(i);
                // A missing time counts as 0, which gets no time row of its own and makes the next
                // timed message start one.
                long time = message.createTime == null ? 0 : message.createTime;
                if (time - lastTime >= TIME_GAP) {
                    packages.add(new MessagePackage(MessageHolderType.TIME, time));
                }
                lastTime = time;
                // packages.size() is taken before the message row is added, so it already counts a
                // time row just inserted for this message.
                if (unreadCountAtStart > 0 && i == firstUnread) {
                    // the list's position of the row: the list has a header row before them
                    unreadIndex = packages.size() + 1;
                }
                packages.add(new MessagePackage(typeOf(message), message));
            }
            List<ConversationMessage> imageMessages = new ArrayList<>();
            for (PathObject object : conversation.getAllImageMessage()) {
                imageMessages.add((ConversationMessage) object);
            }
            // Read once so the check and the call see the same listener; the call runs on the pool
            // thread, not the main thread.
            OnDataLoadedListener listener = onDataLoadedListener;
            if (listener != null) {
                listener.onDataLoad(conversation.getTotalPage(), page, packages.toArray(new MessagePackage[0]), unreadIndex, imageMessages);
            }
            return null;
        });
    }

    private static MessageHolderType typeOf(ConversationMessage message) {
        // LINK and INNER_LINK share one row kind, and unknown or null body types fall to UNSUPPORT
        // through BodyType.UNKNOWN.
        switch (BodyType.fromCode(message.bodyType)) {
            case TEXT:
                return MessageHolderType.TEXT;
            case IMAGE:
                return MessageHolderType.IMAGE;
            case AUDIO:
                return MessageHolderType.AUDIO;
            case LINK:
            case INNER_LINK:
                return MessageHolderType.LINK;
            case NOTIFY:
                return MessageHolderType.NOTIFY;
            default:
                return MessageHolderType.UNSUPPORT;
        }
    }
}
