/*
 * Builds the ViewPager pages of a smart-card screen, one page per CardModel. Page 0 shows the
 * user's own card as a barcode and/or QR code, chosen from the access and pay preferences. Later
 * pages show one standalone handler's QR code, plus an optional list of its function items. Each
 * page is inflated fresh in instantiateItem, sized from the bar, QR and card heights the host sets
 * beforehand, and its code bitmaps are drawn once in a pre-draw pass after layout. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages, and
 * that is how the screenshot tip gets dismissed. In debuggable builds, optional test callbacks let
 * taps re-encode a code, decode it on the thread pool and report the text.
 */
package com.taltevo.android.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.card.CardModel;
import com.taltevo.android.card.CardPreferences;
import com.taltevo.android.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.card.SmartCardUtils;
import com.taltevo.android.card.module.SmartCardModuleController;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardHandlerItem;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SmartCardViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Outer scroll container. Each page's list asks it not to intercept touches while a gesture is
     * in progress.
     */
    private ScrollView scrollView;
    /**
     * setCardModels replaces this reference without copying. setSmartCardModel then mutates
     * whatever list is held, including one passed in by the caller.
     */
    private List<CardModel> cardModels = new ArrayList<>();
    /**
     * Read only when building page 0. It is forced to false when neither access nor pay is
     * enabled, and that value persists into later rebuilds until setShowScreenshotTip changes it.
     */
    private boolean isShowScreenshotTip;
    /**
     * These pixel sizes are read during instantiateItem and default to 0. They must be set before
     * pages are created, or before a later rebuild, to take effect.
     */
    private int barHeight;
    private int qrHeight;
    private int cardHeight;
    /**
     * Lets the fade-in animation play only once per adapter instance.
     */
    private boolean isFirst = true;
    /**
     * The test hooks are checked when a page is built, so setting them later affects only pages
     * created after the next rebuild.
     */
    private TestCallback testCallback;
    private TestPayCallback testPayCallback;

    public SmartCardViewPagerAdapter(Context context, ScrollView scrollView){
        this.context = context;
        this.scrollView = scrollView;

    }

    /**
     * Notifying here rebuilds every page, because getItemPosition returns POSITION_NONE.
     */
    public void setCardModels(List<CardModel> cardModels) {
        this.cardModels = cardModels;
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly one model at position 0, so only the main card page exists. It does not
     * notify, so visible pages change only on the next notifyDataSetChanged.
     */
    public void setSmartCardModel(CardModel smartCardModel) {
        this.cardModels.clear();
        this.cardModels.add(smartCardModel);
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public void setQrHeight(int qrHeight) {
        this.qrHeight = qrHeight;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    @Override
    public int getCount() {
        return cardModels.size();
    }

    /**
     * An identity check is enough because instantiateItem returns the inflated page view itself as
     * the key object.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // This is a local copy because standalone pages with function items switch the child
        // height to WRAP_CONTENT without touching the shared field.
        int itemCardHeight = cardHeight;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_smart_card, container, false);
        ListView listView = view.findViewById(R.id.list_view);
        // While a finger is down or moving, the outer ScrollView is told not to intercept, so the
        // list can scroll. ACTION_UP releases it, while ACTION_CANCEL falls into the else branch.
        // Returning false leaves the event for the ListView itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });


        // The header is added before setAdapter and takes list position 0, which is why the item
        // click handler subtracts one.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_header, listView, false);
        SmartCardExpandFunAdapter extendHandlerAdapter = new SmartCardExpandFunAdapter(context);
        listView.addHeaderView(headerView);
        listView.setAdapter(extendHandlerAdapter);
        RelativeLayout.LayoutParams listViewLayoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // The top margin is reset here because only standalone pages with items push the list
        // below the header. The params are applied later, after the branches below adjust them.
        listViewLayoutParams.topMargin = 0;

        FrameLayout layoutImg = headerView.findViewById(R.id.layout_img);
        View noOpenTip = headerView.findViewById(R.id.no_open_tip);
        ViewGroup.LayoutParams layoutParams = noOpenTip.getLayoutParams();
        // The not-opened tip takes the full card height, so it fills the same space as the code
        // area it replaces.
        layoutParams.height = itemCardHeight;
        noOpenTip.setLayoutParams(layoutParams);

        ImageView icCard = view.findViewById(R.id.ic_card);
        TextView tvTitle = view.findViewById(R.id.tv_title_card);
        View layoutTip = view.findViewById(R.id.layout_screenshot_tip);
        View btnKnow = view.findViewById(R.id.btn_know);

        ImageView imgBar = null;
        ImageView imgQr = null;
        // A null model gives a page with only the empty header and list, with no codes, listeners
        // or tip changes.
        CardModel model = cardModels.get(position);

        boolean accessEnabled = CardPreferences.isSupportAccess(context);
        boolean payEnabled = CardPreferences.isSupportPay(context);
        String barCode = null;
        String qrCode = null;
        if(model != null) {
            View childView = null;

            // Page 0 is the user's own card; every other position is a standalone handler card.
            if(position == 0) {

                icCard.setImageResource(R.drawable.card_title_mine_icon);
                tvTitle.setText("我的一卡通");
                noOpenTip.setVisibility(View.GONE);
                layoutImg.setVisibility(View.VISIBLE);


                // The derived key feeds both the barcode and the QR code on this page.
                String keyTOTP = SmartCardUtils.createKeyTOTP(model.getSmartCardKey());
                int resId = 0;
                // Access with pay, or pay alone, uses the layout with a barcode image, and access
                // alone uses the QR-only layout. With neither enabled, the QR-only layout is still
                // inflated, but the image area is hidden behind the not-opened tip and resId stays
                // 0.
                if(accessEnabled && payEnabled) {
                    //门禁及支付都可以
                    childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_main_img_content, layoutImg, false);
                    imgBar = childView.findViewById(R.id.img_bar);
                    barCode = SmartCardUtils.getBarCode(context, keyTOTP);
                    resId = R.string.show_smart_card_to_pay_or_access;
                } else {
                    if(accessEnabled) {
                        //可开门
                        childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_only_qr_img_content, layoutImg, false);
                        resId = R.string.show_smart_card_to_access;
                    } else if(payEnabled){
                        //可支付
                        childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_main_img_content, layoutImg, false);
                        imgBar = childView.findViewById(R.id.img_bar);
                        barCode = SmartCardUtils.getBarCode(context, keyTOTP);
                        resId = R.string.show_smart_card_to_pay;
                    } else {
                        //不可支付也不可开门
                        childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_only_qr_img_content, layoutImg, false);
                        noOpenTip.setVisibility(View.VISIBLE);
                        layoutImg.setVisibility(View.GONE);
                        isShowScreenshotTip = false;
                    }
                }
                // Every branch above inflates a layout containing img_qr, so the QR view and text
                // are set even when the image area is hidden.
                imgQr = childView.findViewById(R.id.img_qr);
                qrCode = SmartCardUtils.getQrCode(context, keyTOTP, model.getSmartCardHandlers(), accessEnabled, payEnabled);

                if(isShowScreenshotTip) {
                    layoutTip.setVisibility(View.VISIBLE);
                } else {
                    layoutTip.setVisibility(View.GONE);
                }

                //显示功能提示
                TextView tvSmartCartFuncTip = childView.findViewById(R.id.tv_smart_cart_func_tip);
                tvSmartCartFuncTip.setVisibility(View.VISIBLE);
                // resId stays 0 only in the neither-enabled branch, and there the function tip is
                // hidden.
                if(resId != 0) {
                    tvSmartCartFuncTip.setText(resId);
                } else {
                    tvSmartCartFuncTip.setVisibility(View.GONE);
                }

            } else {

                // The resolved handler is stored back on the model, so the JSON passed to the
                // landscape activities on tap carries it.
                SmartCardHandler standaloneHandler = SmartCardModuleController.getBusinessHandler(model.getStandaloneHandler(), false);
                model.setStandaloneHandler(standaloneHandler);

                icCard.setImageResource(R.drawable.card_title_key_icon);

                noOpenTip.setVisibility(View.GONE);
                layoutTip.setVisibility(View.GONE);

                // Without a handler, the page shows only its icon and header, with no title, code
                // image or child layout.
                if(standaloneHandler != null) {
                    // 显示二维码，有功能项时同时显示列表
                    tvTitle.setText(standaloneHandler.getTitle());
                    qrCode = SmartCardUtils.getExtendQrCode(standaloneHandler);
                    //设置此门禁支持的功能
                    List<SmartCardHandlerItem> items = standaloneHandler.getItems();
                    if(CollectionUtils.isNotEmpty(items)) {
                        childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_qr_and_list_img_content, layoutImg, false);
                        // Pushing the list down by the header height, with a 24dp bottom margin,
                        // places it below the code area.
                        listViewLayoutParams.topMargin = (int)context.getResources().getDimension(R.dimen.smart_card_header_height);
                        listViewLayoutParams.bottomMargin = DensityUtils.dp2px(context, 24);
                        imgQr = childView.findViewById(R.id.img_qr);
                        extendHandlerAdapter.setItems(items);
                        listView.setOnItemClickListener(new OnMildItemClickListener() {
                            @Override
                            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                                // Positions count the header as 0, so tapping the first item
                                // (position 1) reads adapter item 0.
                                SmartCardHandlerItem item = extendHandlerAdapter.getItem(position - 1);
                                if(item != null) {
                                    Router.open(context, item.getRouterUrl());
                                }
                            }
                        });
                        // The list layout sizes itself to its content instead of the fixed card
                        // height.
                        itemCardHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        childView = LayoutInflater.from(context).inflate(R.layout.layout_smart_card_only_qr_img_content, layoutImg, false);
                        imgQr = childView.findViewById(R.id.img_qr);
                    }

                } else {
                    imgQr = null;
                    qrCode = null;
                    childView = null;
                }

                // Reached only for non-zero positions, so the fade-in plays once, on the first
                // standalone page built.
                if(isFirst) {
                    isFirst = false;
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    view.startAnimation(animation);
                }

            }


            // Applied after both branches, so the margins chosen for standalone pages with items
            // take effect. Other pages keep the zero top margin.
            listView.setLayoutParams(listViewLayoutParams);

            if(childView != null) {
                View layoutQr = childView.findViewById(R.id.layout_qr);
                if(layoutQr != null) {
                    ViewGroup.LayoutParams layoutParams1 = layoutQr.getLayoutParams();
                    // The QR container's width, not its height, is taken from qrHeight. Layouts
                    // without layout_qr keep their own size.
                    layoutParams1.width = qrHeight;
                    layoutQr.setLayoutParams(layoutParams1);
                }

                if(imgBar != null) {
                    ViewGroup.LayoutParams layoutParams1 = imgBar.getLayoutParams();
                    layoutParams1.height = barHeight;
                    imgBar.setLayoutParams(layoutParams1);
                }

                // The child spans full width at itemCardHeight, which is either cardHeight or
                // WRAP_CONTENT for pages with a function list.
                layoutImg.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, itemCardHeight);
            }

            // Effectively final copies for the anonymous listeners below.
            final ImageView finalImgBar = imgBar;
            final String finalBarCode = barCode;
            final ImageView finalImgQr = imgQr;
            final String finalQrCode = qrCode;
            ViewTreeObserver vto = layoutImg.getViewTreeObserver();

            // Bitmaps are made before drawing because the barcode is rendered to the image view's
            // measured width and height, which exist only after layout.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it runs once per page. If the bar view
                    // still measures zero here, the barcode stays blank and is not retried.
                    layoutImg.getViewTreeObserver().removeOnPreDrawListener(this);

                    if(finalImgBar != null && !TextUtils.isEmpty(finalBarCode)) {
                        int width = finalImgBar.getWidth();
                        int height = finalImgBar.getHeight();
                        if(width > 0 && height > 0) {
                            Bitmap code = Encoder.createBarcode(finalBarCode, width, height, false);
                            finalImgBar.setImageBitmap(code);
                        }
                    }

                    if(finalImgQr != null && !TextUtils.isEmpty(finalQrCode)) {
                        // The QR bitmap is created with fixed arguments, so, unlike the barcode,
                        // it does not depend on the view's measured size.
                        Bitmap bitmap = Encoder.createQRCodeBitmap(finalQrCode, 400, 0, false, null, 0, false);
                        finalImgQr.setImageBitmap(bitmap);
                    }

                    // Returning true lets the current frame draw with the new bitmaps.
                    return true;
                }
            });

            btnKnow.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The flag change notifies, which rebuilds every page, so the tip disappears
                    // from page 0 at once.
                    setShowScreenshotTip(false);
                }
            });

            if(finalImgBar != null) {
                // Tapping a code opens a landscape view with the model as JSON, the code string
                // and request code 1.
                finalImgBar.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // 横屏打开条码
                        SmartCardBarCodeLandscapeActivity.actionActivityForResult(context,
                                GsonHelper.toJson(model), finalBarCode, 1);
                    }
                });
            }

            if(finalImgQr != null) {
                finalImgQr.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        SmartCardQrCodeLandscapeActivity.actionActivityForResult(context,
                                GsonHelper.toJson(model), finalQrCode, 1);
                    }
                });
            }

            // Tapping the icon re-encodes the barcode and tapping the title re-encodes the QR
            // code. Each bitmap is then decoded through test to check that it round-trips.
            if(StaticUtils.isDebuggable() && testCallback != null) {
                // 测试用，点击图标的时候用条码扫一下
                icCard.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(finalImgBar != null && !TextUtils.isEmpty(finalBarCode)) {
                            int width = finalImgBar.getWidth();
                            int height = finalImgBar.getHeight();
                            if(width > 0 && height > 0) {
                                Bitmap code = Encoder.createBarcode(finalBarCode, width, height, false);
                                test(code);
                            }
                        }
                    }
                });

                // 测试用，点击title的时候用二维码扫一下
                tvTitle.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(finalImgQr != null && !TextUtils.isEmpty(finalQrCode)) {
                            Bitmap bitmap = Encoder.createQRCodeBitmap(finalQrCode, 400, 0, false, null, 0, false);
                            test(bitmap);
                        }
                    }
                });

            }

            // Unlike the scan tests, these buttons hand the raw code strings straight to the pay
            // callback without encoding an image.
            if(StaticUtils.isDebuggable() && testPayCallback != null) {
                final View testVerifyBarCodeBtn = view.findViewById(R.id.btn_test_verify_barcode);
                final View testVerifyQrCodeBtn = view.findViewById(R.id.btn_test_verify_qrcode);

                testVerifyBarCodeBtn.setVisibility(View.VISIBLE);
                testVerifyQrCodeBtn.setVisibility(View.VISIBLE);

                testVerifyBarCodeBtn.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(!TextUtils.isEmpty(finalBarCode)) {
                            testPayCallback.testPayVerifyBarCode(finalBarCode);
                        }
                    }
                });

                testVerifyQrCodeBtn.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(!TextUtils.isEmpty(finalQrCode)) {
                            testPayCallback.testPayVerifyQrCode(finalQrCode);
                        }
                    }
                });
            }
        }



        // The view is added even for a null model, so the pager holds one view per position.
        container.addView(view);
        return view;
    }

    /**
     * Receives text decoded from a rendered code, split by whether the decoder classed it as a QR
     * code or a barcode.
     */
    public interface TestCallback {
        void testBarCode(String vendorData);

        void testQrCode(String vendorData);
    }

    /**
     * Receives code strings directly, without an encode/decode round trip.
     */
    public interface TestPayCallback {
        void testPayVerifyBarCode(String vendorData);

        void testPayVerifyQrCode(String vendorData);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    /**
     * Any notifyDataSetChanged destroys and recreates every page. The codes and the tip are
     * regenerated, but page state such as list scroll is discarded.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Only page 0 reads this flag, but every page is rebuilt.
     */
    public void setShowScreenshotTip(boolean showScreenshotTip) {
        isShowScreenshotTip = showScreenshotTip;
        notifyDataSetChanged();
    }

    /**
     * Decodes the bitmap as a job on the app thread pool. A null bitmap or a failed decode gives a
     * null result, which shows a toast instead of calling a callback.
     */
    private void test(Bitmap display) {
        ThreadPool.Job<Result> decodeTask = new ThreadPool.Job<Result>() {
            @Override
            public Result run(ThreadPool.JobContext jc) {

                if(null == display) return null;
                Decoder decoder = Decoder.getInstance();
                return decoder.handleCodeFormPhoto(display);
            }
        };

        FutureListener<Result> listener = new FutureListener<Result>() {
            @Override
            public void onFutureDone(Future<Result> future) {
                Result result = future.get();

                if (null != result) {
                    String vendorData = result.getText();
                    // CodeUtils decides the format, so a QR result goes to testQrCode and any
                    // other result to testBarCode.
                    if (CodeUtils.isQrCode(result)){
                        if(testCallback != null) {
                            testCallback.testQrCode(vendorData);
                        }
                    }else{
                        if(testCallback != null) {
                            testCallback.testBarCode(vendorData);
                        }
                    }
                } else {
                    ToastManager.showToastShort(context, "未能扫描到二维码/条码");
                }
            }
        };

        TaltevoApp.getThreadPool().submit(decodeTask, listener, true);
    }

    public void setTestCallback(TestCallback testCallback) {
        this.testCallback = testCallback;
    }

    public void setTestPayCallback(TestPayCallback testPayCallback) {
        this.testPayCallback = testPayCallback;
    }
}
