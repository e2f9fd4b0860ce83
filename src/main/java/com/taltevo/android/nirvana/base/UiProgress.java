/*
 * Lays a state overlay over a page's content view, showing either a Lottie loading animation or a
 * blank page with an image, title, description and one button. attach() must run first: it
 * inflates the overlay, applies the theme's resources, wires the button and adds the overlay to
 * the parent, and every later state call dereferences those views. Each public state method stores
 * its texts through configurate() and passes a state code to update(), which records it in
 * mProgress and hands off to onIdle, onLoading, onLoadingSuccess or display. Those swap the
 * overlay and content with shared fade animations in startViewAnimation, which depends on
 * mProgress, mOldProgress and isLastLoad.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * 页面加载动画工具类
 */
public class UiProgress {

    /**
     * State codes kept in mProgress. update() dispatches on them, and the button listener reads
     * them at click time to pick a callback.
     */
    public final static int IDLE = 0;
    public final static int LOADING = 1;
    public final static int LOADING_SUCCESS = 2;
    public final static int LOADING_SUCCESS_BUT_EMPTY = 3;
    public final static int ERROR = 4;
    public final static int NETWORK_BLOCKED = 5;
    public final static int NETWORK_NO = 6;
    public final static int TO_BE_CONTINUED = 7;
    public final static int UPDATE_VERSION = 8;
    public static final int API_ERROR = 9;

    public interface Callback {
        void todoAfterNetworkBlocked();

        void todoAfterError();

        void todoAfterEmpty();
    }

    /**
     * Theme codes for the constructor. Any value other than THEME_BLACK keeps the white defaults,
     * because initTheme's switch changes nothing for it.
     */
    public final static int THEME_WHITE = 0;
    public final static int THEME_BLACK = 1;

    /**
     * Passed to attach() to leave the content view's visibility as it is.
     */
    public final static int VISIBILITY_DEFAULT = -1;

    /**
     * IMG_DEFAULT makes loadViewStatus use the state's own image from the IMAGE_* fields. IMG_NULL
     * hides the image, and any other value is used directly as a drawable id.
     */
    public final static int IMG_DEFAULT = -1;
    public final static int IMG_NULL = 0;

    /**
     * Per-instance resource ids, set to white-theme values and overwritten by initTheme for the
     * black theme. attach() reads the color and animation ids once, while update() reads the
     * IMAGE_* ids each time a state is shown.
     */
    public int THEME_COLOR = R.color.sdk_color_003;
    public int THEME_TEXT_COLOR = R.color.sdk_color_gray_dark;
    public int IMAGE_404 = R.drawable.uikit_blankpage_error_interface_icon;
    public int IMAGE_COMINGSOON = R.drawable.uikit_blankpage_coming_soon_icon;
    public int IMAGE_DELETED = R.drawable.blankpage_deleted_default_light;
    public int IMAGE_EMPTY = R.drawable.uikit_blankpage_empty_icon;
    public int IMAGE_NETWORK_ERROR = R.drawable.uikit_blankpage_no_wifi_icon;
    public int IMAGE_NO_PERMISSION = R.drawable.uikit_blankpage_only_inside_icon;
    public int IMAGE_UPDATE = R.drawable.blankpage_update_light;
    public int IMAGE_API_ERROR = R.drawable.blankpage_api_error_light;
    public int THEME_LOAD = R.raw.cycle_big_black;

    private Context mContext;
    private View mContentView;
    private View mView;
    private View mFltRoot;
    private LinearLayout mLltLoad;
    private LottieAnimationView mIvLoad;
    private LinearLayout mLayoutDesc;
    private ImageView mImg;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private Button mBtnNavigator;
    private Callback mActionCallback;
    private Animation mAnimationOut;
    private Animation mAnimationIn;

    /**
     * Written by configurate() and read by loadViewStatus() when the next state is drawn.
     */
    private String mTitle;
    private String mDesc;
    private String mNavigatorDesc;
    private int mImgResId;

    /**
     * isLastLoad stays true until the first state change that reaches the animation code. That
     * first change hides views at once instead of fading them. mOldProgress holds the previous
     * state so a repeated state can skip animation.
     */
    private Boolean isLastLoad = true;
    private int mOldProgress = 0;
    private int mProgress = 0;

    public UiProgress(Context context, Callback callback) {
        this(context, THEME_WHITE, callback);
    }

