/*
 * Fetches an app's pending messages page by page through a REST command, stores them in the cache
 * content provider and hands them to listeners registered for that app. queryMessage keeps one
 * QueryHelper per app id. It starts a fetch when none is running, and otherwise only sets that
 * helper's needQueryAgain flag. Each response is handled on a single worker thread. handleMsg
 * saves and dispatches the page and picks the next anchor, then the helper either fetches again
 * from that anchor or clears its request. An error clears the request without retrying.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushAndMessageDebugFragment;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.user.FetchMessageCommandResponse;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;
import com.taltevo.rest.user.FetchPastToRecentMessagesRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.collections4.CollectionUtils;

public class MessageReceiver {
    private static final String TAG = MessageReceiver.class.getSimpleName();

    /**
     * Suffix of the key built by getPreferencesKey. For uid 7 and appID 3 the key is
     * "uid-7--last-query-message-nextPageAnchor-3"; the double dash comes from the leading dash
     * here.
     */
    private static final String PREFERENCES_KEY = "-last-query-message-nextPageAnchor";

    private final Context context;
    /**
     * One fetch state per app id. Entries are created lazily in queryMessage and are not removed
     * by any code here.
     */
    private HashMap<Long, QueryHelper> queryHelpers;
    /**
     * Each app id maps to its listeners in registration order, with no duplicates.
     */
    private Map<Long, List<AppMessageListener>> messageListeners; //监听消息的map
    /**
     * A single thread, so response pages for every app are handled one at a time in the order they
     * were submitted.
     */
    private ScheduledExecutorService executor;

    public MessageReceiver(Context context) {
        this.context = context;
        this.queryHelpers = new HashMap<>();
        this.messageListeners = new HashMap<>();
        executor = Executors.newScheduledThreadPool(1);
    }

    /**
     * The list for an app is created on its first listener. Adding a listener already present,
     * judged by equals, does nothing.
     */
    public void addMessageListener(Long appId, AppMessageListener listener) {
        List<AppMessageListener> appMessageListeners = messageListeners.get(appId);
        if (null == appMessageListeners) {
            appMessageListeners = new ArrayList<AppMessageListener>();
            messageListeners.put(appId, appMessageListeners);
        }

        if (!appMessageListeners.contains(listener)) {
            appMessageListeners.add(listener);
        }
    }

    /**
     * An unknown app id is ignored, and the list stays in the map even after its last listener is
     * removed.
     */
    public void removeMessageListener(Long appId, AppMessageListener listener) {
        List<AppMessageListener> appMessageListeners = messageListeners.get(appId);
        if (null == appMessageListeners) {
            return;
        }

        appMessageListeners.remove(listener);
    }

    /**
     * Real-time messages go straight to listeners, without being saved by save2DB or checked
     * against stored rows.
     */
    public void handleRealTimeMessage(Long appId, MessageDTO msg) {
        List<AppMessageListener> appMessageListeners = messageListeners.get(appId);
        if (appMessageListeners == null) {
            return;
        }

        for (AppMessageListener l : appMessageListeners) {
            l.onHandleRealTimeMessage(msg);
        }
    }

    /**
     * 实时获取消息
     */
    public void queryMessage(Long appID) {

        PushAndMessageDebugFragment.addLog(MessageReceiver.class.getSimpleName() + " -> queryMessage appId:" + appID);

        QueryHelper queryHelper = queryHelpers.get(appID);
        if (queryHelper == null) {
            queryHelper = new QueryHelper();
            queryHelper.appID = appID;
            queryHelpers.put(appID, queryHelper);
        }
        // A non-null request means a fetch is in flight or its page is still being handled. The
        // flag makes onRestComplete fetch another page instead of stopping.
        if (queryHelper.request != null) {
            queryHelper.needQueryAgain = true;

            ELog.d(4, TAG, "queryMessage -> set needQueryAgain to true");

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "queryMessage -> set needQueryAgain to true");
            }
        } else {
            // A fresh fetch chain always starts with no anchor.
            queryHelper.query(null);

            ELog.d(4, TAG, "queryMessage -> queryHelper.query()");

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "queryMessage -> queryHelper.query()");
            }
        }
    }

    private String getPreferencesKey(Long appID) {
        return String.format("uid-%s-%s-%s", LocalPreferences.getUid(MessageReceiver.this.context), PREFERENCES_KEY, appID);
    }

    /**
     * Does nothing for a null or empty list.
     */
    private void save2DB(List<MessageDTO> messages) {
        if (messages == null || messages.size() == 0)
            return;

        int size = messages.size();

        // The uid is read once, so every row in the batch carries the same login account.
        long uid = LocalPreferences.getUid(MessageReceiver.this.context);
        ContentValues[] contentValues = new ContentValues[size];

        List<MessageDTO> storedBefore = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            MessageDTO msg = messages.get(i);
            BaseMessage message = new BaseMessage();
            message.appId = msg.getAppId();
            message.storeSequence = msg.getStoreSequence();
            message.json = msg.toJson();
            message.loginAccount = uid;
            String[] args = {String.valueOf(message.storeSequence), String.valueOf(uid)};
            // Deleting any row with the same store sequence and account first means a refetched
            // message replaces its stored copy rather than duplicating it. A positive delete count
            // marks the message as stored before.
            if (MessageReceiver.this.context.getContentResolver().delete(CacheProvider.CacheUri.BASE_MESSAGE, "store_sequence=? AND login_account=?", args) > 0) {
                storedBefore.add(msg);
            }
            contentValues[i] = BaseMessageBuilder.toContentValues(message);
        }

        // A single bulk insert runs after all the deletes, so each message in the batch gets a
        // fresh row.
        MessageReceiver.this.context.getContentResolver().bulkInsert(CacheProvider.CacheUri.BASE_MESSAGE, contentValues);

        // After saving, the entries whose rows were already stored are dropped from the caller's
        // list. The same list is then dispatched, so it must be mutable. Listeners see fewer
        // messages when earlier copies were already stored.
        messages.removeAll(storedBefore);
    }

    /**
     * Receives the list after save2DB has pruned it, so listeners may get an empty list.
     */
    private void dispatch(Long appID, List<MessageDTO> messages) {
        List<AppMessageListener> appMessageListeners = messageListeners.get(appID);
        if (null == appMessageListeners)
            return;

        for (AppMessageListener l : appMessageListeners) {
            l.onMessage(messages);
        }
    }

    /**
     * Fetch state for one app. request stays non-null across a whole chain of page fetches, and
     * needQueryAgain decides whether the chain goes on after each page.
     */
    private class QueryHelper implements RestCallback {
        Long appID;
        GsonRequest request;
        boolean needQueryAgain;

        public void query(Long nextPageAnchor) {

            ELog.d(4, TAG, "QueryHelper -> query()");

            PushAndMessageDebugFragment.addLog(TAG + " -> fetchPastToRecentMessages  pageAnchor=" + nextPageAnchor);

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "QueryHelper -> query()");
            }

            FetchPastToRecentMessageCommand command = new FetchPastToRecentMessageCommand();
            command.setAppId(appID);
            // Asks for at most 50 messages per page.
            command.setCount(50);
            command.setAnchor(nextPageAnchor);
            command.setRemoveOld((byte) 1);
            command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

            // The flag is cleared before sending, so only queryMessage calls made during this
            // request, or a non-empty page, can set it again.
            needQueryAgain = false;
            request = RestConfigs.executeCommand(MessageReceiver.this.context, command, this);
        }

        /**
         * Any non-empty page forces another fetch, so the chain ends only when a page comes back
         * empty and no queryMessage call arrived meanwhile. A null message list counts as empty.
         */
        private Long handleMsg(FetchMessageCommandResponse response) {
            List<MessageDTO> messages = response.getMessages();
            Long nextAnchor = response.getNextPageAnchor();
            needQueryAgain = needQueryAgain || CollectionUtils.isNotEmpty(messages);
            // The anchor falls back to the last message's store sequence; for messages 10, 11, 12
            // with no server anchor it becomes 12. This is taken before save2DB prunes the list,
            // so pruning never changes it.
            if (null == nextAnchor && CollectionUtils.isNotEmpty(messages)) {
                nextAnchor = messages.get(messages.size() - 1).getStoreSequence();
            }

            save2DB(messages);
            dispatch(appID, messages);

            String storeSequences = "";
            // By this point the list has been pruned, so only newly stored messages are logged.
            if (CollectionUtils.isNotEmpty(messages)) {
                for (MessageDTO messageDTO : messages) {
                    storeSequences += (messageDTO.getStoreSequence() + ", ");
                }
            }
            PushAndMessageDebugFragment.addLog(TAG + " -> fetchPastToRecentMessages " + " message storeSequences: " + storeSequences);

            return nextAnchor;
        }

        @Override
        public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
            ELog.d(4, TAG, "QueryHelper onRestComplete");

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "QueryHelper onRestComplete");
            }
            // The callback returns at once; saving, dispatching and any follow-up request run on
            // the worker thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request is kept until the page is handled. A queryMessage call
                        // arriving now sets the flag instead of starting a fresh query.
                        FetchPastToRecentMessagesRestResponse response = (FetchPastToRecentMessagesRestResponse) restResponseBase;
                        // A response of another type fails this cast, and the catch below then
                        // ends the chain.
                        Long nextPageAnchor = handleMsg(response.getResponse());
                        if (needQueryAgain) {
                            // The next page is requested from the worker thread. request is
                            // replaced, not cleared, so queryMessage keeps deferring to this
                            // chain.
                            query(nextPageAnchor);
                        } else {
                            request = null;

                            ELog.d(4, TAG, "QueryHelper onRestComplete - set request to null");

                            if (TaltevoApp.getBaseConfig().isDebug()) {
                                ELog.d(TAG, "QueryHelper onRestComplete - set request to null");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure ends the chain. The next queryMessage call restarts from a
                        // null anchor.
                        request = null;

                        e.printStackTrace();
                    }
                }
            });
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase restRequestBase, final int errorCode, final String errorMsg) {

            ELog.d(4, TAG, "QueryHelper onRestError");

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "QueryHelper onRestError");
            }
            // Clearing the request lets the next queryMessage start a new chain from a null
            // anchor. No retry is scheduled here.
            request = null;

            ELog.d(4, TAG, "QueryHelper onRestError - set request to null");

            if (TaltevoApp.getBaseConfig().isDebug()) {
                ELog.d(TAG, "QueryHelper onRestError - set request to null");
            }

            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            // State changes are only logged and never affect the fetch state.
            switch (restState) {
                case RUNNING:
                    ELog.d(4, TAG, "QueryHelper restState: running");
                    if (TaltevoApp.getBaseConfig().isDebug()) {
                        ELog.d(TAG, "QueryHelper restState: running");
                    }
                    break;
                case DONE:
                    ELog.d(4, TAG, "QueryHelper restState: done");
                    if (TaltevoApp.getBaseConfig().isDebug()) {
                        ELog.d(TAG, "QueryHelper restState: done");
                    }
                    break;
                case QUIT:
                    ELog.d(4, TAG, "QueryHelper restState: quit");
                    if (TaltevoApp.getBaseConfig().isDebug()) {
                        ELog.d(TAG, "QueryHelper restState: quit");
                    }
                    break;
            }
        }
    }
}
