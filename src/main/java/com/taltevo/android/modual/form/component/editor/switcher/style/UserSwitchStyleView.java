/*
 * Edits a form field whose value is one or more organization members. The members show as a
 * six-column grid of avatars, followed by an add tile that opens the contacts picker. getView
 * builds the views and reads the organization id from the form controller's config, then restores
 * any stored selection from the field's JSON. The picker is started with request code 0, and
 * onActivityResult appends its results, which it reads from a static list in ListUtils rather than
 * from the Intent. mContactList is the one shared state behind the grid, validation,
 * serialization, display text and the count label. mMultiSwitch chooses between a checkbox-shaped
 * and a radio-shaped JSON value, so it must be set before getView.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValue;
import com.taltevo.rest.generalformv2.PostGeneralFormCheckboxValueItem;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选人
 */
public class UserSwitchStyleView extends BaseStyleView {
    /**
     * Read by setDefaultValue, getFieldValue and the adapter on every layout pass; false means a
     * single person stored as a radio value.
     */
    private boolean mMultiSwitch = false;
    /**
     * Kept in pick order; restored values, picker results and deletions all change this one list,
     * and picker results are appended without de-duplication.
     */
    private List<OAContactsSelected> mContactList = new ArrayList<>(); //选中的人员
    private NestedRecyclerView mRecyclerView;
    private PersonListAdapter mAdapter; //人员列表
    private TextView mTvNumberLimit; //人数限制
    private TextView mTvEmptyHint;
    private View mView;
    /**
     * Stays null unless getView finds a form config; while null, the picker falls back to
     * WorkbenchHelper.getOrgId().
     */
    private Long mOrgId;

    public UserSwitchStyleView(Context context, BaseComponent component, GeneralFormFieldDTO dto, List<String> keys, List<String> vals) {
        super(context, component, dto, keys, vals);

    }

