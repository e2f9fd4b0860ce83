/*
 * Shows the shared selection held in ListUtils.selectedStaticList and lets the user delete entries
 * from it. On finish, it writes the adapter's list back to that same static field and returns
 * RESULT_OK. The launcher puts only the organization id in the intent, so the caller must fill the
 * static list before starting this screen. After each deletion, the title and the empty-state view
 * are updated to match the list size, and a watermark is drawn over the list when one is
 * available.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.adapter.OAContactsMultiSelectedAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;

import java.util.List;

public class OAContactsSelectedActivity extends BaseFragmentActivity {

    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Opens with a bottom-enter animation; finish plays the matching bottom-exit animation.
     */
    public static void actionActivityForResult(Activity activity, long organizationId, int requestCode) {
        Intent intent = new Intent(activity, OAContactsSelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    private FrameLayout mFlContainter;
    private RecyclerView mRvList;
    private OAContactsMultiSelectedAdapter mAdapter;
    private UiProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_selected);
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
    }

    private void initView() {
        mFlContainter = findViewById(R.id.fl_container);
        mRvList = findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAContactsMultiSelectedAdapter();
        mRvList.setAdapter(mAdapter);

        String waterMarkText = ContactHelper.getWaterMarkText(this);
        if (!TextUtils.isEmpty(waterMarkText)) {
            ContactHelper.setWaterMarkText(waterMarkText, mRvList);
        }

        // The title is set from the shared list before the adapter is filled, and a null list
        // counts as 0.
        setTitleBySize(null == ListUtils.selectedStaticList ? 0 :ListUtils.selectedStaticList.size());

        // A null callback means the progress view has no follow-up actions.
        mProgress = new UiProgress(this, null);
        mProgress.attach(mFlContainter, mRvList);
    }

    private void initListener() {
        // After the tapped entry is removed, the title is rebuilt from the list size, and the view
        // switches to the empty state once no entries remain.
        mAdapter.setOnDeleteClickListener((selected, position) -> {
            List<OAContactsSelected> lastData = mAdapter.getList();
            if (null != lastData && !lastData.isEmpty()) {
                int index = lastData.indexOf(selected);
                if (index > -1) {
                    mAdapter.itemRemoved(index);
                    setTitleBySize(lastData.size());
                }

                List<OAContactsSelected> data = mAdapter.getList();
                if(null != data && !data.isEmpty()) {
                    loadSuccess();
                }else {
                    loadSuccessButEmpty();
                }
            }
        });
    }

    private void initData() {

        List<OAContactsSelected> list = ListUtils.selectedStaticList;
        // The adapter receives the shared list directly, and that list may be null; a null or
        // empty list shows the empty state.
        mAdapter.setList(list);

        if(null != list && !list.isEmpty()) {
            loadSuccess();
        }else {
            loadSuccessButEmpty();
        }

    }

    private void loadSuccess() {
        mProgress.loadingSuccess();
    }

    private void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,"暂时还没有选择",null);
    }

    @Override
    public void finish() {
        // The result is RESULT_OK even with no deletions, and the caller reads the edited list
        // back from ListUtils.selectedStaticList rather than from the Intent.
        ListUtils.selectedStaticList = mAdapter.getList();
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }

    private void setTitleBySize(int size) {
        // Sizes below 1 are clamped, so a size of 3 gives 已选(3) and any size below 1 gives 已选(0).
        setTitle(String.format("已选(%1$d)", size > 0 ? size : 0));
    }
}
