/*
 * Collects a car brand and series name typed by the user and hands them on through the default
 * EventBus as a GetBrandEvent. onCreate registers the activity with AppManager, then initView caps
 * both fields at 16 characters. initListener strips newlines from each field as it changes and
 * validates the pair on confirm. After posting the event it asks AppManager to finish all the
 * activities it tracks, this one included.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;

import org.greenrobot.eventbus.EventBus;

public class AddModelActivity extends BaseFragmentActivity{

    private static final String TAG = AddModelActivity.class.getSimpleName();
    private CleanableEditText mEtBrand;
    private CleanableEditText mEtSeries;
    private SubmitMaterialButton mBtnConfirm;

    /**
     * Starts the screen with no extras, since every value it sends comes from what the user types.
     */
    public static void actionActivity(Context context){
        Intent intent = new Intent(context,AddModelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_model);
        // Registering here puts this screen in AppManager's list, so the finishAllActivity call
        // after confirm closes it along with the others.
        AppManager.addActivity(this);
        initView();
        initListener();
    }

    private void initView(){
        mEtBrand = findViewById(R.id.et_brand);
        mEtSeries = findViewById(R.id.et_car_series);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        // Each field is limited to 16 characters, and lengthFilter is also given a message string
        // for that limit.
        ValidatorUtil.lengthFilter(this, mEtBrand, 16, "\u54c1\u724c\u5b57\u6570\u4e0d\u8d85\u8fc716\u4e2a\u5b57\u7b26");
        ValidatorUtil.lengthFilter(this, mEtSeries, 16, "\u8f66\u7cfb\u5b57\u6570\u4e0d\u8d85\u8fc716\u4e2a\u5b57\u7b26");
    }

    private void initListener(){
        mEtBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes line breaks, so "Ford\n" becomes "Ford". setText fires afterTextChanged
                // again, but the new text has no newline, so the check fails and the cycle stops.
                // setSelection puts the caret back at the end after the text is replaced.
                String value = s.toString();
                if(value.contains("\n")){
                    value = value.replaceAll("\n", "");
                    mEtBrand.setText(value);
                    mEtBrand.setSelection(value.length());
                }
            }
        });

        mEtSeries.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if(value.contains("\n")){
                    value = value.replaceAll("\n", "");
                    mEtSeries.setText(value);
                    mEtSeries.setSelection(value.length());
                }
            }
        });

        // Both values are trimmed, so input made only of spaces counts as empty. The brand is
        // checked first, so a tap with both fields blank shows only the brand prompt.
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                String brandName = mEtBrand.getText().toString().trim();
                String seriesName = mEtSeries.getText().toString().trim();

                if(Utils.isNullString(brandName)){
                    ToastManager.show(AddModelActivity.this, "\u8bf7\u8f93\u5165\u54c1\u724c");
                    return;
                }

                if(Utils.isNullString(seriesName)){
                    ToastManager.show(AddModelActivity.this, "\u8bf7\u8f93\u5165\u8f66\u7cfb");
                    return;
                }

                // The event carries the two trimmed names and 0L as its third value.
                // finishAllActivity is only called while this activity is not already finishing.
                EventBus.getDefault().post(new GetBrandEvent(brandName,seriesName,0L));
                if(!AddModelActivity.this.isFinishing())
                AppManager.finishAllActivity();
            }
        });
    }



}
