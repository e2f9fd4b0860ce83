/*
 * Loads the current user's face photo once in onCreate and shows it with a status label. The
 * request callback takes only the first photo in the response. It loads that photo's image into
 * the NetworkImageView with an avatar placeholder. It then turns the photo's sync status code into
 * a label through FaceSyncStatus.fromCode and statusText.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

/**
 * 人脸照片: the user's uploaded face photo and its review state.
 */
public class ShowFacePhotoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ShowFacePhotoActivity.class));
    }

    /**
     * Null and any status without its own case both read 未上传, so only the three listed states get
     * their own labels.
     */
    private static String statusText(FaceSyncStatus status) {
        if (status == null) {
            return "未上传";
        }
        switch (status) {
            case UPLOAD_SUCCEED:
                return "已上传";
            case CHECKING:
                return "审核中";
            case CHECK_FAILURE:
                return "审核失败";
            default:
                return "未上传";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_show_face_photo);
        setTitle("人脸照片");
        // Both views are captured by the callback, so they must be looked up before the request is
        // built.
        NetworkImageView photo = findViewById(R.id.iv_face_photo);
        TextView status = findViewById(R.id.tv_face_status);
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListFacialRecognitionPhotoByUserResponse res = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();
                // A null body, a null list and an empty list all show 未上传 and leave the image as
                // the layout set it.
                if (res == null || res.getListPhoto() == null || res.getListPhoto().isEmpty()) {
                    status.setText("未上传");
                    return true;
                }
                // When several photos come back, every entry after index 0 is ignored.
                FaceRecognitionPhotoDTO dto = res.getListPhoto().get(0);
                RequestManager.applyPortrait(photo, R.drawable.placeholder_avatar_180, dto.getImgUrl());
                status.setText(statusText(FaceSyncStatus.fromCode(dto.getSyncStatus())));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // The request runs once per onCreate, so a recreated activity fetches the photo again.
        executeRequest(request.call());
    }
}
