/*
 * Shows a list of items as check-box rows and marks a row checked when the item's value string is
 * in a separate list of selected strings. The constructor and the two setters store the caller's
 * lists as they are, and each setter triggers a redraw. getView reuses recycled rows and keeps a
 * holder in each row's tag, so the tinted check-box drawable is set up only once for each inflated
 * row.
 */
package com.taltevo.android.oa.multicheck.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.oa.multicheck.activity.FormMultiSelectListActivity;
import com.taltevo.android.utils.TintUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ListMultiSelectAdapter extends BaseAdapter {
    /**
     * The empty list is only an initial value that the constructor replaces; getCount and getItem
     * still handle a null or empty list.
     */
    private List<FormMultiSelectListActivity.Item> multiList = new ArrayList<>();
    private List<String> selectedList = new ArrayList<>();
    private Context context;

    public ListMultiSelectAdapter(Context context, List<FormMultiSelectListActivity.Item> multiList, List<String> selectedList){
        this.context = context;
        this.multiList = multiList;
        this.selectedList = selectedList;
    }

    public void setList(List<FormMultiSelectListActivity.Item> multiList){
        this.multiList = multiList;
        notifyDataSetChanged();
    }

    public void setSelectedList(List<String> selectedList){
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so the list asks getView for no positions.
        if(CollectionUtils.isNotEmpty(multiList)){
            return multiList.size();
        }

        return 0;
    }

    @Override
    public FormMultiSelectListActivity.Item getItem(int i) {
        if(CollectionUtils.isNotEmpty(multiList)){
            // Positions out of range return null instead of throwing; for example, with 3 items, i
            // = 3 gives null.
            if(i>=0 && i<multiList.size()){
                return multiList.get(i);
            }
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order and change after setList
        // reorders items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_form_multi_select, viewGroup, false);
        }
        ViewHolder viewHolder = getViewHolder(view);
        FormMultiSelectListActivity.Item item = getItem(i);
        // Matching uses the item's value string, so two items with equal values are always checked
        // or unchecked together.
        boolean isChecked = selectedList.contains(item.getValue());
        viewHolder.bindData(item, isChecked);
        return view;
    }

    private ViewHolder getViewHolder(View convertView) {
        // A freshly inflated row has no tag yet, so a holder is built and stored; recycled rows
        // reuse theirs and skip findViewById and the tinting.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    static class ViewHolder {
        View itemView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.checkBox = itemView.findViewById(R.id.check_box);

            //checkbox 选中状态改变颜色
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.checkbox_multi);
            drawable = TintUtils.tintDrawableStateList(drawable, ContextCompat.getColorStateList(itemView.getContext(), R.color.checkbox_multi));
            // setCompoundDrawables, unlike its intrinsic-bounds variant, uses the drawable's own
            // bounds, so without them the box would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBox.setCompoundDrawables(drawable, null, null, null);
        }

        public void bindData(FormMultiSelectListActivity.Item item, boolean checked) {

            checkBox.setChecked(checked);
            // The label is the same value string that getView matches against the selected list.
            checkBox.setText(item.getValue());
        }
    }
}
