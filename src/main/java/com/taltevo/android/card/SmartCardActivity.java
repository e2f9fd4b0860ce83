/*
 * Shows a swipeable set of smart cards built from the cached user config: one main card from the
 * base smart card info, then one card per standalone handler. On create it sets a translucent
 * status bar and full window brightness, loads the config, builds the card list and the views, and
 * blurs the previously paused activity as a backdrop. The scroll view then slides in, and only
 * after that animation ends is the full card list handed to the pager adapter. While resumed, a
 * timer refreshes the adapter every 30 seconds and a screenshot listener runs; onPause stops both.
 * Main-thread event handlers rebuild the cards when the config changes, jump to the first card, or
 * pass scan events to a helper.
 */
package com.taltevo.android.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.card.adapter.SmartCardViewPagerAdapter;
import com.taltevo.android.card.event.CardCollectionEvent;
import com.taltevo.android.card.event.ScanSmartCardEvent;
import com.taltevo.android.card.event.UpdateUserConfigEvent;
import com.taltevo.android.card.request.SmartCardBarcodeVerifyRequest;
import com.taltevo.android.card.request.SmartCardVerifyRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.blur.BlurConfig;
import com.taltevo.android.sdk.widget.blur.BlurringView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.StatusBarCompat;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardHandlerItem;
import com.taltevo.rest.user.SmartCardInfo;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyResponse;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卡包
 */
public class SmartCardActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, RestCallback {
    /**
     * Only onActivityResult checks this code: a result with this code and RESULT_OK turns on the
     * adapter's screenshot tip.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * The request ids are 0x1 and 0x1 << 1 = 2, so they differ. onRestComplete and
     * onRestStateChanged use them to tell the bar code request from the QR code request.
     */
    private static final int REST_ID_VERIFY_BAR_CODE = 0x1;
    private static final int REST_ID_VERIFY_QR_CODE = REST_ID_VERIFY_BAR_CODE << 0x1;


    private Toolbar toolbar;
    private ViewPager viewPager;
    private HorizontalStripeIndicator indicator;
    private View layoutContent;
    private BlurringView mBlurringView;
    private ScrollView scrollView;

    /**
     * The same list instance is cleared and refilled by initCardList and passed to the adapter.
     * Index 0 is always the main card when the list is not empty.
     */
    private List<CardModel> cardModels = new ArrayList<>();
    private SmartCardViewPagerAdapter viewPagerAdapter;
    /**
     * Read from CardPreferences in initData and may be null. When it is null the card list stays
     * empty and initViewPager finishes the activity.
     */
    private GetUserConfigAfterStartupResponse configAfterStartupResponse;

    /**
     * Created lazily by the first scan event or debug pay callback, then reused by both.
     */
    private ScanSmartCardHelper scanSmartCardHelper;

    /**
     * A new Timer is made in every onResume and cancelled and nulled in onPause, so at most one
     * runs at a time.
     */
    private Timer timer;
    /**
     * Created only once storage permission is held, either at startup or in onPermissionGranted.
     */
    private ScreenShotListenManager screenShotListenManager;

    /**
     * Ids of the two bottom dialog items; the click switch in showMoreDialog matches on them.
     */
    private static final int SETTING_INDEX = 0;
    private static final int DES_INDEX = 1;


