/*
 * Builds a three-level province, city and area picker whose data comes from a region tree request
 * sent when the object is created. The response fills three Picker widgets. Each picker's position
 * listener rebuilds the levels below it from the chosen node's children, so the three lists always
 * follow one path through the tree. Confirm reads the three picker positions, reports the matching
 * nodes to the listener and hides the view, and hiding also cancels the pending request.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.region.RegionTreeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.picker.Picker;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionTreeCommand;
import com.taltevo.rest.region.RegionTreeDTO;
import com.taltevo.rest.region.RegionTreeRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RegionPickerView {
    private Context mContext;
    private View mView;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private Picker mProvincePicker;
    private Picker mCityPicker;
    private Picker mAreaPicker;
    /**
     * Top-level nodes from the last successful response; this field is replaced, not cleared, on
     * each completion.
     */
    private List<RegionTreeDTO> mRegions = new ArrayList<>();
    /**
     * The province, city and area lists hold nodes in exactly the order their names were passed to
     * the matching picker, so picker position i maps to element i. Any change to one of these
     * lists must be followed by setData on its picker.
     */
    private List<RegionTreeDTO> mProvinces = new ArrayList<>();
    private List<RegionTreeDTO> mCitys = new ArrayList<>();
    private List<RegionTreeDTO> mAreas = new ArrayList<>();
    /**
     * Selection cache kept by the position listeners; confirm overwrites it from the pickers'
     * actual positions before reporting.
     */
    private RegionTreeDTO mCurrentProvince;
    private RegionTreeDTO mCurrentCity;
    private RegionTreeDTO mCurrentArea;
    private OnRegionConfirmListener mOnRegionConfirmListener;


    /**
     * Views must be inflated before listeners are attached to them, and the request goes out last
     * so its callback finds the pickers ready.
     */
    public RegionPickerView(Context context) {
        mContext = context;
        initViews();
        initListeners();
        requestData();
    }

    private void initViews() {
        // Inflated with no parent, so the caller must attach getView() to its own layout, and the
        // root's layout parameters are not applied here.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_form_region_picker, null);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvConfirm = mView.findViewById(R.id.tv_confirm);
        mProvincePicker = mView.findViewById(R.id.picker_province);
        mCityPicker = mView.findViewById(R.id.picker_city);
        mAreaPicker = mView.findViewById(R.id.picker_area);
    }

    private void initListeners() {
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(mOnRegionConfirmListener != null){
                    // Positions are read again here instead of trusting the cached fields. Any
                    // position outside its list, such as -1 or an index into an emptied list,
                    // yields null for that level.
                    mCurrentProvince = mProvincePicker.getPosition() >= 0 && mProvincePicker.getPosition() < mProvinces.size()
                            ? mProvinces.get(mProvincePicker.getPosition()) : null;
                    mCurrentCity = mCityPicker.getPosition() >= 0 && mCityPicker.getPosition() < mCitys.size()
                            ? mCitys.get(mCityPicker.getPosition()) : null;
                    mCurrentArea = mAreaPicker.getPosition() >= 0 && mAreaPicker.getPosition() < mAreas.size()
                            ? mAreas.get(mAreaPicker.getPosition()) : null;
                    // The listener may receive a null city or area when the chosen province or
                    // city has no children.
                    mOnRegionConfirmListener.onRegionConfirm(mCurrentProvince, mCurrentCity, mCurrentArea);
                }
                hide();
            }
        });
        final RegionPickerView thiz = this;
        // Choosing a province rebuilds the city list from its children and resets both lower
        // pickers to their first entry. For example, a province with 3 cities whose first city has
        // 5 areas leaves 3 city names at position 0 and 5 area names at position 0, with the first
        // of those areas as the current area.
        mProvincePicker.setOnPositionChangeListener((oldPosition, newPosition)-> {
                thiz.mCurrentProvince = newPosition >= 0 && newPosition < thiz.mProvinces.size()
                        ? thiz.mProvinces.get(newPosition) : null;
                thiz.mCitys.clear();
                thiz.mCitys.addAll(thiz.mCurrentProvince.getChildren());
                List<String> cities = new ArrayList<>();
                for (RegionTreeDTO city : thiz.mCitys){
                    cities.add(city.getName());
                }
                // Position is reset to 0 along with the new names, so the first city is the
                // selection the cascade below assumes.
                thiz.mCityPicker.setPosition(0);
                thiz.mCityPicker.setData(cities);
                if(CollectionUtils.isNotEmpty(thiz.mCitys)){
                    thiz.mCurrentCity = thiz.mCitys.get(0);
                    thiz.mAreas.clear();
                    thiz.mAreas.addAll(thiz.mCurrentCity.getChildren());
                    List<String> areas = new ArrayList<>();
                    for (RegionTreeDTO area : thiz.mAreas){
                        areas.add(area.getName());
                    }
                    thiz.mAreaPicker.setPosition(0);
                    thiz.mAreaPicker.setData(areas);
                    if(CollectionUtils.isNotEmpty(thiz.mAreas)){
                        thiz.mCurrentArea = thiz.mAreas.get(0);
                    }
                }else{
                    thiz.mCurrentCity = null;
                    thiz.mCurrentArea = null;
                    thiz.mAreas.clear();
                    thiz.mAreaPicker.setPosition(0);
                    thiz.mAreaPicker.setData(new ArrayList<String>());
                }
        });
        // Choosing a city rebuilds only the area list. The province is unchanged, and the area
        // picker goes back to its first entry.
        mCityPicker.setOnPositionChangeListener((oldPosition, newPosition)-> {
                thiz.mCurrentCity = newPosition >= 0 && newPosition < thiz.mCitys.size()
                        ? thiz.mCitys.get(newPosition) : null;
                thiz.mAreas.clear();
                thiz.mAreas.addAll(thiz.mCurrentCity.getChildren());
                List<String> areas = new ArrayList<>();
                for (RegionTreeDTO area : thiz.mAreas){
                    areas.add(area.getName());
                }
                thiz.mAreaPicker.setPosition(0);
                thiz.mAreaPicker.setData(areas);
        });
        mAreaPicker.setOnPositionChangeListener((oldPosition, newPosition)-> {
                thiz.mCurrentArea = newPosition >= 0 && newPosition < thiz.mAreas.size()
                        ? thiz.mAreas.get(newPosition) : null;
        });
    }

    private void requestData(){
        RegionTreeCommand cmd = new RegionTreeCommand();
        // The request is scoped to the app's configured namespace.
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        RegionTreeRequest request = new RegionTreeRequest(mContext, cmd);
        request.setRestCallback(mRestCallback);
        // The request is registered with this object as its tag, which is what lets hide() cancel
        // it through cancelAll(this).
        RestRequestManager.addRequest(request.call(), this);
    }

    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            RegionTreeRestResponse restResponse = (RegionTreeRestResponse) response;
            // A null response body is treated as an empty list, which takes the no-data branch
            // below.
            mRegions = restResponse.getResponse() == null ?
                    new ArrayList<RegionTreeDTO>() : restResponse.getResponse().getList();
            if(CollectionUtils.isNotEmpty(mRegions)){
                mProvinces.clear();
                mProvinces.addAll(mRegions);
                List<String> provincesNames = new ArrayList<>();
                for (RegionTreeDTO province : mProvinces){
                    provincesNames.add(province.getName());
                }
                mProvincePicker.setData(provincesNames);
                // Each picker gets its data first and is then placed on 0, so the first screen
                // shows the first province, its first city and that city's first area.
                mProvincePicker.setPosition(0);

                if(CollectionUtils.isNotEmpty(mProvinces)){
                    mCitys.clear();
                    mCitys.addAll(mProvinces.get(0).getChildren());
                    List<String> cityNames = new ArrayList<>();
                    for (RegionTreeDTO city : mCitys){
                        cityNames.add(city.getName());
                    }
                    mCityPicker.setData(cityNames);
                    mCityPicker.setPosition(0);

                    if(CollectionUtils.isNotEmpty(mCitys)){
                        mAreas.clear();
                        mAreas.addAll(mCitys.get(0).getChildren());
                        List<String> areaNames = new ArrayList<>();
                        for (RegionTreeDTO area : mAreas){
                            areaNames.add(area.getName());
                        }
                        mAreaPicker.setData(areaNames);
                        mAreaPicker.setPosition(0);

                        if(CollectionUtils.isNotEmpty(mAreas)){
                            mCurrentArea = mAreas.get(0);
                        }
                    }

                }

            }else{
                // With no regions, a toast is shown and the picker closes itself, which also
                // cancels any requests still tagged with this object.
                ToastManager.show(mContext, "暂无数据");
                hide();
            }

            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                    break;
            }

        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String description) {
            return false;
        }
    };

    public View getView() {
        return mView;
    }

    public void show(){
        if(!isShow()){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if(isShow()){
            // This drops any region request still pending under this object's tag before the view
            // goes away.
            RestRequestManager.cancelAll(this);
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置【取消】按钮显示/隐藏
     */
    public void setCancelButtonVisibility(boolean visibility){
        if(visibility){
            mTvCancel.setVisibility(View.VISIBLE);
        }else{
            mTvCancel.setVisibility(View.GONE);
        }
    }

    public boolean isShow(){
        // Only VISIBLE counts as shown. An INVISIBLE view is treated as hidden, so show() will
        // make it visible.
        return mView.getVisibility() == View.VISIBLE;
    }

    public void setOnRegionConfirmListener(OnRegionConfirmListener onRegionConfirmListener){
        this.mOnRegionConfirmListener = onRegionConfirmListener;
    }

    public interface OnRegionConfirmListener{
        void onRegionConfirm(RegionTreeDTO province, RegionTreeDTO city, RegionTreeDTO area);
    }
}
