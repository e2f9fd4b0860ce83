/*
 * Manages a loading overlay that swaps between a progress spinner, a message panel with image, and
 * the real content view. updateUIStatus is the single place that sets the state and decides which
 * of the overlay, spinner, message panel and content view are visible; the failed and empty panels
 * appear only after a delay and only if the state has not changed meanwhile. Tapping the message
 * panel in the failed state, when retry is enabled, switches back to loading and then calls the
 * retry listener. The setters for messages, images and delay change only fields that the delayed
 * failed and empty panels read when they are drawn.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;

/**
 * 加载提示view
 */
public class UiSceneView {

	/**
	 * Default delay in milliseconds before an empty or failed panel is drawn.
	 */
	public static final int DEFAULT_DELAY_MILLIS = 100;

	private Context mContext;
	/**
	 * Created in the constructor with no looper argument, so it posts to the looper of the thread
	 * that built this view.
	 */
	private Handler mHandler;

	private View mView;

	private View mLayoutMsg;
	private ImageView mImageView;
	private TextView mTvMsg;
	private ProgressBar mLoadingProgress;

	private View mContentView;
	/**
	 * Starts as LOADING, and the constructor applies that state so a new overlay shows the spinner
	 * over hidden content.
	 */
	private UiScene mUiScene = UiScene.LOADING;
	private String mFailedMsg;
	private String mLoadingMsg;
	private String mEmptyMsg;

	private TextView mTvLoading;

	private boolean mRetryOnFailEnable = true;

	private OnUiSceneRetryListener onRetryListener;

	/** 显示空或者加载失败状态的延迟时间 单位为毫秒*/
	private long mEmptyOrFailedShowDelayMillis = DEFAULT_DELAY_MILLIS;
	
	/**
	 * A value of 0, the field default, means no custom image was set and the shared blank-page
	 * icon is used.
	 */
	private int mEmptyImageResId;
	private int mFailedImageResId;

	public UiSceneView(Context context, View contentView) {
		this.mContext = context;
		mContentView = contentView;

		mHandler = new Handler();

		// Inflated without a parent; it must be added with attachTo or by the caller before
		// anything shows.
		mView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
		this.mLoadingProgress = mView.findViewById(R.id.progress_loading);
		this.mTvLoading = mView.findViewById(R.id.tv_loading);

		this.mLayoutMsg = mView.findViewById(R.id.layout_msg);
		this.mImageView = mView.findViewById(R.id.image_view);
		this.mTvMsg = mView.findViewById(R.id.tv_msg);

		// mMildClickListener is a field initializer, so it is already assigned when the
		// constructor calls initListeners.
		initListeners();

		updateUIStatus(UiScene.LOADING);
	}

