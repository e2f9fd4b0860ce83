/*
 * Shows the newest face photo with a refresh button and a notice link, and on refresh moves to
 * whichever status page the photo's sync status calls for. Like AccessControlFaceStatusFragment1,
 * it builds an AccessControlHandler in onActivityCreated and requests the photo list. The first
 * response only fills the avatar and the link. A refresh click shows a progress message, sets
 * isRefresh and sends the request again. The response that follows passes the first photo's status
 * to syncFaceStatus, which picks a cached sibling fragment and swaps to it through switchContent.
 * onRequestStateChanged hides the progress message and, when the request quits with no network,
 * offers a retry dialog.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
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

public class AccessControlFaceStatusFragment2 extends BaseFragment {

    private FrameLayout mAvatarContainer;
    private ImageView mIvAvatar;
    private MaterialButton mBtnRefresh;
    /**
     * Target pages are created lazily by syncFaceStatus and reused on later switches from this
     * instance, so switchContent can show an existing page instead of adding a second one.
     */
    private AccessControlFaceStatusFragment1 fragment1;
    private AccessControlFaceStatusFragment2 fragment2;
    private AccessControlFaceStatusFragment3 fragment3;
    private AccessControlFaceStatusFragment4 fragment4;
    private AccessControlFaceStatusFragment fragment;
    private AccessControlHandler mHandler;
    private TextView mTvFaceNotice;
    private String mUploadIntro;
    /**
     * True only between a refresh click and the next successful response, so the initial load
     * never switches pages. If the refreshed request fails, the flag stays set and the next
     * successful response still switches.
     */
    private boolean isRefresh;
    /**
     * Built once on the first offline QUIT and shown again on later ones.
     */
    private AlertDialog mNetworkFailDialog;

    public static AccessControlFaceStatusFragment2 newInstance() {
        return new AccessControlFaceStatusFragment2();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.access_control_fragment_face_status2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAvatarContainer = view.findViewById(R.id.avatar_container);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mBtnRefresh = view.findViewById(R.id.btn_refresh);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        // Refresh and notice clicks share one listener, which dispatches on view id.
        mBtnRefresh.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler has the same wiring as in AccessControlFaceStatusFragment1, but its state
        // callback here drives the progress message and the retry dialog.
        mHandler = new AccessControlHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState) {
                AccessControlFaceStatusFragment2.this.onRequestStateChanged(request, fsmState);
            }

            @Override
            public void call(Request request) {
                AccessControlFaceStatusFragment2.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                AccessControlFaceStatusFragment2.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return AccessControlFaceStatusFragment2.this.onRequestError(request, errorCode, errorDescription);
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

        // This initial load runs with isRefresh false, so it only updates the avatar and the
        // notice link.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_refresh) {
                // 刷新
                showProgress("刷新中");
                isRefresh = true;
                mHandler.listFacialRecognitionPhotoByUser();
            } else if (v.getId() == R.id.tv_face_notice){
                if (!Utils.isNullString(mUploadIntro)){
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response){
        if (request.getId() == 1000){
            ListFacialRecognitionPhotoByUserRestResponse photoByUserRestResponse = (ListFacialRecognitionPhotoByUserRestResponse)response;
            ListFacialRecognitionPhotoByUserResponse faceResponse = photoByUserRestResponse.getResponse();
            if (faceResponse != null){
                mUploadIntro = faceResponse.getUploadIntro();
                List<FaceRecognitionPhotoDTO> listFace = faceResponse.getListPhoto();
                if (CollectionUtils.isNotEmpty(listFace)) {
                    // 取最新一条
                    FaceRecognitionPhotoDTO faceRecognitionPhotoDTO = listFace.get(0);
                    String imgUrl = faceRecognitionPhotoDTO.getImgUrl();
                    if (!Utils.isNullString(imgUrl)){
                        // The image is decoded at the 128 avatar dimension, circle-cropped and
                        // stored as RGB_565, with a matching placeholder shown while it loads.
                        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_128);
                        RequestOptions options = new RequestOptions().override(avatarSize).circleCrop()
                                .format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_avatar_128);
                        Glide.with(this).load(imgUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(mIvAvatar);
                    }
                    if (isRefresh){
                        // A missing sync status is passed on as the NOT_UPLOADED code, so it leads
                        // to the recapture page. The whole list goes along because the
                        // CHECK_FAILURE case looks at the second entry.
                        syncFaceStatus(faceRecognitionPhotoDTO.getSyncStatus() == null ? FaceSyncStatus.NOT_UPLOADED.getCode() : faceRecognitionPhotoDTO.getSyncStatus(), listFace);
                        isRefresh = false;
                    }
                }
            }
        }
    }

    /**
     * Swaps pages without destroying the current one. `from` is hidden, and `to` is added if it is
     * not yet in a manager, or shown if it is. Nothing happens when either argument is null.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to != null && from != null){
            //获得父Fragment的FragmentManager
            if (getParentFragment() != null){
                @SuppressLint("CommitTransaction")
                FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();

                if (!to.isAdded()) {    // 没有添加，则先隐藏其他的Fragment，添加当前Fragment
                    transaction.hide(from).add(R.id.content, to).commitAllowingStateLoss();
                } else {
                    // 已添加，隐藏当前Fragment并显示目标Fragment
                    transaction.hide(from).show(to).commitAllowingStateLoss();
                }
            } else {
                // Without a parent fragment, the activity's own manager and the window content
                // view android.R.id.content are used; with no activity, nothing happens.
                if (getActivity() != null){
                    @SuppressLint("CommitTransaction")
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    if (!to.isAdded()) {    // 没有添加，则先隐藏其他的Fragment，添加当前Fragment
                        transaction.hide(from).add(android.R.id.content, to).commitAllowingStateLoss();
                    } else {
                        // 已添加，隐藏当前Fragment并显示目标Fragment
                        transaction.hide(from).show(to).commitAllowingStateLoss();
                    }
                }
            }


        }
    }

    /**
     * Maps the status byte to a FaceSyncStatus and switches to the page for it. Each branch first
     * checks isAdded, because the response can arrive after this fragment has been removed.
     * Statuses not listed cause no switch.
     */
    private void syncFaceStatus(byte syncStatus, List<FaceRecognitionPhotoDTO> listFace){
        switch (FaceSyncStatus.fromCode(syncStatus)){
            case NOT_UPLOADED:
                // 没有上传过 重新采集
                if (!isAdded()){
                    return;
                }


                // NOT_UPLOADED leads to AccessControlFaceStatusFragment, created on first use.
                if (fragment == null){
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment);
                break;
            case UPLOAD_SUCCEED:
                // 上传成功去 显示头像界面
                if (!isAdded()){
                    return;
                }


                // UPLOAD_SUCCEED leads to the photo page, AccessControlFaceStatusFragment1.
                if (fragment1 == null){
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment1);
                break;
            case CHECKING:
                // 审核中
                if (!isAdded()){
                    return;
                }

                // CHECKING switches to a separate, cached AccessControlFaceStatusFragment2
                // instance, not to this one.
                if (fragment2 == null){
                    fragment2 = AccessControlFaceStatusFragment2.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment2);
                break;
            case CHECK_FAILURE:
                // 审核失败

                if (listFace.size() == 1){
                    if (!isAdded()){
                        return;
                    }

                    if (fragment4 == null){
                        fragment4 = AccessControlFaceStatusFragment4.newInstance();
                    }
                    switchContent(AccessControlFaceStatusFragment2.this, fragment4);
                } else if (listFace.size() == 2){
                    // 第二条上传成功时，根据是否已提示过审核失败决定显示的页面
                    FaceRecognitionPhotoDTO faceRecognitionPhotoDTO = listFace.get(1);
                    // The second entry must be non-null with the UPLOAD_SUCCEED code. For example,
                    // [CHECK_FAILURE, UPLOAD_SUCCEED] continues, while [CHECK_FAILURE, CHECKING]
                    // causes no switch.
                    if (faceRecognitionPhotoDTO != null && faceRecognitionPhotoDTO.getSyncStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(faceRecognitionPhotoDTO.getSyncStatus())){
                        // 上传成功且显示过 第一页
                        if (Stash.getBoolean("is_i_know", false)){

                            if (!isAdded()){
                                return;
                            }

                            if (fragment1 == null){
                                fragment1 = AccessControlFaceStatusFragment1.newInstance();
                            }
                            switchContent(AccessControlFaceStatusFragment2.this, fragment1);
                        } else {
                            // 上传成功但没显示过 第三页面
                            if (!isAdded()){
                                return;
                            }

                            if (fragment3 == null){
                                fragment3 = AccessControlFaceStatusFragment3.newInstance();
                            }
                            switchContent(AccessControlFaceStatusFragment2.this, fragment3);
                            Stash.getBoolean("is_i_know", true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only request id 1000 is handled. DONE and QUIT both hide the progress message; other states
     * are ignored.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState){
        if (request.getId() == 1000){
            switch (fsmState){
                case DONE:
                    hideProgress();

                    break;
                case QUIT:
                    // 没网重试
                    hideProgress();
                    // The retry dialog appears only when the app's net helper reports no
                    // connection; a QUIT while online just hides the progress message.
                    if (!TaltevoApp.getNetHelper().isConnected()){
                        if (mNetworkFailDialog == null){
                            // The retry button sends the request again without touching isRefresh.
                            // After a refresh click the flag is still true, so the retried
                            // response still switches pages.
                            mNetworkFailDialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("网络连接失败，请点击重试").setNegativeButton("取消", null).setPositiveButton("重试", (dialog, which) -> mHandler.listFacialRecognitionPhotoByUser()).create();
                        }
                        mNetworkFailDialog.show();
                    }
                    break;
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
        // On RESULT_OK inside a parent fragment, this page is replaced by a fresh
        // AccessControlFaceStatusFragment2, which loads the list again. The request code is not
        // checked.
        if (resultCode == Activity.RESULT_OK) {
            if (getParentFragment() != null){
                FragmentManager fragmentManager = getParentFragment().getChildFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content, newInstance())
                        .commitAllowingStateLoss();
            }
        }
    }
}
