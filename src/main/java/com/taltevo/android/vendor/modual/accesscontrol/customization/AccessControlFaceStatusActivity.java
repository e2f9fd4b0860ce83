/*
 * Shows the face-photo status page that matches the sync status of the user's first facial
 * recognition photo. On creation it asks the AccessControlHandler to list the user's photos. The
 * handler runs the request through executeRequest and hands the reply to onRequestComplete, which
 * stores the upload intro text in Stash and picks one of six status pages by the photo's sync
 * status. Pages are created lazily and added once over android.R.id.content, then only hidden or
 * shown, while mCurrentFragment tracks the visible one. A successful result with request code 18
 * drops the cached pages and reloads the list.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.base.BaseFragmentActivity;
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

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlFaceStatusActivity extends BaseFragmentActivity {

    /**
     * Page for sync status 0; it is also shown when the response is null or holds no photos.
     */
    private AccessControlFaceStatusFragment fragment;
    private AccessControlFaceStatusFragment1 fragment1;
    private AccessControlFaceStatusFragment2 fragment2;
    /**
     * Field names and page types differ: fragment3 holds Fragment5 for status 5, fragment4 holds
     * Fragment3 for status 3, and fragment5 holds Fragment4 for status 4.
     */
    private AccessControlFaceStatusFragment5 fragment3;
    private AccessControlFaceStatusFragment3 fragment4;
    private AccessControlFaceStatusFragment4 fragment5;

    /**
     * The page currently shown, passed as the page to hide on each switch; while it is null,
     * switchContent does nothing.
     */
    private Fragment mCurrentFragment;

    public static void actionActivity(Context context, String name) {
        Intent intent = new Intent(context, AccessControlFaceStatusActivity.class);
        intent.putExtra("displayName", name);
        context.startActivity(intent);
    }

    /**
     * Hides from and shows to in one transaction. A page not yet added is added over
     * android.R.id.content, otherwise it is just shown again, so each page instance is added at
     * most once and keeps its state while hidden. commitAllowingStateLoss lets the switch run even
     * after state has been saved, at the risk of losing it on restore.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to == null || from == null){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(android.R.id.content, to)
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives switchContent a non-null page to hide when the first list result arrives; this
        // instance is not added here.
        if (mCurrentFragment == null) {
            mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
        }
        // mHandler is initialised as a field during construction, so it exists by now; the reply
        // arrives in onRequestComplete.
        mHandler.listFacialRecognitionPhotoByUser();
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only request id 1000 is handled, and its response is cast to
        // ListFacialRecognitionPhotoByUserRestResponse, so any other response type under that id
        // would throw ClassCastException.
        switch (request.getId()) {
            case 1000:
                ListFacialRecognitionPhotoByUserResponse response1 = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();
                if(response1 != null){
                    String realTips = response1.getUploadIntro();
                    // Stored only when non-empty, so an empty value keeps any earlier one; the
                    // status 0 page reads it from Stash under the same key when its notice is
                    // tapped.
                    if(!Utils.isNullString(realTips)){
                        Stash.put("uploadIntro", realTips);
                    }
                    List<FaceRecognitionPhotoDTO> listPhoto = response1.getListPhoto();
                    if(CollectionUtils.isNotEmpty(listPhoto)){
                        // Only the first photo decides the page; later photos in the list are
                        // ignored.
                        FaceRecognitionPhotoDTO photoDTO = listPhoto.get(0);
                        Byte syncStatus = photoDTO.getSyncStatus();
                        // A missing status is treated as not uploaded, using FaceSyncStatus's code
                        // for that case.
                        if(syncStatus == null){
                            syncStatus = FaceSyncStatus.NOT_UPLOADED.getCode();
                        }
                        // Show the status page matching the sync status of the first photo
                        switch (syncStatus){
                            case 0:
                                if(fragment == null){
                                    fragment = AccessControlFaceStatusFragment.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment);
                                mCurrentFragment = fragment;
                                break;
                            case 1:
                                if(fragment1 == null){
                                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment1);
                                mCurrentFragment = fragment1;
                                break;
                            case 2:
                                if(fragment2 == null){
                                    fragment2 = AccessControlFaceStatusFragment2.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment2);
                                mCurrentFragment = fragment2;
                                break;
                            // Example: status 3 creates AccessControlFaceStatusFragment3 in
                            // fragment4 on first use, hides the current page, adds the new one and
                            // makes it current.
                            case 3:
                                if(fragment4 == null){
                                    fragment4 = AccessControlFaceStatusFragment3.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment4);
                                mCurrentFragment = fragment4;
                                break;
                            case 4:
                                if(fragment5 == null){
                                    fragment5 = AccessControlFaceStatusFragment4.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment5);
                                mCurrentFragment = fragment5;
                                break;
                            case 5:
                                if(fragment3 == null){
                                    fragment3 = AccessControlFaceStatusFragment5.newInstance();
                                }
                                switchContent(mCurrentFragment,fragment3);
                                mCurrentFragment = fragment3;
                                break;
                            // Any status outside 0 to 5 leaves the shown page and mCurrentFragment
                            // unchanged.
                            default:
                                break;
                        }
                    }else{
                        // An empty or null photo list, like a null response below, falls back to
                        // the status 0 page.
                        if(fragment == null){
                            fragment = AccessControlFaceStatusFragment.newInstance();
                        }
                        switchContent(mCurrentFragment,fragment);
                        mCurrentFragment = fragment;
                    }
                }else{
                    if(fragment == null){
                        fragment = AccessControlFaceStatusFragment.newInstance();
                    }
                    switchContent(mCurrentFragment,fragment);
                    mCurrentFragment = fragment;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for id 1000 and false for others; the value goes back to the handler through
     * onError, and no message is shown here.
     */
    private boolean onRequestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case 1000:
                return true;
            default:
                return false;
        }
    }

    /**
     * Bridges AccessControlHandler to this activity: requests run through executeRequest, cancel
     * calls the request's own cancel, and completion, errors and state changes go to the private
     * methods above. Progress and requestForResult callbacks are empty, so no progress indicator
     * is shown.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            AccessControlFaceStatusActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void call(Request request) {
            AccessControlFaceStatusActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            AccessControlFaceStatusActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int error, String message) {
            return AccessControlFaceStatusActivity.this.onRequestError(request, error, message);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener,
                                     Intent intent, int requestCode) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; code 18 is the face shot that the status 0 page
        // starts from this activity when it is not nested.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 18:
                    // Nulling the cache makes the next result create fresh pages, while the old
                    // ones stay added and hidden; mCurrentFragment still points at the shown page,
                    // so the next switch hides it.
                    fragment = null;
                    fragment1 = null;
                    fragment2 = null;
                    fragment3 = null;
                    fragment4 = null;
                    fragment5 = null;
                    if (mCurrentFragment == null) {
                        mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
                    }
                    // Reloads the photo list so the page matches the new sync status.
                    mHandler.listFacialRecognitionPhotoByUser();
                    break;
            }
        }
    }
}
