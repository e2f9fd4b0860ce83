/*
 * Shows a launchpad banner section and keeps it in step with cached and server banner lists.
 * newView inflates a frame container. bindView builds the banner view from the item group's style
 * and instance config, then starts a background cache read and a server request. Both results pass
 * through refreshBanner, and the flags mFinishLoadFromLocal, mFinishLoadFromRemote and
 * mRemoteLoadFailure decide which result is shown and which status is set. Responses whose command
 * string differs from restTag are dropped, so only the latest request lands, and the more-router
 * it returns is used when "view more" is clicked.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.LaunchPadMoreActionCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.banner.view.BaseBannerView;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.rest.launchpadbase.ListBannersRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.launchpadbase.ListBannersCommand;
import com.taltevo.rest.launchpadbase.ListBannersResponse;
import com.taltevo.rest.launchpadbase.ListBannersRestResponse;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 标准版-banner
 */
public class Banner extends LaunchPadBaseView implements LaunchPadTitleViewController.OnClickListener, RestCallback {

	/**
	 * String form of the latest command sent; onRestComplete compares each response's command with
	 * it and loadFromRemote locks on it.
	 */
	private String restTag = "";
	private FrameLayout view;
	/**
	 * Completion and failure flags, read across callbacks to decide whether the cached list may
	 * still be shown and which status to report.
	 */
	private boolean mFinishLoadFromRemote = false;
	private boolean mFinishLoadFromLocal = false;
	private boolean mRemoteLoadFailure = false;
	private List<BannerDTO> mBannerDTOS;
	private String mMoreRouter;
	private BaseBannerView mBannerView;
	private GsonRequest mRequest;

	public Banner(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
		super(context, handler, requestHandler);
	}