    /**
     * Both animations are loaded once and reused for every swap.
     */
    public UiProgress(Context context, int theme, Callback callback) {
        this.mContext = context;
        this.mActionCallback = callback;
        mAnimationOut = AnimationUtils.loadAnimation(context, R.anim.view_load_out);
        mAnimationIn = AnimationUtils.loadAnimation(context, R.anim.view_load_in);
        initTheme(theme);
    }

    /**
     * Must run before attach(), since attach() copies THEME_COLOR, THEME_TEXT_COLOR and THEME_LOAD
     * into the views.
     */
    private void initTheme(int theme) {
        switch (theme) {
            case THEME_WHITE:
                break;
            case THEME_BLACK:
                THEME_COLOR = R.color.sdk_color_155;
                THEME_TEXT_COLOR = R.color.sdk_color_gray_dark;
                IMAGE_404 = R.drawable.uikit_blankpage_error_interface_dark;
                IMAGE_COMINGSOON = R.drawable.uikit_blankpage_coming_soon_dark;
                IMAGE_DELETED = R.drawable.blankpage_deleted_default_dark;
                IMAGE_EMPTY = R.drawable.uikit_blankpage_empty_dark;
                IMAGE_NETWORK_ERROR = R.drawable.uikit_blankpage_no_wifi_dark;
                IMAGE_NO_PERMISSION = R.drawable.uikit_blankpage_only_inside_dark;
                IMAGE_UPDATE = R.drawable.blankpage_update_dark;
                IMAGE_API_ERROR = R.drawable.blankpage_api_error_dark;
                THEME_LOAD = R.raw.cycle_big_white;
                break;
        }
    }

    public UiProgress attach(ViewGroup parent, View viewContent) {
        return attach(parent, viewContent, VISIBILITY_DEFAULT);
    }

