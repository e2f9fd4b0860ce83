/*
 * Shows a list of ChooseType entries in a ListView, one item_choose row each, with the row's
 * arrow, check icon and task count shown or hidden according to a single display mode that applies
 * to all rows. getView inflates a row only when no recycled view is offered, then takes the row's
 * Holder from the view tag, creating it on first use, and binds the item. bindView resets every
 * icon before applying the current mode, so recycled rows never keep state from the item they
 * showed before.
 */
package com.taltevo.android.vendor.modual.propertyrepair.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.propertyrepair.model.ChooseType;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseType> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Display mode taken from the TYPE_ constants. It stays 0, which is TYPE_NO_CHECK_NO_ARROW,
     * until setType is called. A value outside 0 to 4 leaves both icons visible and the count
     * hidden.
     */
    private int type;

    public static final int TYPE_NO_CHECK_NO_ARROW = 0;//不带箭头不带选择框
    public static final int TYPE_NO_ARROW = 1;         //带选择框无箭头
    public static final int TYPE_NO_CHECK = 2;         //带箭头无选择框
    public static final int TYPE_CHECK_ARROW = 3;      //选择框和箭头
    public static final int TYPE_WITH_NUM_CHECK = 4;   //数量

    public GroupAdapter(Context context, List<ChooseType> data) {
        super();

        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * The mode is read on each bind, so a change only shows on rows bound after it.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Only swaps the list reference, so rows already on screen keep their old content until the
     * adapter is notified and they are rebound. A null list makes getCount return 0.
     */
    public void setData(List<ChooseType> data){
        this.mData = data;
    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public ChooseType getItem(int position) {
        // With a non-null list, a position outside 0 to size-1 throws from List.get rather than
        // returning null.
        return null == mData ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        ChooseType item = getItem(position);
        // A null list or a null entry yields id 0.
        return null == item ? 0 : item.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            convertView = mInflater.inflate(R.layout.item_choose, parent, false);
        }

        ChooseType item = getItem(position);
        getHolder(convertView).bindView(item);
        return convertView;
    }

    public Holder getHolder(View convertView){
        // The holder lives in the view's tag, so the view lookups and the tinting run once per
        // inflated row rather than on every bind.
        Holder holder = (Holder)convertView.getTag();
        if(null == holder){
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder{

        TextView tvCategory;
        ImageView imgChecked;
        ImageView imgArrow;
        TextView tvNum;

        public Holder(View convertView){
            tvCategory = convertView.findViewById(R.id.tv_category);
            imgChecked = convertView.findViewById(R.id.img_checked);
            imgArrow = convertView.findViewById(R.id.img_arrow);
            tvNum = convertView.findViewById(R.id.tv_num);

            // The check icon's drawable is tinted with the theme colour once, when the holder is
            // built.
            Drawable drawable = imgChecked.getDrawable();
            if (drawable != null) {
                drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, R.color.sdk_color_theme));
                imgChecked.setImageDrawable(drawable);
            }
        }

        public void bindView(ChooseType item){
            //默认状态
            imgArrow.setVisibility(View.VISIBLE);
            imgChecked.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.GONE);
            //不带箭头不带选择框
            if(type == TYPE_NO_CHECK_NO_ARROW){
                imgArrow.setVisibility(View.INVISIBLE);
                imgChecked.setVisibility(View.INVISIBLE);
            }
            //带选择框无箭头
            else if(type == TYPE_NO_ARROW){
                // INVISIBLE keeps the arrow's space, while an unchosen item's check uses GONE and
                // gives up its space.
                imgArrow.setVisibility(View.INVISIBLE);
                if(item.isChoosen()){
                    imgChecked.setVisibility(View.VISIBLE);
                }else{
                    imgChecked.setVisibility(View.GONE);
                }
            }
            //带箭头无选择框
            else if(type == TYPE_NO_CHECK){
                imgChecked.setVisibility(View.INVISIBLE);
            }
            //带箭头和选择框
            else if(type == TYPE_CHECK_ARROW){
                imgArrow.setVisibility(View.VISIBLE);
                imgChecked.setVisibility(View.VISIBLE);
            }
            //显示任务的数量
            else if(type == TYPE_WITH_NUM_CHECK){
                imgArrow.setVisibility(View.GONE);
                // The item's object is cast to Integer. A count of 3 shows 3个任务, while null, 0 or
                // a negative value leave the count hidden by the reset above.
                if(item.getObject() != null){
                    Integer num = (Integer) item.getObject();
                    if(num != null && num > 0){
                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText(num + "个任务");
                    }
                }
                if(item.isChoosen()){
                    imgChecked.setVisibility(View.VISIBLE);
                }else{
                    imgChecked.setVisibility(View.GONE);
                }
            }
            if (null != item) {
                // A null type shows two spaces instead of an empty label.
                tvCategory.setText(item.getType() == null ? "  " : item.getType() );
            }
        }
    }
}
