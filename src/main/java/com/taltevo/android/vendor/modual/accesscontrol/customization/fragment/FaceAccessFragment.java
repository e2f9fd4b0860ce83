/*
 * Shows the current user's face-access photo status. Once the view exists it asks for the user's
 * facial recognition photos, reads the sync status of the first photo and switches between three
 * panels: a "no photo" panel with an upload button, an approved panel that loads the portrait, and
 * an "under review" panel with the button hidden. The REST callback only posts a state code to a
 * Handler, and handleMessage changes the visibility and tip text. A UiSceneView in the top layout
 * shows loading, success, failure or no-network scenes around the request. Clicks open either the
 * key screen or the face capture screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.MykeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

import java.util.List;

public class FaceAccessFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mContainerLayout;
    private UiSceneView mUiSceneView;
    private String imgUrl;
    /**
     * Sync status of the first returned photo, with a null status stored as 0.
     */
    private byte mFaceStatus;
    private TextView mTxtTip;
    private LinearLayout mLayoutNoPhoto;
    private Button mSettingBtn;

    private LinearLayout mLayoutHavePhoto;
    private NetworkImageView mImgPhoto;
    private TextView mTvSee;
    private TextView mRebuild;

    private FrameLayout mTopLayout;

    /**
     * These three values are both the inputs of setState and the Handler message codes, so
     * handleMessage can switch on msg.what directly.
     */
    private static final int STATE_NO_UPLOAD = 1;
    private static final int STATE_HAVE_UPLOAD = 2;
    private static final int STATE_IN_AUDIT = 3;

    /**
     * Request code used when the face capture activity is launched for a result from the upload or
     * rebuild controls.
     */
    public static final int REQUEST_CODE = 0x100;

    public static FaceAccessFragment newInstance(){
        FaceAccessFragment fragment = new FaceAccessFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_accesscontrol_face, container, false);
        // Views must be bound here, because onViewCreated then calls checkPhoto, which uses
        // mUiSceneView at once.
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPhoto();
    }

    private void initViews(View view) {
        mLayoutNoPhoto = view.findViewById(R.id.layout_no_photo);
        mSettingBtn = view.findViewById(R.id.btn_setting);

        mLayoutHavePhoto = view.findViewById(R.id.layout_have_photo);
        mTvSee = view.findViewById(R.id.tv_see);
        mRebuild = view.findViewById(R.id.tv_rebuild);
        mImgPhoto = view.findViewById(R.id.imageView);
        mTxtTip = view.findViewById(R.id.txt_tip);

        mTopLayout = view.findViewById(R.id.top_layout);

        mContainerLayout = view.findViewById(R.id.container_layout);
        // The scene view is built over the container layout and then added to the top layout.
        // Retry on failure is turned off, so a failed load stays on screen until checkPhoto runs
        // again.
        mUiSceneView = new UiSceneView(getContext(), mContainerLayout);
        mUiSceneView.setEmptyMsg("暂未获取数据");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        mTopLayout.addView(mUiSceneView.getView());

        mSettingBtn.setOnClickListener(this);
        mTvSee.setOnClickListener(this);
        mRebuild.setOnClickListener(this);
        // Attaches a 325 ms fade from 10% to full opacity to the photo view. The listener's three
        // hooks do nothing.
        imgAnim();
    }

    /**
     * Any value other than 2 or 3, for example 0 or 7, is sent as STATE_NO_UPLOAD. Posting a
     * message instead of touching the views lets the REST callback call this, and the view changes
     * run on the Handler's thread.
     */
    public void setState(int state) {
        if (state == STATE_HAVE_UPLOAD) {
            handler.sendEmptyMessage(STATE_HAVE_UPLOAD);
        } else if (state == STATE_IN_AUDIT) {
            handler.sendEmptyMessage(STATE_IN_AUDIT);
        } else {
            handler.sendEmptyMessage(STATE_NO_UPLOAD);
        }
    }

    private void imgAnim() {
        Animation alpha = new AlphaAnimation(0.1f, 1f);
        alpha.setDuration(325L);
        mImgPhoto.setAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_NO_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    // The button is made visible again here because the in-audit state hides it.
                    // The have-upload case changes neither the button nor the tip text.
                    mSettingBtn.setVisibility(View.VISIBLE);
                    mTxtTip.setText("未上传人脸图像，上传后才可使用人脸开门");
                    break;
                case STATE_HAVE_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.GONE);
                    mLayoutHavePhoto.setVisibility(View.VISIBLE);
                    break;
                case STATE_IN_AUDIT:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    mSettingBtn.setVisibility(View.INVISIBLE);
                    mTxtTip.setText("人脸照片已提交到服务器，等待审核");
                    break;
            }
        }
    };

    public void checkPhoto() {
        // The loading scene is shown before the request is sent. Each callback below replaces it
        // with success, failure or the no-network scene.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(getContext());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null request or response returns false without changing the scene, so the
                // loading scene stays up.
                if (request == null || response == null) {
                    return false;
                }
                ListFacialRecognitionPhotoByUserRestResponse restResponse = (ListFacialRecognitionPhotoByUserRestResponse) response;
                // If the response body or the photo list is null, no state is posted and the
                // panels keep their current visibility, but the scene still moves to success.
                if (restResponse.getResponse() != null) {
                    List<FaceRecognitionPhotoDTO> dtoList = restResponse.getResponse().getListPhoto();

                    if (dtoList != null) {
                        if (dtoList.size() == 0) {
                            setState(STATE_NO_UPLOAD);
                        } else {
                            // Only the first photo in the list decides the state. An empty list
                            // means nothing has been uploaded.
                            imgUrl = dtoList.get(0).getImgUrl();

                            // A null status becomes 0 and takes the re-upload branch. Status 1
                            // with a URL shows the approved panel and loads the portrait. A status
                            // such as 4 matches no branch and leaves the panels as they were.
                            mFaceStatus = dtoList.get(0).getSyncStatus() != null ? dtoList.get(0).getSyncStatus() : 0;

                            // 1: 已通过, 2: 审核中, 0 或 3: 需重新上传
                            if (1 == mFaceStatus) {
                                setState(STATE_HAVE_UPLOAD);
                                if (imgUrl != null) {
                                    // With a null URL the approved panel is shown but no image is
                                    // requested.
                                    RequestManager.applyPortrait(mImgPhoto, imgUrl);
                                }
                            } else if(2 == mFaceStatus) {
                                setState(STATE_IN_AUDIT);
                            } else if(0 == mFaceStatus || 3 == mFaceStatus) {
                                setState(STATE_NO_UPLOAD);
                            }
                        }
                    }
                }
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // On error only the failure scene is shown. No state is posted, so the panels
                // underneath are unchanged.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        // When the request quits, the network check decides the scene: with no
                        // connection it is network-unavailable, otherwise success.
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        }else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        break;
                }
            }
        });
        executeRequest(request.call());
    }


    @Override
    public void onClick(View v) {
        // The see control opens the key screen with argument 1. Rebuild and the setting button
        // both start face capture with REQUEST_CODE.
        int id = v.getId();
        if (id == R.id.tv_see) {
            MykeyActivity.actionActivity(getContext(), 1);
        } else if (id == R.id.tv_rebuild || id == R.id.btn_setting) {
            ShotFaceActivity.actionActivityForResult(getContext(), REQUEST_CODE);
        }
    }
}
