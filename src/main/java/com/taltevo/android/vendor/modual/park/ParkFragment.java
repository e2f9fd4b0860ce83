/*
 * Lets the user enter a licence plate on a custom number keyboard and then start a parking card
 * application for the parking lot passed in the arguments. onCreate reads the lot, the card types
 * and the flags from the arguments and registers for EventBus events, and onDestroy unregisters.
 * onViewCreated binds the views, but mKeyboardUtil only exists once the verification code view
 * reports in onActivityCreated that it has finished loading, so every later setText or toString
 * call depends on that step. The plate is filled in order: the saved or default prefix first, then
 * the first verified plate replaces it if one exists. The submit button is switched to state 1
 * once the plate reaches seven characters.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomUiDialog;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.event.CarVerificationEvent;
import com.taltevo.android.vendor.modual.park.event.ChangeParkingLotEvent;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 停车fragment
 */
public class ParkFragment extends BaseFragment implements KeyboardNumberUtil.OnCodeFinishListener {

    //false 表示没开启工作流，true表示开启工作流
    public boolean isFlowMode;
    //  true:可锁定，false:不可锁定
    public boolean isLockable;
    //true 表示该车牌月卡申请卡片已达上限 不能申请新的卡
    public boolean isMonthCardMax;
    //标题
    public String mCardTypeTip;
    /**
     * Replaced in onCreate by the parsed "typeJson" list; Gson returns null for a null string, so
     * this can be null after onCreate.
     */
    public List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();
    // 停车场
    public ParkingLotDTO mParkingLotDTO;
    // 是否支持申请月卡
    public boolean mIsSupportApplyCard;
    // 选择车牌
    private List<ParkingCarVerificationDTO> mParkingCarVerificationDTOs = new ArrayList<>();

    public TextView mTvApplyCard;
    public TextView mTvSeletcNumber;
    public SubmitMaterialButton mSubmit;

    /**
     * Built lazily on the first selector click and set back to null when a new plate list arrives,
     * so it is rebuilt from the current list.
     */
    private BottomUiDialog mBottomDialog;

    private NumberKeyboardView mKeyboardView; //自定义的键盘
    public KeyboardNumberUtil mKeyboardUtil; //自定义键盘
    private VerificationCodeView mVerificationcodeview; //组装键盘

    private RelativeLayout rootContainer;
    /**
     * Set by checkPlateNumberValid from the keyboard text, for callers that read it after that
     * check.
     */
    public String mCarNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册 eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 从 arguments 中取数据
        Bundle bundle = getArguments();
        // json
        mParkingLotDTO = GsonHelper.fromJson(bundle.getString("json"), ParkingLotDTO.class);
        // 是否支持月卡申请
        mIsSupportApplyCard = bundle.getBoolean("isSupportApplyCard");
        //是否开启工作流
        isFlowMode = bundle.getBoolean("isFlowMode");
        //月卡受限不能申请月卡
        isMonthCardMax = bundle.getBoolean("isMonthCardMax");
        //月卡类型List
        String str = bundle.getString("typeJson");
        mParkingCardRequestTypeDTOs = new Gson().fromJson(str, new TypeToken<List<ParkingCardRequestTypeDTO>>() {
        }.getType());

