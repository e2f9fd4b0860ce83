/*
 * Shows one message session as a scrolling message list with an optional input bar, and provides
 * the static entry points that open it. Those entry points resolve a MessageSession from a type
 * and id or from participant channels, send notice-type sessions to NoticeListActivity instead,
 * and otherwise pass a ConversationConfig serialized as JSON in the intent. onCreate reads that
 * config, fills in defaults, builds a Console that owns the conversation and the paged message
 * provider, and starts the first load. The provider's callback fills the adapter and positions the
 * list according to loadingMode, which send actions and scroll-to-top set before a load and which
 * the callback resets to unknown afterwards. Lifecycle methods keep the app's active session, the
 * draft cache, the message snapshot and the proximity sensor in step with the screen's visibility.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationAdapter;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.ConversationDraft;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.UserMessageType;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * <ul>
 *  <li>通过{@link #KEY_CONFIG}传递{@link ConversationConfig}，内含待展示会话信息。</li>
 *  <li>使用{@link #onNewIntent} 处理新的Intent。</li>
 * </ul>
 *
 */
public class ConversationActivity extends BaseFragmentActivity implements SensorEventListener, PermissionUtils.PermissionListener {

    /**
     * Log tag used by the static entry points when a session cannot be resolved.
     */
    private static final String TAG = ConversationActivity.class.getSimpleName();
    /**
     * {@link ConversationConfig}
     */
    public static final String KEY_CONFIG = "key_config";

    /**
     *
     * 1. 存在不使用{@link ConversationConfig}方式。
     *
     * 2. 若{@link #KEY_CONFIG}为空，会继续获取相关key。
     *    Otherwise，失效字段。
     *
     */
    public static final String KEY_SESSION_ID = "key_session_id";

    /**
     * 请设置为boolean，默认为true。
     */
    public static final String KEY_BACK_TO_MAIN = "key_back_to_main";

    /**
     * 当前页数。
     */
    private int pageNumber = 1;

    /**
     * 判断当前状态的变量。
     * 刷新header使用。
     */
    private @LoadingMode
    int loadingMode = LOADINGMODE_FIRSTTIME;

    private BaseToolbar mBaseToolbar;
    private LinearLayout headLayout;
    private ListView listView;
    private ZLInputView inputView;
    private TextView tvUnreadCount;
    /**
     * Captured from the conversation in init, before messages are marked read. It drives the "new
     * messages" banner, which appears only at 10 or more, and is zeroed when the banner is tapped
     * or the first unread row scrolls into view.
     */
    private int unreadCount = 0;
    /**
     * List position of the first unread message, as reported by the provider on each load; stays
     * -1 until the first load, and the banner logic only acts on it when it is above 0.
     */
    private int unreadIndex = -1;

    /**
     * Set once in init; the lifecycle, menu and back handlers dereference it and its
     * messageSession without null checks, relying on init having finished the activity when the
     * config is invalid.
     */
    private ConversationConfig config;
    private Toolbar mToolbar;
    private ConversationAdapter conversationAdapter;

    private PlayVoice playVoice;
    private Console console;
    private SensorManager mSensorManager;
    private Sensor mProximiny;
    /**
     * True when the last load reported more pages than the current page number; it gates loading
     * an older page when the list is scrolled to its top.
     */
    private boolean hasPrePage;

    private LinearLayout mRoot;
    private UserActionListener userActionListener;

    /**
     * FIRSTTIME is the initial load, PREVIOUS is an older page requested from the top of the list,
     * END follows a send, and UNKNOWN is set after each load is handled, so later reloads do not
     * move the list.
     */
    private static final int LOADINGMODE_END = 2;
    private static final int LOADINGMODE_PREVIOUS = 1;
    private static final int LOADINGMODE_FIRSTTIME = 0;
    private static final int LOADINGMODE_UNKNOWN = -1;

