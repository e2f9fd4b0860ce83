/*
 * Backs the vehicle management list: one row per verification record, then a trailing add-vehicle
 * row, with delete buttons and verification views switched on by two flags. Tapping delete shows a
 * confirmation dialog, and its positive button sends a delete request through an embedded
 * ParkHandler. On completion that handler removes the record from the shared list, posts a
 * RefreshVehicleEvent on the default EventBus and redraws the list. setManageEnable and
 * setIsLockable flip the flags and redraw at once, and row views are recycled through a ViewHolder
 * kept in each row's tag.
 */
package com.taltevo.android.vendor.modual.park.vehicle.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.rest.DeleteCarVerificationRequest;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class VehicleManageAdapter extends BaseAdapter {

    /**
     * When true, rows show the verification badge, navigation icon and default-car marker. It is
     * set through setIsLockable.
     */
    private boolean mIsLockable;
    /**
     * When true, each vehicle row shows a delete button. It is set through setManageEnable.
     */
    private boolean mManageEnable;
    /**
     * Badge sizes in pixels, converted once in the constructor: width is 32dp, largeWidth is 41dp
     * and height is 15dp.
     */
    private int height, width, largeWidth;
    /**
     * Holds the caller's list by reference and is changed in place when a delete completes, so the
     * removal shows in that same list object.
     */
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    /**
     * Called only when a completed delete leaves mDTOs empty.
     */
    public OnRemoveAllListener mOnRemoveAllListener;
    private ParkHandler mHandler;
    private Activity activity;

    public void setOnRemoveAllListener(OnRemoveAllListener onRemoveAllListener) {
        mOnRemoveAllListener = onRemoveAllListener;
    }

    public VehicleManageAdapter(Activity activity, List<ParkingCarVerificationDTO> dtos) {
        this.mDTOs = dtos;
        width = StaticUtils.dpToPixel(32);
        this.activity = activity;
        largeWidth = StaticUtils.dpToPixel(41);
        height = StaticUtils.dpToPixel(15);
        // Sends requests through RestRequestManager with this handler as the target. Only
        // onComplete does work; onError returns false, and the progress and state callbacks do
        // nothing.
        mHandler = new ParkHandler(activity) {
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent data, int requestCode) {

            }

            @Override
            public void call(Request request) {
                RestRequestManager.addRequest(request,this);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

        };
    }

    /**
     * The cast requires each completed request to be a DeleteCarVerificationRequest. List.remove
     * matches the record it carries by equals against the elements of mDTOs.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {

        ParkingCarVerificationDTO parkingCarVerificationDTO = ((DeleteCarVerificationRequest) request).getParkingCarVerificationDTO();
        mDTOs.remove(parkingCarVerificationDTO);
        // The listener fires only when it is set and the list is now empty, and the event flag is
        // false then. In every other case the flag is true, including an empty list with no
        // listener set.
        if (mOnRemoveAllListener != null && CollectionUtils.isEmpty(mDTOs)) {
            mOnRemoveAllListener.onRemoveAll();
            EventBus.getDefault().post(new RefreshVehicleEvent(false));
        } else {
            EventBus.getDefault().post(new RefreshVehicleEvent(true));
        }
        // Redraws the rows so the removed vehicle disappears and the add row moves up.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the record count, for the trailing add row. With 3 vehicles this returns
        // 4, and position 3 is the add row.
        return mDTOs.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ParkingCarVerificationDTO getItem(int position) {
        // The add row has no record, so its position yields null.
        if (position == mDTOs.size()) {
            return null;
        }
        return mDTOs.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vehicle_manage, parent, false);
        }

        ViewHolder holder = getHolder(convertView);

        // dto is null for the add row, but that row returns below before dto is read.
        final ParkingCarVerificationDTO dto = getItem(position);

        // The add row shows tvAdd and hides the content and divider, and vehicle rows do the
        // reverse. Setting both every time keeps a recycled view right whichever kind of row it
        // was before.
        if (position == mDTOs.size()) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.rltContent.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            return convertView;
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.rltContent.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (mManageEnable) {
            holder.delete.setVisibility(View.VISIBLE);
            // A new listener is bound on each bind, so the dialog deletes the record now shown in
            // this row, not the one a recycled view showed earlier.
            holder.delete.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setMessage("\u786e\u8ba4\u8981\u5220\u9664\u8be5\u8f66\u724c\u5417\uff1f")
                            .setNegativeButton("\u53d6\u6d88", null)
                            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only sends the request. The row leaves the list when
                                    // onRequestComplete handles the response.
                                    mHandler.deleteCarVerification(dto);
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // The plate text is cleared when missing, so a recycled row does not keep an old plate.
        if (!Utils.isNullString(dto.getPlateNumber())) {
            holder.text.setText(dto.getPlateNumber());
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setText("");
        }

        // Brand and series name are joined with a space. Without a brand, a fixed prompt string is
        // shown instead.
        if (!Utils.isNullString(dto.getCarBrand())) {
            holder.tvBrand.setText(dto.getCarBrand() + " " + dto.getCarSerieName());
        } else {
            holder.tvBrand.setText("\u53bb\u5b8c\u5584\u54c1\u724c\u8f66\u7cfb");
        }

        if (mIsLockable) {
            holder.verify.setVisibility(View.VISIBLE);
            holder.navigation.setVisibility(View.VISIBLE);
            // The default marker shows only when the flag's byte equals TrueOrFalseFlag.TRUE's
            // code; a null flag hides it.
            if (dto.getDefaultCarFlag() != null) {
                holder.defaultVerify.setVisibility(dto.getDefaultCarFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue() ? View.VISIBLE : View.GONE);
            } else {
                holder.defaultVerify.setVisibility(View.GONE);
            }
            // Each known status sets its own string, text colour and rounded background. FAILED
            // gets a 41dp-wide badge and the other statuses get 32dp, all 15dp high.
            if (dto.getStatus() != null) {
                Byte status = dto.getStatus();
                LinearLayout.LayoutParams lp = null;

                switch (ParkingCarVerificationStatus.fromCode(status)) {
                    case AUDITING:
                //audit
                        holder.verify.setText(R.string.auth_auditing);
                        holder.verify.setTextColor(ContextCompat.getColor(holder.verify.getContext(), R.color.sdk_color_orange));
                        holder.verify.setBackgroundResource(R.drawable.shape_rounded_rectangle_orange);
                        lp = new LinearLayout.LayoutParams(width, height);
                        holder.verify.setLayoutParams(lp);
                        break;
                    case FAILED:
                //no pass
                        holder.verify.setText(R.string.auth_failed);
                        holder.verify.setTextColor(ContextCompat.getColor(holder.verify.getContext(), R.color.sdk_color_red));
                        holder.verify.setBackgroundResource(R.drawable.shape_rounded_rectangle_red);
                        lp = new LinearLayout.LayoutParams(largeWidth, height);
                        holder.verify.setLayoutParams(lp);
                        break;
                    case SUCCEED:
                //pass
                        holder.verify.setText(R.string.auth_succeed);
                        holder.verify.setTextColor(ContextCompat.getColor(holder.verify.getContext(), R.color.color_4285f4));
                        holder.verify.setBackgroundResource(R.drawable.shape_rounded_rectangle_blue);
                        lp = new LinearLayout.LayoutParams(width, height);
                        holder.verify.setLayoutParams(lp);
                        break;
                    case UN_AUTHORIZED:
                  //not auth
                        holder.verify.setText(R.string.unauth);
                        holder.verify.setTextColor(ContextCompat.getColor(holder.verify.getContext(), R.color.sdk_color_gray_light));
                        holder.verify.setBackgroundResource(R.drawable.shape_rounded_rectangle_gray_light);
                        lp = new LinearLayout.LayoutParams(width, height);
                        holder.verify.setLayoutParams(lp);
                        break;
                    default:
                        break;
                }

                holder.verify.setLayoutParams(lp);
            }
        } else {
            // With locking off, all three status views are hidden, so a recycled row does not keep
            // them.
            holder.verify.setVisibility(View.GONE);
            holder.navigation.setVisibility(View.GONE);
            holder.defaultVerify.setVisibility(View.GONE);
        }

        return convertView;
    }

    private ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Redraws every row right away, so the delete buttons appear or disappear.
     */
    public void setManageEnable(boolean enable) {
        mManageEnable = enable;
        notifyDataSetChanged();
    }

    public boolean isManageEnable() {
        return mManageEnable;
    }

    /**
     * Redraws every row right away, so the badges, navigation icons and default markers follow the
     * new flag.
     */
    public void setIsLockable(boolean enable) {
        mIsLockable = enable;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, looked up once when the row is first inflated.
     */
    static class ViewHolder {
        ImageView delete;

        TextView text;

        TextView verify;

        ImageView navigation;

        TextView defaultVerify;

        TextView tvBrand;

        RelativeLayout rltContent;
        TextView tvAdd;
        View divider;

        private ViewHolder(View view) {
            delete = view.findViewById(R.id.iv_delete);
            text = view.findViewById(R.id.text);
            verify = view.findViewById(R.id.tv_verify);
            navigation = view.findViewById(R.id.iv_navigation);
            defaultVerify = view.findViewById(R.id.tv_default_verify);
            tvBrand = view.findViewById(R.id.text_brand);
            rltContent = view.findViewById(R.id.rlt_content);
            tvAdd = view.findViewById(R.id.tv_add_vehicle);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Lets the owner react when deletes have removed every vehicle.
     */
    public interface OnRemoveAllListener {
        void onRemoveAll();
    }

}
