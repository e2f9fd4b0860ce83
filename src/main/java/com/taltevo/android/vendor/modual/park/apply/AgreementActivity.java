/*
 * Shows a parking-card agreement page in a WebView and, once the page has loaded, lets the user go
 * on with the application. loadData reads the agreement URL and a JSON ParkingLotDTO from the
 * intent and embeds a WebViewFragment. It configures the fragment's WebView half a second later,
 * and the apply button stays hidden until onPageFinished. On tap, a non-empty label list from the
 * lot sends the user to UploadLicenseActivity; otherwise a parking-card request goes out through
 * MyHandler, and its completion opens UploadSuccessActivity and broadcasts the upload-finish
 * action. That local broadcast, registered in onCreate and removed in onDestroy, also closes this
 * screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class AgreementActivity extends BaseFragmentActivity {
    private static final String TAG = AgreementActivity.class.getSimpleName();
    private WebView mWebView;
    private SubmitMaterialButton mAgreeContainer;
    private ParkHandler mHandler;
    private Intent intent;
    private ParkingLotDTO mParkingLotDTO;

    /**
     * The bundle becomes the intent extras. It must carry "cardAgreement", "json" and the plate,
     * name and car fields that the apply button reads later.
     */
    public static void actionActivity(Context context, Bundle bundle ){
        Intent intent = new Intent(context,AgreementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Listens for the local upload-finish action, which this class sends itself in
     * onRequestComplete. ApplyCardChooseActivity listens for the same action, so both screens
     * close together.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AgreementActivity.this.finish();
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_apply:
                    // getData is cast to a list of strings, one label for each license to upload.
                    ArrayList<String> attachmentLabels =(ArrayList<String>) mParkingLotDTO.getData();
                    Bundle bundle = intent.getExtras();
                    if(CollectionUtils.isNotEmpty(attachmentLabels)){

                        // The next screen gets the label list and starts at index 1, along with
                        // all of the original extras.
                        bundle.putStringArrayList("licenses", attachmentLabels);
                        bundle.putInt("index", 1);
                        // The step progress is hidden when there is only one license to upload
                        bundle.putInt("progress_visible", attachmentLabels.size() == 1 ? View.GONE :View.VISIBLE);
                        UploadLicenseActivity.actionActivity(AgreementActivity.this, bundle, null);

                    }else {

                        // With no labels, the card is requested directly. carSeriesId falls back
                        // to 0 when absent. addressId and invoiceType are read as serializable
                        // extras and cast to Long, so they are null when missing. The last two
                        // arguments are fixed at null and an empty string.
                        mHandler.requestParkingCard(mParkingLotDTO.getId(), intent.getStringExtra("plateNumber"),
                                intent.getStringExtra("name"), intent.getLongExtra("carSeriesId", 0), intent.getStringExtra("carSeriesName"), intent.getStringExtra("carBrand"), intent.getStringExtra("carColor"),
                                intent.getStringExtra("cardTypeId"), (Long)intent.getSerializableExtra("addressId"), (Long)intent.getSerializableExtra("invoiceType"),null,"");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_agreement);

        initView();
        initListener();
        initReceiver();
        loadData();
    }

    private void initReceiver(){
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver, new IntentFilter(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    @Override
    protected void onStop() {
        // mWebView stays null until the delayed setup has run, for example if the screen stops
        // within 500 ms or no URL was given, hence the check.
        if(mWebView != null){
            mWebView.clearHistory();
            mWebView.clearFormData();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    private void initView(){
        mAgreeContainer = findViewById(R.id.btn_apply);
        // Kept hidden so the user can only apply after the agreement page has loaded.
        // onPageFinished is the only place that shows it.
        mAgreeContainer.setVisibility(View.GONE);
    }

    private void initListener(){
        // RESPONSE_GAP_TIME is static, so setting it to 1000 here affects every MildClickListener
        // created afterwards, not just this button's.
        MildClickListener.RESPONSE_GAP_TIME = 1000;
        mAgreeContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        mHandler = new MyHandler();
        intent =getIntent();
        // With an empty URL no fragment is added and no WebViewClient is set, so onPageFinished
        // never runs and the apply button stays hidden.
        final String url = intent.getStringExtra("cardAgreement");
        mParkingLotDTO =GsonHelper.fromJson(intent.getStringExtra("json"),ParkingLotDTO.class);
        if(!Utils.isNullString(url)){
            // commitAllowingStateLoss lets the transaction proceed even if the activity state has
            // already been saved, instead of throwing.
            final WebViewFragment webViewFragment = WebViewFragment.newInstance(url, null, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.web_container, webViewFragment)
                    .commitAllowingStateLoss();


            // The fragment's WebView is only available once the transaction has been executed
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mWebView = webViewFragment.getWebView();
                    // If the WebView is still missing after the delay, nothing loads and the
                    // button stays hidden.
                    if(mWebView != null && mWebView.getSettings() != null){
                        // LOAD_NO_CACHE makes each visit fetch the agreement from the network
                        // rather than showing a cached copy.
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        mWebView.setWebViewClient(mWebViewClient);
                        mWebView.loadUrl(url);
                    }
                }
            }, 500);
        }
    }

    private WebViewClient mWebViewClient =new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every page that finishes, redirects included, but it only ever sets the
            // button to visible.
            mAgreeContainer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Links request events to this activity's UI. RUNNING shows progress, while DONE, QUIT and
     * errors hide it, and a completed response goes to onRequestComplete. progressShow,
     * progressHide and requestForResult do nothing here.
     */
    private class MyHandler extends ParkHandler {

        public MyHandler()
        {
            super(AgreementActivity.this);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case DONE:
                    hideProgress();
                    break;
                case QUIT:
                    hideProgress();
                    break;
                case RUNNING:
                    showProgress();
                    break;
            }
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase result) {
            onRequestComplete(request, result);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            hideProgress();
            return false;
        }

        @Override
        public void progressShow(){
        }

        @Override
        public void progressHide(){
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode){
        }
    }
    /**
     * Opens the success screen with the original extras and the progress bar hidden. It then
     * broadcasts upload-finish so the screens registered for it close, and finish() closes this
     * one directly.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ((RequestParkingCardRestResponse) response)
                .getResponse();
        Bundle bundle = intent.getExtras();
        bundle.putInt("progress_visible",View.GONE);
        UploadSuccessActivity.actionActivity(AgreementActivity.this, bundle);
        Intent broadcast = new Intent(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
        LocalBroadcastManager.getInstance(AgreementActivity.this).sendBroadcast(broadcast);
        finish();
    }
}
