/*
 * Shows a face status page with a privacy-agreement line and checkbox, a notice link and an upload
 * button. Once the activity is created it fetches the privacy policy URL for the app's namespace;
 * a non-empty result shows the agreement and checkbox, and taps on the agreement text or its links
 * open that URL. Ticking the checkbox enables upload, which starts ShotFaceActivity with request
 * code 18. When nested in a parent fragment, a successful shot replaces the parent's content with
 * AccessControlFaceStatusFragment2.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.GetPrivatePolicyRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.aclink.GetPrivatePolicyCommand;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public class AccessControlFaceStatusFragment extends BaseFragment implements RestCallback {

    private static final String TAG = AccessControlFaceStatusFragment.class.getSimpleName();

    public static AccessControlFaceStatusFragment newInstance(){
        return new AccessControlFaceStatusFragment();
    }

    private TextView mTvFaceNotice;
    private MaterialButton mBtnUpload;
    private TextView mTvFaceAgreement;
    private MaterialCheckBox mCheckBox;

    /**
     * Privacy policy URL from the last successful policy request; null until then, and agreement
     * taps do nothing while it is null or empty.
     */
    private String mFaceAgreement;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.access_control_fragment_face_status,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCheckBox = view.findViewById(R.id.checkbox);
        mTvFaceAgreement = view.findViewById(R.id.tv_face_agreement);
        mBtnUpload = view.findViewById(R.id.btn_upload);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);

        mTvFaceAgreement.setOnClickListener(mildClickListener);
        mBtnUpload.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
        // Upload is usable only while the box is ticked; enabled state, clickability and
        // background colour change together.
        mCheckBox.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if(isChecked){
                mBtnUpload.setEnabled(true);
                mBtnUpload.setClickable(true);
                mBtnUpload.setBackgroundColor(ContextCompat.getColor(this.getContext(),R.color.sdk_color_theme));
            }else{
                mBtnUpload.setEnabled(false);
                mBtnUpload.setClickable(false);
                mBtnUpload.setBackgroundColor(ContextCompat.getColor(this.getContext(),R.color.sdk_color_theme_opaque_more));
            }
        }));

        mTvFaceAgreement.setText(Html.fromHtml(getString(R.string.face_privacy)));
        // LinkMovementMethod is what lets the ClickableSpans below receive taps, and the
        // transparent highlight hides the pressed-link background.
        mTvFaceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvFaceAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = mTvFaceAgreement.getText();
        if (text instanceof Spannable) {
            // Replace the HTML links with spans that open the fetched privacy policy
            int end = text.length();
            Spannable sp = (Spannable) mTvFaceAgreement.getText();
            URLSpan[] us = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops the original URLSpans, and any other HTML styling, so only the
            // replacement spans handle clicks; each keeps its link's start and end.
            style.clearSpans();
            for(URLSpan urlSpan : us){
                ProtocolUrlSpan uc = new ProtocolUrlSpan(urlSpan.getURL());
                style.setSpan(uc,sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvFaceAgreement.setText(style);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // A tap before the policy arrives, or after it came back empty, is ignored.
            if(v.getId() == R.id.tv_face_agreement){
                if(!Utils.isNullString(mFaceAgreement)){
                    UrlHandler.redirect(getContext(),mFaceAgreement);
                }
            }else if (v.getId() == R.id.btn_upload){
                Intent intent = new Intent(getContext(),ShotFaceActivity.class);
                // Nested, the result comes back to this fragment; on its own, the host activity
                // starts the shot, so its refresh path sees request code 18.
                if (getParentFragment() != null) {
                    startActivityForResult(intent,18);
                } else {
                    getActivity().startActivityForResult(intent,18);
                }
            }else if(v.getId() == R.id.tv_face_notice){
                // The notice URL comes from Stash, where the host activity stores the upload intro
                // from the photo list; with none stored the tap does nothing.
                String uploadIntro = Stash.getString("uploadIntro");
                if(!Utils.isNullString(uploadIntro)){
                    UrlHandler.redirect(getContext(),uploadIntro);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a nested fragment acts here, and any RESULT_OK is accepted whatever the request
        // code; it swaps the parent's R.id.content child for the status 2 page.
        if(resultCode == Activity.RESULT_OK && getParentFragment() != null){
            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.content,AccessControlFaceStatusFragment2.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched here because the reply touches mTvFaceAgreement and mCheckBox, which are found
        // in onViewCreated, which has run before this callback.
        getPrivatePolicy();
    }

    /**
     * Replaces a URLSpan: drawn in the theme colour without underline, and a tap opens
     * mFaceAgreement when it is non-empty.
     */
    private class ProtocolUrlSpan extends ClickableSpan {

        private String protocol;
        public ProtocolUrlSpan(String protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!Utils.isNullString(mFaceAgreement)) {
                UrlHandler.redirect(getContext(),mFaceAgreement);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }
    }

    private void getPrivatePolicy(){
        GetPrivatePolicyCommand command = new GetPrivatePolicyCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetPrivatePolicyRequest request = new GetPrivatePolicyRequest(getContext(),command);
        // Id 10 tags this request; the result returns through this fragment's RestCallback
        // methods.
        request.setId(10);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes a StringRestResponse; a null or empty policy hides both the agreement
        // and checkbox, a non-empty one shows them.
        StringRestResponse response1 = (StringRestResponse) response;
        mFaceAgreement = response1.getResponse();
        if(!Utils.isNullString(mFaceAgreement)){
            mTvFaceAgreement.setVisibility(View.VISIBLE);
            mCheckBox.setVisibility(View.VISIBLE);
        }else{
            mTvFaceAgreement.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
