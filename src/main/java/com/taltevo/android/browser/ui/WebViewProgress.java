/*
 * Covers a web page's container with a status view. It shows a spinner while a page loads, and an
 * image, message and action buttons when a load ends empty, fails or finds no network. attach
 * inflates the view, wires its three buttons and adds it to a FrameLayout, so it must run before
 * any other method touches the views. Each state method stores an optional image, text and button
 * label through configurate, then calls update, which records the state and swaps visibility
 * between the overlay and the content view. Button taps reach the Callback according to the state
 * held in mProgress.
 */
package com.taltevo.android.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;

public class WebViewProgress {

    /**
     * 空闲
     */
    public static final int IDLE = 0;
    /**
     * 加载中
     */
    public static final int LOADING = 1;
    /**
     * 加载成功
     */
    public static final int LOADING_SUCCESS = 2;
    /**
     * 加载成功但为空
     */
    public static final int LOADING_SUCCESS_BUT_EMPTY = 3;
    /**
     * 加载失败
     */
    public static final int ERROR = 4;

    /**
     * 网络断开
     */
    public static final int NETWORK_BLOCKED = 5;

    /**
     * 默认imgResId
     */
    public static final int IMG_DEFAULT = -1;
    /**
     * 无图
     */
    public static final int IMG_NULL = 0;

    private Context mContext;
    private View mView;
    private View mContentView;

    /**
     * Holds the current state, one of the constants above. update is the only writer, and the
     * click listener reads it to choose which Callback method to run.
     */
    private int mProgress = IDLE;
    private ProgressBar mProgressBar;

    private LinearLayout mLayoutDesc;
    private ImageView mImg;
    private TextView mTvDesc;

    private View mLayoutNavigatorGroup;
    private Button mBtnNavigator;
    private Button mBtnBack;
    private Button mBtnRetry;

    private Callback mActionCallback;
    /**
     * Kept across calls: the overloads without a backEnable argument reuse the last value, and
     * display reapplies it each time a message is shown.
     */
    private boolean mBackEnable;

    /**
     * Set by configurate just before update and read by display. IMG_DEFAULT picks the state's own
     * drawable, IMG_NULL hides the image, and any other value is used as a drawable resource id.
     */
    private int mImgResId;
    private String mDesc;
    private String mNavigatorDesc;

    public WebViewProgress(Context context, Callback actionCallback) {
        mContext = context;
        mActionCallback = actionCallback;
    }

    public WebViewProgress attach(FrameLayout parent, View contentView) {
        // Inflated with a null root, so parent.addView below gives it the FrameLayout's default
        // layout params.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_webview_progress, null);
        mProgressBar = mView.findViewById(R.id.progressbar);
        mLayoutDesc = mView.findViewById(R.id.layout_desc);
        mImg = mView.findViewById(R.id.img);
        mTvDesc = mView.findViewById(R.id.tv_desc);
        mLayoutNavigatorGroup = mView.findViewById(R.id.layout_navigator_group);
        mBtnNavigator = mView.findViewById(R.id.btn_navigator);
        mBtnBack = mView.findViewById(R.id.btn_back);
        mBtnRetry = mView.findViewById(R.id.btn_retry);

        mBtnNavigator.setOnClickListener(mildClickListener);
        mBtnBack.setOnClickListener(mildClickListener);
        mBtnRetry.setOnClickListener(mildClickListener);

        // Runs before mContentView is assigned, so at this point only the overlay is hidden and
        // the content view keeps its current visibility.
        this.update(IDLE);

        mContentView = contentView;
        parent.addView(getView());

        return this;
    }

    public View getView() {
        return mView;
    }

    public int getProgress(){
        return mProgress;
    }

    public void loading() {
        this.update(LOADING);
    }

    public void loadingSuccess() {
        this.update(LOADING_SUCCESS);
    }

    /**
     * The default empty page uses the state drawable, a fixed message and no navigator label, so
     * the lone navigator button stays hidden.
     */
    public void loadingSuccessButEmpty() {
        this
        .configurate(IMG_DEFAULT, "暂无内容", null)
        .update(LOADING_SUCCESS_BUT_EMPTY);
    }

    public void loadingSuccessButEmpty(int imgResId, String desc, String navigatorDesc) {
        this
        .configurate(imgResId, desc, navigatorDesc)
        .update(LOADING_SUCCESS_BUT_EMPTY);
    }

    public void error() {
        this
        .configurate(IMG_DEFAULT, "出错了", null)
        .update(ERROR);
    }

    public void error(int imgResId, String desc, String navigatorDesc) {
        this
        .configurate(imgResId, desc, navigatorDesc)
        .update(ERROR);
    }

