/*
 * Chooses which of five face-status child fragments to show for the current user, based on their
 * submitted facial recognition photos. onViewCreated attaches a UiProgress over the content frame
 * and starts it loading. onActivityCreated then builds an AccessControlHandler whose overrides
 * send requests through executeRequest and forward results into onRequestComplete or
 * onRequestError, and asks it for the user's photo list. onRequestComplete reads the first photo's
 * sync status, and for failed checks also the photo count and a stashed flag, to pick a child.
 * switchContent hides the previous child and adds or shows the new one, and mCurrentFragment
 * tracks what is visible. mProgress must exist before any callback arrives, because each path ends
 * in loadingSuccess or error.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment1;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment2;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment3;
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusFragment4;
import com.taltevo.android.vendor.modual.accesscontrol.customization.FaceSyncStatus;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FaceAccessFragment1 extends BaseFragment implements UiProgress.Callback {

    private FrameLayout mContent;// fragment在它里面切换

    /**
     * Each child is created at most once, on first use, and then reused. Once added, a child is
     * only hidden or shown and never removed.
     */
    private AccessControlFaceStatusFragment fragment;// 下面的5个fragment
    private AccessControlFaceStatusFragment1 fragment1;
    private AccessControlFaceStatusFragment2 fragment2;
    private AccessControlFaceStatusFragment3 fragment3;
    private AccessControlFaceStatusFragment4 fragment4;

    /**
     * The child currently shown in the content frame. It is the "from" side of the next
     * switchContent.
     */
    private Fragment mCurrentFragment;

    private UiProgress mProgress;

    private AccessControlHandler mHandler;

    private List<FaceRecognitionPhotoDTO> mListPhotos;// 提交的人脸照片列表

    /**
     * Sync status of the first photo. A null status from the server is replaced by the
     * NOT_UPLOADED code.
     */
    private Byte mSyncStatus;// 同步状态

    public FaceAccessFragment1() {
        // Required empty public constructor
    }

    public static FaceAccessFragment1 newInstance(){
        return new FaceAccessFragment1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accesscontrol_face1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A "title" string in the arguments, if present, becomes the page title. Missing arguments
        // or a missing key leave the title unchanged.
        parseArgument();
        mProgress = new UiProgress(getContext(), this);
        FrameLayout root = view.findViewById(R.id.root);
        mContent = view.findViewById(R.id.content);
        // UiProgress is attached over the root and content views and put into loading. It stays
        // there until a result or an error calls loadingSuccess or error.
        mProgress.attach(root, mContent);
        mProgress.loading();
    }

    private void parseArgument() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            String title = arguments.getString("title");
            if (null != title) {
                setTitle(title);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCurrentFragment == null) {
            // This initial instance is separate from the fragment field. The first switchContent
            // hides it and adds the chosen child, so even a not-uploaded result adds a second
            // instance of that class.
            mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
        }

        // Only the request, cancel and result hooks do work. requestForResult, progressShow,
        // progressHide and onStateChanged are empty, so the loading display is left to mProgress.
        mHandler = new AccessControlHandler(getActivity()) {
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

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
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return onRequestError(request, errorCode, message);
            }
        };

        // This runs after mHandler is assigned, so the handler's onComplete and onError overrides
        // are in place to feed onRequestComplete and onRequestError.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    private void switchContent(Fragment from, Fragment to) {
        // A null on either side makes the switch do nothing, and mCurrentFragment is still
        // reassigned by the caller.
        if (to == null || from == null) {
            return;
        }

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets the switch commit even after the host's state has been
            // saved, which can happen when a response arrives late. The cost is that the change
            // may be lost if the state is later restored.
            trans.hide(from).add(R.id.content, to).commitAllowingStateLoss();
        } else {
            trans.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the photo-list response type. A null body is treated like "no
        // photos" and shows the not-uploaded child.
        ListFacialRecognitionPhotoByUserResponse response1 = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();
        if (response1 == null) {
            // The isAdded checks stop a switch once the fragment is detached, because the child
            // fragment manager and mProgress's host are only usable while attached.
            if (!isAdded()) {
                return;
            }
            if (fragment == null) {
                fragment = AccessControlFaceStatusFragment.newInstance();
            }
            switchContent(mCurrentFragment, fragment);
            mCurrentFragment = fragment;
            mProgress.loadingSuccess();
            return;
        }
        String uploadIntro = response1.getUploadIntro();
        // A non-empty upload introduction is stored in Stash under "uploadIntro". An empty or null
        // one leaves any earlier value in place.
        if (!Utils.isNullString(uploadIntro)) {
            Stash.put("uploadIntro", uploadIntro);
        }
        mListPhotos = response1.getListPhoto();
        if (CollectionUtils.isNotEmpty(mListPhotos)) {
            FaceRecognitionPhotoDTO dto = mListPhotos.get(0);
            // Only the first photo's status chooses the child. For example, a first photo with a
            // null status maps to NOT_UPLOADED and shows the not-uploaded child.
            mSyncStatus = dto.getSyncStatus() == null ? FaceSyncStatus.NOT_UPLOADED.getCode() : dto.getSyncStatus();
            if (mSyncStatus != null) {
                switch (FaceSyncStatus.fromCode(mSyncStatus)) {
                    case NOT_UPLOADED:// 无
                        if (!isAdded()) {
                            return;
                        }

                        if (fragment == null) {
                            fragment = AccessControlFaceStatusFragment.newInstance();
                        }
                        switchContent(mCurrentFragment, fragment);
                        mCurrentFragment = fragment;
                        mProgress.loadingSuccess();
                        break;
                    case UPLOAD_SUCCEED:
                        if (!isAdded()) {
                            return;
                        }
                        if (fragment1 == null) {
                            fragment1 = AccessControlFaceStatusFragment1.newInstance();
                        }
                        switchContent(mCurrentFragment, fragment1);
                        mCurrentFragment = fragment1;
                        mProgress.loadingSuccess();
                        break;
                    case CHECKING:
                        if (!isAdded()) {
                            return;
                        }
                        if (fragment2 == null) {
                            fragment2 = AccessControlFaceStatusFragment2.newInstance();
                        }
                        switchContent(mCurrentFragment, fragment2);
                        mCurrentFragment = fragment2;
                        mProgress.loadingSuccess();
                        break;
                    case CHECK_FAILURE:
                        if (!isAdded()) {
                            return;
                        }
                        // With exactly one photo, a failed check always shows the failure child.
                        if (mListPhotos.size() == 1) {
                            if (fragment4 == null) {
                                fragment4 = AccessControlFaceStatusFragment4.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment4);
                            mCurrentFragment = fragment4;
                            mProgress.loadingSuccess();
                            return;
                        }
                        // With two photos where the second one passed, the "is_i_know" stash flag
                        // chooses between the passed child and child 3. Any other case shows the
                        // failure child.
                        if (mListPhotos.size() == 2) {
                            FaceRecognitionPhotoDTO dto1 = mListPhotos.get(1);
                            if (dto1 != null && dto1.getSyncStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(dto1.getSyncStatus())) {
                                // The flag defaults to false when it was never stored. So for a
                                // list of a failed photo and then a passed photo, with no flag
                                // set, child 3 is shown.
                                boolean is_i_know = Stash.getBoolean("is_i_know", false);
                                if (is_i_know) {
                                    if (fragment1 == null) {
                                        fragment1 = AccessControlFaceStatusFragment1.newInstance();
                                    }
                                    switchContent(mCurrentFragment, fragment1);
                                    mCurrentFragment = fragment1;
                                } else {
                                    if (fragment3 == null) {
                                        fragment3 = AccessControlFaceStatusFragment3.newInstance();
                                    }
                                    switchContent(mCurrentFragment, fragment3);
                                    mCurrentFragment = fragment3;
                                }
                                mProgress.loadingSuccess();
                                return;
                            }
                        }
                        // A failed check in any other case shows the failure child.
                        if (fragment4 == null) {
                            fragment4 = AccessControlFaceStatusFragment4.newInstance();
                        }
                        switchContent(mCurrentFragment, fragment4);
                        mCurrentFragment = fragment4;
                        mProgress.loadingSuccess();
                        break;
                }
            }
        }else {
            // A null or empty photo list shows the not-uploaded child, just as a null response
            // body does.
            if (!isAdded()) {
                return;
            }
            if (fragment == null) {
                fragment = AccessControlFaceStatusFragment.newInstance();
            }
            switchContent(mCurrentFragment, fragment);
            mCurrentFragment = fragment;
            mProgress.loadingSuccess();
        }
    }

    /**
     * Maps a type from 0 to 4 onto the child fields of the same number. Only type 4 also calls
     * loadingSuccess. Other values do nothing.
     */
    private void syncUI(int type) {
        switch (type) {
            case 0:
                if (fragment == null) {
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(mCurrentFragment, fragment);
                mCurrentFragment = fragment;
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                switchContent(mCurrentFragment, fragment1);
                mCurrentFragment = fragment1;
                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = AccessControlFaceStatusFragment2.newInstance();
                }
                switchContent(mCurrentFragment, fragment2);
                mCurrentFragment = fragment2;
                break;
            case 3:
                // Type 3 reads the second photo, so it needs mListPhotos to hold at least two
                // entries. It switches only when that photo passed, and otherwise leaves the
                // current child in place.
                FaceRecognitionPhotoDTO dto1 = mListPhotos.get(1);
                if (dto1 != null && dto1.getSyncStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(dto1.getSyncStatus())) {
                    if (fragment3 == null) {
                        fragment3 = AccessControlFaceStatusFragment3.newInstance();
                    }
                    switchContent(mCurrentFragment, fragment3);
                    mCurrentFragment = fragment3;
                }
                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = AccessControlFaceStatusFragment4.newInstance();
                }
                switchContent(mCurrentFragment, fragment4);
                mCurrentFragment = fragment4;
                mProgress.loadingSuccess();
                break;
        }
    }


    private boolean onRequestError(RestRequestBase request, int errorCode, String message) {
        // Any request error puts UiProgress into its error state. The return value is passed back
        // through the handler's onError.
        this.mProgress.error();
        return false;
    }

    public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {
        switch(state) {
            // On QUIT the connection decides the display: with no network it shows networkblocked,
            // otherwise loadingSuccess. QUIT is the only state handled.
            case QUIT:
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    this.mProgress.networkblocked();
                } else {
                    this.mProgress.loadingSuccess();
                }
        }
    }

    /**
     * These UiProgress.Callback hooks for the empty, error and network-blocked states take no
     * action, so no retry starts from them.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
