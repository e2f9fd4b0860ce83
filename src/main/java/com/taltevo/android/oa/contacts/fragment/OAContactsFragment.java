/*
 * Shows one node of a company's organization tree as a contacts list. On view creation it reads
 * its launch arguments, builds a flat list of typed items from cached labels and the cached
 * department, and hands that list to an OAContactsModule view placed in the layout container. The
 * top-level instance adds a "my department" row, label groups and a department header row, while
 * nested instances put the department name and head count in the toolbar. Tapping a department
 * relaunches this same fragment for the child id, so moving down the tree reuses one class.
 * EventBus events, received between onViewCreated and onDestroyView, update the admin flag and
 * menu, set the watermark, and rebuild the list.
 */
package com.taltevo.android.oa.contacts.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.base.navigationbar.BaseActionBar;
import com.taltevo.android.cache.OAContactLabelCache;
import com.taltevo.android.cache.OAOrganizationCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.activity.OAContactsListActivity;
import com.taltevo.android.oa.contacts.activity.OAContactsSearchActivity;
import com.taltevo.android.oa.contacts.bean.OAContactAdminEvent;
import com.taltevo.android.oa.contacts.bean.OAContactNotifyDataSetChangedEvent;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchParamenter;
import com.taltevo.android.oa.contacts.bean.OADepartmentTitle;
import com.taltevo.android.oa.contacts.bean.OAWaterMarkText;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.contacts.view.OAContactsModule;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OAContactsFragment extends BaseFragment implements OAContactsModule.OnItemListener, OAContactsModule.OnSearchClickListener {
    public static final String KEY_INDEX = "key_index";
    private FragmentActivity mActivity;
    /**
     * Defaults to the workbench's current org id, and parseArgument overwrites it only when
     * arguments exist. It is also the fallback department id.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId(); //公司的id
    private Bundle mBundle;
    private OAContactsModule mOAContactsModule;
    /**
     * Id of the department this screen shows. It equals mOrganizationId for the screen made by
     * newInstance.
     */
    private long mId;
    private OrganizationDTO dto;
    private String name;
    private String description;
    /**
     * Boxed admin flag that stays null until arguments are parsed. updateMenuUI treats any
     * non-zero value as admin.
     */
    private Byte mIsAdmin;
    /**
     * Items in display order, replaced by a new list each time initOAContactsMultiPleItem gets
     * past its cache check. It stays null if the department is never found in the cache.
     */
    private List<OAContactsMultipleItem> list;
    private long mAppId;
    private ViewGroup mContainer;
    // 控制显示 通讯录录 与 我的通讯录
    private boolean isTopFragment;

    /**
     * Creates the top-of-tree instance. The organization id is also passed as the department id,
     * so the screen opens at the organization node itself.
     */
    public static Fragment newInstance(long organizationId, long appId, byte isAdmin, boolean isTopFragment) {
        OAContactsFragment fragment = new OAContactsFragment();
        fragment.setArguments(getBundle(organizationId, appId, isAdmin, organizationId, isTopFragment));
        return fragment;
    }

    /**
     * Opens this fragment in its own host through FragmentLaunch. The bundle must use the keys
     * written by getBundle.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, OAContactsFragment.class.getName(), bundle);
    }

    public static void actionActivity(Context context, long organizationId, long appId, byte isAdmin, long mId, boolean isTopFragment) {
        Bundle bundle = getBundle(organizationId, appId, isAdmin, mId, isTopFragment);
        FragmentLaunch.launch(context, OAContactsFragment.class.getName(), bundle);
    }

    /**
     * These keys must match the ones read back in parseArgument. department_id selects which
     * cached node is displayed.
     */
    public static Bundle getBundle(long organizationId, long appId, byte isAdmin, long mId, boolean isTopFragment) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("appId", appId);
        bundle.putByte("is_admin", isAdmin);
        bundle.putLong("department_id", mId);
        bundle.putBoolean("is_top_fragment", isTopFragment);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_oa_contacts, null);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check is needed because the view can be recreated while the fragment instance lives,
        // and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initialize();
    }

    /**
     * Order matters here. Arguments and the item list must exist before views are built, the
     * module must exist before listeners are attached, and data is pushed last.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = getActivity();
        mBundle = getArguments();
        if (mBundle != null) {
            mOrganizationId = mBundle.getLong("organizationId", mOrganizationId);
            mAppId = mBundle.getLong("appId", mAppId);
            mIsAdmin = mBundle.getByte("is_admin", (byte) 0);

            // Without department_id the screen falls back to the organization node.
            mId = mBundle.getLong("department_id", mOrganizationId);//上个页面传来的部门id
            isTopFragment = mBundle.getBoolean("is_top_fragment", false);
        }
        initOAContactsMultiPleItem();
    }

    private void initOAContactsMultiPleItem() {
        // Labels and both organization nodes come from local caches, not the network, so the list
        // shows whatever was last cached.
        List<LabelDTO> labelList = OAContactLabelCache.queryAll(mActivity, mOrganizationId);
        // The node stored under key 1 feeds the first "my department" row, and it is ignored
        // unless isTopFragment is set.
        OrganizationDTO organizationTopDTO = OAOrganizationCache.query(mActivity, Long.valueOf(mOrganizationId), 1);
        dto = OAOrganizationCache.query(mActivity, Long.valueOf(mOrganizationId), Long.valueOf(mId));
        // If the department is not cached, the method returns before list is created. Title,
        // description and list then keep their earlier values, which are null on the first run.
        if (null == dto) {
            return;
        }
        long totalCount = dto.getMemberTotalCount() == null ? 0 : dto.getMemberTotalCount();
        long currentCount = dto.getCurrentMemberCount() == null ? 0 : dto.getCurrentMemberCount();
        // Members in sub-departments. For example, a total of 10 with 4 in the current department
        // gives 6.
        long subCount = totalCount - currentCount;
        name = dto.getName() == null ? "" : dto.getName();
        List<OrganizationDTO> organizationList = dto.getChildrens();
        List<OrganizationMemberDetailDTO> contactList = dto.getMemberList();
        list = new ArrayList<>();
        if (organizationTopDTO != null && isTopFragment) { //第一个item “我的部门”
            OAContactsMultipleItem oaContactsMultipleItem = new OAContactsMultipleItem();
            oaContactsMultipleItem.setType(1);
            oaContactsMultipleItem.setOrganizationDTO(organizationTopDTO);
            oaContactsMultipleItem.setMyDepartment(true);
            list.add(oaContactsMultipleItem);
        }
        if (labelList != null && !labelList.isEmpty() && isTopFragment) { //第二部分label组成的item
            List<OAContactsMultipleItem> list2 = ListUtils.getMultipleItemListByLabel(labelList);
            // Hides the divider under the last label row so the section does not end with a
            // separator.
            list2.get(list2.size() - 1).setHideDivide(true);
            list.addAll(list2);
        }
        // Example: a total of 10 and a current count of 4, with child departments, gives
        // "共10人，当前部门4人，子部门6人". With a current count of 0, or with no child departments, it gives
        // only "共10人".
        if (organizationList == null || organizationList.isEmpty()) { //第一部分显示  共**人
            description = String.format("共%1$d人", totalCount);
        } else {
            if (currentCount > 0) { //第一部分显示 共**人，当前部门**人，子部门**人
                description = String.format("共%1$d人，当前部门%2$d人，子部门%3$d人", totalCount, currentCount, subCount);
            } else {
                description = String.format("共%1$d人", totalCount);
            }
        }
        // The top level shows a fixed title and puts the name and count into a type 3 header row
        // in the list. Deeper levels show them as the toolbar title and subtitle instead.
        if (isTopFragment) {
            setTitle("通讯录");
            // Hides the divider under the last row before the header so the header starts a new
            // section.
            if (list != null && !list.isEmpty()) {
                list.get(list.size() - 1).setHideDivide(true);
            }
            OAContactsMultipleItem oaContactsMultipleItem = new OAContactsMultipleItem();
            oaContactsMultipleItem.setDepartmentTitle(new OADepartmentTitle(name, description));
            oaContactsMultipleItem.setType(3);
            list.add(oaContactsMultipleItem);
        } else {
            setTitle(name);
            setSubtitle(description);
        }
        // Child departments follow the header, and members come after them. Each group ends
        // without a divider.
        if (organizationList != null && !organizationList.isEmpty()) {//第三部分豆腐块显示
            List<OAContactsMultipleItem> list3 = ListUtils.getMultipleItemListByOrganization(organizationList);
            list3.get(list3.size() - 1).setHideDivide(true);
            list.addAll(list3);
        }
        if (contactList != null && !contactList.isEmpty()) {//第四部分通讯录显示
            List<OAContactsMultipleItem> list4 = ListUtils.getMultipleItemListByContact(contactList);
            list.addAll(list4);
            list4.get(list4.size() - 1).setHideDivide(true);
        }
    }

    private void initViews() {
        initToolbar();
        mContainer = findViewById(R.id.container);
        // The module owns the list view and its index bar. Its view goes into the layout
        // container, which also receives the watermark.
        mOAContactsModule = new OAContactsModule(mActivity, ContactViewType.ENTERPRISECONTACT_WITH_CALL);
        mOAContactsModule.setIndexBarVisibility(true);
        View view = mOAContactsModule.getView();
        mContainer.addView(view);
        String text = ContactHelper.getWaterMarkText(getContext());
        if (!TextUtils.isEmpty(text)) {
            ContactHelper.setWaterMarkText(text, mContainer);
        }
    }

    private void initToolbar() {
        BaseActionBar baseActionBar = getBaseActionBar();
        // Makes the toolbar transparent, using the base action bar when present and the support
        // action bar otherwise.
        int color = ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_transparent);
        if (null != baseActionBar) {
            baseActionBar.setBackgroundColor(color);
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    private void initListener() {
        mOAContactsModule.setOnItemListener(this);
        mOAContactsModule.setOnSearchClickListener(this);
    }

    private void initData() {
        // list is still null here when the department was missing from the cache.
        mOAContactsModule.setData(list, isTopFragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_enterprise_contacts, menu);
        updateMenuUI(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Admins see the add-contact item and everyone else sees the contacts-view item instead. The
     * admin event calls invalidateOptionsMenu, which reruns this method.
     */
    private void updateMenuUI(Menu menu) {
        if (mIsAdmin != null && mIsAdmin != 0) {
            menu.findItem(R.id.menu_add_contact).setVisible(true);
            menu.findItem(R.id.menu_contacts_view).setVisible(false);
        } else { //普通用户,不设置弹出
            menu.findItem(R.id.menu_add_contact).setVisible(false);
            menu.findItem(R.id.menu_contacts_view).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem mi) {
        int itemId = mi.getItemId();
        if (itemId == R.id.menu_add_contact) {
            // Starts the contact editor for this organization with request code 1, with this
            // fragment as the caller.
            ContactEditParameter contactEditParameter = new ContactEditParameter();
            contactEditParameter.setOrganizationId(mOrganizationId);
            contactEditParameter.setRequestCode(1);
            contactEditParameter.setFlag(true);
            ContactEditActivity.actionActivityForResult(this, contactEditParameter);
            return true;
        }
        return super.onOptionsItemMildSelected(mi);
    }

    @Override
    public void onItemClick(OAContactsMultipleItem oaContactsMultipleItem) {
        if (oaContactsMultipleItem == null) {
            return;
        }
        // Type values are 1 for department, 2 for contact and 4 for label. Type 3 header rows
        // match no case and do nothing.
        int type = oaContactsMultipleItem.getType();
        OrganizationDTO organizationDTO = oaContactsMultipleItem.getOrganizationDTO();
        LabelDTO labelDTO = oaContactsMultipleItem.getLabelDTO();
        OrganizationMemberDetailDTO contactDTO = oaContactsMultipleItem.getContactDTO();
        switch (type) {
            case 1: // 部门
                // A department with no id reopens the organization node. The new screen is never
                // top-level, so it shows the department in its toolbar.
                long childId = organizationDTO.getId() == null ? mOrganizationId : organizationDTO.getId();
                Bundle bundle = getBundle(mOrganizationId, mAppId, mIsAdmin, childId, false);
                actionActivity(mActivity, bundle);
                break;
            case 4: // 标签
                // Opens a plain list of the label's members, titled with the label name.
                String title = labelDTO.getName();
                List<OrganizationMemberDetailDTO> contactDTOList = labelDTO.getMembers();
                OAContactsListActivity.actionActivity(getContext(), mOrganizationId, title, contactDTOList, true);
                break;
            case 2: // 联系人
                if (contactDTO == null) {
                    return;
                }
                Long id = contactDTO.getTargetId(); //用户的id
                Long detailId = contactDTO.getDetailId();
                //已注册用户
                if (null != detailId && detailId > 0) {
                    // A positive detail id opens the member's info view. A positive user id
                    // without a detail id falls through silently. When neither id is positive, the
                    // unregistered notice is shown.
                    ContactInfoFragment.newInstance(OAContactsFragment.this, id, detailId, null, 1);
                } else if (null != id && id > 0) {
                    // 有用户id但无详情id时不做处理
                } else {
                    //未注册用户
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.contacts_unregister_hint)
                            .setPositiveButton(R.string.contacts_i_know, null)
                            .create()
                            .show();
                }
                break;
        }
    }

    @Override
    public void onCallClick(OAContactsMultipleItem oaContactsMultipleItem) {
        // Only contact rows with a non-empty contact token start a call, and the token is the
        // value handed to DeviceUtils.call.
        int type = oaContactsMultipleItem.getType();
        OrganizationMemberDetailDTO contactDTO = oaContactsMultipleItem.getContactDTO();
        if (type == 2 && contactDTO != null) {
            String contactToken = contactDTO.getContactToken();
            if (!TextUtils.isEmpty(contactToken)) {
                DeviceUtils.call(getContext(), contactToken);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactAdminEvent(OAContactAdminEvent oaContactAdminEvent) {
        if (oaContactAdminEvent != null) {
            // A null admin value is treated as non-admin. Invalidating the menu makes
            // onCreateOptionsMenu, and so updateMenuUI, run again.
            mIsAdmin = oaContactAdminEvent.getIsAdmin() == null ? 0 : oaContactAdminEvent.getIsAdmin();
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.invalidateOptionsMenu();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterMarkText(OAWaterMarkText oaWaterMarkText) {
        // Applies a watermark pushed from elsewhere to the same container that initViews filled.
        ContactHelper.setWaterMarkText(oaWaterMarkText.getWaterMark(), mContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOAContactNotifyDataSetChangedEvent(OAContactNotifyDataSetChangedEvent oaContactNotifyDataSetChangedEvent) {
        // Rebuilds the items from the caches and pushes them again. If the department is no longer
        // cached, the earlier list is sent again unchanged.
        initOAContactsMultiPleItem();
        mOAContactsModule.setData(list, isTopFragment);
    }

    @Override
    public void onSearchClick(View v) {
        // Search type 1 carries the current org, app and admin values, and the host activity, not
        // this fragment, is passed as the caller.
        OAContactsSearchParamenter paramenter = new OAContactsSearchParamenter();
        paramenter.setOrganizationId(mOrganizationId);
        paramenter.setAppId(mAppId);
        paramenter.setIsAdmin(mIsAdmin);
        paramenter.setSearchType(1);
        OAContactsSearchActivity.actionActivityForResult(getActivity(), paramenter);
    }

}
