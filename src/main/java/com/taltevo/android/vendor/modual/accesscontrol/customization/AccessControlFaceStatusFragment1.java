/*
 * Shows the user's face photo and its upload time, and offers links to the door list, a retake
 * screen and a notice page. In onActivityCreated it builds an AccessControlHandler whose callbacks
 * forward to this fragment's private handlers, then sends the photo-list request.
 * onRequestComplete picks one photo record from the response, keeps it in mDTO, loads its image
 * into the round avatar and fills the upload-time label. If a retake started from inside a parent
 * fragment returns RESULT_OK, this fragment is replaced in the parent's R.id.content container by
 * AccessControlFaceStatusFragment2.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlFaceStatusFragment1 extends BaseFragment {

    private static final String TAG = AccessControlFaceStatusFragment1.class.getSimpleName();

    private FrameLayout mAvatarContainer;
    private ImageView mIvAvatar;
    private TextView mTvUploadTime;
    private TextView mTvSupportDoors;
    private TextView mTvRetake;

    /**
     * The photo record on screen. It is kept across responses, so a response whose list selects
     * nothing leaves the earlier photo and time shown.
     */
    private FaceRecognitionPhotoDTO mDTO;
    private AccessControlHandler mHandler;
    private TextView mTvFaceNotice;
    /**
     * Notice link taken from each response that has a body. The notice click does nothing while
     * Utils.isNullString reports it empty.
     */
    private String mUploadIntro;

    public static AccessControlFaceStatusFragment1 newInstance() {
        return new AccessControlFaceStatusFragment1();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.access_control_fragment_face_status1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAvatarContainer = view.findViewById(R.id.avatar_container);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvUploadTime = view.findViewById(R.id.tv_upload_time);
        mTvSupportDoors = view.findViewById(R.id.tv_support_doors);
        mTvRetake = view.findViewById(R.id.tv_retake);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        // The three clickable views share one listener, which dispatches on view id.
        mTvSupportDoors.setOnClickListener(mildClickListener);
        mTvRetake.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The white action bar and status bar are applied only when the host is
        // AccessControlFaceStatusActivity; in any other host the bar styling is left alone.
        if (getActivity() != null && getActivity() instanceof AccessControlFaceStatusActivity){
            if (getSupportActionBar() != null){
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices
                // keep their default status bar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity() != null){
                        getActivity().getWindow().setStatusBarColor(Color.WHITE);
                    }
                }
            }
        }

        // The anonymous handler routes state, completion and error callbacks back into this
        // fragment and runs requests through executeRequest. The progress and requestForResult
        // hooks are empty, so this page shows no progress indicator of its own.
        mHandler = new AccessControlHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState) {
                AccessControlFaceStatusFragment1.this.onRequestStateChanged(request, fsmState);
            }

            @Override
            public void call(Request request) {
                AccessControlFaceStatusFragment1.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                AccessControlFaceStatusFragment1.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return AccessControlFaceStatusFragment1.this.onRequestError(request, errorCode, errorDescription);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void requestForResult(final RequestHandler.OnRequestForResultListener listener, Intent requestFor, int requestCode) {

            }
        };

        // The photo list is requested each time onActivityCreated runs; the result arrives in
        // onRequestComplete through the handler above.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    /**
     * Created as a field initializer, so it is already non-null when onViewCreated attaches it to
     * the views.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_support_doors) {
                // Opens the key list through MyKeysActivity, passing 1 as its argument.
                MyKeysActivity.actionActivity(getContext(), 1);
            } else if (v.getId() == R.id.tv_retake) {
                // 重新采集
                if (getParentFragment() != null) {
                    // Inside a parent fragment the retake screen is started from this fragment, so
                    // its result comes back to this fragment's onActivityResult below, which only
                    // swaps pages when a parent fragment exists.
                    Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                    startActivityForResult(intent, 18);
                } else {
                    // Without a parent fragment the launch goes through the ShotFaceActivity
                    // helper with the host activity, using the same request code 18.
                    ShotFaceActivity.actionActivityForResult(getActivity(), 18);
                }
            }

            else if (v.getId() == R.id.tv_face_notice){
                if (!Utils.isNullString(mUploadIntro)){
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }
        }
    };

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState){

    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response){
        // Only request id 1000 is handled; the response is cast to the photo-list type on that
        // basis.
        if (request.getId() == 1000){
            ListFacialRecognitionPhotoByUserRestResponse photoByUserRestResponse = (ListFacialRecognitionPhotoByUserRestResponse)response;
            ListFacialRecognitionPhotoByUserResponse faceResponse = photoByUserRestResponse.getResponse();
            if (faceResponse != null){
                mUploadIntro = faceResponse.getUploadIntro();
                List<FaceRecognitionPhotoDTO> listFace = faceResponse.getListPhoto();
                if (CollectionUtils.isNotEmpty(listFace)) {
                    // 获取上传成功且最新一条
                    if (listFace.size() == 2){
                        // With exactly two entries, the second is taken only if its sync status
                        // equals the UPLOAD_SUCCEED code. For example, [CHECK_FAILURE,
                        // UPLOAD_SUCCEED] selects the second entry, while [CHECK_FAILURE,
                        // CHECKING] leaves mDTO unchanged.
                        if (listFace.get(1) != null && listFace.get(1).getSyncStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(listFace.get(1).getSyncStatus())){
                            mDTO = listFace.get(1);
                        }
                    } else {
                        // With one entry, or three or more, the first entry is taken with no
                        // status check.
                        mDTO = listFace.get(0);
                    }
                    // Uses mDTO as set by one of the branches above, or by an earlier response;
                    // if neither has set it, there is nothing to show.
                    if (mDTO == null) {
                        return;
                    }
                    Timestamp createTime = mDTO.getCreateTime();
                    String imgUrl = mDTO.getImgUrl();
                    if (!Utils.isNullString(imgUrl)){
                        // The image is decoded at the 180 avatar dimension, cropped to a circle
                        // and stored as RGB_565 (2 bytes per pixel instead of 4). Glide.with(this)
                        // ties the load to this fragment's lifecycle. With no URL the image view
                        // is left as it was.
                        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_180);
                        RequestOptions options = new RequestOptions().override(avatarSize).circleCrop()
                                .format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_avatar_180);
                        Glide.with(this).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mIvAvatar);
                    }

                    if (createTime != null){
                        // The Timestamp is turned into a plain Date through its millisecond value
                        // before formatting. The label is set only when the formatted string is
                        // non-empty; otherwise it keeps its layout text.
                        Date date = new Date(createTime.getTime());
                        String s = DateUtils.changeDate2String3(date);
                        if (!Utils.isNullString(s)){
                            mTvUploadTime.setText("上传时间:" + s);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true for request id 1000 and false for any other id; no error UI is shown here.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription){
        if (request.getId() == 1000){
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK matters. replace removes this page instead
        // of hiding it, and commitAllowingStateLoss lets the commit go through even after the host
        // has saved its state.
        if (resultCode == Activity.RESULT_OK) {
            if (getParentFragment() != null) {
                FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
                AccessControlFaceStatusFragment2 fragment = AccessControlFaceStatusFragment2.newInstance();
                fragmentManager.beginTransaction()
                        .replace(R.id.content, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }
}
