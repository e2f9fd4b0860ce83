/*
 * Static helpers for the parking screens. They replace one character of a string, show a bottom
 * grid picker that writes the chosen item into a TextView, and check the current user's
 * organization and address status. They also show a prompt that leads to address authentication,
 * route to the card-apply screens by the number of card types, and format a minute count as days,
 * hours and minutes. The methods share only the minute constants, so any of them can be called
 * alone and in any order.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ParkUtil {
    private static final String TAG = "ParkUtil";
    //一小时的分钟数
    private final static long ONE_HOUT = 60;
    //一天的分钟数
    private final static long ONE_DAY = 60 * 24;

    /**
     * Returns a copy of the string with the char at index replaced. An index below zero, or at or
     * past the length, matches no position, so the text comes back unchanged: replace("AB", 5,
     * 'x') gives "AB". A null string fails at toCharArray.
     */
    public static String replace(String string, int index, char ch) {
        char[] chars = string.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (i == index) {
                chars[i] = ch;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Shows items in a grid inside a dialog pinned to the bottom of the window. Tapping an item
     * copies its text into textView and closes the dialog. A touch outside also closes it and
     * leaves textView as it was.
     */
    public static void showDialog(final Context context, final TextView textView, final String[] items) {
        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        LayoutInflater inflater = LayoutInflater.from(context);
        final GridView view = (GridView) inflater.inflate(R.layout.dialog_car_prefix, null);
        view.setMinimumWidth(10000);
        // Each column is one eighth of the screen width in pixels, for example 135 px on a 1080 px
        // wide screen.
        view.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 8);//设置列表项宽
        view.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                textView.setText(items[which]);
                dlg.dismiss();
            }
        });
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.grid_item_car_prefix, items);
        view.setAdapter(adapter);

        // Bottom gravity with x 0 anchors the dialog at the bottom edge. The changed attributes
        // are handed back to the dialog before its content is set and it is shown.
        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(layoutParams);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    public static boolean accessStrategy(Context context) {
        // A null member status is treated as INACTIVE. Only ACTIVE yields true, and every other
        // status, including an unknown code, falls to false.
        Byte status = OrganizationHelper.getMemberStatus();
        if (status != null) {
            ELog.d(TAG, "group member status = " + status);
        }
        if (status == null) {
            status = Byte.valueOf(OrganizationMemberStatus.INACTIVE.getCode());
        }
        switch (OrganizationMemberStatus.fromCode(status)) {
            case ACTIVE:
                return true;
            case INACTIVE:
            case WAITING_FOR_APPROVAL:
            case WAITING_FOR_ACCEPTANCE:
                return false;
            default:
                return false;
        }
    }

    /**
     * 用户认证的接入策略
     */
    public static boolean accessAddressStrategy(Context context) {
        // 获取address
        AddressModel addressModel = AddressCache.getAddressById(context, AddressHelper.getAddressId());
        // With no cached address for the current address id, access is refused.
        if (addressModel == null) {
            return false;
        }
        // The address status is compared with the group member ACTIVE code, and any other status
        // refuses access.
        if (addressModel.getStatus() != GroupMemberStatus.ACTIVE.getCode()) {
            return false;
        }
        return true;
    }

    public static void showAddressAuthDialog(final Context context) {
        new AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.prompt_dialog_title))
            .setMessage("用户认证通过后才能申请月卡")
            .setNegativeButton(R.string.access_auth_cancel, null)
            .setPositiveButton(R.string.access_verify_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The address screen opens only when AccessController.verify passes for
                    // Access.AUTH. The cancel button has no listener and only closes the dialog.
                    if (AccessController.verify(context, Access.AUTH)) {
                        AddressOpenHelper.actionActivity(context);

                    }

                }
            }).create().show();
    }

    /**
     * Reads the card request types, tip and user type held on the activity. A null or empty list
     * starts nothing. Two or more types go to the chooser screen as JSON, and exactly one type
     * goes straight to the apply screen with that type's card type id.
     */
    public static void startApplyOrChooseActivity(ParkActivity activity, String ownerType, String ownerId){
        List<ParkingCardRequestTypeDTO> cardRequestTypeDTOS = activity.mParkingCardRequestTypeDTOs;
        byte userType = activity.mAddressUserType;
        if(CollectionUtils.isNotEmpty(cardRequestTypeDTOS) && cardRequestTypeDTOS.size() > 0){
            String cardTypeId = cardRequestTypeDTOS.get(0).getCardTypeId();
            if(cardRequestTypeDTOS.size() > 1){/** 有两种以上卡型，跳ApplyCardChooseActivity*/
                String tip = activity.mCardTypeTip;
                ApplyCardChooseActivity.actionActivity(activity, GsonHelper.toJson(cardRequestTypeDTOS), tip, ownerId, ownerType, userType);
            }else{/** 只有一种卡型，直接到ApplyCardActivity*/
                ApplyCardActivity.actionActivity(activity, ownerId, ownerType,cardTypeId, userType);
            }
        }
    }

    /**
     * Splits a minute count into whole days, leftover hours and leftover minutes. Days and hours
     * appear only when non-zero, while minutes always appear. For 1500: day 1500/1440=1, hour
     * (1500%1440)/60=1, minute 1500%60=0, giving "1天1小时0分钟". For 59 the result is "59分钟".
     */
    public static String getTimeStrByMinutes(long minutes){
        // Zero and negative counts return the zero-minute text straight away.
        if(minutes <= 0){
            return "0分钟";
        }
        long day = minutes / ONE_DAY;
        long hour = minutes % ONE_DAY / ONE_HOUT;
        long minute = minutes % ONE_HOUT;

        String dayStr = day > 0 ? day + "天" : "";
        String hourStr = hour > 0 ? hour + "小时" : "";
        String minuteStr = minute + "分钟" ;
        String timeStr = dayStr + hourStr + minuteStr;
        return timeStr;
    }
}
