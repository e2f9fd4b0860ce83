/*
 * Shows one row per TikongModel with its group name, an optional default floor, and a button that
 * is active only when the model reports it is near. Tapping the button opens a bottom sheet
 * listing the group's floors. Picking a floor packs the chosen floor and the group's floor list
 * into a byte payload. That payload goes to OnHandleDeviceListener.openDoor together with the near
 * device's unique id, the cached user id and the group's keyU. Row views are recycled, and each
 * one keeps its Holder in the view tag, so getView rebinds every row through getHolder and
 * bindView.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.dialog.BottomListViewDialog;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.TikongActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.tikong.model.TikongModel;
import com.taltevo.rest.aclink.FloorDTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

public class TikongAdapter extends BaseAdapter {
    private Context context;
    private List<TikongModel> dataList;
    private LayoutInflater mInflater;
    /**
     * May be null; the floor-picked callback then still parses the floors but sends nothing.
     */
    private OnHandleDeviceListener onHandleDeviceListener;
    /**
     * Set only when the cache holds a user with a non-null id, otherwise stays 0.
     */
    private long mUserId;

    public TikongAdapter(Context context, List<TikongModel> dataList, OnHandleDeviceListener onHandleDeviceListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.onHandleDeviceListener = onHandleDeviceListener;
        UserInfo userInfo = UserCacheSupport.get(context);
        if (userInfo != null && userInfo.getId() != null) {
            mUserId = userInfo.getId();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public TikongModel getItem(int position) {
        // Returns null for a null list; bindView skips null items.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflation happens only when no recycled view is offered; a recycled view already carries
        // its Holder.
        if (view == null) {
            view = mInflater.inflate(R.layout.ac_item_tikong_key, parent, false);
        }
        TikongModel item = getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);
        return view;
    }

    /**
     * Looks up subviews once per inflated view by caching the Holder in the view tag on first use.
     */
    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Because views are recycled, bindView sets visibility, background, clickability and colours
     * in both branches so no state leaks from a previously bound row.
     */
    private class Holder {
        private TextView tvName;
        private TextView tvFloor;
        private RelativeLayout layoutOpen;
        TextView textView;

        private Holder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvFloor = view.findViewById(R.id.tv_floor);
            layoutOpen = view.findViewById(R.id.layout_open);
            textView = view.findViewById(R.id.textView);
        }

        private void bindView(TikongModel t) {
            if (t != null) {
                // Assumes getDto is non-null; a null group name is shown as a single space.
                tvName.setText(t.getDto().getGroupName() == null ? " " : t.getDto().getGroupName());
                if (t.getDefaultFloor() != null) {
                    tvFloor.setVisibility(View.VISIBLE);
                    tvFloor.setText("默认呼梯:" + (t.getDefaultFloor() == null ? " " : t.getDefaultFloor().getFloor()) + "层");
                } else {
                    tvFloor.setVisibility(View.GONE);
                }
                // Being near picks the theme background and colours; not near picks the gray ones.
                if (t.isNear()) {
                    layoutOpen.setBackgroundResource(R.drawable.bg_circle_theme);
                    layoutOpen.setClickable(true);
                    tvName.setTextColor(context.getResources().getColor(R.color.sdk_color_104));
                    textView.setTextColor(context.getResources().getColor(R.color.sdk_color_theme));
                } else {
                    layoutOpen.setBackgroundResource(R.drawable.bg_circle_gray);
                    layoutOpen.setClickable(false);
                    tvName.setTextColor(Color.parseColor("#9B9B9B"));
                    textView.setTextColor(Color.parseColor("#4D494949"));
                }
                // The listener is replaced on every bind so it captures this row's model; the
                // sheet opens only when a near device is set.
                layoutOpen.setOnClickListener(v -> {
                    if (t.getNearDevice() != null) {
                        showSheet(t);
                    }
                });
            }
        }
    }

    /**
     * With no model, no dto or an empty floor list, only a toast is shown and nothing is sent.
     */
    private void showSheet(TikongModel t) {
        if (t == null || t.getDto() == null || t.getDto().getFloors() == null || t.getDto().getFloors().size() <= 0) {
            ToastManager.showToastShort(context, "无可用楼层!");
            return;
        }
        // The callback runs when a floor is picked; the cast needs context to be a TikongActivity,
        // otherwise it throws ClassCastException.
        BottomListViewDialog sheetDialog = new BottomListViewDialog(context, t.getDto().getGroupName(), t.getDto().getFloors(), (position, itemData) -> {
            ((TikongActivity) context).showProgress("正在呼梯...");
            // Reads the user id from the cache again when the floor is picked, not from mUserId.
            String userId = "" + UserCacheSupport.get(TaltevoApp.getContext()).getId();
            String authCg = t.getNearDevice().getDevUnique();
            String keyU = t.getDto().getKeyU();
            // Byte.parseByte throws NumberFormatException for a non-numeric floor or one outside
            // -128..127; the call is then ended with an error toast and the progress is hidden.
            byte op;
            // One byte per floor, in the same order as the dto's floor list.
            byte[] floors = new byte[t.getDto().getFloors().size()];
            try {
                // A picked floor with a null value is sent as 1, and null entries in the list also
                // become 1.
                op = itemData.getFloor() == null ? 1 : Byte.parseByte(itemData.getFloor());
                for (int i = 0; i < t.getDto().getFloors().size(); i++) {
                    if (((FloorDTO) t.getDto().getFloors().get(i)).getFloor() != null) {
                        floors[i] = Byte.parseByte(((FloorDTO) t.getDto().getFloors().get(i)).getFloor());
                    } else {
                        floors[i] = 1;
                    }
                }
            } catch (NumberFormatException e) {
                ((TikongActivity) context).hideProgress();
                ToastManager.showToastShort(context, "参数错误");
                return;
            }
            // Payload: selected floor, first floor, floor count, followed by all floors
            byte[] b = new byte[]{op, floors[0], (byte) floors.length};
            byte[] data = new byte[b.length + floors.length];
            System.arraycopy(b, 0, data, 0, b.length);
            System.arraycopy(floors, 0, data, b.length, floors.length);
            if (onHandleDeviceListener != null) {
                // The constant "2" is passed as the defaultKeyU argument.
                onHandleDeviceListener.openDoor(authCg, userId, keyU, "2", data);
            }
        });
        sheetDialog.show();
    }


    /**
     * The host implements this to send the request; openDoor receives the device unique id, the
     * user id as a string, keyU, defaultKeyU and the payload bytes.
     */
    public interface OnHandleDeviceListener {
        void openDoor(String authCg, String userId, String keyU, String defaultKeyU, byte[] data);
    }

}