    /**
     * Lets lint restrict loadingMode to these four values; the annotation is discarded at compile
     * time.
     */
    @IntDef(value = {
            LOADINGMODE_END,
            LOADINGMODE_PREVIOUS,
            LOADINGMODE_FIRSTTIME,
            LOADINGMODE_UNKNOWN,
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoadingMode {}

    /**
     * {@link ConversationActivity}
     * @param context
     * @param bundle
     */
    @SuppressWarnings("unused")
    @Router(value={"conversation/open"}, longParams = "id", intParams = {"type", "intentFlag"}, booleanParams = "back2main")
    public static void conversation(Context context, Bundle bundle) {
        // Bundle getters return 0, null or false for missing keys, so a router call without
        // back2main passes false, unlike the overloads below, and a missing type leads to the
        // invalid-params toast.
        int type = bundle.getInt("type");
        long id = bundle.getLong("id");
        String title = bundle.getString("title");
        boolean back2main = bundle.getBoolean("back2main");
        int intentFlag = bundle.getInt("intentFlag");

        actionConversation(context, type, id, title, back2main, intentFlag, null);
    }

    /**
     * Convenience overloads; unless given, back2main is true, the intent flag is 0 (keep
     * defaults), and title and realName are null.
     */
    public static void actionConversation(Context context, int type, long id, int intentFlag) {
        actionConversation(context, type, id, null, true, intentFlag, null);
    }

    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, null, true, 0, null);
    }

    public static void actionConversation(Context context, String realName, int type, long id) {
        actionConversation(context, type, id, null, true, 0, realName);
    }

    public static void actionConversation(Context context, int type, long id, boolean back2main) {
        actionConversation(context, type, id, null, back2main, 0, null);
    }

    public static void actionConversation(Context context, int type, long id, String title) {
        actionConversation(context, type, id, title, true, 0, null);
    }