    /**
     * Stores the flag directly; display then applies it through setBackEnable once the new
     * navigator label is in place.
     */
    public void error(int imgResId, String desc, String navigatorDesc, boolean backEnable) {
        mBackEnable = backEnable;
        this
        .configurate(imgResId, desc, navigatorDesc)
        .update(ERROR);
    }

    public void networkblocked() {
        this
        .configurate(IMG_DEFAULT, mContext.getString(R.string.no_network_dialog), "再试一次")
        .update(NETWORK_BLOCKED);
    }

    public void networkblocked(int imgResId, String desc, String navigatorDesc) {
        this
        .configurate(imgResId, desc, navigatorDesc)
        .update(NETWORK_BLOCKED);
    }

    public void networkblocked(int imgResId, String desc, String navigatorDesc, boolean backEnable) {
        // Applied here with the previous navigator label. display calls setBackEnable again after
        // configurate, so the final button visibility follows the new label.
        setBackEnable(backEnable);
        this
        .configurate(imgResId, desc, navigatorDesc)
        .update(NETWORK_BLOCKED);
    }

    private WebViewProgress configurate(int imgResId, String desc, String navigatorDesc) {
        mImgResId = imgResId;
        mDesc = desc;
        mNavigatorDesc = navigatorDesc;
        return this;
    }

    /**
     * Unknown values are still stored in mProgress but are shown like IDLE. The three message
     * states differ only in the drawable that display uses for IMG_DEFAULT.
     */
    private void update(int progress) {
        mProgress = progress;
        switch (mProgress) {
            case IDLE:
                this.onIdle();
                break;
            case LOADING:
                this.onLoading();
                break;
            case LOADING_SUCCESS:
                this.onLoadingSuccess();
                break;
            case LOADING_SUCCESS_BUT_EMPTY:
                this.display(R.drawable.uikit_blankpage_empty_icon);
                break;
            case ERROR:
                this.display(R.drawable.uikit_blankpage_error_interface_icon);
                break;
            case NETWORK_BLOCKED:
                this.display(R.drawable.uikit_blankpage_no_wifi_icon);
                break;
            default:
                this.onIdle();
                break;
        }
    }

    private void onIdle() {
        mView.setVisibility(View.GONE);
        if (null != mContentView) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    private void onLoading() {
        mLayoutDesc.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        if (null != mContentView) {
            mContentView.setVisibility(View.GONE);
        }
    }

    private void onLoadingSuccess() {
        mView.setVisibility(View.GONE);
        if (null != mContentView) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: error() stores IMG_DEFAULT, "出错了" and null, so the error drawable and the text
     * show, and both navigator and retry get a null label.
     */
    private void display(int defaultImgResId) {
        mLayoutDesc.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        if (null != mContentView) {
            mContentView.setVisibility(View.GONE);
        }

        switch (mImgResId) {
            case IMG_DEFAULT:
                mImg.setImageResource(defaultImgResId);
                mImg.setVisibility(View.VISIBLE);
                break;
            case IMG_NULL:
                mImg.setVisibility(View.GONE);
                break;
            default:
                mImg.setImageResource(mImgResId);
                mImg.setVisibility(View.VISIBLE);
                break;
        }
        if (null == mDesc) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(mDesc);
            mTvDesc.setVisibility(View.VISIBLE);
        }
        // Navigator and retry share one label; setBackEnable decides which of them is visible.
        mBtnNavigator.setText(mNavigatorDesc);
        mBtnRetry.setText(mNavigatorDesc);
        setBackEnable(mBackEnable);
    }

    /**
     * With back enabled, the button group shows and the lone navigator is hidden. Otherwise the
     * group is hidden and the navigator shows unless Utils.isNullString flags its label.
     */
    public void setBackEnable(boolean backEnable) {
        mBackEnable = backEnable;
        if (mBackEnable) {
            mLayoutNavigatorGroup.setVisibility(View.VISIBLE);
            mBtnNavigator.setVisibility(View.GONE);
        } else {
            mLayoutNavigatorGroup.setVisibility(View.GONE);
            mBtnNavigator.setVisibility(
                    Utils.isNullString(mNavigatorDesc) ? View.GONE : View.VISIBLE);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Navigator and retry both act on the current state, so in IDLE, LOADING or
            // LOADING_SUCCESS a tap does nothing.
            if (v.getId() == R.id.btn_navigator || v.getId() == R.id.btn_retry) {
                switch (mProgress) {
                    case LOADING_SUCCESS_BUT_EMPTY:
                        mActionCallback.todoAfterEmpty();
                        break;
                    case ERROR:
                        mActionCallback.todoAfterError();
                        break;
                    case NETWORK_BLOCKED:
                        mActionCallback.todoAfterNetworkBlocked();
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.btn_back) {
                mActionCallback.onBack();
            }
        }
    };

    public interface Callback {
        void todoAfterEmpty();
        void todoAfterError();
        void todoAfterNetworkBlocked();
        void onBack();
    }
}
