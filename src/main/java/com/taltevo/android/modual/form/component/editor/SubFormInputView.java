/*
 * A repeatable sub-form field. Its JSON extra holds a template list of fields, and each
 * SubFormItemView inflates a deep copy of that template through its own FormLayoutController,
 * copied from the parent controller. mSubFormItemViews and mFormLayoutControllers are kept
 * parallel: adding, copying and removing an item each update both lists and the list container,
 * then refreshSubFormItems renumbers titles and positions, hides delete on a lone item, and
 * republishes number fields to the data pool. Validation, the submitted value, pending images,
 * activity results and teardown are all delegated to the child controllers in item order.
 * createView starts the form with one empty item.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.ListUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormSubformValue;
import com.taltevo.rest.generalformv2.PostGeneralFormSubformValueItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 子表单
 */
public class SubFormInputView extends BaseComponent {
    /**
     * Item views in on-screen order. Entry i belongs with entry i of mFormLayoutControllers.
     */
    private List<SubFormItemView> mSubFormItemViews = new ArrayList<>();
    /**
     * One controller per item, in the same order. getInput, checkInput and notifyDataChange
     * iterate this list rather than the views.
     */
    private List<FormLayoutController> mFormLayoutControllers = new ArrayList<>();
    private LinearLayout mRoot;
    private LinearLayout mLayoutSubformList;
    /**
     * Template fields parsed from the extra. Items deep-copy it, so edits in one item never reach
     * the template or other items.
     */
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();
    private TextView mTvAdd;
    private String mSubFormTitle;//子表单的标题
    /**
     * Parsed extra; only its form fields are used, as the template.
     */
    private PostGeneralFormSubformValueItem mPostGeneralFormSubformValueItem;
    /**
     * Bottom margin applied by setDividerEnable when the divider is shown.
     */
    private int mTopBottomMargin = TaltevoApp.getContext().getResources().getDimensionPixelOffset(R.dimen.margin_small);
    /**
     * One params instance shared by the root and the list container.
     */
    private LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public SubFormInputView(Context ctx, FormLayoutController controller, GeneralFormFieldDTO fieldDTO) {
        super(ctx, controller, fieldDTO);
        this.mHidePreviousComponentDivider = true;
    }

