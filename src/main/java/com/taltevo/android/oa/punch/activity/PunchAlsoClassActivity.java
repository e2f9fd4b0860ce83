/*
 * Shows the dates on which a shift swap can be paid back and returns the one the user picks to the
 * caller as JSON. onCreate reads the extras, builds the swap header view and the list, and then
 * sends one list request. Its reply fills the adapter and highlights the position the adapter
 * reports for any choice passed in. Tapping a row stores it in mSelectedDto and redraws the
 * header, and the confirm button returns it through setResult before finishing. UiProgress shows
 * the loading, empty, error and network states, and its retry callbacks resend the same request.
 */
package com.taltevo.android.oa.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.adapter.OAPunchAlsoClassListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.OAAlsoClassHolder;
import com.taltevo.android.oa.punch.rest.ListPunchScheduleExchangeBackDateRequest;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.rest.techpark.punch.ListPunchScheduleExchangeBackDateCommand;
import com.taltevo.rest.techpark.punch.ListPunchScheduleExchangeBackDateResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchScheduleExchangeBackDateRestResponse;

import java.util.List;

public class PunchAlsoClassActivity extends BaseFragmentActivity implements UiProgress.Callback, PunchExchangeView.OnPunchExchangeListener, RestCallback {

    /**
     * Starts as the workbench organization id; parseArgument replaces it only when the intent
     * carries extras.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * The swap being paid back, decoded from the "ExchangeTargetDTO" extra; the list request takes
     * its exchange date, target uid and detail id.
     */
    private ExchangeTargetDTO mExchangeTargetDTO;

    private LinearLayout mllPunchChangeClass;
    private PunchExchangeView mExchangeView;
    private TextView mTvConfirm;

    private OAPunchAlsoClassListAdapter mAdapter;

    /**
     * The pay-back target currently chosen. It is seeded from the "Also_ExchangeTargetDTO" extra,
     * replaced on each row tap, and sent back on confirm.
     */
    private ExchangeTargetDTO mSelectedDto;

    private UiProgress mProgress;

    /**
     * Passes no earlier choice, so nothing starts out selected. The bottom-enter animation pairs
     * with the bottom-exit animation played in finish().
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, ExchangeTargetDTO exchangeTargetDTO) {
        Intent intent = new Intent(activity, PunchAlsoClassActivity.class);
        Bundle bundle = new Bundle();
        if(exchangeTargetDTO != null)
            bundle.putString("ExchangeTargetDTO", GsonHelper.newGson().toJson(exchangeTargetDTO));

        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    /**
     * Unlike actionActivityForResult, this also carries an earlier choice so it can be shown and
     * highlighted again, and it leaves launching to the caller. A null DTO is simply left out, so
     * parseArgument keeps that field null.
     */
    public static Intent buildIntent(Activity activity, long organizationId, ExchangeTargetDTO exchangeTargetDTO, ExchangeTargetDTO alsoExchangeTargetDTO) {
        Intent intent = new Intent(activity, PunchAlsoClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bottom_into_anim", true);
        if(alsoExchangeTargetDTO != null)
            bundle.putString("Also_ExchangeTargetDTO", GsonHelper.newGson().toJson(alsoExchangeTargetDTO));

        if(exchangeTargetDTO != null)
            bundle.putString("ExchangeTargetDTO", GsonHelper.newGson().toJson(exchangeTargetDTO));

        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_punch_also_class);
        initialize();
    }

