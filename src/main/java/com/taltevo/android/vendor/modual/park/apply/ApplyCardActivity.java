/*
 * Runs the parking monthly-card application screen. It takes a parking lot as JSON plus an
 * optional plate, card type and address user type from the launching intent. It prefills the form
 * from cached user data and from network lookups whose results all arrive in onRequestComplete,
 * keyed by request id. Submitting runs a chain: plate check, confirm dialog, a query for earlier
 * applications (2002), a query for existing cards (9999), then, by the lot's flow mode, either a
 * direct card request (2000) or a hand-off to agreement or licence-upload screens. The activity
 * ends itself when the local upload-finish broadcast arrives, including the one it sends after a
 * successful request.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.navigationbar.BaseToolbar;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.archives.ListArchivesContactsResponse;
import com.taltevo.rest.archives.ListArchivesContactsRestResponse;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.ListUserFamilyByCommunityIdRestResponse;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;
import com.taltevo.rest.user.AddressUserType;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the plate keyboard's listener, so onCodeFinishComplete receives the plate text
 * each time it changes and sets the apply button state from it.
 */
public class ApplyCardActivity extends BaseFragmentActivity implements KeyboardNumberUtil.OnCodeFinishListener {

    private View mLltContent;
    private TextView mTvParkingLot, mTvCompanyName, mTvMobile, mTvApartment, mTvUserName;
    private SubmitMaterialButton mBtnApply;
    private LinearLayout mBrandContainer, mContentContainer;
    private TextView mTvBrand;
    private EditText mEtColor;
    private VerificationCodeView mVerificationcodeview;

    private NumberKeyboardView mKeyboardView;
    private KeyboardNumberUtil mKeyboardUtil;
    /**
     * Raw parking lot JSON from the intent. It is parsed into mParkingLotDTO and also passed
     * unparsed in the bundle to later screens.
     */
    private String mJson;
    private String mCardTypeId;
    private FamilyDTO mFamilyDTO;
    /**
     * Kept whole so it can be serialized to JSON for the family picker. mFamilyDTOs holds its
     * list, and the picker's returned position indexes into that list.
     */
    private ListUserFamilyByCommunityIdRestResponse mFamilyRestResponse;
    private List<FamilyDTO> mFamilyDTOs;

    private String mParkingPlateNumber;

    /**
     * Request code for the family picker. onActivityResult tells this result apart from code 100,
     * which carries an address id and a name.
     */
    private int REQUEST_CODE = 201;

    private ParkingLotDTO mParkingLotDTO;
    private RelativeLayout mRltCompanyName;
    private NestedScrollView mScrollView;
    /**
     * Index into mFamilyDTOs of the chosen family. It starts at 0 and is sent to the picker so it
     * can show the current choice.
     */
    private int mSelectPosition;
    /**
     * Address sent with the application. It may come from the first family, the first organization
     * address, or a picker result. It stays null if none of these arrives, so some request paths
     * replace null with 0.
     */
    private Long mAddressId;
    private byte mAddressUserType;
    private LinearLayout mInvoiceContainer;
    /**
     * Invoice type id sent with the application. It defaults to the first loaded type, becomes 0
     * when the user declines an invoice, and stays null if invoice types are never loaded.
     */
    private Long mInvoiceType;
    private TextView mTvInvoiceType;
    private BottomDialog mInvoiceDialog;
    private TextView mTvCardRequestTip;
    private ParkingRequestCardConfigDTO mParkingRequestCardConfigDTO;

