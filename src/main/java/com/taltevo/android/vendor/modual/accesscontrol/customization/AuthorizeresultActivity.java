/*
 * Shows the outcome of an authorization: an image, a title and a message chosen from the result
 * type and, on success, from whether the delivery was by SMS or to the app. Callers pass both
 * values as extras through actionActivity or actionActivityForResult, and parseArguments reads
 * them in onCreate before initView picks the texts. The back button closes the screen with
 * RESULT_OK.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.gyf.immersionbar.ImmersionBar;

public class AuthorizeresultActivity extends BaseFragmentActivity {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    private int curType;

    public static final int AUTHORIZE_TYPE_APP = 0;
    public static final int AUTHORIZE_TYPE_SMS = 1;
    public static final String AUTHORIZE_TYPE = "authorize_type";

    private int authorizeType;

    private static final String RESULT_TYPE = "result_type";

    private Button backBtn;
    private ImageView resultImage;
    private TextView showResult;
    private TextView showMsg;

    /**
     * The context must be an Activity, since it is cast to one to apply the opening transition;
     * any other context throws ClassCastException after the activity has already been started.
     */
    public static void actionActivity(Context context, int type, int appType) {
        Intent intent = new Intent(context, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, type);
        intent.putExtra(AUTHORIZE_TYPE, appType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, int type, int appType) {
        Intent intent = new Intent(activity, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, type);
        intent.putExtra(AUTHORIZE_TYPE, appType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorizeresult);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
        parseArguments();
        initView();
    }

    private void parseArguments(){
        Intent intent = getIntent();
        // A missing result extra defaults to TYPE_FAILED, so the screen shows success only when a
        // caller asked for it; a missing channel extra defaults to the app.
        curType = intent.getIntExtra(RESULT_TYPE, TYPE_FAILED);
        authorizeType = intent.getIntExtra(AUTHORIZE_TYPE,AUTHORIZE_TYPE_APP);
    }

    private void initView(){
        resultImage = findViewById(R.id.img_result);
        showResult = findViewById(R.id.tv_authorizeResult);
        showMsg = findViewById(R.id.tv_msg);
        backBtn = findViewById(R.id.btn_back);

        // Any value other than TYPE_SUCCESS, including unknown ones, takes the failure branch.
        if(curType == TYPE_SUCCESS){
            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.ic_ac_authorize_success));
            showResult.setText("\u6388\u6743\u6210\u529f");
            // On success only AUTHORIZE_TYPE_SMS gets the SMS message; every other channel value
            // gets the app message, with the flavor name filled into the format.
            if(authorizeType == AUTHORIZE_TYPE_SMS){
                showMsg.setText("\u5df2\u901a\u8fc7\u77ed\u4fe1\u5c06\u4e8c\u7ef4\u7801\u94a5\u5319\u53d1\u9001\u81f3\u5bf9\u65b9\u624b\u673a");
            }else{
                showMsg.setText(String.format("\u5df2\u5c06\u94a5\u5319\u53d1\u9001\u81f3\u5176%1$s\u5e94\u7528",getString(R.string.flavor_vi)));
            }
        }else{
            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.uikit_blankpage_empty_icon));
            showResult.setText("\u6388\u6743\u5931\u8d25");
            showMsg.setText("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6388\u6743");
        }

        backBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // RESULT_OK is returned whether the authorization succeeded or failed, so a caller
                // that started this screen for a result sees the same code either way.
                setResult(RESULT_OK);
                finish();
            }
        });

    }
}