    /**
     * The order matters. initExchangeView reads mExchangeTargetDTO, so the arguments must be
     * parsed first. The listeners need the adapter and mTvConfirm from initView. initData uses
     * mExchangeView and mProgress, so it runs last.
     */
    private void initialize() {
        // 解析参数
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = this.getIntent().getExtras();

        if (null != bundle) {
            // Using the current field as the default keeps the workbench id when the extra is
            // missing.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            String jsonDto = bundle.getString("ExchangeTargetDTO");
            String jsonAlsoDto = bundle.getString("Also_ExchangeTargetDTO");
            // A missing or empty string skips decoding, so the field stays null.
            if (!TextUtils.isEmpty(jsonDto)) {
                mExchangeTargetDTO = GsonHelper.newGson().fromJson(jsonDto, ExchangeTargetDTO.class);
            }
            if (!TextUtils.isEmpty(jsonAlsoDto)) {
                mSelectedDto = GsonHelper.newGson().fromJson(jsonAlsoDto, ExchangeTargetDTO.class);
            }
        }
    }

    private void initView() {
        mllPunchChangeClass = findViewById(R.id.ll_punch_change_class);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        RelativeLayout rlContainer = findViewById(R.id.rl_container);
        RecyclerView rvList = findViewById(R.id.rv_list);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // This has to come after mllPunchChangeClass is looked up, because the exchange view is
        // added into that layout.
        initExchangeView();


        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAPunchAlsoClassListAdapter();
        rvList.setAdapter(mAdapter);

        mTvConfirm.setText("确定");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(flContainer, rlContainer);
    }

