/*
 * Shows the user's face-recognition photo status and lets them retake it. onActivityCreated builds
 * an AccessControlHandler whose callbacks call back into this fragment, then asks for the user's
 * photo list. The completion callback stores the upload intro link and loads the first photo into
 * a circular avatar. Both upload buttons open ShotFaceActivity for a result, and both notice texts
 * open the stored link. When nested in a parent fragment, the layout switches to the second button
 * and notice. A successful shot then swaps the parent's content to
 * AccessControlFaceStatusFragment2.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlFaceStatusFragment4 extends BaseFragment {
    private static final String TAG = AccessControlFaceStatusFragment4.class.getSimpleName();

    private ConstraintLayout mContentContainer;

    /**
     * Bound in onViewCreated; onActivityCreated and the response callback use them, so they must
     * run after view creation.
     */
    private FrameLayout mAvatarContainer;
    private ImageView mIvAvatar;
    private TextView mTvTipsTitle;
    private TextView mTvTips;
    private View mDashDivider;
    private LinearLayout mTipsContainer;
    private LinearLayout mButtonContainer;
    private MaterialButton mBtnUpload;
    private TextView mTvFaceNotice;
    private MaterialButton mBtnUpload2;
    private TextView mTvFaceNotice2;

    /**
     * Created in onActivityCreated, so it is null before that; it routes request callbacks to this
     * fragment's private handlers.
     */
    private AccessControlHandler mHandler;
    /**
     * Link for both notice texts, taken from the photo-list response; until it arrives, notice
     * clicks redirect only if Utils.isNullString returns false for the current value.
     */
    private String mUploadIntro;

    public static AccessControlFaceStatusFragment4 newInstance() {
        return new AccessControlFaceStatusFragment4();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.access_control_fragment_face_status4, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContentContainer = view.findViewById(R.id.content_container);
        mAvatarContainer = view.findViewById(R.id.avatar_container);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvTipsTitle = view.findViewById(R.id.tv_tips_title);
        mTvTips = view.findViewById(R.id.tv_tips);
        mDashDivider = view.findViewById(R.id.dash_divider);
        mTipsContainer = view.findViewById(R.id.tips_container);
        mButtonContainer = view.findViewById(R.id.button_container);
        mBtnUpload = view.findViewById(R.id.btn_upload);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        mBtnUpload2 = view.findViewById(R.id.btn_upload2);
        mTvFaceNotice2 = view.findViewById(R.id.tv_face_notice2);

        // One listener serves all four clickable views and branches on view id.
        mBtnUpload.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);

        mBtnUpload2.setOnClickListener(mildClickListener);
        mTvFaceNotice2.setOnClickListener(mildClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nested case: hides the tips, divider and first button row, and shows the second upload
        // button and notice instead; at top level the layout's defaults stay.
        if (getParentFragment() != null) {
            mTvTips.setText("请查看人脸录入须知后，重新拍摄");
            mDashDivider.setVisibility(View.GONE);
            mTipsContainer.setVisibility(View.GONE);
            mButtonContainer.setVisibility(View.GONE);
            mTvFaceNotice.setVisibility(View.GONE);
            mBtnUpload2.setVisibility(View.VISIBLE);
            mTvFaceNotice2.setVisibility(View.VISIBLE);
        }

        // Completion, error and state callbacks go to this fragment's methods, and requests run
        // through its executeRequest; result forwarding and the progress hooks do nothing.
        mHandler = new AccessControlHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                onRequestStateChanged(request, state);
            }

            @Override
            public void call(Request request) {
                AccessControlFaceStatusFragment4.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return onRequestError(request, errorCode, errorDescription);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {

            }

            @Override
            public void progressHide() {
            }

            @Override
            public void progressShow() {
            }
        };
        // The response comes back through onComplete into onRequestComplete; the request is sent
        // again each time onActivityCreated runs.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only id 1000 is handled, and the cast assumes its response is a
        // ListFacialRecognitionPhotoByUserRestResponse; other ids fall through.
        switch (request.getId()) {
            case 1000: {
                ListFacialRecognitionPhotoByUserRestResponse restResponse = (ListFacialRecognitionPhotoByUserRestResponse) response;
                ListFacialRecognitionPhotoByUserResponse listFacialRecognitionPhotoByUserResponse = restResponse.getResponse();
                if (listFacialRecognitionPhotoByUserResponse != null) {
                    mUploadIntro = listFacialRecognitionPhotoByUserResponse.getUploadIntro();

                    List<FaceRecognitionPhotoDTO> listPhoto = listFacialRecognitionPhotoByUserResponse.getListPhoto();
                    if (CollectionUtils.isNotEmpty(listPhoto)) {
                        // Only the first photo is shown; a null or empty list, or a null-like URL,
                        // leaves the avatar as the layout sets it.
                        FaceRecognitionPhotoDTO faceRecognitionPhoto = listPhoto.get(0);
                        String imgUrl = faceRecognitionPhoto.getImgUrl();
                        if (!Utils.isNullString(imgUrl)) {

                            // Decoded at the 128 avatar size, cropped to a circle, preferring
                            // RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), with a
                            // placeholder while loading.
                            int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_128);
                            RequestOptions options = new RequestOptions()
                                    .override(avatarSize)
                                    .circleCrop()
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .placeholder(R.drawable.placeholder_avatar_128);
                            // Passing the fragment ties the load to its lifecycle, so the request
                            // stops when the fragment is destroyed.
                            Glide.with(AccessControlFaceStatusFragment4.this)
                                    .load(imgUrl)
                                    .apply(options)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(mIvAvatar);
                        }
                    }
                }
                break;
            }
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false for every request id; no error is handled here.
        switch (request.getId()) {
            default:
                return false;
        }
    }

    /**
     * Both upload branches start ShotFaceActivity with request code 18, and both notice branches
     * open mUploadIntro through UrlHandler.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_upload) {
                Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                // Nested, the result comes back to this fragment, whose onActivityResult acts on
                // any RESULT_OK; on its own, the host activity starts the shot, so its refresh
                // path sees request code 18.
                if (getParentFragment() != null) {
                    startActivityForResult(intent, 18);
                } else {
                    getActivity().startActivityForResult(intent, 18);
                }
            } else if (v.getId() == R.id.tv_face_notice) {
                if (!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            } else if (v.getId() == R.id.btn_upload2) {
                Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                if (getParentFragment() != null) {
                    startActivityForResult(intent, 18);
                } else {
                    getActivity().startActivityForResult(intent, 18);
                }
            } else if (v.getId() == R.id.tv_face_notice2) {
                // Same guard as the first notice, so a tap before the response arrives can do
                // nothing.
                if (!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the nested case reacts. It replaces the parent's R.id.content child with a new
        // AccessControlFaceStatusFragment2. commitAllowingStateLoss lets this go through even
        // after state was saved, but the change may then be lost on restore.
        if (resultCode == Activity.RESULT_OK && getParentFragment() != null) {
            getParentFragment().getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, AccessControlFaceStatusFragment2.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