	@Override
	public View newView() {
		mHiddenInEmpty = true;
		view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_banner, null);
		return view;
	}

	@Override
	public void bindView() {
		// initViews must run before either load, because refreshBanner returns early while
		// mBannerView is still null.
		updateStatus(1);
		initViews();
		loadFromCache();
		loadFromRemote();
	}

	@Override
	public void updateData() {
		super.updateData();
		// Refreshing requests only the server again; the cache is not reread.
		loadFromRemote();
	}

	@Override
	public void onDestroy() {
		// Cancels the pending request before the view reference is dropped.
		mRequestHandler.cancel(mRequest);
		view = null;
		super.onDestroy();
	}

	private void initViews(){
		// A title is shown only when the group has a style other than "Default"; a null group or
		// null style shows none.
		if (mItemGroup != null && mItemGroup.getStyle() != null && !mItemGroup.getStyle().equals("Default")) {
			configAndShowTitleView(this);
		}

		Class<? extends BaseBannerView> viewClass = new ViewStyleMapping().getViewClassByStyle(mItemGroup == null ? null : mItemGroup.getStyle());
		try {
			// Round-trips the instance config through JSON to turn whatever object the group holds
			// into a Banners instance.
			String instanceConfig = GsonHelper.toJson(mItemGroup.getInstanceConfig());
			Banners instanceConfig1 = GsonHelper.fromJson(instanceConfig, Banners.class);
			// Every mapped class needs a public (Activity, Banners, LaunchPadTitleViewController)
			// constructor; if it is missing, the catch below sets status 3.
			mBannerView = viewClass.getDeclaredConstructor(Activity.class, Banners.class, LaunchPadTitleViewController.class).newInstance(mContext, instanceConfig1, mLaunchPadTitleViewController);
			if (view != null) {
				view.addView(mBannerView.getView());
			}

			if (mLaunchPadTitleViewController != null) {
				mLaunchPadTitleViewController.setTitleTextColor(mContext.getResources().getColor(R.color.text_white));
				mLaunchPadTitleViewController.setFooterTextColor(mContext.getResources().getColor(R.color.text_white));
			}
			
			if (instanceConfig1 != null) {
				byte backgroundType ;
				// A null background type becomes 0, which falls to default and leaves the
				// background untouched.
				if (instanceConfig1.getBackgroundType() == null){
					backgroundType = 0;
				}else{
					backgroundType = instanceConfig1.getBackgroundType();
				}
				switch (backgroundType) {
					case 1:
						String color = instanceConfig1.getColor();
						// Only "#RRGGBB" (7 chars) or "#AARRGGBB" (9 chars) is tried; a bad hex
						// digit such as "#GG0000" throws in parseColor and is swallowed, so the
						// background stays as it was.
						if (null != color && color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
							try {
								mContentLayout.setBackgroundColor(Color.parseColor(color));
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						break;
					case 2:
						String top_color = instanceConfig1.getTopColor();
						String bottom_color = instanceConfig1.getBottomColor();
						// Both colors must pass the same format check or no gradient is drawn.
						if (null != top_color && top_color.startsWith("#") && (top_color.length() == 7 || top_color.length() == 9)
								&& null != bottom_color && bottom_color.startsWith("#") && (bottom_color.length() == 7 || bottom_color.length() == 9)) {
							try {
								int[] colors = { Color.parseColor(top_color), Color.parseColor(bottom_color) };
								GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
								mContentLayout.setBackgroundDrawable(gd);
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			onException();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			onException();
		} catch (InstantiationException e) {
			e.printStackTrace();
			onException();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			onException();
		} catch (Exception e){
			e.printStackTrace();
			onException();
		}
	}

	private void onException() {
		updateStatus(3);
	}

	@SuppressLint("StaticFieldLeak")
	private void loadFromCache() {
		// The cache is read off the main thread; onPostExecute then runs with the result.
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<BannerDTO>, Object>(mContext) {
			@Override
			protected List<BannerDTO> doInBackground(Object ref, Object... params) {
				// The cached more-router is set first; a later server response overwrites it.
				LaunchPadMoreAction moreAction = LaunchPadMoreActionCache.get(mContext, generateApiKey());
				if (moreAction != null) {
					mMoreRouter = moreAction.getRouter();
				}
				return StandardBannerCache.get(mContext, generateApiKey());
			}

			@Override
			protected void onPostExecute(Object ref, List<BannerDTO> cache) {
				mFinishLoadFromLocal = true;
				// The cached list is shown only while the server has not answered or after it
				// failed, so a server result already on screen is never replaced by older cached
				// data.
				if (!mFinishLoadFromRemote || mRemoteLoadFailure) {
					refreshBanner(cache);
				}
			}
		});
	}

	/**
	 * Uses the same command fields that loadFromRemote sends, so the cache lookup and the request
	 * get the same key.
	 */
	private String generateApiKey() {
		ListBannersCommand command = new ListBannersCommand();
		command.setInstanceConfig(GsonHelper.toJson(mItemGroup.getInstanceConfig()));
		command.setContext(ContextHelper.getAppContext(mLaunchPadType));

		return new ListBannersRequest(mContext, command).getApiKey();
	}

	private void loadFromRemote(){
		ListBannersCommand command = new ListBannersCommand();
		command.setInstanceConfig(GsonHelper.toJson(mItemGroup.getInstanceConfig()));
		command.setContext(ContextHelper.getAppContext(mLaunchPadType));

		synchronized (restTag) {
			// restTag is updated before the call, so callbacks from any earlier request no longer
			// match and are ignored.
			restTag = command.toString();
			cancelUpdateData();
			ListBannersRequest request = new ListBannersRequest(mContext, command);
			request.setRestCallback(this);
			mRequest = request.call();
			this.mRequestHandler.call(mRequest);
		}
	}

	private void refreshBanner(List<BannerDTO> bannerDTOs) {
		if (mBannerView == null) {
			return;
		}
		// The view is rebound when the new list is null or empty, or when its JSON differs from
		// the one shown; an identical non-empty list, for example the same two banners from cache
		// and then from the server, only sets status 2.
		if (!CollectionUtils.isNotEmpty(bannerDTOs) || !GsonHelper.toJson(bannerDTOs).equals(GsonHelper.toJson(mBannerDTOS))) {
			// After this, mBannerDTOS is never null.
			mBannerDTOS = (bannerDTOs == null) ? new ArrayList<BannerDTO>() : bannerDTOs;
			mBannerView.bindData(mBannerDTOS);
			// An empty list sets status 3 only if the server already failed; otherwise
			// onRestComplete may set status 4 afterwards.
			if (bannerDTOs == null || bannerDTOs.size() == 0) {
				if (mRemoteLoadFailure) {
					updateStatus(3);
				}
				return;
			}
			if (null != view){
				view.setVisibility(View.VISIBLE);
			}
			updateStatus(2);
		} else {
			updateStatus(2);
		}

	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// Stale response: reports it handled without touching any state.
		if(request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag)){
			return true;
		}
		mFinishLoadFromRemote = true;
		ListBannersRestResponse resp = (ListBannersRestResponse) response;
		ListBannersResponse bannersResponse = resp.getResponse();
		// A missing response body clears the more-router to "".
		mMoreRouter = bannersResponse == null ? "" : bannersResponse.getMoreRouter();
		List<BannerDTO> bannerDTOS = bannersResponse == null ? null : bannersResponse.getDtos();
		refreshBanner(bannerDTOS);
		// A null list always sets 4; an empty list sets 4 unless status 3 is already current.
		if (bannerDTOS == null || (bannerDTOS.size() == 0 && mCurrentStatus != 3)) {
			updateStatus(4);
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String desc) {
		// Errors and a QUIT state both go through onGetBannerFailed.
		onGetBannerFailed();
		return true;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		switch (state) {
			case DONE:
				mFinishLoadFromRemote = true;
				break;
			case QUIT:
				onGetBannerFailed();
				break;
			case RUNNING:
				// A new request clears both flags so the cache may be shown again until it
				// finishes.
				mFinishLoadFromRemote = false;
				mRemoteLoadFailure = false;
				break;
			default:
				break;

		}
	}

	private void onGetBannerFailed() {
		mFinishLoadFromRemote = true;
		// If the cache has already been handled, the status depends on whether anything is shown;
		// otherwise the failure is recorded so the cache callback will display its list, and an
		// empty one sets status 3 in refreshBanner.
		if (mFinishLoadFromLocal) {
			if (CollectionUtils.isEmpty(mBannerDTOS)) {
				updateStatus(3);
			} else {
				updateStatus(2);
			}
		} else {
			mRemoteLoadFailure = true;
		}
	}

	@Override
	public void onViewMoreClicked() {
		// mMoreRouter is null if neither the cache nor a response has set it.
		ModuleDispatchingController.forward(mContext, null, mMoreRouter);
	}
}
