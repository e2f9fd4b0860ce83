/*
 * Builds a form view from a list of field descriptions: it creates one view component per field,
 * chosen by field type, stacks them in a vertical layout, aligns their titles and passes host
 * callbacks on to them. A controller created directly on an activity or fragment is the top level.
 * A copy bound to a parent component drives a nested sub-form and sends activity starts,
 * permission requests and attachment-map lookups up to that parent. Components that provide data
 * are registered in a data pool under a key taken from the host, and EventBus input-update events
 * trigger a required-field check that is reported to the listener. inflateLayout must run before
 * the other calls, and onDestroy releases everything.
 */
package com.taltevo.android.modual.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.ExceptionComponent;
import com.taltevo.android.modual.form.component.IFormDataProvider;
import com.taltevo.android.modual.form.component.editor.SubFormInputView;
import com.taltevo.android.modual.form.datahelper.DataPoolHelper;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FormLayoutController {

    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * The component that started the pending activity request; only it receives the next result,
     * and then the slot is cleared.
     */
    private BaseComponent mActivityResultRequestComponent;
    /**
     * Plays the same one-shot role for the pending permission request.
     */
    private BaseComponent mPermissionsResultRequestComponent;

    private View mRoot;
    private LinearLayout mLayoutForm;
    /**
     * One LayoutParams instance is reused for every added component: full width, with height
     * wrapping its content.
     */
    private LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private LayoutInflater mLayoutInflater;

    /**
     * Set only for nested forms; when non-null, host calls go through this component and data pool
     * registration waits for setPosition.
     */
    private BaseComponent mParentComponent;
    /**
     * Taken from the host's hashCode, so every controller copied from the same host shares one
     * pool key.
     */
    private String mDataPoolKey;
    /**
     * Index of this nested form within its parent, appended to the pool field names in
     * setPosition.
     */
    private int mPosition = 0;
    private Config mConfig = new Config();
    private OnFormListener mOnFormListener;
    /**
     * Widest title seen so far; it is not reset when components are rebuilt, so it only grows.
     */
    private int mMaxTitleWidth = 0;

    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();
    private List<BaseComponent> mComponentViews = new ArrayList<>();

    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<>();

    /**
     * Requires a non-null activity; with null, the context, inflater and pool key all stay null.
     */
    public FormLayoutController(Activity activity){
        mActivity = activity;
        if (mActivity != null) {
            mContext = mActivity;
            mDataPoolKey = String.valueOf(mActivity.hashCode());
            mLayoutInflater = LayoutInflater.from(activity);
        }
    }

    /**
     * The context and inflater come from fragment.getContext(), so the fragment should be attached
     * when this runs.
     */
    public FormLayoutController(Fragment fragment){
        mFragment = fragment;
        if (mFragment != null) {
            mContext = mFragment.getContext();
            mDataPoolKey = String.valueOf(mFragment.hashCode());
            mLayoutInflater = LayoutInflater.from(fragment.getContext());
        }
    }

    /**
     * Creates a controller for a nested form under the given component, on the same host. It
     * shares this controller's Config object and pool key, so a config change made through either
     * one shows in both. Returns null when this controller has no host.
     */
    public FormLayoutController copy(BaseComponent component){
        FormLayoutController formLayoutController = null;
        if (mFragment != null){
            formLayoutController = new FormLayoutController(mFragment);
        }
        if (mActivity != null){
            formLayoutController =  new FormLayoutController(mActivity);
        }
        if (formLayoutController != null) {
            formLayoutController.setParentComponent(component);
            formLayoutController.mConfig = mConfig;
            formLayoutController.mDataPoolKey = mDataPoolKey;
        }
        return formLayoutController;
    }

    public void setParentComponent(BaseComponent component){
        mParentComponent = component;
    }

    public BaseComponent getParentComponent(){
        return mParentComponent;
    }

    /**
     * Uses the current config and falls back to a fresh default Config only if the field has been
     * set to null.
     */
    public View inflateLayout(List<GeneralFormFieldDTO> components){
        return inflateLayout(components, mConfig != null ? mConfig : new Config());
    }

    /**
     * Inflates the container, builds components for the given fields and then registers for
     * EventBus events; the caller must add the returned root view to its own hierarchy.
     */
    public View inflateLayout(List<GeneralFormFieldDTO> components, Config config){
        // init
        mRoot = mLayoutInflater.inflate(R.layout.form_editor_layout, null, false);
        mLayoutForm = mRoot.findViewById(R.id.layout_form);

        // Stored before the components are built, because addAllComponents reads the edit and
        // vertical modes from it.
        mConfig = config;
        mComponents = components;

        addAllComponents();

        // event
        EventBus.getDefault().register(this);

        return mRoot;
    }

    private void addAllComponents(){
        // clear
        mComponentViews.clear();

        if (CollectionUtils.isEmpty(mComponents)) {
            return;
        }

        // add
        BaseComponent baseComponent;
        Class baseClass;
        // One Param object is reused and overwritten for each field; a field whose type maps to no
        // class is skipped entirely.
        ComponentMapping.Param mappingParam = new ComponentMapping.Param();
        for (GeneralFormFieldDTO component : mComponents) {
            if (component == null) {
                continue;
            }
            mappingParam.name = component.getFieldType();
            mappingParam.readMode = !mConfig.isEditMode;
            mappingParam.verticalMode = mConfig.isVerticalViewer;
            baseClass = ComponentMapping.getClassByName(mappingParam);
            try {
                if (baseClass != null) {
                    // Reflection requires every mapped class to have a public constructor taking
                    // Context, FormLayoutController and GeneralFormFieldDTO.
                    baseComponent = (BaseComponent)baseClass.getConstructor(Context.class, FormLayoutController.class, GeneralFormFieldDTO.class).newInstance(mContext, this, component);

                    mLayoutForm.addView(baseComponent.getView(), mParams);

                    // This runs before the new component is added to the list, so the last entry
                    // is still the previous component, and that one loses its divider.
                    if (baseComponent.isHidePreviousComponentDivider()){
                        hideLastComponentDivider();
                    }
                    mComponentViews.add(baseComponent);
                    if (baseComponent.getTitleViewWidth() > mMaxTitleWidth){
                        mMaxTitleWidth = baseComponent.getTitleViewWidth();
                    }

                    // Only the top-level form registers here, keyed by the bare field name; nested
                    // forms register in setPosition with position-qualified names.
                    if (mParentComponent == null && baseComponent instanceof IFormDataProvider) {
                        DataPoolHelper.putData(mDataPoolKey, baseComponent.getFieldName(), (IFormDataProvider) baseComponent);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();

                baseComponent = new ExceptionComponent(mContext, this, null);

                mLayoutForm.addView(baseComponent.getView(), mParams);
                mComponentViews.add(baseComponent);
            }
        }
        // Alignment waits until the title width of every component has been measured.
        updateComponentTitleWidth();
        // The final component never shows a divider, even if no component asked for that.
        hideLastComponentDivider();

        // Only the top-level form announces completion, so nested forms built inside it post no
        // events of their own.
        if (mParentComponent == null){
            EventBus.getDefault().post(new FormLayoutFinishLoadEvent());
        }
    }

    /**
     * Returns the component just before the given one in display order, or null for the first
     * component or for one not in this form.
     */
    public BaseComponent getPreviousComponent(BaseComponent component){
        BaseComponent baseComponent = null;
        if (component != null && CollectionUtils.isNotEmpty(mComponentViews) && mComponentViews.contains(component)) {
            int index = mComponentViews.indexOf(component);
            if (index > 0){
                baseComponent = mComponentViews.get(index - 1);
            }
        }
        return baseComponent;
    }
    /**
     * The last component added, or null when there are none.
     */
    public BaseComponent getLatestComponent() {
        return CollectionUtils.isNotEmpty(mComponentViews) ? mComponentViews.get(mComponentViews.size() - 1) : null;
    }

    public List<BaseComponent> getComponentViews(){
        return mComponentViews == null ? new ArrayList<>() : mComponentViews;
    }

    /**
     * Offers the back press to components in order; the first one that consumes it stops the loop,
     * so later components are not asked.
     */
    public boolean onBackPressed(){
        boolean consume = false;
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent componentView : mComponentViews) {
                if (componentView == null) {
                    continue;
                }
                if (componentView.onBackPressed()){
                    consume = true;
                    break;
                }
            }
        }
        return consume;
    }

    /**
     * 隐藏最后一项的分割线
     */
    private void hideLastComponentDivider(){
        if (CollectionUtils.isNotEmpty(mComponentViews)){
            mComponentViews.get(mComponentViews.size() - 1).setDividerEnable(false);
        }
    }

    /**
     * 所有 title 的宽度按最大标题宽度保持一致
     */
    private void updateComponentTitleWidth(){
        if (CollectionUtils.isNotEmpty(mComponentViews)){
            for (BaseComponent baseComponent : mComponentViews) {
                if (baseComponent == null){
                    continue;
                }
                baseComponent.updateTitleViewWidth(mMaxTitleWidth);
            }
        }
    }

    /**
     * Nested forms hand the launch to their parent component, so the result comes back through the
     * top-level host. The requester is remembered after the launch, and a second request made
     * before a result arrives replaces the first.
     */
    public void startActivityForResult(BaseComponent baseComponent, Intent intent, int requestCode) {
        if (mParentComponent != null){
            mParentComponent.startActivityForResult(intent, requestCode);
        } else if (mActivity != null){
            mActivity.startActivityForResult(intent, requestCode);
        } else if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        }

        mActivityResultRequestComponent = baseComponent;
    }
    /**
     * Delivers the result only to the remembered requester and then clears it, so each request is
     * answered once; with no requester it returns false. The request code is not matched here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consumed = false;
        if (mActivityResultRequestComponent != null){
            consumed = mActivityResultRequestComponent.onActivityResult(requestCode, resultCode, data);
            mActivityResultRequestComponent = null;
        }
        return consumed;
    }

    /**
     * check permissions
     * 只需要在顶层处理权限回调，而最底层只需上报自己发起了权限申请
     */
    public void requestPermissions(BaseComponent baseComponent, int requestCode, @NonNull String[] permissions){
        // Nested forms pass the request up to their parent component; the top-level form asks the
        // activity or the fragment.
        if (mParentComponent != null){
            mParentComponent.requestPermissions(requestCode, permissions);
        } else if (mActivity != null){
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        } else if (mFragment != null){
            mFragment.requestPermissions(permissions, requestCode);
        }

        // Remembered so that the next onRequestPermissionsResult goes to this component only.
        mPermissionsResultRequestComponent = baseComponent;
    }
    /**
     * Uses one-shot delivery like onActivityResult: the stored component gets the result, and then
     * the slot is cleared.
     */
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean consumed = false;

        if (mPermissionsResultRequestComponent != null){
            consumed = mPermissionsResultRequestComponent.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mPermissionsResultRequestComponent = null;
        }

        return consumed;
    }

    /**
     * data
     */
    public CheckResult checkInput(boolean doSomething) {
        // Validates components in display order with checkInput(false) and returns the first
        // invalid result. When doSomething is true, its error message is shown in a pinned top tip
        // on the activity. If all components pass, it returns a valid result with an empty
        // message.
        List<GeneralFormFieldDTO> formFields = new ArrayList<>();
        for (BaseComponent componentView : mComponentViews) {
            if (componentView == null) {
                continue;
            }
            CheckResult checkResult = componentView.checkInput(false);
            if (!checkResult.isValid) {
                if (doSomething) {
                    TopTip.Param param = new TopTip.Param();
                    param.message = checkResult.errorMsg;
                    param.pin = true;
                    TopTip.show(mActivity, param);
                }
                return checkResult;
            }
        }
        return new CheckResult(true, "", formFields);
    }

    /**
     * Unlike checkInput, this does not stop early. Each sub-form and each editable required
     * component is checked with checkInput(true), and any result flagged as empty makes the whole
     * check fail; results that are invalid but not empty do not fail it.
     */
    public boolean checkRequireInput() {
        boolean pass = true;
        CheckResult checkResult;
        for (BaseComponent componentView : mComponentViews) {
            if (componentView == null) {
                continue;
            }

            checkResult = null;
            if (componentView instanceof SubFormInputView) {//子表单需要实时检查
                checkResult = componentView.checkInput(true);
            } else if (!componentView.isReadOnly() && componentView.isRequire()) {
                checkResult = componentView.checkInput(true);
            }

            if (checkResult != null && checkResult.isEmpty) {
                pass = false;
            }
        }
        return pass;
    }

    /**
     * Collects each component's current value in display order, placeholders included; whatever
     * getInput returns is added, null included.
     */
    public List<GeneralFormFieldDTO> getInputs() {
        List<GeneralFormFieldDTO> inputs = new ArrayList<>();
        for (BaseComponent componentView : mComponentViews) {
            if (componentView == null) {
                continue;
            }
            inputs.add(componentView.getInput());
        }
        return inputs;
    }

    /**
     * Merges the pending upload images of every component into one new list.
     */
    public List<Image> getWaitingUploadImages() {
        List<Image> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent baseComponent : mComponentViews) {
                if (baseComponent == null){
                    continue;
                }
                list.addAll(baseComponent.getWaitingUploadImages());
            }
        }
        return list;
    }

    public void setAttachmentUriUrlMaps(Map<String, UploadedUri> attachmentUriUrlMaps){
        mAttachmentUriUrlMaps = attachmentUriUrlMaps;
    }
    /**
     * Nested controllers walk up through their parent components, so every level of a form reads
     * the top-level controller's map. Only the top level returns its own field, and a null field
     * gives a new empty map that is not stored.
     */
    public Map<String, UploadedUri> getAttachmentUriUrlMaps(){
        if (mParentComponent != null){
            FormLayoutController formLayoutController = mParentComponent.getFormLayoutController();
            if (formLayoutController != null){
                return formLayoutController.getAttachmentUriUrlMaps();
            }
        }
        return mAttachmentUriUrlMaps == null ? new HashMap<>() : mAttachmentUriUrlMaps;
    }

    /**
     * layout
     */
    public void setPosition(int position){
        // For nested forms, registers each data provider under parentField.childField.position;
        // for example, parent "items" and child "price" at position 2 give "items.price.2".
        // Top-level forms only store the position.
        mPosition = position;
        if (mParentComponent != null && CollectionUtils.isNotEmpty(mComponentViews)){
            for (BaseComponent baseComponent : mComponentViews) {
                if (baseComponent instanceof IFormDataProvider) {
                    String fieldName = mParentComponent.getFieldName() + "." + baseComponent.getFieldName() + "." + mPosition;
                    DataPoolHelper.putData(mDataPoolKey, fieldName, (IFormDataProvider) baseComponent);
                }
            }
        }
    }

    /**
     * Delivered on the main thread. If a listener is set, it reruns the required-field check and
     * reports the result for every posted input-update event, whichever form posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormInputUpdateEvent(FormInputUpdateEvent event) {
        if (mOnFormListener != null) {
            mOnFormListener.onRequireInputCheck(checkRequireInput());
        }
    }

    /**
     * getters
     */
    public Config getConfig() {
        // A null config yields a new default Config on each call, so changes made to the returned
        // object are not kept.
        return mConfig != null ? mConfig : new Config();
    }

    public int getPosition(){
        return mPosition;
    }
    public String getDataPoolKey(){
        return mDataPoolKey;
    }

    public LayoutInflater getLayoutInflater(){
        return mLayoutInflater;
    }

    /**
     * listener
     */
    public void setOnFormListener(OnFormListener listener){
        mOnFormListener = listener;
    }

    /**
     * Destroys every component, calls DataPoolHelper.unRegister with this pool key and unregisters
     * from EventBus, then drops the view and host references. Afterward the inflater is null, so
     * the controller cannot inflate again.
     */
    public void onDestroy(){
        if (CollectionUtils.isNotEmpty(mComponentViews)) {
            for (BaseComponent componentView : mComponentViews) {
                if (componentView == null) {
                    continue;
                }
                componentView.onDestroy();
            }
        }
        DataPoolHelper.unRegister(mDataPoolKey);
        EventBus.getDefault().unregister(this);
        mLayoutInflater = null;

        mRoot = null;
        mLayoutForm = null;

        mContext = null;
        mFragment = null;
        mActivity = null;
    }

    /**
     * Receives the result of checkRequireInput: true when no checked required input is empty.
     */
    public interface OnFormListener{
        void onRequireInputCheck(boolean pass);
    }

    /**
     * data
     */
    public static class Config{

        /**
         * 所属组织
         */
        public Long orgId;

        /**
         true 表单编辑模式，提交
         false 表单展示模式，阅读
         */
        public boolean isEditMode = true;

        /**
         true 垂直查看表单
         false 宽松查看表单
         */
        public boolean isVerticalViewer = true;

        /**
         * 隐藏只读模式下的空值项
         */
        public boolean hideEmptyFieldInViewMode = false;
    }
}
