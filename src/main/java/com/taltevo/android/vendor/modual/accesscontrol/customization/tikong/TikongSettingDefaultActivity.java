/*
 * Lets the user pick a default floor for one lift group passed in as JSON and saves that choice
 * per group id in the cached DefaultModel. parseArguments decodes the TikongModel, takes its group
 * id and current default floor, and builds one checkable row per floor. A switch turns the default
 * on or off: turning it on with no floor chosen picks the first row, and turning it off removes
 * the group's entry. Tapping an unchecked row saves it, returns RESULT_OK and closes. Each change
 * is written through updateCache, and TikongActivity rereads that cache in onActivityResult.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.adapter.TikongSettingDefaultAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultFloor;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.DefaultModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.FloorDtoCheck;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.TikongModel;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.FloorDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TikongSettingDefaultActivity extends BaseFragmentActivity{

    private RelativeLayout mLayoutSwitch;
    private SwitchCompat mSwitchTikong;
    private TextView mTitle;
    private ListView mListView;
    /**
     * One row per floor of the group, in the group's floor order; the click and switch handlers
     * leave at most one row checked.
     */
    private List<FloorDtoCheck> mData;
    private TikongSettingDefaultAdapter mAdapter;
    private TikongModel mTikongModel;
    /**
     * Current default floor, where null means the default is off; it sets the switch's starting
     * state and is the value updateCache saves.
     */
    private FloorDTO mChoosenFloor;
    /**
     * Intent extra key for the JSON-encoded TikongModel.
     */
    private static final String EXTRA_TIKONG = "tikong";
    /**
     * Per-user cache of default floors loaded on start; it is null when nothing is cached, and
     * updateCache then creates it.
     */
    private DefaultModel mDefaultModel;
    /**
     * Id of the group being edited; it stays 0 when the extra is missing or holds no group.
     */
    private long mChoosenGroupId;

    /**
     * The context must be a TikongActivity, because it is cast to start for a result; any other
     * context throws ClassCastException.
     */
    public static void actionActivityForResult(Context context,String toJson,int requestCode) {
        Intent intent = new Intent(context,TikongSettingDefaultActivity.class);
        intent.putExtra(EXTRA_TIKONG,toJson);
        ((TikongActivity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tikong_setting_default);
        // parseArguments must run before initView, which builds the adapter from mData and sets
        // the switch from mChoosenFloor.
        parseArguments();
        initView();
    }

    /**
     * A missing extra, or JSON with no group, leaves mData empty, the title unchanged and
     * mChoosenFloor null.
     */
    private void parseArguments() {
        String extra = getIntent().getStringExtra(EXTRA_TIKONG);
        mDefaultModel = CacheAccessControl.loadTikongSetting(this);
        mData = new ArrayList<>();
        String title =null;
        if (extra!=null){
            mTikongModel = GsonHelper.fromJson(extra, TikongModel.class);
            if (mTikongModel !=null){
                DoorAccessGroupDTO dto = mTikongModel.getDto();
                if (dto!=null) {
                    title = dto.getGroupName();
                    mChoosenFloor = mTikongModel.getDefaultFloor();
                    if (mTikongModel.getDto() != null) {
                        mChoosenGroupId = mTikongModel.getDto().getId();
                        if (mTikongModel.getDto().getFloors() != null) {
                            for (int j = 0; j < mTikongModel.getDto().getFloors().size(); j++) {
                                FloorDtoCheck floorDtoCheck = new FloorDtoCheck();
                                // Floors are matched by their floor value because the default
                                // floor is a separate decoded object: for floors 1, 2 and 3 with
                                // default 2, only the second row starts checked.
                                if (mChoosenFloor!=null &&dto.getFloors().get(j) .getFloor().equals(mChoosenFloor.getFloor())) {
                                    floorDtoCheck.setCheck(true);
                                } else {
                                    floorDtoCheck.setCheck(false);
                                }
                                floorDtoCheck.setFloorDTO(dto.getFloors().get(j));
                                mData.add(floorDtoCheck);
                            }
                        }
                    }
                }
            }
        }
        if (title!=null){
            setTitle(title);
        }
    }

    private void initView() {
        mLayoutSwitch = findViewById(R.id.layout_switch);
        mSwitchTikong = findViewById(R.id.switch_tikong_auto);
        mTitle = findViewById(R.id.tv_title);
        mListView = findViewById(R.id.listview);
        mAdapter = new TikongSettingDefaultAdapter(this,mData);
        mListView.setAdapter(mAdapter);
        // The list is shown here only when a default exists; otherwise it keeps the layout's
        // visibility until the switch listener changes it.
        if (mChoosenFloor!=null){
            mListView.setVisibility(View.VISIBLE);
        }

        // Tapping an unchecked row checks only that row, saves it and closes with RESULT_OK; for
        // example, with rows A, B and C and B checked, tapping C checks C, unchecks A and B, saves
        // C and finishes. Tapping the row that is already checked unchecks every row, keeps the
        // saved default, and leaves the screen open.
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {

                boolean needRefresh = false;
                for (int j =0;j<mData.size();j++){
                    if (j==position && !mData.get(position).isCheck()){
                        mData.get(j).setCheck(true);
                        mChoosenFloor = mData.get(j).getFloorDTO();
                        updateCache(mChoosenGroupId,mChoosenFloor,true);
                        needRefresh = true;
                    }else{
                        mData.get(j).setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (needRefresh){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });


        // The whole row toggles the switch, which then fires the change listener below.
        mLayoutSwitch.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mSwitchTikong.isChecked()){
                    mSwitchTikong.setChecked(false);
                }else{
                    mSwitchTikong.setChecked(true);
                }
            }
        });

        // Turning the switch on acts only when no floor is chosen: it checks and saves the first
        // row, if there is one, and shows the title and list even when there are no rows. When a
        // floor is already chosen, turning it on changes nothing.
        mSwitchTikong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                if (mChoosenFloor==null){
                    if (mData!=null && mData.size()>0){
                        mData.get(0).setCheck(true);
                        mAdapter.notifyDataSetChanged();
                        mChoosenFloor = mData.get(0).getFloorDTO();
                        updateCache(mChoosenGroupId,mChoosenFloor,true);
                    }
                    mAdapter.notifyDataSetChanged();
                mTitle.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                }
            }else{
                mTitle.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                // Turning the switch off removes this group's saved entry and clears mChoosenFloor,
                // so turning it back on picks and saves a floor and shows the list again.
                updateCache(mChoosenGroupId,null,false);
                for (FloorDtoCheck item : mData) {
                    item.setCheck(false);
                }
                mChoosenFloor = null;
                mAdapter.notifyDataSetChanged();
            }
        });

        // Runs after the listener is attached, and setChecked fires the listener only when the
        // state actually changes. Turning it on for a saved default then does nothing, since
        // mChoosenFloor is set. setChecked(false) hides the views and removes the entry only if
        // the switch was on.
        if (mChoosenFloor!=null){
            mSwitchTikong.setChecked(true);
        }else{
            mSwitchTikong.setChecked(false);
        }

    }

    /**
     * Adds, replaces or removes this group's entry in mDefaultModel, then writes the whole model
     * back to the cache. Switching on replaces the floor of the first entry with this group id, or
     * appends a new entry; switching off removes every entry with that id. With no cached model, a
     * new one for the current user is created holding one entry for this group and floor.
     */
    private void updateCache(long groupId,FloorDTO floorDTO,boolean isSwitchOn) {
        if (mDefaultModel!=null){
            List<DefaultFloor> list = mDefaultModel.getList();
            if (isSwitchOn){
                // A null or empty list is replaced by a new one-entry list rather than appended
                // to.
                if(list!=null&& list.size()>0) {
                    boolean isModify = false;
                    for (int i = 0; i < list.size(); i++) {
                        // The loop stops at the first matching group id, so any later entries with
                        // the same id keep their old floor.
                        if (list.get(i).getGroupId() == groupId){
                            list.get(i).setFloorDTO(floorDTO);
                            isModify = true;
                            break;
                        }
                    }
                    if (!isModify){
                        DefaultFloor defaultFloor = new DefaultFloor();
                        defaultFloor.setGroupId(groupId);
                        defaultFloor.setFloorDTO(floorDTO);
                        list.add(defaultFloor);
                    }
                }else{
                    DefaultFloor defaultFloor = new DefaultFloor();
                    defaultFloor.setGroupId(groupId);
                    defaultFloor.setFloorDTO(floorDTO);
                    List<DefaultFloor> defaultFloor1 = new ArrayList<>();
                    defaultFloor1.add(defaultFloor);
                    mDefaultModel.setList(defaultFloor1);
                }
            }else{
                if(list!=null && list.size()>0) {
                    // An iterator is used so entries can be removed while walking the list;
                    // removing inside a for-each loop would throw ConcurrentModificationException.
                    Iterator<DefaultFloor> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        DefaultFloor next = iterator.next();
                        if (next.getGroupId() == groupId){
                            iterator.remove();
                        }
                    }
                }
            }
        }else{
            mDefaultModel = new DefaultModel();
            mDefaultModel.setUserId(UserCacheSupport.get(this).getId());
            DefaultFloor defaultFloor = new DefaultFloor();
            defaultFloor.setFloorDTO(floorDTO);
            List<DefaultFloor> list = new ArrayList<>();
            defaultFloor.setGroupId(groupId);
            list.add(defaultFloor);
            mDefaultModel.setList(list);
        }
        // Written on every call, including after a removal, so TikongActivity sees the change when
        // it rereads the cache.
        CacheAccessControl.cacheTikongSetting(this,mDefaultModel);
    }
}