    /**
     * Network callbacks for this screen. Requests run through the activity's executeRequest, and
     * every completion is passed to onRequestComplete. Only the two duplicate-check queries (2002,
     * 9999) change the form's enabled state and the button state.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            // While either duplicate-check query runs, brand and colour editing is locked and the
            // button is put in state 2. DONE or QUIT only returns the button to state 1. The
            // fields are unlocked later: in onRequestComplete, or right away here in onError.
            switch (restState) {
                case RUNNING: {
                    int requestId = restRequestBase.getId();
                    // 2002：查询月卡申请记录，9999：查询月卡
                    if (requestId == 2002 || requestId == 9999) {
                        setEnabledView(false);
                        mBtnApply.updateState(2);
                    }
                }
                break;
                case DONE:
                case QUIT: {
                    int requestId = restRequestBase.getId();
                    if (requestId == 2002 || requestId == 9999) {
                        mBtnApply.updateState(1);
                    }
                }
                break;
                default:
                    break;
            }

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int i) {

        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
            onRequestComplete(restRequestBase, restResponseBase);
        }

        @Override
        public boolean onError(RestRequestBase restRequestBase, int i, String s) {
            // On a failed duplicate check, the form is unlocked and the button is reset so the
            // user can try again.
            int requestId = restRequestBase.getId();
            if (requestId == 2002 || requestId == 9999) {
                setEnabledView(true);
                mBtnApply.updateState(1);
            }
            return false;
        }
    };

    private List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<>();

    /**
     * One bundle shared by the whole submit flow. The 9999 branch fills it with form data for the
     * agreement or upload screens, and the 2000 branch adds progress_visible to it. Keys from an
     * earlier attempt therefore stay in it.
     */
    private Bundle bundle = new Bundle();

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {

            // Each view id is handled separately. Submitting starts the validate, confirm and
            // query chain. Brand opens the brand picker, whose choice comes back through
            // onGetBrandEvent. Invoice opens a bottom sheet. Apartment opens the family picker for
            // a result.
            if (view.getId() == R.id.btn_apply) {
                // mKeyboardUtil only exists after the code view reports load end, so submitting
                // relies on that callback having run. The colour is saved to a field here because
                // a later response callback reads it.
                final String plateNumber = mKeyboardUtil.toString();
                carColor = mEtColor.getText().toString().trim();

                if (Utils.isNullString(plateNumber)) {
                    ToastManager.showToastShort(ApplyCardActivity.this, R.string.please_enter_license_plate_number);
                    return;
                }

                // An empty plate is caught above, so this check only rejects characters other than
                // letters, digits and Chinese ideographs. The toast comes from checkLicensePlate
                // itself.
                if (!checkLicensePlate(plateNumber)) {
                    return;
                }

                // Nothing is sent until the user confirms. The confirm button starts query 2002.
                showConfirmDialog(plateNumber);

            } else if (view.getId() == R.id.brand_container){
                BrandActivity.actionActivity(ApplyCardActivity.this);
            } else if (view.getId() == R.id.invoice_container) {
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    // The sheet is built only once, from the invoice types loaded at that moment,
                    // and reused on later taps.
                    if (mInvoiceDialog == null) {
                        ArrayList<BottomDialogItem> list = new ArrayList<>();
                        for (ParkingInvoiceTypeDTO dto: mParkingInvoiceTypeDTOs) {
                            // The Long type id is narrowed to int for the dialog item.
                            // InvoiceTypeChooseListener widens it back to long when the user
                            // chooses.
                            list.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                        }
                        // A final item with id 0 lets the user decline an invoice. Choosing it
                        // sets mInvoiceType to 0.
                        list.add(new BottomDialogItem(0, "不需要发票"));
                        mInvoiceDialog = new BottomDialog(ApplyCardActivity.this, list, new InvoiceTypeChooseListener());
                    }
                    mInvoiceDialog.show();
                }
            } else if (view.getId() == R.id.llt_apartment_container){
                // The picker receives the full family response as JSON plus the current index. Its
                // answer comes back in onActivityResult under REQUEST_CODE.
                FamilySelectActivity.actionActivity(ApplyCardActivity.this, GsonHelper.toJson(mFamilyRestResponse), mSelectPosition, REQUEST_CODE);
            }
        }
    };

    private int scrollToPosition = 0;//键盘显示需要滑动的距离
    private String carColor;
    private String carBrand;
    private String carSeriesName;
    private long carSeriesId;
    /**
     * Applicant name. It starts as the cached nickname and is replaced by the first archive
     * contact's name when 20036 returns one. The semi-automatic and intelligent paths send this
     * field, while the queue path reads the name text view instead.
     */
    private String username;

    //收到上传完成的广播后，finish本页面
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The upload-finish action arrives both from this screen after a successful request
            // and from any other sender of that local broadcast. In either case the form closes.
            finish();
        }
    };


    /**
     * Handles every successful response, keyed by request id. Form prefill comes from 2001, 1014,
     * 1012, 20036 and 2035. The submit chain runs 2002, then 9999, then either 2000 or another
     * screen. A cast fails if a response type does not match its id.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int requestId = request.getId();
        switch (requestId) {
            case 2001: { // 月卡申请配置
                // The tip is shown only when the config exists, its tip flag equals SUPPORT, and
                // the tip text is not empty. In every other case the tip view is hidden.
                mParkingRequestCardConfigDTO = ((GetParkingRequestCardConfigRestResponse) response).getResponse();
                if (mParkingRequestCardConfigDTO != null
                        && mParkingRequestCardConfigDTO.getCardRequestTipFlag() != null
                        && mParkingRequestCardConfigDTO.getCardRequestTipFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode()
                        && !Utils.isNullString(mParkingRequestCardConfigDTO.getCardRequestTip())) {
                    mTvCardRequestTip.setText(mParkingRequestCardConfigDTO.getCardRequestTip());
                } else {
                    mTvCardRequestTip.setVisibility(View.GONE);
                }
            }
            break;
            case 2000: { // 申请月卡
                // The card request result is handled by the lot's flow mode. A null flow mode
                // leaves the screen open with nothing further done.
                Integer flowMode= mParkingLotDTO.getFlowMode();
                if (flowMode != null) {
                    switch (ParkingRequestFlowType.fromCode(flowMode)) {
                        case QUEQUE:
                            // Queue mode opens the result screen with the returned ranking, for
                            // example 5 becomes "5". It then broadcasts upload-finish and closes.
                            // With no ranking, the screen stays as it is.
                            ParkingCardRequestDTO parkingCardRequestDTO = ((RequestParkingCardRestResponse) response).getResponse();
                            if (parkingCardRequestDTO != null && parkingCardRequestDTO.getRanking() != null) {
                                ParkApplyResultActivity.actionActivity(ApplyCardActivity.this, String.valueOf(parkingCardRequestDTO.getRanking()));
                                Intent intent = new Intent(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
                                LocalBroadcastManager.getInstance(ApplyCardActivity.this).sendBroadcast(intent);
                                finish();
                            }
                            break;
                        case SEMI_AUTOMATIC:
                        case INTELLIGENT:
                            ((RequestParkingCardRestResponse) response).getResponse();
                            // Semi-automatic and intelligent modes show the success screen with
                            // its progress indicator hidden, then broadcast and close the same
                            // way.
                            bundle.putInt("progress_visible", View.GONE);
                            UploadSuccessActivity.actionActivity(ApplyCardActivity.this, bundle);
                            Intent intent = new Intent(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
                            LocalBroadcastManager.getInstance(ApplyCardActivity.this).sendBroadcast(intent);
                            finish();
                            break;
                    }
                }
                break;
            }
            case 2002: { // 查询月卡申请记录
                ListParkingCardRequestResponse listParkingCardRequestResponse = ((ListParkingCardRequestsRestResponse) response).getResponse();
                ListParkingCardRequestsCommand mListParkingCardRequestsCommand = ((ListParkingCardRequestsCommand) request.getCommand());
                String carNumber = mListParkingCardRequestsCommand.getPlateNumber();

                // An earlier application for this plate blocks a new one. Otherwise the chain
                // moves on to the existing-card query (9999) for the same plate, which is read
                // back from the request's command.
                if (CollectionUtils.isNotEmpty(listParkingCardRequestResponse.getRequests())) {
                    setEnabledView(true);
                    showRechargeDialog(carNumber);
                } else {
                    mHandler.getParkingCards(mParkingLotDTO.getId(), carNumber);
                }
            }
            break;
            case 1014: { // 用户在该园区的家庭地址
                mFamilyRestResponse = (ListUserFamilyByCommunityIdRestResponse) response;
                mFamilyDTOs = mFamilyRestResponse.getResponse().getDtos();
                // The loop exits after its first pass, so only the first family is used as the
                // default address. An empty list leaves the address unset.
                for (FamilyDTO dto : mFamilyDTOs) {
                    mFamilyDTO = dto;
                    mAddressId = mFamilyDTO.getAddressId();
                    mTvApartment.setText(mFamilyDTO.getName());
                    break;
                }

            }
            break;
            case 1012: { // 公司地址
                List<OrgAddressDTO> orgAddressDTOs = ((ListOrganizationAddressesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(orgAddressDTOs)) {
                    // The first organization address is the default, and its label joins building
                    // and apartment names. Only when there are two or more does the field get an
                    // arrow and open the address chooser, which returns through request code 100.
                    mAddressId = orgAddressDTOs.get(0).getAddressId();
                    mTvApartment.setText(orgAddressDTOs.get(0).getBuildingName() + orgAddressDTOs.get(0).getApartmentName());
                    if (orgAddressDTOs.size() > 1) {
                        Drawable drawable = ContextCompat.getDrawable(ApplyCardActivity.this, R.drawable.ic_navigation_next);
                        mTvApartment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mTvApartment.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                ChooseOrgAddressActivity.actionActivity(ApplyCardActivity.this, GsonHelper.toJson(orgAddressDTOs), mAddressId);
                            }
                        });
                    }
                } else {
                    mTvApartment.setText("无");
                }
                break;
            }
            case 20036: { // 档案联系人
                ListArchivesContactsResponse response1 = ((ListArchivesContactsRestResponse) response).getResponse();
                if (response1 != null && CollectionUtils.isNotEmpty(response1.getContacts())) {
                    List<ArchivesContactDTO> contactDTOs = response1.getContacts();
                    // Only the first contact's name is used, and only when it is not empty.
                    // Otherwise the nickname set in loadData stays.
                    if (!Utils.isNullString(contactDTOs.get(0).getContactName())) {
                        username = contactDTOs.get(0).getContactName();
                        mTvUserName.setText(username);
                    }
                }
            }
            break;
            case 9999: { // 查询月卡
                GetParkingCardsCommand mGetParkingCardsCommand = (GetParkingCardsCommand) request.getCommand();
                List<ParkingCardDTO> parkingCardDTOs = ((GetParkingCardsRestResponse) response).getResponse();
                String carNumber = mGetParkingCardsCommand.getPlateNumber();

                // An existing card for the plate also blocks the application. With no card, the
                // lot's flow mode decides what happens next.
                if (CollectionUtils.isNotEmpty(parkingCardDTOs)) {
                    showRechargeDialog(carNumber);
                } else {
                    Integer flowMode= mParkingLotDTO.getFlowMode();
                    if (flowMode != null) {
                        switch (ParkingRequestFlowType.fromCode(flowMode)) {
                            case QUEQUE:
                                // Queue mode sends the request at once with the name shown on
                                // screen. If that name is empty, nothing is sent and no message is
                                // shown.
                                String name = mTvUserName.getText().toString().trim();
                                if (!Utils.isNullString(name)) {
                                    mHandler.requestParkingCard(mParkingLotDTO.getId(), carNumber, name, carSeriesId, carSeriesName, carBrand, carColor, mCardTypeId, mAddressId, mInvoiceType, null, "");
                                }
                                break;
                            case SEMI_AUTOMATIC:
                            case INTELLIGENT:
                                // These two modes hand the form to later screens through the
                                // shared bundle instead of sending it here. A null address is
                                // stored as 0.
                                bundle.putString("json", mJson);
                                bundle.putString("plateNumber", carNumber);
                                bundle.putString("name",username);
                                bundle.putLong("carSeriesId", carSeriesId);
                                bundle.putString("carSeriesName", carSeriesName);
                                bundle.putString("carBrand", carBrand);
                                bundle.putString("carColor", carColor);
                                bundle.putString("cardTypeId", mCardTypeId);
                                bundle.putSerializable("addressId", mAddressId != null ? mAddressId : 0);
                                if (mInvoiceType != null) {
                                    bundle.putLong("invoiceType", mInvoiceType);
                                }

                                /**
                                 * 月卡申请协议
                                 */
                                if (mParkingRequestCardConfigDTO != null && mParkingRequestCardConfigDTO.getCardAgreementFlag() != null
                                        && mParkingRequestCardConfigDTO.getCardAgreementFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode()
                                        && !Utils.isNullString(mParkingRequestCardConfigDTO.getCardAgreementUrl())) {
                                    // When the lot enables an agreement and gives its URL, the
                                    // agreement screen comes first and receives the full bundle.
                                    bundle.putString("cardAgreement", mParkingRequestCardConfigDTO.getCardAgreementUrl());
                                    AgreementActivity.actionActivity(ApplyCardActivity.this, bundle);
                                } else {
                                    // The lot's data field is used as a list of required licence
                                    // names. Upload starts at index 1, and the progress indicator
                                    // shows only when there is more than one licence. For example,
                                    // one licence gives GONE. With no licences, the request is
                                    // sent directly.
                                    List<String> licenses = (List<String>) mParkingLotDTO.getData();
                                    if (CollectionUtils.isNotEmpty(licenses)) {
                                        bundle.putStringArrayList("licenses", (ArrayList<String>) licenses);
                                        bundle.putInt("index", 1);
                                        bundle.putInt("progress_visible", licenses.size() == 1 ? View.GONE : View.VISIBLE);
                                        UploadLicenseActivity.actionActivity(ApplyCardActivity.this, bundle, null);
                                    } else {
                                        mHandler.requestParkingCard(mParkingLotDTO.getId(), carNumber, username, carSeriesId, carSeriesName, carBrand, carColor, mCardTypeId, mAddressId != null ? mAddressId : 0, mInvoiceType, null, "");
                                    }
                                }
                                break;
                        }
                    }
                }
                // Brand and colour editing comes back one second after the card query finishes,
                // whichever branch ran. The delay is posted on the brand container's message
                // queue.
                mBrandContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setEnabledView(true);
                    }
                }, 1000);
            }
            break;
            case 2035: { // 发票类型
                mParkingInvoiceTypeDTOs = ((ListParkingInvoiceTypesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    // When invoice types load, the first one becomes the default selection, so an
                    // invoice type is sent unless the user picks another or declines.
                    mInvoiceType = mParkingInvoiceTypeDTOs.get(0).getId();
                    mTvInvoiceType.setText(mParkingInvoiceTypeDTOs.get(0).getName());
                }
                break;
            }
        }
    }

    private int mLastViewId = -1;

    /**
     * Applies a bottom-sheet choice to the invoice type. An item id of 65536 is ignored and leaves
     * the sheet open. Any other choice is stored, shown and closes the sheet.
     */
    private class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if (item.id == 65536) {
                return;
            }
            // Adding 0l widens the int item id to long, then autoboxing stores it in the Long
            // field. For example, id 3 becomes 3L.
            mInvoiceType = item.getId() + 0l;
            mTvInvoiceType.setText(item.getTitle());
            mInvoiceDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Cancelled pickers leave the current address as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mAddressId = (Long) data.getSerializableExtra("id");
                String addressName = data.getStringExtra("addressName");
                mTvApartment.setText(addressName);
            } else if (requestCode == REQUEST_CODE) {
                // The returned position indexes mFamilyDTOs, which must already have been filled
                // by response 1014. The chosen family's address then replaces the current one.
                mSelectPosition = data.getIntExtra("key_owner_id", 0);
                mFamilyDTO = mFamilyDTOs.get(mSelectPosition);
                mAddressId = mFamilyDTO.getAddressId();
                mTvApartment.setText(mFamilyDTO.getName());
            }
        }
    }

    /**
     * 车牌号Activity跳转入口
     * @param activity
     * @param json
     * @param plateNumber
     */
    public static void actionActivity(Context activity, String json, String plateNumber, String cardTypeId, byte addressUserType) {
        Intent intent = new Intent(activity, ApplyCardActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("cardTypeId", cardTypeId);
        intent.putExtra("address_user_type", addressUserType);
        // With SINGLE_TOP, a launch while this screen is already on top does not stack a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is hidden because the layout has its own toolbar.
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_apply_card);
        // Registration is checked first so a second register call cannot happen for the same
        // instance. onDestroy undoes both this registration and the receiver's.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before listeners attach to them. loadData runs last because it fills
        // those views and starts the requests whose callbacks touch them.
        initReceiver();
        initView();
        initListener();
        loadData();
    }

    private AppBarLayout mAppBarLayout;

    private void initView() {

        mLltContent = findViewById(R.id.llt_apply_content);
        mTvParkingLot = findViewById(R.id.tv_parking_lot);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mBtnApply = findViewById(R.id.btn_apply);

        mBrandContainer = findViewById(R.id.brand_container);
        mTvCardRequestTip = findViewById(R.id.tv_card_request_tip);
        mTvBrand = findViewById(R.id.tv_brand);
        mEtColor = findViewById(R.id.et_color);
        mInvoiceContainer = findViewById(R.id.invoice_container);
        mTvInvoiceType = findViewById(R.id.tv_invoice_type);
        mVerificationcodeview = findViewById(R.id.verificationcodeview);
        mKeyboardView = findViewById(R.id.keyboard_number_view);
        mRltCompanyName = findViewById(R.id.rlt_company_name);
        mScrollView = findViewById(R.id.scrollview);

        LinearLayout mToolbar = ((LinearLayout) findViewById(R.id.llt_toolbar));
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mToolbar);
        mBaseToolbar.setType(1);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle("");

        mContentContainer = (LinearLayout) findViewById(R.id.llt_company_name);
        mAppBarLayout = findViewById(R.id.appbar);

        //状态栏占位
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRltCompanyName.getLayoutParams();
        // The top margin is 20dp plus the status bar height, so the header sits below the status
        // bar.
        params.setMargins(0, StaticUtils.dpToPixel(20) + DensityUtils.getStatusBarHeight(this), 0, 0);
        mRltCompanyName.setLayoutParams(params);
    }

    private void initListener() {
        mBtnApply.setOnClickListener(mMildClickListener);
        mBrandContainer.setOnClickListener(mMildClickListener);
        // Limits colour to 10 characters, using the given message for input beyond that.
        ValidatorUtil.lengthFilter(this, mEtColor, 10, "颜色字数不超过10个字符");
        mEtColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Newlines are removed from the colour. Calling setText triggers this watcher
                // again, but the new text has no newline, so the second pass does nothing. The
                // cursor is moved to the end.
                if (content.contains("\n")) {
                    content = content.replaceAll("\n", "");
                    mEtColor.setText(content);
                    mEtColor.setSelection(content.length());
                }
            }
        });

        mInvoiceContainer.setOnClickListener(mMildClickListener);
        // Touches on the content, header or scroll view close the plate keyboard. Returning false
        // lets scrolling and clicks carry on. These listeners assume mKeyboardUtil already exists.
        mLltContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mKeyboardUtil.isShow()) {
                    mKeyboardUtil.hideKeyboard();
                }
                return false;
            }
        });

        mRltCompanyName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mKeyboardUtil.isShow()) {
                    mKeyboardUtil.hideKeyboard();
                }
                return false;
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mKeyboardUtil.isShow()) {
                    mKeyboardUtil.hideKeyboard();
                }
                return false;
            }
        });

        mBaseToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onTitleClick(String title) {

            }
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * 车牌号，手机号，用户昵称 填充至view
     */
    private void loadData() {

        // Reads the launch extras. The address user type defaults to the ORGANIZATION code when
        // the extra is missing.
        Intent intent = getIntent();
        mJson = intent.getStringExtra("json");
        mParkingPlateNumber = intent.getStringExtra("plateNumber");
        mCardTypeId = intent.getStringExtra("cardTypeId");
        mAddressUserType = intent.getByteExtra("address_user_type", AddressUserType.ORGANIZATION.getCode());

        // The lot JSON is used as non-null from here on, since every following step reads
        // mParkingLotDTO.
        mParkingLotDTO = GsonHelper.fromJson(mJson, ParkingLotDTO.class);
        // The invoice row is shown, and types are fetched (2035), only when the lot's invoice flag
        // equals SUPPORT.
        if (mParkingLotDTO.getInvoiceTypeFlag() != null && mParkingLotDTO.getInvoiceTypeFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode()) {
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mHandler.listParkingInvoiceTypes(mParkingLotDTO.getId());
        } else {
            mInvoiceContainer.setVisibility(View.GONE);
        }

        if(!Utils.isNullString(mParkingLotDTO.getName())) {
            mTvParkingLot.setText(mParkingLotDTO.getName());
        }

        if(!Utils.isNullString(OrganizationHelper.getName())) {
            mTvCompanyName.setText(OrganizationHelper.getName());
        } else {
            mTvCompanyName.setVisibility(View.GONE);
            findViewById(R.id.tv_company_name_line).setVisibility(View.GONE);
            // With no organization name, the company line is hidden and the app bar is set to
            // 180dp so the header fits the smaller content.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
            params.height = StaticUtils.dpToPixel(180);
            mAppBarLayout.setLayoutParams(params);
        }
        mTvMobile.setText(LocalPreferences.getAccount(this));
        // The user name starts as the cached nickname. For organization users it may be replaced
        // when the archive contact response (20036) arrives.
        username = UserCacheSupport.get(this).getNickName();
        mTvUserName.setText(username);

        // The plate keyboard can only be built once the code view has created its input boxes.
        // Until this callback runs, mKeyboardUtil is null.
        mVerificationcodeview.setOnEtLoadEndListener(new VerificationCodeView.OnEtLoadEndListener() {
            @Override
            public void onLoadEnd() {
                // The button starts in state 0 and moves to state 1 only when the prefilled plate
                // has at least seven characters. For example, a passed plate of seven characters
                // enables it.
                mBtnApply.updateState(0);
                ArrayList<KeyBoardEdtiText> listEditText = mVerificationcodeview.getListEditText();
                mKeyboardUtil = new KeyboardNumberUtil(ApplyCardActivity.this, mKeyboardView, listEditText);
                mKeyboardUtil.setOnCodeFinishListener(ApplyCardActivity.this);

                if (!Utils.isNullString(mParkingPlateNumber)) {
                    mKeyboardUtil.setText(mParkingPlateNumber);
                    if (mParkingPlateNumber.length() >= 7) {
                        mBtnApply.updateState(1);
                    }
                } else {
                    // With no plate passed in, the input is prefilled with the lot's province and
                    // city, but only when both are non-empty.
                    if (!Utils.isNullString(mParkingLotDTO.getProvince()) && !Utils.isNullString(mParkingLotDTO.getCity())) {
                        mKeyboardUtil.setText(mParkingLotDTO.getProvince() + mParkingLotDTO.getCity());
                    }
                }
            }
        });

        // The address user type chooses the address source. Family users get a clickable apartment
        // row and the community's family addresses (1014). Organization users get the archive
        // contact (20036) and organization addresses (1012).
        switch (AddressUserType.fromCode(mAddressUserType)) {
            case FAMILY: {
                Resources resources = getResources();
                Drawable drawable = resources.getDrawable(R.drawable.ic_navigation_next);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvApartment.setCompoundDrawables(null, null, drawable, null);
                findViewById(R.id.llt_apartment_container).setOnClickListener(mMildClickListener);
                // The lot's owner id is used as the community id for the family lookup.
                Long communityId = mParkingLotDTO.getOwnerId();
                mHandler.selectFamilyAddresses(communityId);
            }
                break;
            case ORGANIZATION:
                mHandler.listArchivesContact();
                mHandler.listOrganizationAddresses();
                break;
        }

        // The card request config (2001) is fetched for every user type. It sets the tip text and
        // any agreement URL used later in the 9999 branch.
        mHandler.getParkingRequestCardConfig(mParkingLotDTO.getId(), null, CommunityHelper.getCommunityId());
    }


    @Override
    public void onCodeFinishComplete(String content) {
        // The threshold is seven characters. For example, six characters keep state 0 and seven or
        // more give state 1.
        if (content.length() >= 7) {
            mBtnApply.updateState(1);
        } else {
            mBtnApply.updateState(0);
        }
    }

    private void showRechargeDialog(String plateNumber) {
        // Shown by both duplicate checks. The form stays as it is, so the user can enter another
        // plate.
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint).setMessage("车牌为" + plateNumber + "的车辆已申请月卡，无法重复申请。")
                .setPositiveButton(R.string.button_confirm, null).create().show();
    }

    private void showConfirmDialog(final String plateNumber) {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                .setMessage(Html.fromHtml("请确认您的车牌号<font color='#f58f3e'>" + plateNumber + "</font>，提交后不可修改。"))
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts the check for earlier applications for this plate at
                        // this lot.
                        mHandler.listParkingCardRequests(mParkingLotDTO.getId(), plateNumber, null);
                    }
                }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBrandEvent(GetBrandEvent getBrandEvent) {
        // Runs on the main thread, so it can update the brand text directly. Brand, series name
        // and series id are kept for the card request and for the bundle.
        carBrand = getBrandEvent.carBrand;
        carSeriesName = getBrandEvent.name;
        carSeriesId   = getBrandEvent.id;
        mTvBrand.setText(carBrand + " " + carSeriesName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and the EventBus subscription registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 自动滚动
     * @param root
     * @param scrollToView
     */
    private void autoScrollView(final View root, final View scrollToView){
        // Recalculates on every global layout. More than 150 pixels hidden below the visible frame
        // is taken to mean the keyboard is open.
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight()+45) - rect.bottom ;
                    // The offset adds up over successive layouts. For example, with visible bottom
                    // 1200, view top 1100 and height 100, one pass adds 1100 + 100 + 45 - 1200 =
                    // 45. It is reset to 0 once the keyboard is gone.
                    scrollToPosition +=srollHeight;
                } else {
                    // 键盘隐藏
                    scrollToPosition = 0;
                }
                // Scrolls root itself, not a scroll view, to the accumulated offset.
                root.scrollTo(0,scrollToPosition);
            }
        });
    }

    private void initReceiver() {
        // Listens for the same upload-finish action this screen sends after a successful card
        // request.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver, new IntentFilter(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    private void setEnabledView(boolean enabled) {
        // Locks or unlocks only brand and colour editing. The plate keyboard and the apply button
        // are not affected.
        mTvBrand.setEnabled(enabled);
        mEtColor.setEnabled(enabled);
        mBrandContainer.setEnabled(enabled);
    }

    //检查输入车牌的合法性
    public boolean checkLicensePlate(String licensePlate) {

        // Returns false and shows its own toast on any invalid character. The caller just stops.
        if (!isLetterDigitOrChinese(licensePlate)) {
            ToastManager.showToastShort(this, "只能输入中文、字母和数字");
            return false;
        }

        return true;
    }

    //    判断是否是字母、数字、中文
    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    /**
     * 重写点击返回按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the plate keyboard if it is open, without passing the event on. Only a
        // second Back reaches the default handling and leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mKeyboardUtil != null && mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. If the focused view is an EditText and the touch falls
        // outside it, the system keyboard is hidden. The event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardNumberUtil.hideInputMethod(this, v);
            }
        }
        mLastViewId = -1;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates. The
        // edges count as outside because the comparisons are strict. For example, a field at (100,
        // 400) sized 300 by 80 keeps the keyboard only for 100 < x < 400 and 400 < y < 480.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        else if(v != null && (v instanceof VerificationCodeView)){
            // A focused VerificationCodeView never hides the input method. Null or any other
            // focused view also returns false.
            return false;
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }
}
