/*
 * Shows a full-screen, swipeable preview of a list of images and opens at a chosen page. It is
 * started either with a Parcelable Image list and an index, or with a "launch-mode" of "json"
 * whose "arg" holds a url, a group of urls and an index. The pager adapter builds one zoomable
 * view per page, loading GIFs through a custom Glide target and other images directly. A tap
 * closes the screen. A long press opens a bottom dialog that can save the current image on a
 * thread pool or scan it for a QR code, and decoded QR text is cached per page.
 */
package com.taltevo.android.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewActivity extends BaseFragmentActivity {
	private static final String TAG = AlbumPreviewActivity.class.getSimpleName();

	/**
	 * Extra keys written by activeActivity and read back by the non-JSON branch of initData.
	 */
	public static final String ACTION_IMAGES = "images";
	public static final String ACTION_IMAGE_INDEX = "image_index";
	
	private HackyViewPager mViewer;
	private CyclicCirclePageIndicator mIndicator;
	private ImageLoader mImageLoader;
	private ArrayList<Image> mImages;
	private BottomDialog mBottomDialog;
	
	private int imageIndex;
	/**
	 * Larger of the screen's two pixel dimensions, passed to the ImageLoader; for example,
	 * 1080x2340 gives 2340.
	 */
	private int mMaxImageSize;

	/**
	 * Raw QR text keyed by pager position, so scanning the same page again skips loading and
	 * decoding the bitmap.
	 */
	private SparseArray<String> mQrCodeList = new SparseArray<>();

	public static void activeActivity(Context context, ArrayList<Image> images,
			int imageIndex) {
		Intent intent = new Intent(context, AlbumPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(ACTION_IMAGES, images);
		bundle.putInt(ACTION_IMAGE_INDEX, imageIndex);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	public static void activeActivity(Context context, String imagePath) {
		// A single path or image is wrapped in a one-item list that opens at index 0.
		activeActivity(context, new Image(imagePath));
	}
	
	public static void activeActivity(Context context, Image image) {
		ArrayList<Image> images = new ArrayList<Image>(1);
		images.add(image);
		activeActivity(context, images, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_album_preview);
		// The views must be found before initData sets the adapter and binds the indicator.
		initViews();
		initData();
		initListener();
	}

	public void initViews() {
		mViewer = findViewById(R.id.pager);
		mIndicator = findViewById(R.id.indicator);
	}

	public void initData() {
		Intent intent = getIntent();
		// JSON mode reads everything from the "arg" string, not from the Parcelable extras.
		if ("json".equalsIgnoreCase(intent.getStringExtra("launch-mode"))) {
			try {
				String arg = intent.getStringExtra("arg");
				JSONObject jsonObject = new JSONObject(arg);
				mImages = new ArrayList<>();
				String currentUrl = jsonObject.getString("url", null);
				JSONArray jsonArray = jsonObject.getJSONArraySecurity("group");
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					mImages.add(new Image(jsonArray.getString(i)));
				}
				// When the group is empty, the lone url becomes a one-image list.
				if (mImages.size() == 0 && currentUrl != null) {
					mImages.add(new Image(currentUrl));
				}

				imageIndex = jsonObject.getInt("index", 0);
				// When the image at an in-range index does not match the url, imageIndex is reset
				// to the position of the image whose url matches.
				if (currentUrl != null && imageIndex >= 0 && imageIndex < mImages.size() && !currentUrl.equals(mImages.get(imageIndex).urlPath)) {
					// If no image's url matches, the index stays at -1 and the check below ends
					// the screen; with index 2 and the url matching image 0, the index becomes 0.
					imageIndex = -1;
					for (int i = 0; i < mImages.size(); i++) {
						if (currentUrl.equals(mImages.get(i).urlPath)) {
							imageIndex = i;
							break;
						}
					}
				}

				if (imageIndex < 0) {
					ToastManager.showToastShort(this, R.string.toast_wrong_params);
					finish();
				}

			} catch (JSONException e) {
				// Bad JSON closes the screen and returns before the adapter is set.
				e.printStackTrace();
				ToastManager.showToastShort(this, R.string.toast_wrong_params);
				finish();
				return;
			}
		} else {
			mImages = intent.getParcelableArrayListExtra(AlbumPreviewActivity.ACTION_IMAGES);
			imageIndex = intent.getIntExtra(AlbumPreviewActivity.ACTION_IMAGE_INDEX, 0);
		}

		mViewer.setAdapter(new ViewerPagerAdapter());
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources()
				.getDisplayMetrics().widthPixels);
		mImageLoader = new ImageLoader(this, mMaxImageSize);
		mImageLoader.setCurrentIndex(imageIndex);
		// A single image hides the dots; otherwise the indicator is bound to the pager at the
		// starting page.
		if (mImages.size() == 1) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
			mIndicator.setCount(mImages.size());
			mIndicator.setViewPager(mViewer, imageIndex);
		}
	}

	public void initListener() {
	}
	
	@Override
	protected void onDestroy() {
		if (mImageLoader != null) {
			mImageLoader.clearCache();
		}
		// Detaches background drawables and removes every view under the root layout before the
		// activity goes away.
		unbindDrawables(findViewById(R.id.image_viewer_main_layout));
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Each page is its own PhotoViewCompat, and that view doubles as the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	private class ViewerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Image image = mImages.get(position);
			// Pages load the full-size address, not the thumbnail.
			final String path = transformPath(image.urlPath);

			final PhotoViewCompat photoView = new PhotoViewCompat(AlbumPreviewActivity.this);
			photoView.setOnPhotoTapListener((view, x, y) ->
					AlbumPreviewActivity.this.finish()
			);
			// GIFs get their own long-press flag, so a save writes a .gif file, and they load
			// through loadGif so they animate.
			if (isGifImage(image)) {
				photoView.setOnLongClickListener(v -> {
					handleSave(true);
					return true;
				});
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				loadGif(photoView, path);
				return photoView;
			}

			photoView.setOnLongClickListener(v -> {
				handleSave(false);
				return true;
			});
			Glide.with(AlbumPreviewActivity.this)
					.load(path)
					.into(photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private void handleSave(boolean isGif) {
		// The dialog is built on first use and then reused; item id 0 saves the image and id 1
		// scans it.
		if (mBottomDialog == null) {
			List<BottomDialogItem> listItem = new ArrayList<>();
			listItem.add(new BottomDialogItem(0, R.string.button_save_img, 0));
			listItem.add(new BottomDialogItem(1, R.string.button_scan_qrcode, 0));

			mBottomDialog = new BottomDialog(this, listItem, item -> {
				switch (item.id) {
					case 0:
						saveOutImage(isGif);
						break;
					case 1:
						scanQrCode();
						break;
				}

			});
		}
		mBottomDialog.show();

	}

	private String transformPath(String urlPath){
		if (urlPath != null) {
			// 缩略图地址换成原图地址
			String path = urlPath;
			if (path.startsWith("http") && (-1 != path.indexOf(".thumbnail."))) {
				return path.replaceAll(".thumbnail.",".");
			}
		}
		return urlPath;
	}

	/**
	 * Empty text shows a failure toast. Otherwise the raw text is cached, and its decoded form
	 * goes to the router if it is a router url, or to UrlHandler if it is a plain url. Anything
	 * else goes to Decoder as raw text, and an unsupported toast shows when Decoder does not
	 * handle it.
	 */
	private void handleQRCode(final int index, String url) {
		if (Utils.isNullString(url)) {
			ToastManager.showToastShort(this, R.string.scan_qrcode_fail);
		} else {
			mQrCodeList.append(index, url);
			String result = decodeQrCodeInfo(url);
			if (CaptureActivity.isRouterUrl(result)) {
				Router.open(this, result);
			} else if(CaptureActivity.isUrl(result)){ //跳转别的页面
				UrlHandler.redirect(this, result);
			} else {
				if (!Decoder.getInstance().handleResult(this, url)) {
					ToastManager.show(this, R.string.unsupport_qrcode);
				}
			}
		}

	}

	private void scanQrCode() {
		// The page on screen at the moment of the tap picks both the cache entry and the image to
		// decode.
		final int index = mViewer.getCurrentItem();
		if (mQrCodeList.get(index) != null) {
			handleQRCode(index, mQrCodeList.get(index));
		} else {
			final String url = transformPath(mImages.get(index).urlPath);

			// The bitmap is requested at its original size, which getSize reports below. Only
			// onResourceReady acts, so a failed load shows nothing.
			Glide.with(this).asBitmap().load(url).into(new Target<Bitmap>() {

				@Override
				public void onLoadStarted(@Nullable Drawable placeholder) {

				}

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {

				}

				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					Decoder.getInstance();
					String info = Decoder.handleQRCodeFormPhoto(resource);
					// A null or empty result falls into the failure toast in handleQRCode.
					handleQRCode(index, info);
				}

				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {

				}

				@Override
				public void getSize(@NonNull SizeReadyCallback cb) {
					cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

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


		}
	}

	/**
	 * 解析二维码结果
	 */
	private String decodeQrCodeInfo(String s) {
		// Base64-looking text is decoded to a string; if decoding throws IllegalArgumentException,
		// the input is returned unchanged.
		ELog.d(TAG, "decodeQrCodeInfo, String = " + s);

		try {
			if (CodeUtils.isBase64String(s)) {   //二维码解析是否为base64
				s = CodeUtils.base64ToString(s); // 使用Base64解码二维码数据
				ELog.d(TAG, "isBase64String = true, afterDecode = " + s);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return s;
	}

	private void saveOutImage(boolean isGif) {
		File file;
		// The target folder sits under FileManager.PATH_ROOT in external storage and is created on
		// demand.
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FileManager.PATH_ROOT
				+ "/pic/");
		if (!file.exists()) {
			file.mkdirs();
		}

		// Names the file from the current time in milliseconds, with .gif or .jpg chosen by the
		// flag.
		final String outFile = file.getPath() + "/" + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");

		showWaitingDialog();
		ThreadPool.Job<Integer> job = jc -> {

				File target = new File(outFile);
				// Reads the pager's current item when the job runs on the pool thread, not when
				// the dialog item was tapped.
				final String path = transformPath(mImages.get(mViewer.getCurrentItem()).urlPath);
				mImageLoader.saveOut(path, target.getAbsolutePath());

				// Success is judged only by whether the file now exists; the media scanner
				// broadcast makes the new file visible to gallery apps.
				if (target.exists()) {
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(FileProviderUtil.fromFile(AlbumPreviewActivity.this, target));
					AlbumPreviewActivity.this.sendBroadcast(intent);
					// The job returns a string resource id, which the callback compares and then
					// shows.
					return R.string.toast_save_success;
				} else {
					return R.string.toast_save_fail;
				}
		};

		TaltevoApp.getThreadPool().submit(job, callback -> {
			hideProgressDialog();

			// Success shows a long toast with the saved path; any other result shows the returned
			// message id.
			if (R.string.toast_save_success == callback.get()) {
				ToastManager.showToastLong(AlbumPreviewActivity.this, getString(R.string.qrcode_save_to, outFile));
			} else {
				ToastManager.showToastShort(this, callback.get());
			}
		}, true);
	}

	/**
	 * Walks the tree depth-first, clearing each background's callback. A group's children are
	 * visited before removeAllViews detaches them.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * A name or url ending in ".gif", in any letter case, counts as a GIF; a null image is not
	 * one.
	 */
	private boolean isGifImage(Image image) {
		if (image != null) {
			if (!Utils.isNullString(image.fileName) && image.fileName.toLowerCase().endsWith(".gif")) {
				return true;
			}

			if (!Utils.isNullString(image.urlPath) && image.urlPath.toLowerCase().endsWith(".gif")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Loads an animated GIF, caching the source data on disk. The override gives the request its
	 * original size, so the empty getSize below is not needed to start it. The loading indicator
	 * is shown on start and cleared on success or failure.
	 */
	private void loadGif(final PhotoViewCompat targetView, String uri) {
		// The request follows this activity's lifecycle and is cleared when it is destroyed.
		Glide.with(this).asGif()
				.load(uri)
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
						.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(new Target<GifDrawable>() {
			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {
				targetView.setLoading(true);
			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
				targetView.setLoading(false);
			}

			@Override
			public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
				targetView.setLoading(false);
				targetView.setImageDrawable(resource);
				// The animation starts only after the drawable is set on the view.
				resource.start();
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
	}
}
