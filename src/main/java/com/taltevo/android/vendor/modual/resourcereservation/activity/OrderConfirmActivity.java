/*
 * Loads a rental bill by the orderId extra, lets the user fill in the extra items the bill asks
 * for, confirms them with the server and then pays the order the server sends back. Control runs
 * in a fixed chain: onCreate asks for the bill, onComplete hands it to showOrder, which builds the
 * editor; the pay button runs confirm, whose reply onComplete passes to pay, and the payment
 * result returns as a PaymentNotifyEvent. Sub-screens the editor opens go through onRequest, and
 * their results come back through onActivityResult.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.resourcereservation.ResourceReservationEditorOrderConfirm;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.rentalv2.ConfirmRentalBillCommand;
import com.taltevo.rest.rentalv2.ConfirmRentalBillRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirming a resource order before it is paid (router "resource-reservation/confirmorder",
 * orderId): the extra items the order asks for (ResourceReservationEditorOrderConfirm); paying
 * confirms them for the order's payment, which ZlPayManager takes; the payment notice tells the
 * result.
 */
public class OrderConfirmActivity extends BaseFragmentActivity implements OnRequest {

    /**
     * Read once from the intent; it is 0 when the extra is missing, and that 0 is still used for
     * both the bill request and the confirm command.
     */
    private long mOrderId;
    /**
     * Null until the bill has loaded; confirm checks this so a tap before then does nothing.
     */
    private ResourceReservationEditorOrderConfirm mEditor;
    private ResourceReserveHandler mHandler;
    /**
     * Set only by pay, so it stays null until this screen has handed an order to the payment
     * manager.
     */
    private String mPayOrderNo;
    /**
     * Only one listener is kept; a second onRequest replaces it, and it stays set after its result
     * has arrived.
     */
    private OnRequestListener mOnRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_order_confirm);
        mOrderId = getIntent().getLongExtra("orderId", 0);
        // Of the handler's hooks only call and onComplete do work here; progress, cancel and
        // request-for-result are left empty.
        mHandler = new ResourceReserveHandler(this) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // The response type is chosen by request id, so each cast holds only while these
                // ids stay matched to getRentalBill and confirmRentalBill.
                if (request.getId() == REQUEST_ID_GET_RENTAL_BILL) {
                    showOrder(((GetRentalBillRestResponse) response).getResponse());
                } else if (request.getId() == REQUEST_ID_CONFIRM_RENTAL_BILL) {
                    pay(((ConfirmRentalBillRestResponse) response).getResponse());
                }
            }
        };
        findViewById(R.id.btn_pay).setOnClickListener(v -> confirm());
        mHandler.getRentalBill(mOrderId);
    }

    private void showOrder(RentalBillDTO bill) {
        mEditor = ResourceReservationEditorOrderConfirm.getEditor(this, bill, bill.getAttachmentConfigs());
        ViewGroup fields = findViewById(R.id.layout_editor);
        // Cleared first so that loading a bill again replaces the fields instead of adding a
        // second set.
        fields.removeAllViews();
        mEditor.inflateSubLayout(this, LayoutInflater.from(this), fields);
    }

    private void confirm() {
        // A tap before the bill has loaded, or while the editor rejects its fields, sends nothing.
        if (mEditor == null || !mEditor.checkValid()) {
            return;
        }
        // Everything the user entered goes to the server in one command keyed by the bill id; the
        // server's answer, an order to pay, arrives in onComplete.
        ConfirmRentalBillCommand command = new ConfirmRentalBillCommand();
        command.setRentalBillId(mOrderId);
        command.setShowContent(mEditor.getShowContent());
        command.setRemark(mEditor.getRemark());
        command.setAttachments(mEditor.getAttachments());
        command.setLicenseNumbers(mEditor.getLicenseNumber());
        command.setGoodIds(mEditor.getGoods());
        mHandler.confirmRentalBill(command);
    }

    private void pay(CommonOrderDTO order) {
        mPayOrderNo = order.getOrderNo();
        // The server's order is copied field by field into the payment manager's form; only
        // totalFee changes type, becoming its String form.
        ZlPayOrderInfoDTO dto = new ZlPayOrderInfoDTO();
        dto.orderType = order.getOrderType();
        dto.subject = order.getSubject();
        dto.body = order.getBody();
        dto.totalFee = String.valueOf(order.getTotalFee());
        dto.orderNo = order.getOrderNo();
        dto.signature = order.getSignature();
        dto.appKey = order.getAppKey();
        dto.timestamp = order.getTimestamp();
        dto.randomNum = order.getRandomNum();
        ZlPayManager.getInstance().pay(this, dto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Only a payment this screen started is told: 0 paid, -2 cancelled, -1 failed.
        if (mPayOrderNo == null) {
            return;
        }
        // Any status other than 0, -2 or -1 does nothing, and only a paid order closes the screen,
        // after a toast.
        if (event.getStatus() == 0) {
            ToastManager.show(this, R.string.resource_order_paid);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // The listener is stored before the sub-screen starts so that its result has somewhere to
        // go.
        mOnRequestListener = listener;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; telling codes apart is left to the
        // listener.
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
