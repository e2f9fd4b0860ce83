/*
 * Shows one organization member's card, launched through FragmentLaunch with its ids packed in a
 * Bundle. When the view is created it reads the member from OAContactsCache by organization id and
 * detail id, fills in name, department, phone and avatar, and wires the chat button to open a
 * conversation with the user id. Nothing is fetched from the network here, so a member missing
 * from the cache leaves the card unfilled.
 */
package com.taltevo.android.contacts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The card of a contact of an organization: the member record cached for the organization (name,
 * avatar, department, phone), with a button to chat with the user when showChat is set.
 */
public class ContactInfoFragment extends BaseFragment {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DETAIL_ID = "detail_id";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_SHOW_CHAT = "show_chat";
    private static final String KEY_ORGANIZATION_ID = "organization_id";

    /**
     * Null user or detail ids are stored as 0; a stored 0 user id later hides the chat button.
     */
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
     * Opened for a result (requestCode), e.g. so the list reloads after the contact was edited; the
     * contact is one of the current organization's.
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String account, int requestCode) {
        // This entry always asks for the chat button, still subject to a user id, and takes the
        // workbench's current organization id.
        Intent intent = FragmentLaunch.newIntent(fragment.getContext(), ContactInfoFragment.class.getName(),
                args(userId, detailId, account, true, WorkbenchHelper.getOrgId()));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing keys read as 0 through getLong, the same value a null id was stored as.
        long userId = args.getLong(KEY_USER_ID);
        OrganizationMemberDetailDTO member = OAContactsCache.query(getContext(), args.getLong(KEY_ORGANIZATION_ID), args.getLong(KEY_DETAIL_ID));
        View chat = findViewById(R.id.btn_contact_info_chat);
        // The button shows only when chat was asked for and the user id is positive; a stored 0
        // hides it.
        chat.setVisibility(args.getBoolean(KEY_SHOW_CHAT) && userId > 0 ? View.VISIBLE : View.GONE);
        // With no cached member the text fields and avatar keep the layout's defaults and the chat
        // button gets no click listener.
        if (member == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_contact_info_name)).setText(member.getContactName());
        ((TextView) findViewById(R.id.tv_contact_info_department)).setText(member.getDepartmentName());
        ((TextView) findViewById(R.id.tv_contact_info_phone)).setText(member.getContactToken());
        // user_avatar_icon is the placeholder drawable passed along with the member's avatar.
        RequestManager.applyPortrait((CircleImageView) findViewById(R.id.civ_contact_info_avatar), R.drawable.user_avatar_icon, member.getAvatar());
        // Opens the conversation with this user id, titled with the member's name.
        chat.setOnClickListener(v -> ConversationActivity.actionConversation(getContext(), member.getContactName(), 5, userId));
    }
}
