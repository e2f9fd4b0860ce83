/*
 * Runs the recharge step of the parking screen. Once the inherited checks on the lot and plate
 * pass, it stores the plate, announces it on EventBus and asks the server for that plate's parking
 * cards. The answer decides what happens next: a single card is routed by its status to a recharge
 * screen, a renewal screen or a notice; several cards open a pick list; no cards offers to apply
 * for one. mHandler is created in onActivityCreated and sends every completed request to
 * onRequestComplete. Its state callbacks keep the submit button's state in step with request id
 * 9999.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.recharge.adapter.CardAdapter;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingCardStatus;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class RechargeFragment extends ParkFragment {

    /**
     * The arguments are stored with setArguments so the framework can restore them when it
     * re-creates the fragment.
     */
    public static RechargeFragment newInstance(Bundle args) {
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSubmit is inherited, and each tap on it goes to recharge.
        mSubmit.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new handler is made each time the activity is created. recharge calls it, so it has to
        // exist before the first submit is handled.
        mHandler = new ParkHandler(getActivity()) {

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        if (request.getId() == 9999) {

                            mSubmit.updateState(2);
                        }
                        break;

                    case DONE:
                        if (request.getId() == 9999) {

                            mSubmit.updateState(1);
                        }
                        break;

                    // Unlike the plate-change screen, a quit here resets the button without
                    // showing a toast.
                    case QUIT:
                        if (request.getId() == 9999) {
                            mSubmit.updateState(1);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Every completion is passed to onRequestComplete, which treats it as a
                // parking-card query.
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // For request 9999 the button returns to state 1 and true claims the error. Other
                // ids return false.
                if (request.getId() == 9999) {
                    mSubmit.updateState(1);
                    return true;
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent requestIntent, int requestCode) {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_submit) {
                recharge();
            }
        }
    };


    /**
     * Validates first, then records the plate, then queries cards. Any failed check returns
     * without touching preferences, the event bus or the network.
     */
    private void recharge() {
        //检查车牌号和车场参数
        if (!checkParkingLotChoose() || !checkPlateNumberValid()) {
            return;
        }
        //校验车牌合法性
        if (!checkLicensePlate(mCarNo)) {
            return;
        }
        String plateNumber = mCarNo;
        // The plate is saved and the change event is posted before the query, so both happen even
        // if the query later fails.
        LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
        //车牌变更
        EventBus.getDefault().post(new ChangePlateNumberEvent(plateNumber));
        // The reply comes back through mHandler's onComplete into onRequestComplete.
        mHandler.getParkingCards(mParkingLotDTO.getId(), plateNumber);
    }

    /**
     * Picks the next screen from the card count. For example, one NORMAL card opens the recharge
     * screen, three cards open the pick dialog, and an empty or null list opens the apply prompt.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // These unchecked casts require that this handler is used only for getParkingCards.
        GetParkingCardsCommand cmd = (GetParkingCardsCommand) request.getCommand();
        GetParkingCardsRestResponse rsp = (GetParkingCardsRestResponse) response;
        List<ParkingCardDTO> cards = rsp.getResponse();

        if (CollectionUtils.isNotEmpty(cards)) {
            if (cards.size() == 1) {
                ParkingCardDTO card = cards.get(0);

                // A card with no status, or with a status outside the three handled cases, does
                // nothing, and no dialog is shown.
                if (card.getCardStatus() != null) {
                    Byte cardStatus = card.getCardStatus();
                    switch (ParkingCardStatus.fromCode(cardStatus)) {
                        case NORMAL:
                            String cardDTOJson = GsonHelper.toJson(card);
                            String parkingLotJson = GsonHelper.toJson(mParkingLotDTO);
                            CardRechargeActivity.actionActivity(getContext(), cardDTOJson, mParkingLotDTO.getInvoiceTypeFlag(), parkingLotJson);
                            break;
                        case EXPIRED:
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.dialog_title_hint)
                                    .setMessage("该车月卡已过期，请联系管理处")
                                    .setNegativeButton(R.string.button_confirm, null)
                                    .create().show();
                            break;
                        case SUPPORT_EXPIRED_RECHARGE:
                            String cardRenewalJson = GsonHelper.toJson(card);
                            // Renewal gets the card's end time instead of the parking-lot JSON.
                            CardRenewalActivity.actionActivity(getContext(), cardRenewalJson, mParkingLotDTO.getInvoiceTypeFlag(), card.getEndTime());
                            break;
                        default:
                            break;
                    }
                }
            } else {
                showCardListDialog(getContext(), cards);
            }
        } else {
            // The prompt is shown only while the fragment is attached to an activity. It uses the
            // plate from the command that was sent, not the current input.
            if(getActivity() != null){
                showConfirmDialog(getActivity(), cmd.getPlateNumber());
            }
        }
    }
    private ParkHandler mHandler;

    private void showCardListDialog(Context context, List<ParkingCardDTO> cards) {
        // A custom dialog lists the cards, and its confirm button acts on whichever rows are
        // checked in the ListView.
        final Dialog dialog = new Dialog(context, R.style.WaitingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_list, null);
        final ListView listView = view.findViewById(R.id.list);
        ((TextView) view.findViewById(R.id.text_confirm)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                // The array can keep entries whose value is false after a row is unchecked, so
                // each value is tested. Every checked position opens its own recharge screen and
                // dismisses the dialog. With nothing checked, the dialog stays open.
                int n = checkedPositions.size();

                for (int i = 0; i < n; i++) {
                    if (checkedPositions.valueAt(i)) {
                        int position = checkedPositions.keyAt(i);
                        String cardDTOJson = GsonHelper.toJson(cards.get(position));
                        String parkingLotJson = GsonHelper.toJson(mParkingLotDTO);
                        CardRechargeActivity.actionActivity(context, cardDTOJson, mParkingLotDTO.getInvoiceTypeFlag(), parkingLotJson);
                        dialog.dismiss();
                    }
                }
            }
        });

        // List positions line up with indexes into cards because the adapter is built from that
        // same list.
        listView.setAdapter(new CardAdapter(cards));
        dialog.setContentView(view);
        dialog.show();

    }

    private void showConfirmDialog(final Activity context, final String plateNumber) {
        AlertDialog dialog;
        // mIsSupportApplyCard is inherited and chooses between a prompt that offers to apply for a
        // card and a plain notice that applying is unavailable.
        if (mIsSupportApplyCard) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_open_card_msg)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.dialog_open_card_confirm_tips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The guards run in order: the workflow must be enabled, a shown
                            // month-card limit dialog stops the flow, and then access must verify
                            // with a lot selected.
                            if (!isEnableWorkflow())
                                return;
                            //月卡超限的tips dialog
                            if (showMonthCardMaxDialog())
                                return;
                            if (AccessController.verify(context, Access.AUTH, Access.SERVICE) && mParkingLotDTO != null) {
                                // getActivity() is cast to ParkActivity, so this fragment must be
                                // hosted by one.
                                ParkUtil.startApplyOrChooseActivity((ParkActivity) getActivity(), plateNumber, GsonHelper.toJson(mParkingLotDTO));
                            }
                        }
                    })
                    .create();
        }
        else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_disabled_open_card_msg)
                    .setPositiveButton(R.string.button_confirm, null)
                    .create();
        }
        dialog.show();
    }
}
