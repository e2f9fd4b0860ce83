/*
 * Runs one share of either a forum post or a web page, chosen by an action type, and then closes
 * itself. The static action overloads pack the share data into intent extras. onCreate registers
 * the WeChat result receiver and parseArgument reads the extras. The first onResume then
 * dispatches: type 5 opens the contacts picker, types 1 and 2 build a WeChat request, and any
 * other type opens the system text share chooser. Post shares first pass through getItem, which
 * turns post JSON into the title, summary, link and image an Item carries. The activity finishes
 * when a started activity returns with request code 1, when a WeChat result broadcast arrives, on
 * a touch of its content, or when a check fails.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.sdk.thirdparty.WXApi;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.multiimagechooser.Util;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.link.LinkDTO;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds per-launch share state in fields that parseArgument fills and that onResume, share and the
 * WeChat receiver read later.
 */
public class ShareActivity extends BaseFragmentActivity {
    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Side length in pixels for thumbnails: Glide loads are overridden to 150 by 150, and the
     * launcher-icon fallback is scaled to the same size.
     */
    private static final int THUMB_SIZE = 150;
    // 缩略图数据大小上限
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * Request code for the contacts picker and the system chooser; any result that comes back with
     * it ends this activity in onActivityResult.
     */
    private final int REQUEST_CODE_FINISH = 1;

    /**
     * Extra names shared with listeners: shareNotifier puts id, channel and status into its result
     * broadcast under these keys, and the web overload of action puts id and channel into the
     * launch extras.
     */
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_ID = "share_id_key";
    public static final String KEY_STATUS = "share_status_key";
    /**
     * Status values sent by shareNotifier, mapped from WeChat error codes in mWXShareReceiver.
     */
    public static final int STATUS_CODE_SUCCESS = 0;
    public static final int STATUS_CODE_ERROR = -1;
    public static final int STATUS_CODE_CANCEL = -3;

    private static final String KEY_ACTION_TYPE = "key_action_type";
    /**
     * Holds a Post serialized by GsonHelper; getItem parses it back into an Item.
     */
    private static final String KEY_POST_JSON = "key_post_item";

    // 传过来的是网页就不是post贴子对象
    private static final String KEY_IS_WEB = "key_is_web";
    /**
     * Web-mode extras, read by parseArgument only when KEY_IS_WEB is true.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";
    private static final String KEY_IMG_URL = "key_img_url";

    /**
     * Plain share payload read by all three share paths. Any field may be null. share picks its
     * message kind from which of contentUrl and imgUrl are empty.
     */
    class Item {
        public String title;
        public String subContent;
        public String contentUrl;
        public String imgUrl;

        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", subContent='" + subContent + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * Set on the first onResume so the share is dispatched only once per instance; later resumes,
     * such as the return from WeChat or the chooser, leave at once.
     */
    private boolean isRun = false;
    private Item mItem;

    private int mActionType;
    // 分享类型，这种需要一个broadcastReceiver
    private String channel;
    /**
     * id and channel are set only for web shares. Post shares leave them at 0 and null, and
     * shareNotifier broadcasts them as they are.
     */
    private int id;
    private boolean isWeb = false;
    private String postJson;

    /**
     * Router entry point. requestCode arrives as a string and must hold an integer, which becomes
     * the action type. title and shareContent are wrapped into a minimal Post whose JSON goes
     * under KEY_POST_JSON, so this path always ends in doPostShare.
     */
    @Router("share/default")
    public static void action(Context context, Bundle extras) {
        Intent intent = new Intent(context, ShareActivity.class);
        extras.putInt(KEY_ACTION_TYPE, Integer.valueOf(extras.getString("requestCode")));
        Post item = new Post();
        PostDTO postDTO = new PostDTO();
        item.setPostDTO(postDTO);
        postDTO.setSubject(extras.getString("title"));
        postDTO.setContent(extras.getString("shareContent"));
        extras.putString(KEY_POST_JSON, GsonHelper.toJson(item));
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Starts a post share from JSON already serialized from a Post. isWeb stays false, so onResume
     * takes the doPostShare path.
     */
    public static void action(Context context, int actionType
            , String postJson) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_POST_JSON, postJson);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts a web-page share. Every argument is stored as an extra, and parseArgument rebuilds an
     * Item from them.
     */
    public static void action(Context context, boolean isWeb, int id
            , int actionType, String channel, String title
            , String subcontent, String contentUrl, String imgUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_WEB, isWeb);
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_SUBCONTENT, subcontent);
        bundle.putString(KEY_CONTENT_URL, contentUrl);
        bundle.putString(KEY_IMG_URL, imgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts requestWindowFeature only before any content is added, so it runs ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Registered before any share starts so that the WeChat result broadcast cannot be missed;
        // it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXShareReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK));
        parseArgument();
        initViews();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXShareReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The contacts picker and the system chooser are both started with request code 1, so
        // their return closes this activity whatever the resultCode.
        if (requestCode == REQUEST_CODE_FINISH) {
            this.finish();
        }
    }