    /**
     * The overlay is inflated with no parent, so the parent's default layout params apply when
     * addView attaches it. The content view is stored only when it is non-null, and every later
     * swap branches on that.
     */
    public UiProgress attach(ViewGroup parent, View viewContent, int visibility) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_progress_ui, null);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mLltLoad = mView.findViewById(R.id.llt_progress_load);
        mIvLoad = mView.findViewById(R.id.iv_progress_load);
        mLayoutDesc = mView.findViewById(R.id.layout_desc);
        mImg = mView.findViewById(R.id.img);
        mTvDesc = mView.findViewById(R.id.tv_desc);
        mBtnNavigator = mView.findViewById(R.id.btn_navigator);
        mFltRoot = mView.findViewById(R.id.flt_root);
        mFltRoot.setBackgroundResource(THEME_COLOR);
        mLltLoad.setBackgroundResource(THEME_COLOR);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,THEME_TEXT_COLOR));
        mTvDesc.setTextColor(ContextCompat.getColor(mContext,THEME_TEXT_COLOR));
        mIvLoad.setAnimation(THEME_LOAD);

        if (viewContent != null) {
            if (visibility != VISIBILITY_DEFAULT) {
                viewContent.setVisibility(visibility);
            }
            mContentView = viewContent;
        }
        mBtnNavigator.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // The button acts only in the error, network, API error and empty states. In every
                // other state a click does nothing. With no callback set, clicks are ignored.
                switch (mProgress) {
                    case ERROR:
                        if (mActionCallback != null) {
                            mActionCallback.todoAfterError();
                        }
                        break;
                    case NETWORK_NO:
                    case NETWORK_BLOCKED:
                    case API_ERROR:
                        if (mActionCallback != null) {
                            // The overlay switches to the loading spinner before the callback
                            // runs, so a retry shows progress at once.
                            loading();
                            mActionCallback.todoAfterNetworkBlocked();
                        }
                        break;
                    case LOADING_SUCCESS_BUT_EMPTY:
                        if (mActionCallback != null) {
                            mActionCallback.todoAfterEmpty();
                        }
                        break;
                }
            }
        });
        // Returns this so a state call can be chained after attach().
        parent.addView(getView());
        return this;
    }

    public View getView() {
        return mView;
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        update(LOADING);
    }

    /**
     * Clears the image, title, description and button text. onLoadingSuccess then hides every
     * blank-page element before revealing the content.
     */
    public void loadingSuccess() {
        configurate(IMG_NULL, "", "", "")
                .update(LOADING_SUCCESS);
    }

    public void loadingSuccessButEmpty() {
        // Uses the empty state's default image and hint and gives no button text.
        loadingSuccessButEmpty(IMG_DEFAULT, mContext.getString(R.string.empty_hint_text), null);
    }

    public void loadingSuccessButEmpty(String desc) {
        loadingSuccessButEmpty(IMG_DEFAULT, desc, null);
    }

    public void loadingSuccessButEmpty(int imgResId, String desc, String navigatorDesc) {
        loadingSuccessButEmpty(imgResId, "", desc, navigatorDesc);
    }

    public void loadingSuccessButEmpty(int imgResId, String title, String desc, String navigatorDesc) {
        configurate(imgResId, title, desc, navigatorDesc).update(LOADING_SUCCESS_BUT_EMPTY);
    }

    public void error() {
        error(mContext.getString(R.string.load_page_error));
    }

    public void error(String desc) {
        error(IMG_DEFAULT, desc, null);
    }

    public void error(int imgResId, String desc, String navigatorDesc) {
        error(imgResId, "", desc, navigatorDesc);
    }

    public void error(int imgResId, String title, String desc, String navigatorDesc) {
        configurate(imgResId, title, desc, navigatorDesc).update(ERROR);
    }

    public void networkblocked() {
        networkblocked(IMG_DEFAULT, mContext.getString(R.string.load_overtime_network), mContext.getString(R.string.button_retry));
    }

    public void networkblocked(int errCode) {
        // The error code is formatted into the string resource's placeholder.
        networkblocked(IMG_DEFAULT, mContext.getString(R.string.load_overtime_network_errcode, errCode), mContext.getString(R.string.button_retry));
    }

    public void networkblocked(int imgResId, String desc, String navigatorDesc) {
        networkblocked(imgResId, "", desc, navigatorDesc);
    }

    public void networkblocked(int imgResId, String title, String desc, String navigatorDesc) {
        configurate(imgResId, title, desc, navigatorDesc).update(NETWORK_BLOCKED);
    }

    public void networkNo() {
        networkNo(IMG_DEFAULT, "", mContext.getString(R.string.load_no_network), mContext.getString(R.string.button_retry));
    }

    public void networkNo(String desc) {
        networkNo(IMG_DEFAULT, "", desc, mContext.getString(R.string.button_retry));
    }

    public void networkNo(int imgResId, String title, String desc, String navigatorDesc) {
        configurate(imgResId, title, desc, navigatorDesc).update(NETWORK_NO);
    }

    public void toBeContinued() {
        configurate(IMG_DEFAULT, "", mContext.getString(R.string.hint_to_be_continued), null).update(TO_BE_CONTINUED);
    }

    public void updateVersion() {
        configurate(IMG_DEFAULT, "", mContext.getString(R.string.hint_update_version), null).update(UPDATE_VERSION);
    }

    public void apiError() {
        // The API error state shows a retry button, which retries as the network states' one does.
        configurate(IMG_DEFAULT, "", mContext.getString(R.string.hint_api_error), mContext.getString(R.string.button_retry)).update(API_ERROR);
    }

    /**
     * Only stores values and draws nothing. It returns this so the caller can chain update() with
     * the matching state code.
     */
    private UiProgress configurate(int imgResId, String title, String desc, String navigatorDesc) {
        mImgResId = imgResId;
        mTitle = title;
        mDesc = desc;
        mNavigatorDesc = navigatorDesc;
        return this;
    }

    /**
     * 此方法是为了设置一个Ui层的状态
     */
    private void update(int progress) {
        // Set before dispatch because startViewAnimation compares mProgress with mOldProgress.
        mProgress = progress;

        // Until the first animated swap, every update forces the overlay root visible.
        if (isLastLoad) {
            mFltRoot.setVisibility(View.VISIBLE);
        }

        switch (progress) {
            case IDLE:
                onIdle();
                break;

            case LOADING:
                onLoading();
                break;

            case LOADING_SUCCESS:
                onLoadingSuccess();
                break;

            case LOADING_SUCCESS_BUT_EMPTY:
                display(IMAGE_EMPTY);
                break;

            case ERROR:
                display(IMAGE_404);
                break;

            case NETWORK_BLOCKED:
                display(IMAGE_NETWORK_ERROR);
                break;
            case NETWORK_NO:
                display(IMAGE_NETWORK_ERROR);
                break;
            case TO_BE_CONTINUED:
                display(IMAGE_COMINGSOON);
                break;
            case UPDATE_VERSION:
                display(IMAGE_UPDATE);
                break;
            case API_ERROR:
                display(IMAGE_API_ERROR);
                break;

            // Unknown codes fall back to the idle behaviour.
            default:
                onIdle();
                break;

        }

        // Updated only after dispatch, so during the swap mOldProgress still holds the previous
        // state. For example, two error() calls in a row find ERROR in both fields on the second
        // call, and no fade runs.
        mOldProgress = progress;
    }


    /**
     * Reveals the content and hides the overlay. Without a content view, the overlay is simply
     * hidden.
     */
    private void onIdle() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
            startViewAnimation(mContentView, mView);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the spinner and shows the loading layout and overlay. With content, the overlay fades
     * in while the content and the description layout fade out.
     */
    private void onLoading() {
        mIvLoad.playAnimation();
        mLltLoad.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            startViewAnimation(mView, mContentView, mLayoutDesc);
        } else {
            mLayoutDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the spinner and fades the content in, with the overlay and loading layout going out.
     * Without content, the overlay and loading layout are hidden directly.
     */
    private void onLoadingSuccess() {

        loadViewStatus(IMG_DEFAULT);

        mIvLoad.cancelAnimation();

        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
            startViewAnimation(mContentView, mView, mLltLoad);

        } else {
            mView.setVisibility(View.GONE);
            mLltLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every blank-page state. It shows the description layout and stops the spinner,
     * then brings the overlay in over the content and loading layout. Image and texts come last,
     * with defImgResId as the fallback image.
     */
    private void display(int defImgResId) {
        mLayoutDesc.setVisibility(View.VISIBLE);
        mIvLoad.cancelAnimation();
        mView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            startViewAnimation(mView, mContentView, mLltLoad);
        } else {
            mLltLoad.setVisibility(View.GONE);
        }

        loadViewStatus(defImgResId);
    }

    /**
     * Example: error() leaves mImgResId at IMG_DEFAULT, so IMAGE_404 is shown. error(someDrawable,
     * ...) shows someDrawable instead, and loadingSuccess() sets IMG_NULL, which hides the image.
     */
    private void loadViewStatus(int defImgResId) {
        switch (mImgResId) {
            case IMG_NULL:
                mImg.setVisibility(View.GONE);
                break;

            case IMG_DEFAULT:
                mImg.setImageResource(defImgResId);
                mImg.setVisibility(View.VISIBLE);
                break;

            default:
                mImg.setImageResource(mImgResId);
                mImg.setVisibility(View.VISIBLE);
        }

        // Each text view is hidden when its text is empty, so passing "" as the title leaves only
        // the description.
        if (Utils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }

        if (Utils.isEmpty(mDesc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(mDesc);
            mTvDesc.setVisibility(View.VISIBLE);
        }

        // The button appears only when button text was given, which is how states without an
        // action hide it.
        if (Utils.isEmpty(mNavigatorDesc)) {
            mBtnNavigator.setVisibility(View.GONE);
        } else {
            mBtnNavigator.setText(mNavigatorDesc);
            mBtnNavigator.setVisibility(View.VISIBLE);
        }
    }


    private void startViewAnimation(final View viewEnter, final View viewOut) {
        startViewAnimation(viewEnter, viewOut, null);
    }

    /**
     * View加载状态变化进行监测
     */
    private void startViewAnimation(final View viewEnter, final View viewOut, final View viewLoad) {
        // Repeating a state skips animation. The outgoing views are hidden at once, and the
        // entering view keeps the visibility its caller already set.
        if (mOldProgress == mProgress) {
            viewOut.setVisibility(View.GONE);
            if (viewLoad != null)
                viewLoad.setVisibility(View.GONE);
            return;
        }

        // The first change hides outgoing views immediately. Every later change fades them out.
        if (isLastLoad) {
            isLastLoad = false;
            viewOut.setVisibility(View.GONE);
            if (viewLoad != null)
                viewLoad.setVisibility(View.GONE);
        } else {
            viewOut.startAnimation(mAnimationOut);
            if (viewLoad != null)
                viewLoad.startAnimation(mAnimationOut);
        }

        // The entering view fades in on every change that reaches this point.
        viewEnter.startAnimation(mAnimationIn);

        // Both out-animations share one Animation object, so each call replaces its listener. The
        // views hidden when the fade ends are the ones from the most recent call.
        mAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewOut.setVisibility(View.GONE);
                if (viewLoad != null)
                    viewLoad.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
