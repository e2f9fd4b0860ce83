package com.taltevo.android.contacts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The card of a contact of an organization: the user and the member record.
 */
public class ContactInfoFragment extends BaseFragment {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DETAIL_ID = "detail_id";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SHOW_CHAT = "show_chat";
    private static final String KEY_ORGANIZATION_ID = "organization_id";

    private static Bundle args(Long userId, Long detailId, String account, boolean showChat, long organizationId) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId == null ? 0 : userId);
        args.putLong(KEY_DETAIL_ID, detailId == null ? 0 : detailId);
        args.putString(KEY_ACCOUNT, account);
        args.putBoolean(KEY_SHOW_CHAT, showChat);
        args.putLong(KEY_ORGANIZATION_ID, organizationId);
        return args;
    }

    public static void newInstance(Context context, Long userId, Long detailId, String account, boolean showChat, long organizationId) {
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args(userId, detailId, account, showChat, organizationId));
    }

    /**
     * Opened for a result (requestCode), e.g. so the list reloads after the contact was edited.
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String account, int requestCode) {
        Intent intent = FragmentLaunch.newIntent(fragment.getContext(), ContactInfoFragment.class.getName(),
                args(userId, detailId, account, true, 0));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