    @Override
    public View getView() {
        mView = mLayoutInflater.inflate(R.layout.layout_form_switcher_user_style, null, false);
        mTitleView = (TextView) mView.findViewById(R.id.tv_title);
        mTvNumberLimit = mView.findViewById(R.id.tv_count_limit);
        mTvEmptyHint = mView.findViewById(R.id.tv_empty_hint);
        // Runs before the grid and adapter exist; updateNumberLimit only needs mTvNumberLimit,
        // which is already looked up.
        setMaxNumLimit(mMaxNumLimit);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mAdapter = new PersonListAdapter();

        int space_small = mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small);
        int divider = mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small);
        // Two transparent decorations, orientations 0 and 1, give spacing between grid cells
        // without drawing a visible line.
        DividerItemDecoration spaceItemHorizontalDecoration = new DividerItemDecoration(mContext,
            0, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent));
        spaceItemHorizontalDecoration.setWidth(space_small);
        DividerItemDecoration spaceItemVerticalDecoration = new DividerItemDecoration(mContext,
            1, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent));
        spaceItemHorizontalDecoration.setHeight(divider);
        mRecyclerView.addItemDecoration(spaceItemHorizontalDecoration);
        mRecyclerView.addItemDecoration(spaceItemVerticalDecoration);
        // Six people per row; the add tile takes a cell like any person.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        mRecyclerView.setAdapter(mAdapter);

        // Read-only mode shows only the disabled empty hint and hides the count and the grid, so
        // picks can neither be seen nor changed here.
        if (mReadOnly) {
            mTvEmptyHint.setVisibility(View.VISIBLE);
            mTvEmptyHint.setEnabled(false);
            mTvNumberLimit.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mTvEmptyHint.setVisibility(View.GONE);
            mTvNumberLimit.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // The component, its controller or the config may be missing; mOrgId is then left null for
        // the picker's fallback.
        if (mBaseComponent != null && mBaseComponent.getFormLayoutController() != null) {
            FormLayoutController.Config config = mBaseComponent.getFormLayoutController().getConfig();
            if (config != null) {
                mOrgId = config.orgId;
            }
        }
        // Restoring after setAdapter lets notifyDataSetChanged reach the grid, and
        // updateNumberLimit then shows the restored count.
        setDefaultValue();
        updateNumberLimit();

        return mView;
    }

    @Override
    public void setMaxNumLimit(int maxNumLimit) {
        super.setMaxNumLimit(maxNumLimit);
        updateNumberLimit();
    }

    /**
     * Parses the stored JSON in the shape that matches mMultiSwitch and wraps each stored user in
     * an OAContactsSelected, the same type the picker returns, so restored and picked people are
     * handled alike. Entries are appended to mContactList.
     */
    private void setDefaultValue() {
        if (mMultiSwitch) {
            PostGeneralFormCheckboxValue formValue = null;
            try {
                formValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormCheckboxValue.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block leaves an empty value object when parsing throws or yields
                // null, so bad or missing JSON restores nobody instead of failing.
                if (formValue == null) {
                    formValue = new PostGeneralFormCheckboxValue();
                }
            }

            List<PostGeneralFormCheckboxValueItem> selected = formValue.getSelected();
            if (selected != null) {
                for (PostGeneralFormCheckboxValueItem item : selected) {
                    PostGeneralFormValueUser user = item.getUser();
                    // Items without a user are skipped, so they never become grid cells.
                    if (user != null) {
                        OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
                        detailDTO.setAvatar(user.getAvatar());
                        detailDTO.setContactName(user.getContactName());
                        detailDTO.setDetailId(user.getDetailId());
                        detailDTO.setTargetId(user.getTargetId());
                        OAContactsSelected contact = new OAContactsSelected(detailDTO);
                        mContactList.add(contact);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            PostGeneralFormRadioValue formValue = null;
            try {
                formValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (formValue == null) {
                    formValue = new PostGeneralFormRadioValue();
                }
            }
            // The radio shape carries at most one user.
            PostGeneralFormValueUser user = formValue.getUser();
            if (user != null) {
                OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
                detailDTO.setAvatar(user.getAvatar());
                detailDTO.setContactName(user.getContactName());
                detailDTO.setDetailId(user.getDetailId());
                detailDTO.setTargetId(user.getTargetId());
                OAContactsSelected contact = new OAContactsSelected(detailDTO);
                mContactList.add(contact);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, sent by the add tile, is handled; the picked people come from
        // ListUtils.selectedStaticList, which the picker is expected to fill before returning.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            //成员选择器的选中结果
            List<OAContactsSelected> list = ListUtils.selectedStaticList;
            mContactList.addAll(list);
            mAdapter.notifyDataSetChanged();
            updateNumberLimit();
        }
        // Always delegates to the base class and returns its answer, whether or not this request
        // was handled here.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CheckResult checkInput() {
        CheckResult result = new CheckResult();

        if (mIsRequire && CollectionUtils.isEmpty(mContactList)) {
            result.isEmpty = true;
            result.isValid = false;
            // The error text is the empty-field message formatted with this field's name.
            result.errorMsg = mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName());
        }

        return result;
    }

    @Override
    public String getFieldValue() {
        if (CollectionUtils.isNotEmpty(mContactList)) {
            if (mMultiSwitch) {
                PostGeneralFormCheckboxValue formValue = new PostGeneralFormCheckboxValue();
                List<PostGeneralFormCheckboxValueItem> selected = new ArrayList<>();
                // Multi mode builds one checkbox item per entry with a detail DTO, copying the
                // four user fields and using the contact name as the item text.
                for (OAContactsSelected contact : mContactList) {
                    if (contact != null) {
                        OrganizationMemberDetailDTO detailDTO = contact.getDetailDTO();
                        if (detailDTO != null) {
                            PostGeneralFormCheckboxValueItem item = new PostGeneralFormCheckboxValueItem();
                            PostGeneralFormValueUser user = new PostGeneralFormValueUser();
                            user.setAvatar(detailDTO.getAvatar());
                            user.setContactName(detailDTO.getContactName());
                            user.setDetailId(detailDTO.getDetailId());
                            user.setTargetId(detailDTO.getTargetId());
                            item.setUser(user);
                            item.setText(detailDTO.getContactName());
                            selected.add(item);
                        }
                    }
                }
                formValue.setSelected(selected);
                return GsonHelper.toJson(formValue);
            } else {
                // Single mode serializes only the first entry; if that entry or its detail DTO is
                // null, the radio value is serialized without a user.
                PostGeneralFormRadioValue formValue = new PostGeneralFormRadioValue();
                if (mContactList.size() >= 1) {
                    OAContactsSelected contact = mContactList.get(0);
                    if (contact != null) {
                        OrganizationMemberDetailDTO detailDTO = contact.getDetailDTO();
                        if (detailDTO != null) {
                            PostGeneralFormValueUser user = new PostGeneralFormValueUser();
                            user.setAvatar(detailDTO.getAvatar());
                            user.setContactName(detailDTO.getContactName());
                            user.setDetailId(detailDTO.getDetailId());
                            user.setTargetId(detailDTO.getTargetId());
                            formValue.setUser(user);
                            formValue.setText(detailDTO.getContactName());
                        }
                    }
                }
                return GsonHelper.toJson(formValue);
            }
        }

        return null;
    }

    @Override
    public String getDisplayData() {
        if (CollectionUtils.isNotEmpty(mContactList)) {
            StringBuffer buffer = new StringBuffer();
            for (OAContactsSelected contact : mContactList) {
                if (contact != null) {
                    OrganizationMemberDetailDTO detailDTO = contact.getDetailDTO();
                    if (detailDTO != null) {
                        if (buffer.length() > 0) {
                            buffer.append(mItemSeperator);
                        }
                        buffer.append(detailDTO.getContactName());
                    }
                }
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Call before getView: setDefaultValue reads this flag to pick the JSON shape, and the adapter
     * uses it to count cells.
     */
    public void setMultiSwitch(boolean multi) {
        mMultiSwitch = multi;
    }

    /**
     * Cells mirror mContactList; view type 0 is a person and type 1 is the add tile.
     */
    private class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Multi mode puts the add tile last while the count is under the limit. With a limit
            // of 3 and 2 picked there are 3 cells: positions 0 and 1 are people and 2 is the tile.
            // Single mode has one cell, which is the tile only while nobody is picked.
            if (mMultiSwitch) {
                int listSize = mContactList == null ? 0 : mContactList.size();
                if (listSize < mMaxNumLimit && position == getItemCount() - 1) {
                    return 1;
                }
            } else {
                if (CollectionUtils.isEmpty(mContactList)) {
                    return 1;
                }
            }
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_person_add, parent, false);
                return new AddButtonHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_person_choose, parent, false);
            return new UserViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof UserViewHolder) {
                // Guards against binding a position past the end of the list.
                if (position < mContactList.size()) {
                    OAContactsSelected contact = mContactList.get(position);
                    ((UserViewHolder) holder).bindData(contact);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (mMultiSwitch) {
                int contactSize = mContactList == null ? 0 : mContactList.size();
                // Once the count equals the limit the add tile is dropped, so no more people can
                // be added from the grid.
                return contactSize == mMaxNumLimit ? contactSize : contactSize + 1;
            }
            // Single mode always has exactly one cell, holding either the person or the add tile.
            return 1;
        }

        public class UserViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView mCivContactChooseListItemIcon;
            private TextView mTvContactListItemName;
            private ImageView mIvContarListItemDelete;
            private View mRoot;

            public UserViewHolder(View root) {
                super(root);
                this.mRoot = root;
                mCivContactChooseListItemIcon = this.mRoot.findViewById(R.id.civ_contact_choose_list_item_icon);
                mTvContactListItemName = this.mRoot.findViewById(R.id.tv_contact_list_item_name);
                mIvContarListItemDelete = this.mRoot.findViewById(R.id.iv_contact_list_item_delete);

            }

            /**
             * Null data leaves the holder as it was. The delete button removes this exact object
             * and refreshes the grid and the count; in single mode, removing the only person turns
             * the cell back into the add tile.
             */
            public void bindData(OAContactsSelected data) {
                if (null == data) {
                    return;
                }
                OrganizationMemberDetailDTO memberDetailDTO = data.getDetailDTO();
                // A missing detail DTO passes an empty avatar string and leaves the placeholder
                // drawable in use.
                RequestManager.applyPortrait(mCivContactChooseListItemIcon, R.drawable.user_avatar_icon, (null == memberDetailDTO ? "" : memberDetailDTO.getAvatar()));
                mTvContactListItemName.setText(null == memberDetailDTO ? "" : memberDetailDTO.getContactName());
                mIvContarListItemDelete.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        mContactList.remove(data);
                        notifyDataSetChanged();
                        updateNumberLimit();
                    }
                });
            }
        }

        class AddButtonHolder extends RecyclerView.ViewHolder {
            private View mRoot;

            AddButtonHolder(View root) {
                super(root);
                this.mRoot = root;

                // Each click builds a fresh request from the current picks and limit.
                this.mRoot.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        Intent intent = new Intent(mContext, OAContactsSelectActivity.class);
                        Bundle bundle = new Bundle();
                        // Uses the form config's organization when there is one, otherwise the
                        // workbench's current organization.
                        bundle.putLong("organizationId", (mOrgId == null ? WorkbenchHelper.getOrgId() : mOrgId));
                        bundle.putBoolean("can_choose_un_signup", false);
                        // Current picks reach the picker through a static ListUtils field, not
                        // through the Bundle.
                        ListUtils.contactsMultipleStaticList = ListUtils.getOAContactsOAContactsMultipleItem(mContactList);
                        if (mMultiSwitch) {
                            if (mContactList == null) {
                                mContactList = new ArrayList<>();
                            }
                            // The picker is allowed only the free slots: with a limit of 5 and 2
                            // picked it gets 3. The select type is 2 here and 1 in single mode,
                            // which also caps the pick at 1.
                            bundle.putInt("max_limit_count", mMaxNumLimit - mContactList.size());
                            bundle.putInt("oa_contacts_select_type", 2);
                        } else {
                            bundle.putInt("max_limit_count", 1);
                            bundle.putInt("oa_contacts_select_type", 1);
                        }
                        // The picker title is the field name, or the on-screen title when the name
                        // is empty.
                        if (mFormFieldDTO != null && !Utils.isNullString(mFormFieldDTO.getFieldName())) {
                            bundle.putString("displayName", mFormFieldDTO.getFieldName());
                        } else {
                            bundle.putString("displayName", mTitleView.getText().toString());
                        }
                        intent.putExtras(bundle);
                        // Request code 0 must match the check in onActivityResult, or the picked
                        // people are never read.
                        mBaseComponent.startActivityForResult(intent, 0);

                    }
                });

            }
        }
    }

    /**
     * Formats form_count_limit with the current count and the limit, so 2 picked of 5 shows 2 and
     * 5. The label is skipped while its view does not exist yet or the limit is Integer.MAX_VALUE.
     * notifyDataChanged runs in every case, so the base class hears of each change to the
     * selection or the limit.
     */
    private void updateNumberLimit() {
        if (mTvNumberLimit != null && mMaxNumLimit != Integer.MAX_VALUE) {
            mTvNumberLimit.setText(mContext.getString(
                R.string.form_count_limit,
                mContactList == null ? 0 : mContactList.size(),
                mMaxNumLimit));
        }

        notifyDataChanged();
    }
}