    private void initListener() {
        // A tap does three things: it stores the target for confirm, redraws the header with its
        // names and date, and moves the adapter's highlight to that row.
        mAdapter.setOnModelListClickListener(new OAAlsoClassHolder.OnItemClickListener() {
            @Override
            public void onItemClick(ExchangeTargetDTO dto, int position) {
                mSelectedDto = dto;
                updateSelectedDtoUI(mSelectedDto);
                mAdapter.setSelectedItem(position);
            }
        });

        mTvConfirm.setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            // If nothing is selected, confirm does nothing and the activity stays open.
            if (id == R.id.tv_confirm) {
                if(mSelectedDto != null){
                    //返回
                    Intent data = new Intent();
                    // The result uses the same "ExchangeTargetDTO" key and JSON form as the input
                    // extra.
                    String json = GsonHelper.newGson().toJson(mSelectedDto);
                    Bundle bundle = new Bundle();
                    bundle.putString("ExchangeTargetDTO", json);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    };

    /**
     * A null target puts the "日期 班次" placeholders back. Otherwise any null name becomes "", and a
     * missing exchange date falls back to the current time. Both sides of the header show the same
     * date.
     */
    private void updateSelectedDtoUI(ExchangeTargetDTO selectedDto) {
        if (selectedDto == null) {
            mExchangeView.setInitiatorClassesSelect("日期 班次");
            mExchangeView.setAccepterClassesSelect("日期 班次");
            mExchangeView.setBootomUI(false);
            mTvConfirm.setText("确定");
        } else {
            String requestTimeName = selectedDto.getRequestTimeRuleName() == null ? "" : selectedDto.getRequestTimeRuleName();
            String targetTimeName = selectedDto.getTargetTimeRuleName() == null ? "" : selectedDto.getTargetTimeRuleName();
            String contactName = selectedDto.getTargetContactName() == null ? "" : selectedDto.getTargetContactName();

            Long exchangeDate = selectedDto.getExchangeDate() == null ? System.currentTimeMillis() : selectedDto.getExchangeDate();

            mExchangeView.setInitiatorName("我");
            mExchangeView.setAccepterName(contactName);
            mExchangeView.setInitiatorClasses(exchangeDate, requestTimeName);
            mExchangeView.setAccepterClasses(exchangeDate, targetTimeName);

            mTvConfirm.setText("确定");
            mTvConfirm.setEnabled(true);
        }
    }

    private void initData() {
        // A choice passed in through buildIntent is drawn before the network reply arrives.
        if (mSelectedDto != null) {
            updateSelectedDtoUI(mSelectedDto);
        }

        listPunchScheduleExchangeBackDateRequest();
    }

    private void initExchangeView() {
        mExchangeView = new PunchExchangeView(this);
        mExchangeView.setOnPunchExchageListener(this);

        mllPunchChangeClass.addView(mExchangeView.getView());

        mExchangeView.setInitiatorNameSelect("我");

        // The accepter's name comes only from the swap being paid back. Without that swap, only
        // the initiator label is set.
        if (mExchangeTargetDTO != null) {
            String contactName = mExchangeTargetDTO.getTargetContactName() == null ? "" : mExchangeTargetDTO.getTargetContactName();
            mExchangeView.setAccepterNameSelect(contactName);
        }

        mExchangeView.setInitiatorClassesSelect("日期 班次");
        mExchangeView.setAccepterClassesSelect("日期 班次");
        mExchangeView.setBootomUI(false);

    }
    /**
     * Both exchange-view callbacks are empty, so taps on the header's initiator or accepter parts
     * have no effect here.
     */
    @Override
    public void onPunchInitiator() {

    }

    @Override
    public void onPunchAccpter() {

    }

    /**
     * This shows the loading state first. The reply arrives through onRestComplete, onRestError or
     * onRestStateChanged, because this activity is the request's RestCallback.
     */
    private void listPunchScheduleExchangeBackDateRequest() {
        mProgress.loading();

        Long exchangeDate = mExchangeTargetDTO.getExchangeDate();
        Long targetUid = mExchangeTargetDTO.getTargetUid();
        Long targetDetailId = mExchangeTargetDTO.getTargetDetailId();

        ListPunchScheduleExchangeBackDateCommand cmd = new ListPunchScheduleExchangeBackDateCommand();
        cmd.setExchangeDate(exchangeDate);
        cmd.setTargetUid(targetUid);
        cmd.setTargetDetailId(targetDetailId);
        cmd.setOrganizationId(mOrganizationId);
        ListPunchScheduleExchangeBackDateRequest request = new ListPunchScheduleExchangeBackDateRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Retry from the error page resends the same request with the same command values.
     */
    @Override
    public void todoAfterError() {
        listPunchScheduleExchangeBackDateRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listPunchScheduleExchangeBackDateRequest();
    }

    /**
     * The empty page is built with a null button label in loadingSuccessButEmpty, so nothing here
     * reloads it.
     */
    @Override
    public void todoAfterEmpty() {

    }

    private void loadingSuccess() {
        mProgress.loadingSuccess();
    }

    private void error(String errorMsg) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMsg, "重试");
    }

    private void loadingSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "没有可还班的日期", null);
    }

    private void networkBlocked() {
        mProgress.networkblocked();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any other response type is ignored, but the method still returns true.
        if (response instanceof PunchListPunchScheduleExchangeBackDateRestResponse) {
            ListPunchScheduleExchangeBackDateResponse getDayResponse = ((PunchListPunchScheduleExchangeBackDateRestResponse) response).getResponse();
            //获取到数据
            if (getDayResponse != null) {
                List<ExchangeTargetDTO> exchangeTargetDTOS = getDayResponse.getTargets();

                // A null list and an empty list both show the "没有可还班的日期" page, just as a null
                // response body does below.
                if (exchangeTargetDTOS == null || exchangeTargetDTOS.isEmpty()) {
                    loadingSuccessButEmpty();
                } else {
                    mAdapter.setData(exchangeTargetDTOS);
                    //初始化选中的值
                    int position = mAdapter.getPositionBySelectedDto(mSelectedDto,exchangeTargetDTOS);
                    mAdapter.setSelectedItem(position);
                    loadingSuccess();
                }
            } else {
                loadingSuccessButEmpty();
            }
        }
        return true;    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        error(message);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled, and it maps to the network-blocked page; every other state is
        // ignored.
        switch (state){
            case QUIT:
                networkBlocked();
                break;
            default:
                break;
        }
    }

    /**
     * Overriding finish means every exit, including the confirm path, plays the bottom-exit
     * animation that matches the entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