    /**
     * Reads launch extras into fields. Post mode keeps only the action type and the JSON. Web mode
     * builds mItem directly and cuts subContent to its first 1024 characters, so a 3000-character
     * summary keeps only 1024.
     */
    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();

        // A missing action type defaults to 0, which reaches the system chooser branch in either
        // mode.
        mActionType = bundle.getInt(KEY_ACTION_TYPE, 0);
        postJson = bundle.getString(KEY_POST_JSON);
        isWeb = bundle.getBoolean(KEY_IS_WEB, false);
        if (isWeb) {
            mItem = new Item();
            id = bundle.getInt(KEY_ID, 0);
            mItem.title = bundle.getString(KEY_TITLE);
            mItem.subContent = bundle.getString(KEY_SUBCONTENT);
            if (!TextUtils.isEmpty(mItem.subContent) && mItem.subContent.length() > 1024) {
                mItem.subContent = mItem.subContent.substring(0, 1024);
            }
            mItem.contentUrl = bundle.getString(KEY_CONTENT_URL);
            mItem.imgUrl = bundle.getString(KEY_IMG_URL);
            channel = bundle.getString(KEY_CHANNEL);
        }
    }

    /**
     * Any touch on the content view finishes the activity, which lets the user dismiss it while a
     * share is pending; returning true consumes the event.
     */
    private void initViews() {
        View decorView = findViewById(android.R.id.content);
        if (null != decorView) {
            decorView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    finish();
                    return true;
                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dispatch happens here rather than in onCreate, and this guard keeps it to a single run
        // per instance.
        if (isRun) {
            return;
        }

        isRun = true;

        if (isWeb && mItem != null) {
            // 5：分享给联系人；1、2：分享到微信
            switch (mActionType) {
                case 5: {
                    // Hands the Item to the contacts picker; its result with REQUEST_CODE_FINISH
                    // ends this activity.
                    ShareToContactsActivity.actionActivityForResult(this, REQUEST_CODE_FINISH, mItem);
                    break;
                }
                case 1:
                case 2: {
                    share(mItem, mActionType);
                    break;
                }
                // Any other action type offers the title and the link as plain text through the
                // system share sheet.
                default: {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String content = getShareContent(mItem.title, mItem.contentUrl);
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    startActivityForResult(intent, REQUEST_CODE_FINISH);
                    break;
                }
            }
        } else {
            doPostShare(mActionType);
        }
    }

    /**
     * Mirrors the web dispatch in onResume, but builds the Item from postJson through getItem.
     * Without JSON there is nothing to share, so the activity closes at once.
     */
    private void doPostShare(int actionType) {
        if (postJson == null) {
            finish();
            return;
        }

        switch (actionType) {
            case 5: {
                // The literal 1 equals REQUEST_CODE_FINISH, so the picker's return closes this
                // activity just as in the web path.
                ShareToContactsActivity.actionActivityForResult(this, 1, getItem(postJson));
                break;
            }
            case 1:
            case 2: {
                share(getItem(postJson), actionType);
                break;
            }
            default: {
                Item item = getItem(postJson);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                String content = getShareContent(item.title, item.contentUrl);
                intent.putExtra(Intent.EXTRA_TEXT, content);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    /**
     * Sends one WeChat request for the item. It first requires an API instance, an installed app
     * and API support, and finishes with a toast if any is missing. Action type 1 targets the
     * timeline; any other value targets a chat session. A link plus an image gives a web page with
     * a loaded thumbnail, a link alone gives a web page with the launcher icon, an image alone
     * gives an image message, and neither gives a text message. The activity then waits for
     * mWXShareReceiver to finish it.
     */
    private void share(final Item item, int actionType) {
        ELog.d(TAG, "share, item = " + item.toString());

        // A null instance is handled like a missing app: all three failure cases show the same
        // toast and finish.
        IWXAPI weiXinApi = WXApi.getInstance(ShareActivity.this);
        if (weiXinApi != null) {
            if (!weiXinApi.isWXAppInstalled()) {
                ToastManager.show(ShareActivity.this, "您没有安装微信");
                finish();
                return;
            }

            if (!weiXinApi.isWXAppSupportAPI()) {
                ToastManager.show(ShareActivity.this, "您没有安装微信");
                finish();
                return;
            }
        } else {
            ToastManager.show(ShareActivity.this, "您没有安装微信");
            finish();
            return;
        }
        final IWXAPI iwxapi = weiXinApi;
        final int scene;

        if (actionType == 1) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }

        // A non-empty contentUrl is what makes the message a link share.
        if (!Utils.isNullString(item.contentUrl)) {
            if (!Utils.isNullString(item.imgUrl)) {
                // Loads the image once at 150 by 150, center-cropped, caching only source data on
                // disk and bypassing the memory cache. The custom target displays nothing; its
                // callbacks build and send the request.
                Glide.with(ShareActivity.this)
                        .asBitmap()
                        .load(item.imgUrl)
                        .apply(new RequestOptions()
                                .override(THUMB_SIZE,THUMB_SIZE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache(true)
                                .dontAnimate()
                        )
                        .into(new Target<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // If the image cannot be loaded, the page is still shared, just
                                // without thumbData.
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = item.contentUrl;
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = item.title;
                                if (!TextUtils.isEmpty(item.subContent) && item.subContent.length() > 1024) {
                                    msg.description = item.subContent.substring(0, 1024);
                                } else {
                                    msg.description = item.subContent;
                                }

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = scene;
                                iwxapi.sendReq(req);

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = item.contentUrl;
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = item.title;
                                if (!TextUtils.isEmpty(item.subContent) && item.subContent.length() > 1024) {
                                    msg.description = item.subContent.substring(0, 1024);
                                } else {
                                    msg.description = item.subContent;
                                }

                                // Encodes the thumbnail and checks it against IMAGE_SIZE. For
                                // example, 50000 bytes exceeds 32768 and is re-encoded by
                                // compressImage under that limit.
                                msg.thumbData = Util.bmpToByteArray(bitmap, false);
                                if (msg.thumbData.length > IMAGE_SIZE) {
                                    msg.thumbData = Util.compressImage(bitmap, IMAGE_SIZE, false);
                                }

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = scene;
                                iwxapi.sendReq(req);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void setRequest(@Nullable Request request) {

                            }

                            @Nullable
                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }
                        });
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = item.contentUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = item.title;
                if (!TextUtils.isEmpty(item.subContent) && item.subContent.length() > 1024) {
                    msg.description = item.subContent.substring(0, 1024);
                } else {
                    msg.description = item.subContent;
                }

                // With no image URL, the app launcher icon, decoded and scaled to 150 by 150,
                // serves as the thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), com.taltevo.android.R.mipmap.ic_launcher);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE , THUMB_SIZE, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = scene;
                iwxapi.sendReq(req);
            }
        } else {
            // With no link, an image URL turns the share into an image message; otherwise only
            // text is sent.
            if (!Utils.isNullString(item.imgUrl)) {
                // Loads the image with the same size and cache options as the web-page branch,
                // plus fitCenter and dontTransform.
                Glide.with(ShareActivity.this)
                        .asBitmap()
                        .load(item.imgUrl)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .override(THUMB_SIZE,THUMB_SIZE)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .dontTransform()
                        )
                        .into(new Target<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // The loaded bitmap is both the shared image and, after the same
                                // IMAGE_SIZE check, the thumbnail.
                                WXImageObject imgObj = new WXImageObject(bitmap);

                                WXMediaMessage msg = new WXMediaMessage();
                                msg.title = item.title;
                                msg.description = item.subContent;
                                msg.mediaObject = imgObj;

                                msg.thumbData = Util.bmpToByteArray(bitmap, false);
                                if (msg.thumbData.length > IMAGE_SIZE) {
                                    msg.thumbData = Util.compressImage(bitmap, IMAGE_SIZE, false);
                                }

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("img");
                                req.message = msg;
                                req.scene = scene;
                                iwxapi.sendReq(req);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void setRequest(@Nullable Request request) {

                            }

                            @Nullable
                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }
                        });

            } else {
                // For a text-only share, the title becomes the message text and subContent becomes
                // the description.
                WXTextObject textObj = new WXTextObject();
                textObj.text = item.title;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = item.subContent;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("Text");
                req.message = msg;
                req.scene = scene;
                iwxapi.sendReq(req);
            }
        }
    }

    // 用于唯一标识一次请求
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" at millis 12345 gives
        // "img12345"; a null type yields the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Turns post JSON into an Item. JSON that cannot be parsed, or a post without a PostDTO,
     * yields an Item with every field null, and its empty contentUrl and imgUrl lead share to its
     * text branch. Otherwise the title, summary and link come from the DTO, and the image comes
     * from the post's poster attachment. The embed type then fills in whatever is still empty.
     */
    private Item getItem(String postJson) {
        Item item = new Item();
        Post post = GsonHelper.fromJson(postJson, Post.class);
        if (post == null || post.getPostDTO() == null) {
            return item;
        }
        item.title = post.getPostDTO().getSubject();
        item.subContent = post.getPostDTO().getContent();
        item.contentUrl = post.getPostDTO().getShareUrl();

        AttachmentDTO attachmentDTO = Post.getPoster(post.getPostDTO());
        if (null != attachmentDTO) {
            item.imgUrl = attachmentDTO.getContentUrl();
        }

        // Fallbacks by embed type fill only fields that are still empty, so a post's own content
        // and poster image take precedence.
        switch (PostEmbedViewType.fromCode(post.getEmbedViewType())) {
            case POLL: {
                // For poll posts, the fallbacks apply only when the embedded poll result has a
                // poll and at least one item. An empty summary becomes a deadline label, and an
                // empty image becomes the first item's cover.
                PollShowResultResponse response = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
                if (response != null && response.getPoll() != null && CollectionUtils.isNotEmpty(response.getItems())) {

                    if (TextUtils.isEmpty(item.subContent)) {
                        SimpleDateFormat formatter;
                        String date = "";
                        // The stop time is shown as MM-dd HH:mm when it falls in the current year
                        // and as yyyy-MM-dd HH:mm otherwise. If it cannot be parsed, the label
                        // ends with an empty date.
                        Date tmpDate = DateUtils.changeString2DateDetail(response.getPoll().getStopTime());
                        if (tmpDate != null) {
                            Calendar nowCal = Calendar.getInstance();
                            if (DateUtils.isSameYear(tmpDate, nowCal.getTime())) {
                                formatter = new SimpleDateFormat("MM-dd HH:mm");
                            } else {
                                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            }
                            date = formatter.format(tmpDate);
                        }
                        item.subContent = "投票截止：" + date;
                    }
                    if (TextUtils.isEmpty(item.imgUrl)) {
                        item.imgUrl = response.getItems().get(0).getCoverUrl();
                    }
                }
                break;
            }
            // For link posts, an empty summary becomes the creator nickname plus a formatted
            // creation time. An empty image falls back to the link's cover from the embedded JSON.
            case LINK: {
                if (TextUtils.isEmpty(item.subContent)) {
                    long timeMillis = post.getPostDTO().getCreateTime().getTime();
                    item.subContent = "发布人：" + post.getPostDTO().getCreatorNickName() + "，发布时间："
                            + DateUtils.formatTimeForComment(timeMillis, this);
                }

                if (TextUtils.isEmpty(item.imgUrl)) {
                    LinkDTO linkDTO = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), LinkDTO.class);
                    if (null != linkDTO) {
                        item.imgUrl = linkDTO.getCoverUri();
                    }
                }
                break;
            }
            // Plain posts get the same creator-and-time summary, but no image fallback.
            case NONE:
                if (TextUtils.isEmpty(item.subContent)) {
                    long timeMillis = post.getPostDTO().getCreateTime().getTime();
                    item.subContent = "发布人：" + post.getPostDTO().getCreatorNickName() + "，发布时间："
                            + DateUtils.formatTimeForComment(timeMillis, this);
                }
                break;
            default:
                break;
        }

        // This final cap of 1024 characters covers content from the DTO as well as the generated
        // labels.
        if (!TextUtils.isEmpty(item.subContent) && item.subContent.length() > 1024) {
            item.subContent = item.subContent.substring(0, 1024);
        }
        return item;
    }

    /**
     * Receives the local broadcast raised for a WeChat response; the error code defaults to user
     * cancel when the extra is absent. OK, cancel and auth denied are reported through
     * shareNotifier as success, cancel and error, with a toast for the error. Other codes send no
     * notification. Whenever the action matches, the activity then finishes.
     */
    private BroadcastReceiver mWXShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals(EHAction.EH_LOCAL_ACTION_WX_CALLBACK)) {
                    int statusCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);

                    switch (statusCode) {
                        case BaseResp.ErrCode.ERR_OK: {
                            shareNotifier(id, channel, STATUS_CODE_SUCCESS);
                            break;
                        }
                        case BaseResp.ErrCode.ERR_USER_CANCEL: {
                            shareNotifier(id, channel, STATUS_CODE_CANCEL);
                            break;
                        }
                        case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                            shareNotifier(id, channel, STATUS_CODE_ERROR);
                            ToastManager.show(ShareActivity.this, "分享失败");
                            break;
                        }
                        default:
                            break;
                    }

                    ShareActivity.this.finish();
                }
            }
        }
    };

    /**
     * Reports the outcome in two ways. A ShareEvent on the default EventBus carries only the
     * status. A local broadcast also carries id and channel, which lets a listener tell shares
     * apart.
     */
    private void shareNotifier(int id, String channel, int state) {
        EventBus.getDefault().post(new ShareEvent(state));

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WX_SHARE);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_CHANNEL, channel);
        intent.putExtra(KEY_STATUS, state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Builds the plain-text share body from a format resource filled with the flavor name string,
     * the title and the link.
     */
    private String getShareContent(String title, String contentUrl) {
        return getString(com.taltevo.android.R.string.dialog_share_item_content
                , getString(com.taltevo.android.R.string.flavor_vi)
                , title, contentUrl);
    }
}
