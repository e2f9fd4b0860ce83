/*
 * Account settings screen that shows the user's first phone number masked by
 * ProfileUtils.hidePhone and opens the change-phone or change-password flow from its two rows. The
 * user is read from UserCacheSupport once the view is created. It is read again whenever a
 * UserPhoneChangedEvent arrives on the main thread through EventBus. EventBus registration happens
 * in onCreateView and is removed in onDestroy.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.user.profile.ProfileUtils;
import com.taltevo.android.user.profile.VerifyOldPhoneForChangeActivity;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsAccountFragment extends BaseFragment {

    private TextView txtPhone;
    private UserInfo mUserInfo;
    private RegionCodeDTO mRegionCode;

    /**
     * Opens this fragment through FragmentLaunch by its class name.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SettingsAccountFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_settings_account, container, false);

        // onCreateView can run again for the same instance before onDestroy, so the check stops a
        // second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitle("账号设置");
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserInfo = UserCacheSupport.get(getContext());
        setPhone();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews(View contentView) {
        contentView.findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        contentView.findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        txtPhone = contentView.findViewById(R.id.phone);
    }

    private void setPhone() {
        // Leaves the text untouched when there is no cached user or no phone, and only ever shows
        // the first phone.
        if (mUserInfo != null && mUserInfo.getPhones() != null && mUserInfo.getPhones().size() > 0) {
            // With foreign phones supported, the region code display, a space and the number are
            // joined before masking. If no region code was found, both region arguments passed are
            // null.
            if(TaltevoApp.getBaseConfig().isSupportForeignPhone()){
                if(mUserInfo.getRegionCodes() != null && mUserInfo.getRegionCodes().size() > 0 && mUserInfo.getRegionCodes().get(0) != null){
                    mRegionCode = new RegionCodeDTO();
                    mRegionCode.setCode(mUserInfo.getRegionCodes().get(0));
                }

                txtPhone.setText(ProfileUtils.hidePhone(LoginUtils.getRegionCodeDisplay(mRegionCode == null ? null : mRegionCode.getRegionCode(),
                        mRegionCode == null ? null : mRegionCode.getCode()) + " " + mUserInfo.getPhones().get(0)));
            }else{
                txtPhone.setText(ProfileUtils.hidePhone(mUserInfo.getPhones().get(0)));
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Routes both rows through one listener by view id.
            if (v.getId() == R.id.info_phone) {
                VerifyOldPhoneForChangeActivity.actionActivity(getActivity());
            } else if (v.getId() == R.id.info_password) {
                jumpPassword();
            }
        }
    };

    private void jumpPassword() {
        PasswordModifyActivity.actionActivity(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        // Skips the refresh unless the fragment is added and isFinishing() is false, because
        // setPhone writes to the view and getContext() is used to read the cache.
        if (isAdded() && !isFinishing()) {
            mUserInfo = UserCacheSupport.get(getContext());
            setPhone();
        }
    }
}
