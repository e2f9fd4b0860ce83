/*
 * ListView adapter over a BleDevice list that reuses convertView and caches a Holder in the view's
 * tag. The Holder finds the child views once per inflated view. getView then has it bind the
 * current device. bindView shows the name and MAC and wires the activation button. Names
 * containing "aclink", ignoring case, show the button, the text "未激活" and a gray circle. Other
 * names show the arrow, the text "正常" and the theme circle. The list is held by reference, so
 * edits to it appear after notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveActivity;
import com.taltevo.ble.data.BleDevice;

import java.util.List;

public class AccesscontrolListAdapter extends BaseAdapter {

    /**
     * Used by the button's click handler to start AclinkActiveActivity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BleDevice> mDataList;

    public AccesscontrolListAdapter(Context context, List<BleDevice> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getItem for a position.
        if(mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        if(mDataList == null) {
            return null;
        }
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids do not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        if(convertView == null) {
            // Inflated against the parent for its layout params but not attached, since the
            // ListView adds the returned view itself.
            view = mInflater.inflate(R.layout.item_accesscontrol_list, viewGroup, false);
        }else {
            view = convertView;
        }
        BleDevice item = (BleDevice) getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);
        return view;
    }

    private Holder getHolder(View view) {
        // The tag is null only on a freshly inflated view, so each view builds its Holder once and
        // reuses it on later binds.
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        private TextView mTvName;
        private TextView mTvState;
        private View mCircle;
        private Button mActiveBtn;
        private TextView mTvMac;
        private ImageView mArrow;
        View containerView;

        private Holder(View view) {
            containerView = view.findViewById(R.id.container);
            mCircle = view.findViewById(R.id.view_status);
            mActiveBtn = view.findViewById(R.id.btn_active);
            mArrow = view.findViewById(R.id.img_arrow);
            mTvName = view.findViewById(R.id.tv_name);
            mTvState = view.findViewById(R.id.tv_state);
            mTvMac = view.findViewById(R.id.tv_mac);
        }

        private void bindView(BleDevice item) {
            // A null item leaves the view as it was last bound.
            if(item == null) {
                return;
            }
            mTvName.setText(item.getName());
            // Reset on every bind so a reused row launches the activity for the device it now
            // shows.
            mActiveBtn.setOnClickListener(v->AclinkActiveActivity.actionActivity(mContext, item, 1));
            // Every branch sets the button, arrow, text and circle, so no state carries over from
            // the previous device in a reused view.
            if(Utils.isNullString(item.getName()) || !item.getName().toLowerCase().contains("aclink")) {
                mActiveBtn.setVisibility(View.GONE);
                mArrow.setVisibility(View.VISIBLE);
                mTvState.setText("正常");
                mCircle.setBackgroundResource(R.drawable.shape_circle_theme);
            }else {
                mActiveBtn.setVisibility(View.VISIBLE);
                mArrow.setVisibility(View.GONE);
                mTvState.setText("未激活");
                mCircle.setBackgroundResource(R.drawable.shape_circle_gray);
            }
            // An empty MAC is written as "" rather than skipped, so the previous row's address is
            // cleared.
            if(!Utils.isNullString(item.getMac())) {
                mTvMac.setText(item.getMac());
            }else {
                mTvMac.setText("");
            }
        }
    }
}
