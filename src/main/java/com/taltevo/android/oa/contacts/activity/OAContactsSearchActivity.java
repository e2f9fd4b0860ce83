/*
 * Searches an organization's cached departments and employees by keyword as the user types, and
 * either navigates to the tapped result or records selections. The search type decides the
 * behavior: type 1 opens a department page or contact details and closes. Other types use each
 * item's select type for single-select, which replaces the selection and closes, or multi-select,
 * which toggles with a maximum count. Selections live in ListUtils.contactsSearchStaticList, which
 * actionActivityForResult fills and parseArgument aliases. finish writes that list back and sets
 * RESULT_OK only after a selection tap. Two main-thread EventBus handlers replace the watermark
 * text and the admin flag, and the watermark colors follow whether a search found anything.
 */
package com.taltevo.android.oa.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAContactsCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.contacts.adapter.OAContactSearchAdapter;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.fragment.OAContactsFragment;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索
 */
public class OAContactsSearchActivity extends BaseFragmentActivity {
    private EditText mEdtSearch;
    private TextView mTvCancel;
    private RecyclerView mRvList;
    private ImageView mIvClear;
    private OAContactSearchAdapter mAdapter;
    //机构id
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private long mAppId;
    //搜索类型;1:都搜索;2:搜索部门;3:搜索员工
    private int mSearchType = 1;
    //选中类型;1:表示单选；2:表示多选
    private int mSelecteType;
    //选中的集合
    private List<OAContactsSearchItem> mSelectedList;
    //不可编辑的传入集合
    private static List<OAContactsSearchItem> mUnEditStaticList;


    /**
     * Set to true by single-select and multi-select taps and back to false by search-type-1 taps;
     * finish reports a result only when it is true.
     */
    private boolean isUpdate = false;
    //员工选择注册或非注册
    private boolean mCanChooseUnSignup;

    /**
     * This is the multi-select cap; with no extra it is Integer.MAX_VALUE, which in practice means
     * no limit.
     */
    private int mMaxCount = Integer.MAX_VALUE;

    /**
     * Forwarded to OAContactsFragment when a department is opened; getOAContactAdminEvent can
     * replace it later.
     */
    private byte mIsAdmin;

    /**
     * Never null after initView, because a null watermark text becomes "".
     */
    private String mWaterMark = "";

    private int mColor001;
    private int mColor003;

