/*
 * Confirmation page reached from AccessControlFaceStatusFragment2 when a failed check is followed
 * by a successful upload. Its finish button swaps to the photo page,
 * AccessControlFaceStatusFragment1, and stores "is_i_know" as true in Stash, so later refreshes in
 * AccessControlFaceStatusFragment2 go straight to the photo page. This fragment sends no request,
 * so the notice link URL is read from Stash key "uploadIntro" instead of from a response.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.google.android.material.button.MaterialButton;

public class AccessControlFaceStatusFragment3 extends BaseFragment {

    private static final String TAG = AccessControlFaceStatusFragment3.class.getSimpleName();

    private MaterialButton mBtnFinish;
    private TextView mTvFaceNotice;
    /**
     * Created on the first finish click and reused afterwards, so a second click shows the same
     * instance.
     */
    private AccessControlFaceStatusFragment1 fragment1;
    
    public static AccessControlFaceStatusFragment3 newInstance() {
        return new AccessControlFaceStatusFragment3();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.access_control_fragment_face_status3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnFinish = view.findViewById(R.id.btn_finish);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        mBtnFinish.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_finish){
                // 好的 跳第一页
                if (!isAdded()){
                    return;
                }


                if (fragment1 == null){
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                // The switch happens first and the flag is stored right after in the same click,
                // so both take effect together.
                switchContent(AccessControlFaceStatusFragment3.this, fragment1);

                // 存 好的 了
                Stash.put("is_i_know", true);

            } else if (v.getId() == R.id.tv_face_notice){

                // When Stash holds no non-empty value for "uploadIntro", the click does nothing.
                String intro = Stash.getString("uploadIntro");
                if (!Utils.isNullString(intro)){
                    UrlHandler.redirect(getContext(), intro);
                }
            }
        }
    };

    /**
     * Same logic as switchContent in AccessControlFaceStatusFragment2. It hides `from`, then adds
     * `to` or shows it if already added. It uses the parent's child manager with R.id.content, or
     * else the activity's manager with android.R.id.content.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to != null && from != null){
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
}