	private void initListeners() {
		this.mLayoutMsg.setOnClickListener(mMildClickListener);
	}


	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View view) {
			switch (view.getId()) {
				case R.id.layout_msg:
					switch (mUiScene) {
						case LOADING_FAILED:
							if (mRetryOnFailEnable) {
								// Switches to LOADING before calling the listener, so any state
								// the listener sets, such as success or failure, wins.
								updateUIStatus(UiScene.LOADING);
								retry();
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	};

	public View getView() {
		return this.mView;
	}

	public void updateUIStatus(UiScene uiStatus) {
		this.mUiScene = uiStatus;

		switch (mUiScene) {
			// INVALID and BLANK show an empty overlay: no spinner, no message, content hidden.
			case INVALID:
			case BLANK:
				mLayoutMsg.setVisibility(View.GONE);
				mLoadingProgress.setVisibility(View.GONE);
				this.mView.setVisibility(View.VISIBLE);
				if (null != mContentView) {
					mContentView.setVisibility(View.GONE);
				}
				break;
			case LOADING:
				mLayoutMsg.setVisibility(View.GONE);
				mLoadingProgress.setVisibility(View.VISIBLE);
				this.mView.setVisibility(View.VISIBLE);
				if (null != mContentView) {
					mContentView.setVisibility(View.GONE);
				}
				break;
			case LOADING_SUCCESS:
				mLayoutMsg.setVisibility(View.GONE);
				mLoadingProgress.setVisibility(View.GONE);
				this.mView.setVisibility(View.GONE);
				if (null != mContentView) {
					mContentView.setVisibility(View.VISIBLE);
				}
				break;
			case LOADING_FAILED:
				// Drawn after mEmptyOrFailedShowDelayMillis instead of at once, so a brief failure
				// that is followed quickly by another state never flashes on screen.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The runnable is not cancelled on a state change, so this check drops it;
						// for example, FAILED then LOADING_SUCCESS 40 ms later under the 100 ms
						// default leaves the content visible.
						if(mUiScene != UiScene.LOADING_FAILED) {
							return;
						}
						mLayoutMsg.setVisibility(View.VISIBLE);
						mLoadingProgress.setVisibility(View.GONE);
						mView.setVisibility(View.VISIBLE);

						if (null != mContentView) {
							mContentView.setVisibility(View.GONE);
						}

						// Falls back to the default error text when Utils.isNullString is true for
						// the failed message.
						mTvMsg.setText(Utils.isNullString(mFailedMsg) ? mContext.getString(R.string.load_data_error) : mFailedMsg);
						mImageView.setVisibility(View.VISIBLE);
						// A resource id above 0 selects the custom failed image; otherwise the
						// blank-page icon is used.
						if(mFailedImageResId > 0) {
							mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(mFailedImageResId));
						} else {
							mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.uikit_blankpage_empty_icon));
						}
					}
				}, mEmptyOrFailedShowDelayMillis);
				break;
			case EMPTY:
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Same guard as the failed case: an EMPTY post whose state was replaced
						// before the delay ended does nothing.
						if(mUiScene != UiScene.EMPTY) {
							return;
						}
						mLayoutMsg.setVisibility(View.VISIBLE);
						mLoadingProgress.setVisibility(View.GONE);
						mView.setVisibility(View.VISIBLE);
						if (null != mContentView) {
							mContentView.setVisibility(View.GONE);
						}
						mTvMsg.setText(Utils.isNullString(mEmptyMsg) ? mContext.getString(R.string.load_data_empty_default) : mEmptyMsg);
						mImageView.setVisibility(View.VISIBLE);
						if(mEmptyImageResId > 0) {
							mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(mEmptyImageResId));
						} else {
							mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.uikit_blankpage_empty_icon));
						}
					}
				}, mEmptyOrFailedShowDelayMillis);
				break;
			case NETWORK_UNAVAILABLE:
				// Drawn at once, with a fixed text and icon that ignore the custom messages and
				// images.
				mLayoutMsg.setVisibility(View.VISIBLE);
				mLoadingProgress.setVisibility(View.GONE);
				this.mView.setVisibility(View.VISIBLE);
				if (null != mContentView) {
					mContentView.setVisibility(View.GONE);
				}
				mTvMsg.setText(mContext.getString(R.string.load_data_network_unavailable));
				mImageView.setVisibility(View.VISIBLE);
				mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.uikit_blankpage_no_wifi_icon));
				break;
		}
	}

	public void cancel() {
		// Hides only the spinner; the state and the visibility of the overlay and content stay as
		// they are.
		this.mLoadingProgress.setVisibility(View.GONE);
	}

	/**
	 * 设置重新加载回调
	 */
	public void setOnRetryListener(OnUiSceneRetryListener onRetryListener) {
		this.onRetryListener = onRetryListener;
	}

	/**
	 * 设置点击加载失败提示板是否重试，默认是重试
	 */
	public void setRetryOnFailEnable(boolean enable) {
		this.mRetryOnFailEnable = enable;
	}

	/**
	 * 重试
	 */
	private void retry() {
		if (null != this.onRetryListener) {
			this.onRetryListener.onUiSceneRetry();
		}
	}

	public void setLoadingMsg(String loadingMsg) {
		// Stored but not read by any shown method; only the empty and failed messages are
		// displayed.
		this.mLoadingMsg = loadingMsg;
	}

	public void setLoadingMsg(@StringRes int resId) {
		// Resolves the string through the application context instead of mContext.
		setLoadingMsg(TaltevoApp.getContext().getString(resId));
	}

	public void setEmptyMsg(String emptyMsg) {
		this.mEmptyMsg = emptyMsg;
	}

	public void setEmptyMsg(@StringRes int resId) {
		setEmptyMsg(TaltevoApp.getContext().getString(resId));
	}
	
	public void setFailedMsg(String failedMsg) {
		this.mFailedMsg = failedMsg;
	}

	public void setFailedMsg(@StringRes int resId) {
		setFailedMsg(TaltevoApp.getContext().getString(resId));
	}
	
	public void setViewHeight(int height) {
		// Width always matches the parent; only the height is taken from the argument, which the
		// view expects to sit in a FrameLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);

		this.mView.setLayoutParams(params);
	}

	public void show() {
		if (null != mView) {
			this.mView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (null != mView) {
			this.mView.setVisibility(View.GONE);
		}
	}

	public void setLoadingTextVisible(boolean visible) {
		this.mTvLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public UiScene getCurrentUiScene(){
		return mUiScene;
	}

	public void setEmptyOrFailedShowDelayMillis(long delayMillis){
		 // Affects only EMPTY and LOADING_FAILED calls made after this one, since each call reads
		 // the delay when it posts.
		 mEmptyOrFailedShowDelayMillis = delayMillis;
	}

	public void setEmptyImage(int imageResId){
		this.mEmptyImageResId = imageResId;
	}
	
	public void setFailedImage(int imageResId){
		this.mFailedImageResId = imageResId;
	}

	/**
	 * 加入到指定的viewGroup中
	 */
	public void attachTo(ViewGroup viewGroup){
		if(viewGroup != null && mView != null){
			// Adds the overlay with the parent's default layout parameters unless setViewHeight
			// set them first.
			viewGroup.addView(mView);
		}
	}

	/**
	 * UI状态
	 */
	public enum UiScene{
		/**
		 * Only LOADING_FAILED and EMPTY are drawn after a delay; every other state is applied at
		 * once in updateUIStatus.
		 */
		INVALID, BLANK, LOADING, LOADING_FAILED, LOADING_SUCCESS, EMPTY, NETWORK_UNAVAILABLE
	}

	/**
	 * 加载失败重试回调
	 */
	public interface OnUiSceneRetryListener {
		/**
		 * 加载失败重试
		 */
		void onUiSceneRetry();
	}
}