    /**
     * The preselected list goes into the shared static in ListUtils and the uneditable list into
     * mUnEditStaticList. Only scalar options go into the extras, and the request code comes from
     * the parameter object.
     */
    public static void actionActivityForResult(Activity activity, OAContactsSearchParamenter paramenter){
        Intent intent = new Intent(activity, OAContactsSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", paramenter.getOrganizationId());
        bundle.putLong("appId", paramenter.getAppId());
        bundle.putInt("oa_contacts_select_type", paramenter.getSelectType());
        bundle.putInt("oa_contacts_serch_type", paramenter.getSearchType());
        bundle.putInt("max_limit_count",paramenter.getMaxSelectNum());
        bundle.putBoolean("can_choose_un_signup", paramenter.isCanChooseUnSignup());
        bundle.putByte("is_admin", paramenter.getIsAdmin());
        ListUtils.contactsSearchStaticList = paramenter.getPreprocessList();
        mUnEditStaticList = paramenter.getUnEditList();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, paramenter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_contacts_search);
        initialize();
    }

    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument(){
        //文字颜色
        mColor001 = ContextCompat.getColor(this, R.color.sdk_color_001);
        mColor003 = ContextCompat.getColor(this, R.color.sdk_color_003);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId",mAppId);
            mSearchType = bundle.getInt("oa_contacts_serch_type", mSearchType);
            mSelecteType = bundle.getInt("oa_contacts_select_type", mSelecteType);
            // A missing "max_limit_count" extra leaves the cap at Integer.MAX_VALUE.
            mMaxCount = bundle.getInt("max_limit_count",Integer.MAX_VALUE);
            mCanChooseUnSignup = bundle.getBoolean("can_choose_un_signup",false);
            // getByte returns 0 when the key is absent.
            mIsAdmin = bundle.getByte("is_admin");
            // mSelectedList is assigned only when extras exist, and it becomes an alias of the
            // shared static list.
            mSelectedList = ListUtils.contactsSearchStaticList;

        }
    }

    private void initView(){
        mRvList = findViewById(R.id.rv_list);
        mTvCancel = findViewById(R.id.tv_cancel);
        mEdtSearch = findViewById(R.id.edt_search);
        mIvClear = findViewById(R.id.iv_clear);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAContactSearchAdapter();
        mRvList.setAdapter(mAdapter);

        mWaterMark = ContactHelper.getWaterMarkText(this);
        mWaterMark = mWaterMark == null ? "" :mWaterMark;
    }

    private void initListener(){
        // The branch is chosen first by the screen's search type and then by the tapped item's
        // select type, which search() copied from mSelecteType.
        mAdapter.setOnItemClickListener((contactsSearchItem, childPosition) -> {

            int selectType = contactsSearchItem.getSelectType();
            // Search type 1 always navigates, whatever the select type, and it clears isUpdate so
            // that finish returns no result.
            if (mSearchType == 1) {
                isUpdate = false;
                int itemType = contactsSearchItem.getItemType();
                OrganizationDTO organizationDTO = contactsSearchItem.getOrganizationDTO();
                OrganizationMemberDetailDTO memberDetailDTO = contactsSearchItem.getContactDTO();
                switch (itemType){
                    // Item type 2 is a department: it opens that department, using the
                    // organization id when the department id is null, and then closes the search.
                    case 2:
                        long organizationId = organizationDTO.getId() == null ? mOrganizationId : organizationDTO.getId();
                        OAContactsFragment.actionActivity(OAContactsSearchActivity.this, mOrganizationId, mAppId, mIsAdmin,organizationId,false);
                        finish();
                        break;
                    // Item type 3 is an employee, which follows the same detail-or-unregistered
                    // rule as the members list; only the detail case closes the screen.
                    case 3:
                        if(memberDetailDTO != null){
                            Long userId = memberDetailDTO.getTargetId();
                            Long contactId = memberDetailDTO.getDetailId();

                            if(contactId != null && contactId > 0){
                                ContactInfoFragment.newInstance(OAContactsSearchActivity.this, userId, contactId, null, true, mOrganizationId);
                                finish();
                            } else if (userId == null || userId <= 0){
                                new AlertDialog.Builder(OAContactsSearchActivity.this)
                                        .setMessage(R.string.contacts_unregister_hint)
                                        .setPositiveButton(R.string.contacts_i_know, null)
                                        .create()
                                        .show();
                            }
                        }
                        break;
                }
            }else if(selectType == 1) {
                int type = contactsSearchItem.getItemType();
                if(type == 3){
                    OrganizationMemberDetailDTO detailDTO = contactsSearchItem.getContactDTO();
                    // In single-select mode, an employee with no positive target id is rejected
                    // with a dialog unless unregistered choices are allowed, and the selection
                    // stays unchanged.
                    if(!mCanChooseUnSignup && (detailDTO == null || detailDTO.getTargetId() == null || detailDTO.getTargetId() <= 0)){
                        new AlertDialog.Builder(OAContactsSearchActivity.this)
                                .setMessage(R.string.contacts_unregister_hint)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create()
                                .show();
                        return;
                    }
                }
                //单选处理
                isUpdate = true;
                // In single-select mode the tapped item replaces any earlier selection and the
                // screen closes at once.
                mSelectedList.clear();
                updateSelectedList(contactsSearchItem, true);
                finish();
            } else if (selectType == 2){
                //多选处理
                //修改状态
                isUpdate = true;
                int selectStatus = contactsSearchItem.getSelectStatus();
                // Only status 1 counts as selected, so a tap turns 1 into deselect, and any other
                // status, including 0 and 2, into a request to select.
                boolean select = selectStatus == 1 ? false : true;
                if(select){
                    //检查选择的数量
                    if(mSelectedList.size() >= mMaxCount){
                        ToastManager.show(this, String.format("最多可选%1$d人", mMaxCount));
                        return;
                    }
                }
                // The row status is updated and redrawn before the selection list is changed.
                contactsSearchItem.setSelectStatus(select ? 1 : 0);
                //刷新状态
                mAdapter.notifyItemChanged(childPosition);
                //更新选中的集合
                updateSelectedList(contactsSearchItem, select);

            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reruns a full search against the caches, and a null Editable
                // counts as an empty query.
                String search = s != null ? s.toString() : "";
                search(search);
            }
        });

        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                OAContactsSearchActivity.this.finish();
            }
        });

        mIvClear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Setting empty text fires afterTextChanged, and search("") then clears the
                // results and hides this icon.
                mEdtSearch.setText("");
            }
        });

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The soft keyboard is hidden as soon as the user starts dragging the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SoftInputUtils.hideSoftInputFromWindow(OAContactsSearchActivity.this);
                }
            }
        });
    }

    private void initData(){

    }

    /**
     * Matching uses indexOf and so depends on OAContactsSearchItem equality. Deselecting removes a
     * found item, selecting adds a reduced copy only when none is found, and the other cases
     * change nothing, so duplicates are never added.
     */
    private void updateSelectedList(OAContactsSearchItem oaContactsSearchItem, boolean select){
        int position = -1;
        if(mSelectedList != null && !mSelectedList.isEmpty()){
            position = mSelectedList.indexOf(oaContactsSearchItem);
        }

        if(!select && position > -1){
            mSelectedList.remove(position);
        } else if (select && position == -1){
            //保存精简后的对象
            OAContactsSearchItem item = createContactsSearchItem(oaContactsSearchItem);
            mSelectedList.add(item);
        }
    }


    /**
     * 创建只保留id、名称等基本属性的对象
     */
    private OAContactsSearchItem createContactsSearchItem(OAContactsSearchItem searchItem){
        // Employees, and any type other than 2, are stored as the same object, not as a copy.
        int itemType = searchItem.getItemType();
        if(itemType == 3){
            return searchItem;
        }
        if(itemType == 2){
            //创建只有id、名称、全路径名的部门对象
            OrganizationDTO organizationDTO = searchItem.getOrganizationDTO();
            OrganizationDTO dto = new OrganizationDTO();
            dto.setId(organizationDTO.getId());
            dto.setName(organizationDTO.getName());
            dto.setFullPathName(organizationDTO.getFullPathName());

            // The item is built from the full DTO and then points to the reduced copy. Its select
            // status and select type are carried over, so equality checks later see the same
            // status.
            OAContactsSearchItem item = new OAContactsSearchItem(organizationDTO);
            item.setOrganizationDTO(dto);
            item.setSelectStatus(searchItem.getSelectStatus());
            item.setSelectType(searchItem.getSelectType());
            return item;
        }
        return searchItem;
    }

    /**
     * 搜索
     */
    private void search(String word){
        List<OAContactsSearchItem> list;
        // An empty query clears the adapter, hides the clear icon and draws the watermark in its
        // no-match colors.
        if(TextUtils.isEmpty(word)){
            mAdapter.setData(null);
            if(mIvClear.getVisibility() == View.VISIBLE){
                mIvClear.setVisibility(View.GONE);
            }
            setWaterMark(false);
        }else {
            if(mIvClear.getVisibility() == View.GONE){
                mIvClear.setVisibility(View.VISIBLE);
            }
            //获取选中+所有固定选中的集合加入集合
            list = new ArrayList<>();

            if(mUnEditStaticList != null) {
                if(!mUnEditStaticList.isEmpty()) {
                    list.addAll(mUnEditStaticList);
                }
            }
            if(mSelectedList != null) {
                if(!mSelectedList.isEmpty()) {
                    list.addAll(mSelectedList);
                }
            }

            List<OAContactsSearchItem> itemList = new ArrayList<>();
            // Type 1 builds a sectioned list: a "部门" header with its departments, then a "员工"
            // header with its employees. Select status is not restored in this mode.
            if(mSearchType == 1){
                List<OrganizationDTO> organizationDTOS = OAOrganizationCache.searchOrganizationDTO(this, mOrganizationId, word);
                List<OrganizationMemberDetailDTO> contactDTOS = OAContactsCache.searchContactsDTO(this, mOrganizationId, word);
                if(organizationDTOS != null && !organizationDTOS.isEmpty()){
                    itemList.add(new OAContactsSearchItem("部门"));
                    for (int i = 0; i < organizationDTOS.size(); i++) {
                        OrganizationDTO  organizationDTO = organizationDTOS.get(i);
                        OAContactsSearchItem item = new OAContactsSearchItem(organizationDTO);
                        item.setSelectType(mSelecteType);
                        itemList.add(item);
                    }
                }
                if(contactDTOS != null && !contactDTOS.isEmpty()){
                    // When departments come first, the last department row hides its divider
                    // before the employee header is added.
                    if(!itemList.isEmpty()){
                        //处理分隔符
                        itemList.get(itemList.size()-1).setHideDivide(true);
                    }
                    itemList.add(new OAContactsSearchItem("员工"));
                    for (int i = 0; i < contactDTOS.size(); i++) {
                        OAContactsSearchItem item = new OAContactsSearchItem(contactDTOS.get(i));
                        item.setSelectType(mSelecteType);
                        itemList.add(item);
                    }
                }
                if(!itemList.isEmpty()){
                    // The first row, which is always a header here, has its divider hidden.
                    itemList.get(0).setHideDivide(true);
                }
            }else if(mSearchType == 2){
                List<OrganizationDTO> organizationDTOS = OAOrganizationCache.searchOrganizationDTO(this, mOrganizationId, word);
                if(organizationDTOS != null && !organizationDTOS.isEmpty()){
                    for (int i = 0; i < organizationDTOS.size(); i++) {
                        OrganizationDTO  organizationDTO = organizationDTOS.get(i);
                        //处理选中状态
                        int selectStatus;
                        // A department found among the merged selections takes that entry's select
                        // status, and the rest keep the item's default.
                        int position  = ListUtils.indexOf(organizationDTO, list);
                        OAContactsSearchItem item = new OAContactsSearchItem(organizationDTO);
                        if(position > -1){
                            //已被选中
                            selectStatus = list.get(position).getSelectStatus();
                            item.setSelectStatus(selectStatus);
                        }
                        // The item type is set to the search type, so 2 marks a department and 3
                        // an employee, which matches the type checks in the click handler.
                        item.setItemType(mSearchType);
                        item.setSelectType(mSelecteType);
                        itemList.add(item);
                    }
                }
            }else if (mSearchType == 3){
                List<OrganizationMemberDetailDTO> contactDTOS = OAContactsCache.searchContactsDTO(this, mOrganizationId, word);
                if(contactDTOS != null && !contactDTOS.isEmpty()){
                    for (int i = 0; i < contactDTOS.size(); i++) {
                        OrganizationMemberDetailDTO  contactDTO = contactDTOS.get(i);
                        OAContactsSearchItem item = new OAContactsSearchItem(contactDTO);
                        //处理选中状态
                        int selectStatus;
                        int position  = ListUtils.indexOfSearchItem(contactDTO, list);
                        if(position > -1){
                            //已被选中
                            selectStatus = list.get(position).getSelectStatus();
                            item.setSelectStatus(selectStatus);
                        }else {
                            //检测是否允许未注册状态操作
                            if(!mCanChooseUnSignup){
                                //一定要判断未注册状态员工的选中状态类型
                                if(contactDTO.getTargetId() == null || contactDTO.getTargetId() <= 0) {
                                    // Status 2 marks an employee with a null or non-positive
                                    // target id when unregistered choices are not allowed.
                                    // Preselected entries keep their own status instead.
                                    selectStatus = 2;
                                    item.setSelectStatus(selectStatus);
                                }
                            }
                        }
                        item.setItemType(mSearchType);
                        item.setSelectType(mSelecteType);
                        itemList.add(item);
                    }
                }
            }

            // Results set the data and the keyword watermark colors, and no results show the
            // not-found view with the plain colors.
            if(!itemList.isEmpty()){
                mAdapter.setData(itemList);

                setWaterMark(true);
            } else {
                mAdapter.showNotFindView();

                setWaterMark(false);
            }
        }

    }


    private void setWaterMark(boolean containKeyword) {
        if (!containKeyword) {
            // With no results, mColor001 is passed as both colors; with results, mColor003 is
            // passed as the second color instead.
            ContactHelper.setWaterMarkTextByMatch(mWaterMark, mRvList, mColor001, mColor001);
            return;
        }
        ContactHelper.setWaterMarkTextByMatch(mWaterMark, mRvList, mColor001, mColor003);
    }


    @Override
    public void finish() {
        // This runs only after a selection tap. A null list becomes an empty list, so the caller
        // reads a non-null shared list together with RESULT_OK.
        if(isUpdate){
            mSelectedList = mSelectedList == null ? new ArrayList<>() : mSelectedList;
            ListUtils.contactsSearchStaticList = mSelectedList;
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterMarkText(OAWaterMarkText waterMark) {
        // Only the stored text changes here; the new text appears at the next setWaterMark call.
        mWaterMark = waterMark.getWaterMark();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactAdminEvent(OAContactAdminEvent event) {
        // A null admin flag is stored as 0.
        mIsAdmin = event.getIsAdmin() == null ? (byte) 0 : event.getIsAdmin().byteValue();
    }
}