    /**
     * Only type 5 (user-to-user session) and type 2 (group session) resolve a session; any other
     * type leaves it null, logs a warning, shows a toast and opens nothing.
     */
    public static void actionConversation(Context context, int type, long id, String title, boolean back2main, int intentFlag, String realName) {
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession messageSession = null;
        //消息免打扰键值
        String key = "";
        // Each case also picks the assist-info key prefix used below to read the session's message
        // type.
        switch (type) {
            case 5:
                messageSession = messageSessionManager.getUserToUserSession(id, null);
                key = "user/message/type/";
                break;
            case 2:
                messageSession = messageSessionManager.getGroupSession(id, null);
                key = "group/message/type/";
                break;
        }

        if (messageSession == null) {
            ELog.w(TAG, "actionConversation type=" + type + ", id=" + id);
            ToastManager.showToastShort(context, R.string.conversation_invalid_params);
            return;
        }

        // The full key is the prefix plus a session-specific suffix for the current uid. If the
        // stored value equals the NOTICE code, the notice list opens instead, with the caller's
        // type passed as its category.
        String assist_info_key = key + messageSession.getSessionAssistInfoKey(LocalPreferences.getUid(context));
        String type_code = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(messageSession.getSessionIdentifier(), assist_info_key);
        if (!Utils.isNullString(type_code) && type_code.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context)), type, null);
            return;
        }

        // A non-null title here takes precedence over the conversation's own title when initView
        // sets the toolbar.
        ConversationConfig config = new ConversationConfig();
        config.messageSession = messageSession;
        config.back2main = back2main;
        //第三方传title，则优先采用
        config.title = title;
        config.realName = realName;

        Intent data = new Intent(context, ConversationActivity.class);
        // The config travels as a JSON string, and getConfig turns it back with
        // ConversationConfig.fromJson.
        data.putExtra(ConversationActivity.KEY_CONFIG, ConversationConfig.toJson(config));
        // With 0 the intent keeps its default flags; any other value replaces them through
        // setFlags rather than being added.
        if (intentFlag != 0) {
            data.setFlags(intentFlag);
        }
        context.startActivity(data);
    }

    /**
     * Looks the session up by identifier with no null check and no notice redirect; whatever the
     * lookup returns goes into the config and is judged by ConversationConfig.isValid in init.
     */
    public static void actionActivity(Context context, String sessionIdentifier, boolean back2main) {
        ConversationConfig config = new ConversationConfig();
        config.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(sessionIdentifier);
        config.back2main = back2main;

        Intent data = new Intent(context, ConversationActivity.class);
        data.putExtra(ConversationActivity.KEY_CONFIG, ConversationConfig.toJson(config));
        context.startActivity(data);
    }

    /**
     * 根据会话参与方打开会话，通知类会话则打开{@link NoticeListActivity}
     * @param srcContactTokenType
     * @param srcContactToken
     * @param dstContactTokenType
     * @param dstContactToken
     * @param ownerUserId
     * @param extra     用于UserMessageType.NOTICE消息，传给NoticeListActivity。
     */
    public static void actionActivity(Context context, String srcContactTokenType, long srcContactToken, String dstContactTokenType, long dstContactToken, long ownerUserId, Long extra) {
        // The participant list is built only to derive a session type: each channel is added only
        // when its type string is non-empty and its token is above 0, and the real session is then
        // resolved through the manager.
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        List<MessageChannel> participants = new ArrayList<>();
        if (!Utils.isNullString(srcContactTokenType) && srcContactToken > 0) {
            participants.add(new MessageChannel(srcContactTokenType, String.valueOf(srcContactToken)));
        }
        if (!Utils.isNullString(dstContactTokenType) && dstContactToken > 0) {
            participants.add(new MessageChannel(dstContactTokenType, String.valueOf(dstContactToken)));
        }
        MessageSession messageSession = new MessageSession();
        messageSession.setParticipants(participants);
        MessageSessionType type = messageSession.getSessionType();
        String assist_info_key = "";
        // Category handed to the notice list: 5 stays for user sessions, U2G switches it to 2, and
        // GROUP to 6.
        int noticeCategory = 5;    //普通用户消息

        // U2U_CONTEXT resolves by ownerUserId, U2G by the current uid and srcContactToken, GROUP
        // by srcContactToken, and U2U by ownerUserId unless it is 0. For example, ownerUserId 0
        // with srcContactToken 42 opens the session with 42. Any other type keeps the probe
        // session and an empty key prefix.
        switch (type) {
            case U2U_CONTEXT_SESSION:
                ELog.e(TAG, "sessionType:U2U_CONTEXT_SESSION");
                messageSession = messageSessionManager.getUserToUserSession(ownerUserId, null);
                assist_info_key = "user/message/type/";
                break;
            case U2G_SESSION:
                ELog.e(TAG, "sessionType:U2G_SESSION");
                messageSession = messageSessionManager.getUserToGroupSession(LocalPreferences.getUid(context), srcContactToken, null);
                assist_info_key = "group/message/type/";
                noticeCategory = 2; //群体用户消息
                break;
            case GROUP_SESSION:
                ELog.e(TAG, "sessionType:GROUP_SESSION");
                messageSession = messageSessionManager.getGroupSession(srcContactToken, null);
                assist_info_key = "group/message/type/";
                noticeCategory = 6;
                break;
            case U2U_SESSION:
                ELog.e(TAG, "sessionType:U2U_SESSION");
                messageSession = messageSessionManager.getUserToUserSession(ownerUserId == 0? srcContactToken : ownerUserId, null);
                assist_info_key = "user/message/type/";
                break;
        }

        // Same notice check as in actionConversation, but the category comes from the session type
        // and extra is passed through.
        assist_info_key += messageSession.getSessionAssistInfoKey(LocalPreferences.getUid(context));
        String type_code = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(messageSession.getSessionIdentifier(), assist_info_key);
        if (!Utils.isNullString(type_code) && type_code.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(LocalPreferences.getUid(context)), noticeCategory, extra);
            return;
        }

        /* 跳转到ConversationActivity */
        ConversationConfig config = new ConversationConfig();
        // back2main is false here, so back returns to the caller instead of MainActivity.
        config.back2main = false;
        config.messageSession = messageSession;

        Intent data = new Intent(context, ConversationActivity.class);
        data.putExtra(ConversationActivity.KEY_CONFIG, ConversationConfig.toJson(config));
        context.startActivity(data);
    }

    /**
     * Delivered on the main thread. Empty titles, and events that arrive before the toolbar
     * exists, are ignored. With title "A" and realName "B" the toolbar shows "A（B）", using
     * full-width parentheses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationTitleEvent(UpdateConversationTitleEvent event) {
        if (event != null && !Utils.isNullString(event.title) && mBaseToolbar != null) {
            /**
             * realName为空，则只显示title；反之，显示title（realName）。
             */
            if (Utils.isNullString(config.realName)) {
                mBaseToolbar.setTitle(event.title);
            } else {
                mBaseToolbar.setTitle(event.title + "（" + config.realName + "）");
            }
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys in this window are tied to the music stream; onKeyDown still
        // consumes them while playback adjusts its own volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_conversation);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils handles the result first and reports back through onPermissionGranted or
        // onPermissionDenied; only unhandled request codes reach the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent is not applied to this instance: it finishes and relaunches with that
        // intent, so init runs again for the new session rather than reusing the console and
        // adapter.
        finish();
        startActivity(intent);
    }

    /**
     * The order matters: the config is read and defaulted first, the data-loaded listener is
     * registered before loadBestPage so the first page is delivered, and unreadCount is read
     * before setAllMessage2Read, so it holds the count from before this visit.
     */
    private void init() {
        config = getConfig();
        initConversationConfig(config);
        // An invalid config finishes the screen and stops init here, because later lifecycle
        // methods dereference config.messageSession.
        if (!ConversationConfig.isValid(config)) {
            ToastManager.showToastShort(this, R.string.conversation_invalid);
            finish();
            return;
        }
        if (config == null) {
            return;
        }

        //init playVoice
        playVoice = TaltevoApp.getPlayVoice();

        //init console，绑定界面操作回调
        console = new Console(this, config);
        conversationAdapter = new ConversationAdapter(console);
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);
        // Taken before the conversation is marked read further down, so the banner can report how
        // many messages were new on entry.
        unreadCount = console.getConversation().getUnreadCount();

        //init sensor
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The proximity sensor's readings go to onSensorChanged, which lets voice playback switch
        // its audio mode; it is registered only between onResume and onPause.
        mProximiny = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        //view
        initView();

        //设置消息已读。
        console.getConversation().setAllMessage2Read();

        //load
        console.getMessagePackageProvider().loadBestPage();
    }

    /**
     * A JSON config always wins. Without it, the session comes from KEY_SESSION_ID, when present,
     * and back2main from KEY_BACK_TO_MAIN, which defaults to true, so a missing identifier yields
     * a config with a null session.
     */
    private ConversationConfig getConfig() {
        ConversationConfig conversationConfig;
        String configJson = getIntent().getStringExtra(KEY_CONFIG);
        if (configJson == null) {
            conversationConfig = new ConversationConfig();
            String sessionIdentifier = getIntent().getStringExtra(KEY_SESSION_ID);
            if (sessionIdentifier != null) {
            	//根据sessionIdentifier获取MessageSession
                conversationConfig.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(sessionIdentifier);
            }
            conversationConfig.back2main = getIntent().getBooleanExtra(KEY_BACK_TO_MAIN, true);
        } else {
            conversationConfig = ConversationConfig.fromJson(configJson);
        }
        return conversationConfig;
    }

    /**
     * Defaults are filled only when a session is present, and only for null fields, so values
     * carried in the JSON are kept. Rows are selected by session identifier and sorted by
     * store_sequence, then by _id to break ties, both ascending.
     */
    private void initConversationConfig(ConversationConfig conversationConfig) {
        if (!(conversationConfig != null && conversationConfig.messageSession != null)) {
            return;
        }
        if (conversationConfig.selection == null) {
            // sqlEscapeString wraps the identifier in single quotes and doubles any quote inside
            // it, so the value stays a literal within the selection clause.
            conversationConfig.selection = "session_identifier=" + DatabaseUtils.sqlEscapeString(String.valueOf(conversationConfig.messageSession.getSessionIdentifier()));
        }
        if (conversationConfig.sortOrder == null) {
              conversationConfig.sortOrder = "store_sequence ASC, _id ASC ";
        }

        if (conversationConfig.readOnly == null) {
            conversationConfig.readOnly = false;
        }

        if(conversationConfig.back2main == null){
            conversationConfig.back2main = true;
        }

        /**
         * 获取群聊圈子的群信息，判断是否为公开群聊类型，若是公开群聊，设置为只读模式
         */
        if (conversationConfig.messageSession != null
                && conversationConfig.messageSession.getParticipants() != null
                && conversationConfig.messageSession.getParticipants().get(0) != null
                && conversationConfig.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())) {
            // When the first participant is a GROUP channel, its token is parsed as a long group
            // id and looked up in the cache. The session becomes read-only unless the group is
            // found with a privacy flag that differs from PUBLIC, so a group missing from the
            // cache is also read-only.
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.valueOf(conversationConfig.messageSession.getParticipants().get(0).getChannelToken()));
            if (groupDTO != null && groupDTO.getPrivateFlag() != null && groupDTO.getPrivateFlag() != GroupPrivacy.PUBLIC.getCode()) {
            } else {
                conversationConfig.readOnly = true;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session is marked active here and cleared in onStop; the message snapshot is
        // refreshed both here and in onPause.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so proximity readings arrive only while
        // the screen is in the foreground.
        mSensorManager.registerListener(this, mProximiny,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(this);

        //保存输入框内容为草稿
        if (inputView != null) {
            // The text in the input bar is saved as the session's draft; initView restores it and
            // sendText clears it with null.
            ConversationEditCache.update(this, config.messageSession.getSessionIdentifier(), inputView.getTextContent());
        }
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Marking read again on stop also covers messages that arrived while the screen was
        // visible.
        console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // If init finishes inside onCreate, Android goes straight to onDestroy without onStart or
        // onResume, so only these teardown fields need null guards.
        if (console != null) {
            console.destroy();
        }

        if (playVoice != null) {
            playVoice.quit();
        }

        if (conversationAdapter != null) {
            conversationAdapter.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it; super then finishes this screen as usual.
        if(config.back2main ){
            Intent intent = new Intent(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The console supplies the menu items for the session.
        console.createMenu(getMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's home button takes the same back path, including the back2main redirect;
        // every other item goes to the console and is reported handled.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        console.onMenuSelected(item);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (playVoice != null) {
                    playVoice.raiseVolume();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (playVoice != null) {
                    playVoice.lowerVolume();
                }
                break;
            // Back goes through onBackPressed, so the back2main path applies to the hardware key;
            // volume keys are consumed and adjust playback volume instead of the system stream.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Volume and back keys are reported handled; other keys get default processing.
        return true;
    }

    /**
     * Accuracy changes are ignored; only the readings in onSensorChanged matter.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The loading header is added before setAdapter and starts hidden, and it holds list position
     * 0, so adapter items sit one position later in the list. That offset is what the setSelection
     * arithmetic in the load callback relies on.
     */
    private void initView() {
        mRoot = findViewById(R.id.sms_thread_main_layout);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mRoot);
        mBaseToolbar.setTitleEllipsize(TextUtils.TruncateAt.MIDDLE);
        View headView= LayoutInflater.from(this).inflate(R.layout.conversation_list_note_head, null);
        headLayout = headView.findViewById(R.id.conversation_note_head);
        listView =  findViewById(R.id.conversation_family_list_view);
        userActionListener = new UserActionListener();
        listView.setOnTouchListener(userActionListener);
        listView.setOnScrollListener(userActionListener);
        listView.addHeaderView(headView);
        listView.setAdapter(conversationAdapter);
        headLayout.setVisibility(View.GONE);
        tvUnreadCount = findViewById(R.id.tv_unread_count);
        tvUnreadCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Tapping the banner clears the count, hides it and jumps the list to the first
                // unread position.
                unreadCount = 0;
                tvUnreadCount.setVisibility(View.GONE);
                listView.setSelection(unreadIndex);
            }
        });


        String title;
        // An explicit title from the config wins; otherwise the conversation computes one from
        // getTitle(true).
        if (config.title == null) {
            title = console.getConversation().getTitle(true);
        } else {
            title = config.title;
        }
        /**
         * realName为空，则只显示title；反之，显示title（realName）。
         */
        if (Utils.isNullString(config.realName)) {
            mBaseToolbar.setTitle(title);
        } else {
            mBaseToolbar.setTitle(title + "（" + config.realName + "）");
        }

        // The input bar is created only when the console allows input; onAssistInfoChanged can
        // create it later if input becomes allowed.
        if (console.inputSupport()) {
            initInputView();
            // The listener removes itself, so the hint and the restored draft are applied once, on
            // the first draw after the view is attached; returning true lets that draw proceed.
            inputView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    inputView.setEditHintText(getString(R.string.toast_input_null_content));
                    inputView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ConversationDraft draftText = ConversationEditCache.getEditTextCache(
                            ConversationActivity.this, config.messageSession.getSessionIdentifier());
                    if (draftText != null) {
                        inputView.setTextContent(draftText.getText());
                    }
                    return true;
                }
            });
        }

        // The watermark depends on the group type and on assist info; it is applied again whenever
        // assist info changes.
        showWaterMark();
    }

    private void initInputView(){
        //init input_view
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                //发送消息
                String textContent = mEtContent.getText().toString();
                // Empty content shows a toast and sends nothing; the text field is left as it is.
                if (Utils.isNullString(textContent)) {
                    ToastManager.showToastShort(getApplicationContext(), R.string.toast_input_null_content);
                    return;
                }

                // The field is cleared before sending, so the text is not sent twice and the draft
                // saved on pause does not bring it back.
                mEtContent.setText("");

                //恢复Input状态。
                ConversationActivity.this.inputView.setInputFlag(2);
                // END makes the next load callback scroll to the bottom, where the sent message
                // appears.
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendText(textContent);

                // Passing null clears the stored draft for this session once the text has been
                // sent.
                ConversationEditCache.update(ConversationActivity.this,
                        config.messageSession.getSessionIdentifier(), null);
            }

            @Override
            public void sendRecord(String voiceContent, int time) {
                // Voice sends set the same END mode, so the list also scrolls to the new message.
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendAudio(voiceContent, time);
            }

        };
        inputView.init(this, this.listView, this.playVoice, false, false, true);

        //add input_view to body
        ViewGroup conversationContainer = findViewById(R.id.conversation_container);
        // The input bar goes into the container below the list instead of being part of the layout
        // XML.
        conversationContainer.addView(inputView);

        //notify console to reflect operation
        console.getConversation().setOnOperationListener(onOperationListener);
    }


    /**
     * A touch down on the list collapses the extra and smiley panels and the soft keyboard;
     * onTouch returns false, so the list still scrolls and handles item clicks.
     */
    private class UserActionListener implements View.OnTouchListener, AbsListView.OnScrollListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (inputView != null) {
                    inputView.isShowOthers(false);
                    inputView.isShowSmileyPicker(false);
                    inputView.inputRevert();
                    // 隐藏软键盘
                    if (SmileyUtils.isKeyBoardShow(ConversationActivity.this)) {
                        SmileyUtils.hideSoftInput(ConversationActivity.this, inputView.mEtContent);
                    }
                }
            }
            return false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Once scrolling stops, reaching the top while older pages exist shows the header,
            // sets PREVIOUS and requests page pageNumber + 1. For example, page 1 of 3 requests
            // page 2.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (listView.getFirstVisiblePosition() == 0 && hasPrePage) {
                    headLayout.setVisibility(View.VISIBLE);
                    loadingMode = LOADINGMODE_PREVIOUS;
                    console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                }
                // Stopping with the first unread row at the top of the list counts as seeing it,
                // so the banner is hidden.
                if (listView.getFirstVisiblePosition() == unreadIndex && unreadIndex > 0) {
                    unreadCount = 0;
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * 处理拍照与图库选择的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Canceled or failed results are ignored, and the console gets first claim on any result.
        // Per the existing comments, 1001 returns a camera photo and 1002 a gallery selection.
        if (resultCode != Activity.RESULT_OK) return;
        if(console.onActivityResult(requestCode,resultCode,imageReturnedIntent)) return;

        switch (requestCode) {
            /* 拍照完成，发送图片 */
            case 1001:
                // The photo path comes from the attach view, which set it up before launching the
                // camera; nothing is read from the result intent.
                String imagePath = inputView.mConversationAttachView.getCameraPicturePath();
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendImage(imagePath);
                break;
            /* 图库选择 */
            case 1002:
                if (null == imageReturnedIntent) {
                    break;
                }

                // The gallery returns a list of Image entries under "files"; each non-null entry
                // is sent by its urlPath, and null entries are skipped.
                @SuppressWarnings("unchecked")
                ArrayList<Image> rets = imageReturnedIntent.getParcelableArrayListExtra("files");

                loadingMode = LOADINGMODE_END;
                for (int i = 0; i < rets.size(); i++) {
                    if (null != rets.get(i))
                        console.getConversation().sendImage(rets.get(i).urlPath);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The proximity reading in values[0] lets voice playback switch its audio mode.
        if (playVoice != null)
            playVoice.setAudioMode(mProximiny, event.values[0]);
    }

    /**
     * The paging fields are updated on the calling thread, while all view work runs through
     * runOnUiThread. For example, pages 3 with page 1 sets hasPrePage to true and pageNumber to 1.
     */
    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        @Override
        public void onDataLoad(final int pages, final int page, final MessagePackage[] messagePackages, final int unreadIndex, final List<ConversationMessage> imageMessages) {
            hasPrePage = pages > page;
            pageNumber = page;
            ConversationActivity.this.unreadIndex = unreadIndex;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The banner shows only with at least 10 unread messages and a first-unread
                    // position above 0; the text reads "N条新消息".
                    if (unreadCount >= 10 && unreadIndex > 0) {
                        tvUnreadCount.setVisibility(View.VISIBLE);
                        tvUnreadCount.setText(unreadCount + "条新消息");
                    } else {
                        tvUnreadCount.setVisibility(View.GONE);
                    }
                    conversationAdapter.setImageMessages(imageMessages);
                    // PREVIOUS keeps the reader's place when older messages are prepended. With 21
                    // items before, originalListSize is 20; if the new list holds 41 items, the
                    // selection becomes list position 21, instead of jumping to the start of the
                    // newly loaded page.
                    switch (loadingMode) {
                        case LOADINGMODE_PREVIOUS:
                            int originalListSize = conversationAdapter.getCount() - 1;
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount() - originalListSize);
                            break;
                        // Because the header holds position 0, getCount() is the list position of
                        // the last message. For example, with 20 messages, position 20 is the
                        // newest, so the list lands at the bottom.
                        case LOADINGMODE_END:
                        case LOADINGMODE_FIRSTTIME:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount());
                            break;
                        // UNKNOWN, the state between user actions, replaces the data without
                        // moving the list.
                        default:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            break;
                    }
                    headLayout.setVisibility(View.GONE);
                    // The reset ensures that only a load requested by a send or by scrolling to
                    // the top repositions the list.
                    loadingMode = LOADINGMODE_UNKNOWN;
                }
            });
        }

        @Override
        public void onAssistInfoChanged() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversationAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                    //输入框尚未创建而会话变为支持输入时，创建输入框
                    if (inputView != null) {
                        inputView.setVisibility(console.inputSupport() ? View.VISIBLE : View.GONE);
                        if (!console.inputSupport()){
                            hideSoftInputFromWindow();
                        }
                    }else if(console.inputSupport()){
                        initInputView();
                    }
                    showWaterMark();
                }
            });
        }
    };


    private Conversation.OnOperationListener onOperationListener = new Conversation.OnOperationListener() {
        @Override
        public void onApplyUser(long uid, String name) {
            // For example, content "hi" with name "Ann" becomes "hi@Ann ", and focus moves to the
            // input bar.
            if (inputView != null) {
                inputView.setTextContent(inputView.getTextContent() + "@" + name + " ");
                inputView.setFocus();
            }
        }
    };

    /**
     * A watermark is set only for a cached group that is PRIVATE with the ENTERPRISE discriminator
     * and has a non-empty stored user-info value for the current uid. That value is parsed from
     * JSON into a contact object and turned into the watermark text. When the text stays empty,
     * nothing is set on the list.
     */
    private void showWaterMark(){
        String realName = "";
        /**
         * 判断是否需要显示水印
         * 在交流圈子，若为企业私密群聊，则显示水印
         */
        if (config.messageSession != null
                && config.messageSession.getParticipants() != null
                && config.messageSession.getParticipants().get(0) != null
                && config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())) {
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken()));
            if (groupDTO != null && groupDTO.getPrivateFlag() != null && groupDTO.getPrivateFlag() == GroupPrivacy.PRIVATE.getCode()) {
                if (groupDTO.getDiscriminator() != null && groupDTO.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())) {
                    String assist_info_key = "group/organization/userinfo/" + LocalPreferences.getUid(getApplicationContext());
                    String value = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(), assist_info_key);
                    if (!Utils.isNullString(value)){
                        SceneContactV2DTO dto = GsonHelper.fromJson(value,SceneContactV2DTO.class);
                        realName = ContactHelper.parseWaterMarkText(dto);
                    }
                }
            }
        }

        if (listView != null && !Utils.isNullString(realName)) {
            // The watermark is drawn in the list using a transparent color and the SDK's color
            // 124.
            ContactHelper.setWaterMarkText(realName, listView, getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.sdk_color_124));
        }

    }

    /**
     * Both permission callbacks are intentionally empty; PermissionUtils reports results through
     * them, and this screen takes no action on either.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }
}