    @Override
    public View createView() {
        // Root stacks the item list, a divider indented by margin_xl on both sides, then the
        // inflated footer holding the add button.
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setLayoutParams(mParams);

        { // 子表单List
            mLayoutSubformList = new LinearLayout(mContext);
            mLayoutSubformList.setLayoutParams(mParams);
            mLayoutSubformList.setOrientation(LinearLayout.VERTICAL);
            mRoot.addView(mLayoutSubformList);
            View dividerView = FormUtils.getDividerView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_xl);
            layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_xl);
            mRoot.addView(dividerView, layoutParams);
        }

        { // 子表单底部添加部分
            // attachToRoot is true, so the footer's tv_add and layout_add_item can be found
            // through mRoot later.
            mLayoutInflator.inflate(R.layout.form_component_subform_footer, mRoot, true);
        }

        mSubFormTitle = mFormFieldDTO.getFieldName();

        // A malformed extra is swallowed and replaced by an empty item, which leaves the template
        // empty, so items inflate no fields.
        try {
            mPostGeneralFormSubformValueItem = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), PostGeneralFormSubformValueItem.class);
        }catch (Exception e){
        }finally {
            if(mPostGeneralFormSubformValueItem == null)
                mPostGeneralFormSubformValueItem = new PostGeneralFormSubformValueItem();
        };

        if (mPostGeneralFormSubformValueItem.getFormFields() != null) {
            mComponents.addAll(mPostGeneralFormSubformValueItem.getFormFields());
        }
        // Order matters: views and listeners need the footer inflated, and addSubFormItem needs
        // mComponents filled.
        initViews();
        initListeners();
        addSubFormItem();

        return mRoot;
    }

    private void initViews() {
        //父布局不要divider
        setDividerEnable(false);
        //父布局背景透明
        setRootBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        mTvAdd = mRoot.findViewById(R.id.tv_add);
        mTvAdd.setText(mContext.getString(R.string.form_subform_additem, mSubFormTitle));
    }

    private void initListeners() {
        mRoot.findViewById(R.id.layout_add_item).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            addSubFormItem();
        }
    };

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        //子组件可能发起了类拍照的页面，所以这里也需要有对应的响应
        if (mSubFormItemViews != null) {
            // The first item whose controller consumes the result ends the search; later items are
            // not asked.
            for (SubFormItemView item : mSubFormItemViews) {
                if (item.onActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }

        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an item from the template, registers it in both lists and the container, then
     * renumbers and posts an update event.
     */
    private void addSubFormItem() {
        SubFormItemView subFormItemView = new SubFormItemView();
        mSubFormItemViews.add(subFormItemView);
        mLayoutSubformList.addView(subFormItemView.getView());
        mFormLayoutControllers.add(subFormItemView.getFormLayoutController());
        refreshSubFormItems();

        EventBus.getDefault().post(new FormInputUpdateEvent());

    }

    private void copySubFormItem(SubFormItemView data) {
        // The copy is built from the source item's current inputs, so it starts with the entered
        // values, and it is appended at the end rather than after the source. No update event is
        // posted here.
        SubFormItemView subFormItemView = data.copy();
        mSubFormItemViews.add(subFormItemView);
        mLayoutSubformList.addView(subFormItemView.getView());
        mFormLayoutControllers.add(subFormItemView.getFormLayoutController());
        refreshSubFormItems();
    }

    /**
     * Removal works by object identity in both lists.
     */
    private void removeSubFormItem(SubFormItemView data) {
        mSubFormItemViews.remove(data);
        mFormLayoutControllers.remove(data.formLayoutController);
        mLayoutSubformList.removeView(data.getView());
        refreshSubFormItems();

        EventBus.getDefault().post(new FormInputUpdateEvent());
    }

    /**
     * 刷新布局
     */
    private void refreshSubFormItems() {
        //先移除已采集数据，后续组件再重新塞入
        DataPoolHelper.removeData(mFormCalculator.getKey(), mFieldName);

        // The pool entry under this field's name was cleared just before, even when no items
        // remain, so stale group data never survives a change.
        if (CollectionUtils.isEmpty(mSubFormItemViews)) {
            return;
        }

        // Titles and positions follow list order: with three items the titles are Title1, Title2,
        // Title3 and the positions are 0, 1, 2. A single item shows the bare title. Null entries
        // do not advance the counter.
        int count = mSubFormItemViews.size();
        int index = 1;
        for (SubFormItemView data : mSubFormItemViews) {
            if (data != null) {
                data.setTitle(count > 1 ? mSubFormTitle + index : mSubFormTitle);
                data.configButton(true);
                data.setIndex(index - 1);
                index++;
            }
        }

        // A lone item loses its delete button, so the sub-form never drops to zero items through
        // the UI.
        if (mSubFormItemViews.size() == 1) {
            mSubFormItemViews.get(0).configButton(false);
        }


        //采集组内所有数据，后续直接使用
        notifyDataChange();
    }

    /**
     * 采集组内所有数据
     */
    private void notifyDataChange() {
        // Only NumberInputView fields are published, under keys like "subformName.fieldName". The
        // loop stops after the first non-null controller because every item shares the same field
        // names.
        if (CollectionUtils.isNotEmpty(mFormLayoutControllers)) {
            for (FormLayoutController formLayoutController : mFormLayoutControllers) {
                if (formLayoutController != null) {
                    for (BaseComponent view : formLayoutController.getComponentViews()) {
                        if (view instanceof NumberInputView) {//现阶段只有数字需要
                            DataPoolHelper.notifyChange(mFormCalculator.getKey(), getFieldName() + "." + view.getFieldName());
                        }
                    }
                    //各组字段名相同，通知第一组即可
                    break;
                }
            }
        }
    }

    @Override
    public CheckResult checkInput(boolean checkAll) {
        // Each item is checked with checkAll false, and the first invalid result is returned
        // before the base check runs.
        for (FormLayoutController formLayoutController : mFormLayoutControllers) {
            if (formLayoutController != null) {
                CheckResult checkResult = formLayoutController.checkInput(false);
                if (checkResult.isValid == false) {
                    return checkResult;
                }
            }
        }
        return super.checkInput(checkAll);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // One value item per controller, in list order, each holding that controller's inputs,
        // serialized into the field value.
        PostGeneralFormSubformValue value = new PostGeneralFormSubformValue();
        List<PostGeneralFormSubformValueItem> items = new ArrayList<>();

        for (FormLayoutController formLayoutController : mFormLayoutControllers) {
            if (formLayoutController != null) {
                PostGeneralFormSubformValueItem item = new PostGeneralFormSubformValueItem();
                item.setFormFields(formLayoutController.getInputs());
                items.add(item);
            }
        }

        value.setSubForms(items);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        return mFormFieldDTO;
    }

    @Override
    public List<Image> getWaitingUploadImages() {
        // Gathers pending images from every component in every item so the caller can upload them
        // all.
        List<Image> images = new ArrayList<>();
        for (FormLayoutController formLayoutController : mFormLayoutControllers) {
            if (formLayoutController != null) {
                for (BaseComponent view : formLayoutController.getComponentViews()) {
                    if (view != null) {
                        images.addAll(view.getWaitingUploadImages());
                    }
                }
            }
        }

        return images;
    }

    @Override
    public void setDividerEnable(boolean show) {
        super.setDividerEnable(show);
        ViewGroup.LayoutParams params = mComponentRootView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (params instanceof ViewGroup.MarginLayoutParams) {//修改表单间距
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = show ? mTopBottomMargin : 0;
            mComponentRootView.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroy() {
        // Each child controller is destroyed before the base teardown.
        for (FormLayoutController formLayoutController : mFormLayoutControllers) {
            formLayoutController.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * One repeated instance of the sub-form: an inflated card with title, copy and delete buttons,
     * plus the controller that renders its fields.
     */
    private class SubFormItemView {
        private LinearLayout subformItemView;
        private TextView tvTitle;
        private TextView tvCopy;
        private FormLayoutController formLayoutController;
        private List<GeneralFormFieldDTO> components;
        private TextView tvDelete;

        public SubFormItemView() {
            this(null);
        }

        /**
         * A non-null list, such as a source item's inputs, is deep-copied; otherwise the template
         * is copied. Either way this item owns its own field DTOs.
         */
        public SubFormItemView(List<GeneralFormFieldDTO> oldcomponents) {
            //使用提供的组件列表 或者 使用子表单中的组件列表
            if (oldcomponents != null) {
                components = ListUtils.deepCopyList(oldcomponents);
            }
            if (components == null) {
                components = ListUtils.deepCopyList(mComponents);
            }

            subformItemView = (LinearLayout) mLayoutInflator.inflate(R.layout.form_list_item_subform, null, false);
            tvTitle = subformItemView.findViewById(R.id.tv_title);
            tvCopy = subformItemView.findViewById(R.id.tv_copy);
            tvDelete = subformItemView.findViewById(R.id.tv_delete);

            tvCopy.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    copySubFormItem(SubFormItemView.this);
                }
            });
            tvDelete.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    removeSubFormItem(SubFormItemView.this);
                }
            });
            // The controller copy is bound to this sub-form. When it is null, no fields are
            // inflated, and setIndex and onActivityResult skip it.
            formLayoutController = mFormLayoutController.copy(SubFormInputView.this);
            if (formLayoutController != null) {
                subformItemView.addView(formLayoutController.inflateLayout(components));
            }
        }

        public void setTitle(String title) {
            tvTitle.setText(title);
        }

        public View getView() {
            return subformItemView;
        }

        /**
         * true shows the delete button; false hides it and removes it from layout.
         */
        void configButton(boolean forDelete){
            tvDelete.setVisibility(forDelete ? View.VISIBLE : View.GONE);
        }

        public void setIndex(int index) {
            if (formLayoutController != null) {
                formLayoutController.setPosition(index);
            }
        }

        public FormLayoutController getFormLayoutController() {
            return formLayoutController;
        }

        public SubFormItemView copy() {
            // Passes the current inputs, which the constructor deep-copies, so the two items do
            // not share DTOs.
            return new SubFormItemView(formLayoutController.getInputs());
        }

        /**
         * Returns false when there is no controller, letting the caller try the next item.
         */
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (formLayoutController != null) {
                return formLayoutController.onActivityResult(requestCode, resultCode, data);
            }
            return false;
        }

    }
}