    /**
     * One listener is shared by the toolbar and the content area, so a tap on either closes the
     * activity.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tool_bar || v.getId() == R.id.layout_content) {
                finish();
            }
        }
    };

    /**
     * Route entry for the card screen. A null context is ignored and non-null extras are copied
     * onto the intent. When the caller is an Activity, overridePendingTransition(0, 0) suppresses
     * the default opening animation.
     */
    @Router("smart-card/index")
    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, SmartCardActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Same as the route entry above but with no extras.
     */
    public static void actionActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SmartCardActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initData must come before initViews because initConfigBtn and
        // initViewPager read the config and cardModels. initToolbar and initListener use fields
        // that initViews assigns. blurringView runs last and does nothing if initViewPager already
        // called finish.
        StatusBarCompat.translucentStatusBar(this, true);
        setContentView(R.layout.activity_smart_card_new);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A value of 1.0f forces maximum screen brightness, scoped to this window's attributes
        // only.
        params.screenBrightness = 1.0f;
        getWindow().setAttributes(params);
        initData();
        initViews();
        initToolbar();
        initListener();
        blurringView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenShotListenManager != null) {
            screenShotListenManager.startListen();
        }
        // A cancelled Timer cannot be scheduled again, so a fresh one is made each time. The task
        // starts with delay 0 and repeats every 30 * 1000 = 30000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the adapter refresh is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPagerAdapter != null) {
                            viewPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, 0, 30 * 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is acted on only when both the request code and RESULT_OK match; any other
        // result is ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.setShowScreenshotTip(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Also called from onUpdateUserConfigEvent, which reloads the config and rebuilds the list in
     * place.
     */
    private void initData() {
        configAfterStartupResponse = CardPreferences.getUserConfig(this);
        initCardList();
    }

    private void initViews() {
        toolbar = findViewById(R.id.tool_bar);
        scrollView = findViewById(R.id.scrollView);
        viewPager = findViewById(R.id.view_pager);
        layoutContent = findViewById(R.id.layout_content);
        indicator = findViewById(R.id.smart_card_indicator);

        initConfigBtn();
        initViewPager();
        initAnimation();
    }

    private void initConfigBtn() {
        LinearLayout btnLayout = findViewById(R.id.layout_config_btn);
        boolean isShow = getResources().getBoolean(R.bool.is_show_smart_card_config_btn);
        // The button row is hidden when the resource flag is false, the config or its smart card
        // info is null, or the base item list is null or empty.
        if (!isShow || configAfterStartupResponse == null || configAfterStartupResponse.getSmartCardInfo() == null
                || !CollectionUtils.isNotEmpty(configAfterStartupResponse.getSmartCardInfo().getBaseItems())) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);

            List<SmartCardHandlerItem> btnList = configAfterStartupResponse.getSmartCardInfo().getBaseItems();
            int size = btnList.size();
            for (int i = 0; i < size; ++i) {
                TextView btn = new TextView(this);
                btn.setTextAppearance(this, R.style.Sdk_TextAppearance_White_Medium);
                // A single button gets 20dp of horizontal padding; with several buttons each gets
                // 16dp so they fit. Vertical padding is 8dp in both cases.
                if (size == 1) {
                    btn.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 8));
                } else {
                    btn.setPadding(DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 8));
                }

                SmartCardHandlerItem item = btnList.get(i);
                btn.setText(item.getTitle());
                btn.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // When Utils.isNullString accepts the item's router URL, a fixed page
                        // opens through UrlHandler; otherwise the URL goes to the app router.
                        if (Utils.isNullString(item.getRouterUrl())) {
                            UrlHandler.redirect(SmartCardActivity.this, "https://core.vendor.example/mobile/static/stay_tuned/index.html");
                        } else {
                            com.taltevo.android.router.Router.open(SmartCardActivity.this, item.getRouterUrl());
                        }
                    }
                });

                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnLayout.addView(btn, btnParams);

                //分割线
                if (i < size - 1) {
                    // Dividers are added only between buttons. For three items the row becomes
                    // button, divider, button, divider, button. Each divider is 1px wide and full
                    // height, less 8dp at top and bottom, with 4dp side margins.
                    View divider = new View(SmartCardActivity.this);
                    divider.setBackgroundColor(ContextCompat.getColor(SmartCardActivity.this, R.color.bg_white));
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    dividerParams.leftMargin = DensityUtils.dp2px(SmartCardActivity.this, 4);
                    dividerParams.rightMargin = DensityUtils.dp2px(SmartCardActivity.this, 4);
                    dividerParams.topMargin = DensityUtils.dp2px(SmartCardActivity.this, 8);
                    dividerParams.bottomMargin = DensityUtils.dp2px(SmartCardActivity.this, 8);
                    btnLayout.addView(divider, dividerParams);
                }
            }
        }
    }

    private void initViewPager() {
        // For a display width of 1080: qrHeight = 45 * 1080 / 100 = 486, and barHeight = (1080 -
        // 80) / 3 = 333 after integer division. The constant 80 is subtracted from the pixel width
        // as is. The total height is the smart_card_height dimension plus 486 plus 333.
        int qrHeight = 45 * DensityUtils.displayWidth(this) / 100;
        int barHeight = (DensityUtils.displayWidth(this) - (16 + 16 + 24 * 2)) / 3;
        int height = (int) getResources().getDimension(R.dimen.smart_card_height) + qrHeight + barHeight;

        // The adapter receives the scroll view and all three heights before any card is set.
        viewPagerAdapter = new SmartCardViewPagerAdapter(this, scrollView);
        viewPagerAdapter.setQrHeight(qrHeight);
        viewPagerAdapter.setBarHeight(barHeight);
        viewPagerAdapter.setCardHeight(height);

        // The pager is fixed to the computed card height so every page has the same height.
        ViewGroup.LayoutParams params = this.viewPager.getLayoutParams();
        params.height = height;
        this.viewPager.setLayoutParams(params);

        // The test callbacks are wired only when StaticUtils.isDebuggable() returns true. The bar
        // and QR tests send verify requests; the pay tests go through the shared helper.
        if (StaticUtils.isDebuggable()) {
            viewPagerAdapter.setTestCallback(new SmartCardViewPagerAdapter.TestCallback() {
                @Override
                public void testBarCode(String barCode) {
                    testBarCodeReq(barCode);
                }

                @Override
                public void testQrCode(String qrCode) {
                    testQrCodeReq(qrCode);
                }
            });

            viewPagerAdapter.setTestPayCallback(new SmartCardViewPagerAdapter.TestPayCallback() {
                @Override
                public void testPayVerifyBarCode(String barCode) {
                    if (scanSmartCardHelper == null) {
                        scanSmartCardHelper = new ScanSmartCardHelper(SmartCardActivity.this);
                    }
                    scanSmartCardHelper.testPayVerify(barCode);
                }

                @Override
                public void testPayVerifyQrCode(String qrCode) {
                    if (scanSmartCardHelper == null) {
                        scanSmartCardHelper = new ScanSmartCardHelper(SmartCardActivity.this);
                    }
                    scanSmartCardHelper.testPayVerify(qrCode);
                }
            });
        }

        // An empty card list closes the screen right away. The adapter is then never attached to
        // the pager.
        if (CollectionUtils.isEmpty(cardModels)) {
            finish();
            return;
        }
        // Only the first card is given up front. The whole list is set after the entry animation
        // in initAnimation. Offscreen limit 1 keeps the adjacent pages built, and there is a 12dp
        // gap between pages.
        viewPagerAdapter.setSmartCardModel(cardModels.get(0));
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(DensityUtils.dp2px(this, 12));
        viewPager.setAdapter(viewPagerAdapter);
    }

    private void blurringView() {
        if (isFinishing()) {
            return;
        }
        // The blur source is the decor view of the activity the app recorded as last paused. When
        // that reference or its target is gone, the root falls back to a solid theme color at 70%
        // alpha.
        WeakReference<Activity> activityRef = TaltevoApp.getInstance().getLastPausedActivity();
        if (activityRef == null) {
            findViewById(R.id.root).setBackgroundColor(calculateColor(ContextCompat.getColor(this, R.color.theme)));
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            findViewById(R.id.root).setBackgroundColor(calculateColor(ContextCompat.getColor(this, R.color.theme)));
            return;
        }

        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.smart_card_fade_in);
        // The blur view is built once per activity. It is configured with downscale 12, radius 15
        // and the same 70% alpha theme overlay used by the fallback.
        if (mBlurringView == null) {
            mBlurringView = new BlurringView(this);
            mBlurringView.blurConfig(new BlurConfig.Builder()
                    .overlayColor(calculateColor(ContextCompat.getColor(this, R.color.theme)))
                    .downScaleFactor(12)
                    .radius(15)
                    .debug(true)
                    .build());
        }

        final ViewGroup preRoot = (ViewGroup) activity.getWindow().getDecorView();
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // The blur view is sized to this window's visible display frame and offset by its left and
        // top edges. It is added at index 0, so it draws behind the other decor children.
        Rect bounds = new Rect();
        root.getWindowVisibleDisplayFrame(bounds);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.right - bounds.left, bounds.bottom - bounds.top);
        params.setMargins(bounds.left, bounds.top, 0, 0);
        mBlurringView.setLayoutParams(params);
        root.addView(mBlurringView, 0);
        // Blurring waits for the next pre-draw, when layout is done. The listener removes itself,
        // so this runs once; it then shows the view, blurs the previous root and fades it in.
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                mBlurringView.setVisibility(View.VISIBLE);
                mBlurringView.blurredView(preRoot);
                mBlurringView.startAnimation(fadeInAnimation);
                return true;
            }
        });
    }

    /**
     * Keeps the RGB channels and replaces the alpha with (int) (255 * 0.7) = 178 = 0xB2, dropping
     * the input alpha. For example, 0xFF3366CC becomes 0xB23366CC.
     */
    private static int calculateColor(@ColorInt int color) {
        float alpha = 0.7f;
        int alphaBlendColor = Color.argb((int) (255 * alpha), (0xFF0000 & color) >> 16, (0x00FF00 & color) >> 8, (0x0000FF & color));
        return alphaBlendColor;
    }

    /**
     * On the first pre-draw, the scroll view's top margin animates from the root height, which is
     * below the visible area, to the toolbar height plus 5dp. It passes through mid, 10dp above
     * that final value. With a 168px toolbar at density 3, the margin goes from the root height to
     * 153 and then to 183. This takes 350 ms with an AccelerateInterpolator.
     */
    private void initAnimation() {
        View root = findViewById(R.id.root);
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                int top = root.getHeight();
                int bottom = toolbar.getHeight() + DensityUtils.dp2px(SmartCardActivity.this, 5);
                int mid = bottom - DensityUtils.dp2px(SmartCardActivity.this, 10);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                ValueAnimator animator = ValueAnimator.ofInt(top, mid, bottom);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int y = (int) animation.getAnimatedValue();
                        params.topMargin = y;
                        scrollView.setLayoutParams(params);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // About 50 ms after the slide ends, the indicator is sized to the card
                        // count. It is shown, with a fade-in, only for more than one card. The
                        // full list then goes to the adapter, and the page listener keeps the
                        // indicator index in step with the selected page.
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                indicator.setCount(cardModels.size());
                                indicator.setVisibility(cardModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                                if (cardModels.size() > 1) {
                                    Animation animation = AnimationUtils.loadAnimation(SmartCardActivity.this, R.anim.fade_in);
                                    indicator.startAnimation(animation);
                                }
                                viewPagerAdapter.setCardModels(cardModels);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        indicator.setCurrentIndex(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        }, 50);
                    }
                });
                animator.setDuration(350);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();

                return true;
            }
        });
    }

    /**
     * Without storage permission a request with code 0x02 is sent, and the screenshot listener is
     * created later in onPermissionGranted. With permission it is created now, and onResume starts
     * listening.
     */
    private void initListener() {
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 0x02);
        } else {
            initScreenshotListener();//检测截屏
        }
        toolbar.setOnClickListener(mildClickListener);
        layoutContent.setOnClickListener(mildClickListener);
    }

    /**
     * The manager is created once. On each screenshot the tip is shown only while page 0, the main
     * card, is selected; on any other page it is set to hidden.
     */
    private void initScreenshotListener() {
        if (screenShotListenManager == null) {
            screenShotListenManager = ScreenShotListenManager.newInstance(this);
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    viewPagerAdapter.setShowScreenshotTip(viewPager.getCurrentItem() == 0);
                }
            });
        }
    }

    /**
     * The toolbar becomes the action bar with an empty title and a close icon as the up/navigation
     * button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.selector_card_navigation_close);
    }

    //初始化卡列表
    private void initCardList() {
        // Clearing first lets repeated calls from config updates rebuild the list without
        // duplicates. A null config or null card info leaves the list empty. Otherwise the main
        // card comes first, then one model per standalone handler, so two standalone handlers give
        // three cards.
        cardModels.clear();
        if (configAfterStartupResponse == null || configAfterStartupResponse.getSmartCardInfo() == null) {
            return;
        }
        SmartCardInfo smartCardInfo = configAfterStartupResponse.getSmartCardInfo();
        CardModel cardModel = new CardModel();
        cardModel.setSmartCardId(smartCardInfo.getSmartCardId());
        cardModel.setSmartCardKey(smartCardInfo.getSmartCardKey());
        cardModel.setSmartCardHandlers(smartCardInfo.getSmartCardHandlers());
        cardModels.add(cardModel);

        if (CollectionUtils.isNotEmpty(smartCardInfo.getStandaloneHandlers())) {
            for (SmartCardHandler smartCardHandler : smartCardInfo.getStandaloneHandlers()) {
                CardModel model = new CardModel();
                model.setStandaloneHandler(smartCardHandler);
                cardModels.add(model);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancel stops future runs and purge drops the cancelled tasks. Nulling the field lets
        // onResume create a fresh timer, because a cancelled Timer cannot be reused.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only 0x02, the storage request code sent in initListener, creates the screenshot
        // listener.
        if (requestCode == 0x02) {
            initScreenshotListener();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils handles the result first; when it returns true the result is consumed
        // and super is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so repeated calls don't duplicate items. The more
        // icon is then replaced with this screen's drawable.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_more, menu);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_card_navigation_more);
        menu.findItem(R.id.menu_more).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The more item opens the bottom dialog; any other item goes to the base class handling.
        if (item.getItemId() == R.id.menu_more) {
            showMoreDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    private void showMoreDialog() {
        // Two items are offered: settings opens SmartCardSettingsActivity, and the description
        // item opens the card's description link. The link is opened only when the config and its
        // card info are present.
        ArrayList<BottomDialogItem> dialogItemList = new ArrayList<>(2);
        BottomDialogItem settingBottomDialogItem = new BottomDialogItem(SETTING_INDEX, "一卡通设置", 0);
        BottomDialogItem desBottomDialogItem = new BottomDialogItem(DES_INDEX, "使用说明", 0);
        dialogItemList.add(settingBottomDialogItem);
        dialogItemList.add(desBottomDialogItem);
        BottomDialog bottomDialog = new BottomDialog(this, dialogItemList);
        bottomDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {

                switch (item.getId()) {
                    case SETTING_INDEX:
                        SmartCardSettingsActivity.actionActivity(SmartCardActivity.this);
                        break;
                    case DES_INDEX:
                        if (configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null) {
                            UrlHandler.redirect(SmartCardActivity.this, configAfterStartupResponse.getSmartCardInfo().getSmartCardDescLink());
                        }
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String responseMessage) {
        return false;
    }

    /********************  【TEST】测试一卡通接口 start  **************************/
    private void testBarCodeReq(String barCode) {
        // The command carries the scanned code. The request id 0x1 routes the result to the bar
        // code branch of onRestComplete and picks the progress text.
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(barCode);
        SmartCardBarcodeVerifyRequest request = new SmartCardBarcodeVerifyRequest(this, cmd);
        request.setId(REST_ID_VERIFY_BAR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void testQrCodeReq(String qrCode) {
        // Same flow as the bar code test, but it sends SmartCardVerifyRequest with id 2 so the QR
        // branch handles the result.
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(qrCode);
        SmartCardVerifyRequest request = new SmartCardVerifyRequest(this, cmd);
        request.setId(REST_ID_VERIFY_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast according to the request id. Each branch shows the verify results
        // only when the response body is non-null. Every path returns false.
        switch (request.getId()) {
            case REST_ID_VERIFY_BAR_CODE:
                SmartCardBarcodeVerifyRestResponse barCodeVerifyResponse = (SmartCardBarcodeVerifyRestResponse) response;
                SmartCardVerifyResponse barCodeVerify = barCodeVerifyResponse.getResponse();
                if (barCodeVerify != null) {
                    showTestResultDialog(barCodeVerify.getVerifyResults());
                }
                return false;
            case REST_ID_VERIFY_QR_CODE:
                SmartCardVerifyRestResponse qrCodeVerifyResponse = (SmartCardVerifyRestResponse) response;
                SmartCardVerifyResponse qrCodeVerify = qrCodeVerifyResponse.getResponse();
                if (qrCodeVerify != null) {
                    showTestResultDialog(qrCodeVerify.getVerifyResults());
                }
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // While running, the progress message depends on the request id, with a generic indicator
        // for other ids. DONE and QUIT both hide it.
        switch (state) {
            case RUNNING:
                if (request.getId() == REST_ID_VERIFY_BAR_CODE) {
                    showProgress("正在验证一维码");
                } else if (request.getId() == REST_ID_VERIFY_QR_CODE) {
                    showProgress("正在验证二维码");
                } else {
                    showProgress();
                }
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }

    }

    private void showTestResultDialog(List<String> verifyResults) {
        // A null or empty result list shows nothing. Otherwise each result goes on its own line,
        // and the cancel button only dismisses the dialog.
        if (CollectionUtils.isEmpty(verifyResults)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String str : verifyResults) {
            sb.append(str).append("\n");
        }
        new AlertDialog.Builder(this)
                .setTitle("验证结果")
                .setMessage(sb.toString())
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
    /********************  【TEST】测试一卡通接口 end  **************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
        //重新拉取卡包数据，重新渲染界面
        initData();
        // initData has just reloaded the config and refilled cardModels, so the indicator count,
        // visibility and adapter list are refreshed to match. Unlike the entry animation, this
        // adds no page listener.
        indicator.setCount(cardModels.size());
        indicator.setVisibility(cardModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        viewPagerAdapter.setCardModels(cardModels);
    }

    /**
     * Selects the first card, the main one, whenever this event arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardCollectiontEvent(CardCollectionEvent event) {
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
        // A null event is ignored, and so is any event that arrives while isForeground() is false.
        // Otherwise the lazily created helper gets the event's key, scan time and card type.
        if (null != event) {
            //仅在前台时处理
            if (!isForeground()) {
                return;
            }
            if (scanSmartCardHelper == null) {
                scanSmartCardHelper = new ScanSmartCardHelper(SmartCardActivity.this);
            }
            scanSmartCardHelper.getScanSmartCardReq(event.getKey(), event.getScanTime(), event.getSmartCardType());
        }
    }
}
