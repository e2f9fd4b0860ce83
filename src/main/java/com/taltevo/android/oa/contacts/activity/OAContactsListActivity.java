/*
 * Shows a sorted list of organization members, with optional call actions and a member-count
 * subtitle. actionActivity sorts the caller's list in place with ContactOrderCollections and keeps
 * it in a static field. It puts only the organization id, title and show-call flag into the Intent
 * extras. onCreate then reads those extras, builds the RecyclerView with a UiProgress overlay,
 * wires the click callbacks and fills the adapter from the static list. When the show-call flag is
 * set, tapping a member opens contact details or explains that the member is unregistered, and
 * tapping call dials the member's contact token.
 */
package com.taltevo.android.oa.contacts.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.adapter.OAContactListAdapter;
import com.taltevo.android.oa.contacts.utils.ContactOrderCollections;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 列表展示
 */
public class OAContactsListActivity extends BaseFragmentActivity {
    /**
     * Passed on to ContactInfoFragment; it stays 0 when the extra is missing.
     */
    private long mOrganizationId;
    private String mTitle;
    /**
     * This one flag controls whether the adapter shows call buttons, whether taps do anything, and
     * whether a count subtitle appears.
     */
    private boolean mIsShowCall;
    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private RecyclerView mRvList;
    private OAContactListAdapter mAdapter;
    /**
     * The member list travels through this static field, not through the Bundle, so initData reads
     * the list that the last actionActivity call stored here.
     */
    private static List<OrganizationMemberDetailDTO> staticList;

    public static void actionActivity(Context context, long organizationId, @NotNull String title, List<OrganizationMemberDetailDTO> list, boolean isShowCall){
        Intent intent = new Intent(context, OAContactsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putString("title", title);
        bundle.putBoolean("is_show_call", isShowCall);
        // Collections.sort reorders the given list object itself, so the caller's list comes back
        // in ContactOrderCollections order.
        staticList = list;
        if(staticList != null){
            //排序
            Collections.sort(staticList, new ContactOrderCollections());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_list);
        initialize();
    }

    /**
     * The order matters: the adapter needs mIsShowCall from parseArgument, initListener needs the
     * adapter from initView, and initData needs mProgress.
     */
    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // When the key is absent, the default is the field's current value, which is 0.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mTitle = bundle.getString("title");
            mIsShowCall = bundle.getBoolean("is_show_call",false);
        }
    }

    @SuppressLint("RestrictedApi")
    private void initView(){
        mFlContainer = findViewById(R.id.fl_container);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAContactListAdapter();
        mAdapter.setShowCall(mIsShowCall);
        mRvList.setAdapter(mAdapter);
        mProgress = new UiProgress(this, null);
        // initData uses this overlay to show the empty state over the list container.
        mProgress.attach(mFlContainer, mRvList);

        String text = ContactHelper.getWaterMarkText(this);
        if (!TextUtils.isEmpty(text)) {
            ContactHelper.setWaterMarkText(text, mRvList);
        }

        //设置透明颜色
        int color = ContextCompat.getColor(this, R.color.bg_transparent);
        // The base action bar is tried first, and the support action bar is used only when there
        // is none.
        if (getBaseActionBar() != null) {
            getBaseActionBar().setBackgroundColor(color);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    private void initListener(){
        mAdapter.setOnItemClickListener(new OAContactListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrganizationMemberDetailDTO memberDetailDTO) {
                if(memberDetailDTO != null && mIsShowCall){
                    Long userId = memberDetailDTO.getTargetId();
                    Long contactId = memberDetailDTO.getDetailId();
                    // A positive detail id opens the contact details. Otherwise, the unregistered
                    // dialog appears only when the user id is also null or not positive. A member
                    // with a positive user id but no detail id gets no reaction.
                    if(contactId != null && contactId > 0){
                        ContactInfoFragment.newInstance(OAContactsListActivity.this, userId, contactId, null, true, mOrganizationId);
                    } else  if (userId == null || userId <= 0){
                        new AlertDialog.Builder(OAContactsListActivity.this)
                                .setMessage(R.string.contacts_unregister_hint)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create()
                                .show();
                    }
                }
            }

            @Override
            public void onCallClick(OrganizationMemberDetailDTO memberDetailDTO) {
                String contactToken = memberDetailDTO.getContactToken();
                // Nothing is dialed when the token is empty or the show-call flag is off.
                if(!TextUtils.isEmpty(contactToken) && mIsShowCall){
                    DeviceUtils.call(OAContactsListActivity.this, contactToken);
                }
            }
        });
    }

    private void initData(){
        if(!TextUtils.isEmpty(mTitle)){
            setTitle(mTitle);
        }

        // A null list and an empty list both show the "no members" empty page in place of the
        // adapter data.
        if(staticList == null || staticList.isEmpty()){
            //展示异常
            mProgress.error(R.drawable.uikit_blankpage_empty_icon, "暂时还没有成员", null);
        }
        else {
            mAdapter.setData(staticList);
            if(mIsShowCall){
                // For example, 12 members gives the subtitle "共12人", but only when calls are
                // shown.
                setSubtitle(String.format("共%1$d人", staticList.size()));
            }
        }
    }
}