        //标题
        mCardTypeTip = bundle.getString("cardTypeId");
        //是否可锁
        isLockable = bundle.getBoolean("isLockable");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park, container, false);

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The apply flow stops at the first failed check: workflow off, then address
            // permission, then the monthly card limit, and only then applyCard.
            if (v.getId() == R.id.tv_apply_card) {

                //判断工作流
                if (!isEnableWorkflow()) {
                    return;
                }

                if (!ParkUtil.accessAddressStrategy(getContext())) {
                    ParkUtil.showAddressAuthDialog(getContext());
                    return;
                }
                //月卡受限不能申请新卡
                if (showMonthCardMaxDialog()) {
                    return;
                }
                applyCard();
            } else if (v.getId() == R.id.tv_park_seletc_number) {
                // initBottomDialog leaves mBottomDialog null when there are no plates, so the null
                // check below makes the click do nothing in that case.
                if (mBottomDialog == null) {
                    initBottomDialog();
                }
                if (mBottomDialog != null) {
                    mBottomDialog.show();
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVerificationcodeview = view.findViewById(R.id.verificationcodeview);
        mSubmit = view.findViewById(R.id.tv_submit);
        mTvApplyCard = findViewById(R.id.tv_apply_card);
        mTvSeletcNumber = findViewById(R.id.tv_park_seletc_number);
        mKeyboardView = findViewById(R.id.keyboard_number_view);
        rootContainer = findViewById(R.id.root_container);
        mSubmit.setOnClickListener(mMildClickListener);
        mSubmit.updateState(0);
        mTvApplyCard.setOnClickListener(mMildClickListener);
        mTvSeletcNumber.setOnClickListener(mMildClickListener);
        // The stored int is used directly as a visibility constant, and GONE is used when nothing
        // has been saved.
        mTvSeletcNumber.setVisibility(LocalPreferences.getInt(getContext(), "redirect", View.GONE));
        rootContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // mKeyboardUtil stays null until the code view finishes loading; the catch
                // swallows the exception from a touch before then. Returning false leaves the
                // touch to other handlers.
                try {
                    if (mKeyboardUtil.isShow()) {
                        mKeyboardUtil.hideKeyboard();
                    }

                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //车牌输入---------------start
        mVerificationcodeview.setOnEtLoadEndListener(new VerificationCodeView.OnEtLoadEndListener() {
            @Override
            public void onLoadEnd() {
                // Runs only after the code view has built its edit texts; the keyboard helper
                // needs that list, so it cannot be created in onViewCreated.
                ArrayList<KeyBoardEdtiText> listEditText = mVerificationcodeview.getListEditText();
                //初始化KeyboardUtil
                mKeyboardUtil = new KeyboardNumberUtil(getActivity(), mKeyboardView, listEditText);
                mKeyboardUtil.setOnCodeFinishListener(ParkFragment.this);
                //获取上次输入车牌号
                String plateNumber = LocalPreferences.getString(getContext(), "pref_key_plate_number", "");
                if (!Utils.isNullString(plateNumber)) {
                    mKeyboardUtil.setText(plateNumber);
                    // Seven characters is the enabling length used throughout, e.g. "粤B12345" has
                    // 8, so the button goes to state 1; a shorter saved plate leaves it at the
                    // state 0 set in onViewCreated.
                    if (plateNumber.length() >= 7) {
                        setBtnUpdateState(1);
                    }
                } else {
                    //设置默认省份
                    if (Utils.isNullString(mParkingLotDTO.getProvince()) || Utils.isNullString(mParkingLotDTO.getCity())) {
                        mKeyboardUtil.setText("粤B");
                    } else {
                        mKeyboardUtil.setText(mParkingLotDTO.getProvince() + mParkingLotDTO.getCity());
                    }
                }
                //切换车牌
                if ((mParkingCarVerificationDTOs == null || mParkingCarVerificationDTOs.size() == 0)) {
                    mParkingCarVerificationDTOs = ((ParkActivity) getActivity()).mParkingCarVerificationDTOs;
                }
                // Runs after the prefill above, so a verified plate overrides the saved or default
                // text.
                loadCarNumber();

            }
        });

        mTvApplyCard.setVisibility(mIsSupportApplyCard ? View.VISIBLE : View.GONE);
    }

    //更新提交按钮状态
    protected void setBtnUpdateState(int stateId) {
        mSubmit.updateState(stateId);
    }

    private void initBottomDialog() {
        ArrayList<BottomDialogItem> dialogItems = new ArrayList<>();
        if (mParkingCarVerificationDTOs == null || mParkingCarVerificationDTOs.size() == 0) {
            return;
        }
        for (int i = 0; i < mParkingCarVerificationDTOs.size(); i++) {
            ParkingCarVerificationDTO carVerificationDTO = mParkingCarVerificationDTOs.get(i);
            BottomDialogItem item = new BottomDialogItem(i + 1, carVerificationDTO.getPlateNumber());
            // Only the first item is marked selected, whichever plate is in the field.
            item.setSelect(i == 0 ? true : false);
            dialogItems.add(item);

        }
        mBottomDialog = new BottomUiDialog(getContext(), dialogItems);
        mBottomDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {

                // Indexes the current field; a CarVerificationEvent that swaps the list drops
                // the dialog, so the ids of a dialog built later match the list.
                String plateNumber = mParkingCarVerificationDTOs.get(item.getId() - 1).getPlateNumber();
                if (!Utils.isNullString(plateNumber)) {
                    mKeyboardUtil.setText(plateNumber);
                    if (plateNumber.length() >= 7) {
                        setBtnUpdateState(1);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mBottomDialog.setMessage("切换车牌");

    }


    @Override
    public void onDestroy() {
        // 反注册 eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A null event or isBindVehicle false both hide the plate selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVehicleEvent(RefreshVehicleEvent event) {
        if (event != null && event.isBindVehicle) {
            mTvSeletcNumber.setVisibility(View.VISIBLE);
        } else {
            mTvSeletcNumber.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeParkingLotEvent(ChangeParkingLotEvent event) {
        if (event != null) {
            // An empty or null list in the event keeps the current card types.
            if (CollectionUtils.isNotEmpty(event.parkingCardRequestTypeDTOs)) {
                mParkingCardRequestTypeDTOs = event.parkingCardRequestTypeDTOs;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePlateNumberEvent(ChangePlateNumberEvent event) {
        if (event != null) {
            String str = event.plateNumber;
            if (!Utils.isNullString(str)) {
                // Needs mKeyboardUtil, so an event arriving before the code view has loaded would
                // throw here.
                mKeyboardUtil.setText(str);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarVerificationEvent(CarVerificationEvent event) {
        if (event != null) {
            mTvSeletcNumber.setVisibility(event.isAllowRedirect ? View.VISIBLE : View.GONE);
            // The post defers the reload until the view's message queue runs; loadCarNumber
            // returns true on every path, so initBottomDialog is not reached here; the dialog is
            // dropped so the next selector click rebuilds it from the new list.
            mParkingCarVerificationDTOs = event.parkingCarVerificationDTOS;
            mBottomDialog = null;
            mTvSeletcNumber.post(new Runnable() {
                @Override
                public void run() {
                    if (loadCarNumber()) {
                        return;
                    }
                    initBottomDialog();
                }
            });

        }
    }

    private Boolean loadCarNumber() {
        // Returns true on both branches. Zero plates hide the selector and leave the field alone.
        // One plate hides the selector but still fills the field. Two or more show it. Each
        // non-empty case puts the first plate into the field.
        if (mParkingCarVerificationDTOs == null || mParkingCarVerificationDTOs.size() == 0) {
            mTvSeletcNumber.setVisibility(View.GONE);
            return true;
        }
        if (mParkingCarVerificationDTOs.size() > 0) {
            if (mParkingCarVerificationDTOs.size() == 1) {
                //如果只有一个车牌号就不显示选择车牌
                mTvSeletcNumber.setVisibility(View.GONE);
            } else {
                mTvSeletcNumber.setVisibility(View.VISIBLE);
            }
            String str = mParkingCarVerificationDTOs.get(0).getPlateNumber();
            if (!Utils.isNullString(str)) {
                mKeyboardUtil.setText(str);
                if (str.length() >= 7) {
                    setBtnUpdateState(1);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1 is handled. An empty returned plate falls back to the same
            // default prefix rule as the initial load. The submit state is not changed on this
            // path.
            if (requestCode == 1) {
                String plateNumber = data.getStringExtra("plateNumber");
                if (!Utils.isNullString(plateNumber)) {
                    mKeyboardUtil.setText(plateNumber);
                } else {
                    //设置默认省份
                    if (Utils.isNullString(mParkingLotDTO.getProvince()) || Utils.isNullString(mParkingLotDTO.getCity())) {
                        mKeyboardUtil.setText("粤B");
                    } else {
                        mKeyboardUtil.setText(mParkingLotDTO.getProvince() + mParkingLotDTO.getCity());
                    }

                }
            }
        }
    }

    public boolean checkParkingLotChoose() {
        if (mParkingLotDTO == null) {
            ToastManager.showToastShort(getContext(), R.string.park_lot_select_error);
            return false;
        }
        return true;
    }

    //车牌号判空
    public boolean checkPlateNumberValid() {
        mCarNo = mKeyboardUtil.toString();

        if (Utils.isNullString(mCarNo)) {
            ToastManager.showToastShort(getContext(), R.string.car_no_input_tips);
            return false;
        }

        return true;
    }

    //展示月卡弹框
    public boolean showMonthCardMaxDialog() {
        if (isMonthCardMax) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint).setMessage("抱歉，你申请的月卡数量已到上限").setPositiveButton(R.string.button_confirm, null).create().show();
            return true;
        }
        return false;
    }


    //判断是工作流提示
    public boolean isEnableWorkflow() {
        if (!isFlowMode) {
            ToastManager.showToastShort(getContext(), R.string.enable_workflow_tips);
            return false;

        }
        return true;
    }

    //车牌号实时输入---------------start
    public boolean checkLicensePlate(String phoneNum) {
        if (!isLetterDigitOrChinese(phoneNum)) {
            ToastManager.showToastShort(getContext(), "只能输入中文、字母和数字");
            return false;
        }

        return true;
    }

    public static boolean isLetterDigitOrChinese(String str) {
        // Allows only ASCII letters, digits and the CJK range U+4E00 to U+9FA5. The + needs at
        // least one character, so an empty string returns false, and a null argument throws.
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";//其他需要，直接修改正则表达式就好
        return str.matches(regex);
    }
    //车牌号实时输入---------------end

    /****
     * 申请停车卡按钮
     **/
    protected void applyCard() {

        // Checks the lot first, then login and service access; AccessController.verify returning
        // false ends the flow with no message from this method.
        if (!checkParkingLotChoose()) {
            return;
        }
        if (!AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
            // 未登录或者没权限
            return;
        }
        String plateNumber = "";
        // A non-empty plate is saved so the next load prefills it (see onLoadEnd). An empty field
        // is passed on as "".
        if (!Utils.isNullString(mKeyboardUtil.toString())) {
            plateNumber = mKeyboardUtil.toString();
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
        }
        ParkUtil.startApplyOrChooseActivity((ParkActivity) getActivity(), plateNumber, GsonHelper.toJson(mParkingLotDTO));
    }

    @Override
    public void onCodeFinishComplete(String str) {
        // Called by the keyboard helper after input changes. It enables the button at seven or
        // more characters and disables it otherwise, e.g. 6 characters gives state 0.
        if (str.length() >= 7) {
            setBtnUpdateState(1);
        } else {
            setBtnUpdateState(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when the press only closed the keyboard, and true when the keyboard was
        // already hidden.
        if (mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
            return false;
        } else {
            return true;
        }
    }
}
