/*
 * Collects the goods of every GOOD_ITEM attachment config at construction and shows one checkbox
 * per good, numbered from one. getGoods maps the checked boxes back to goods by position. Configs
 * of other types, or with a null type or null goods list, are skipped. Goods from several matching
 * configs are joined in order.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods offered with a resource, each checked to order it with the reservation.
 */
public class EditGood extends EditView {

    private final Context mContext;
    private final String mTagName;
    private final List<RentalGoodItem> mGoods = new ArrayList<>();
    /**
     * Kept parallel to mGoods: the box at index i stands for the good at index i.
     */
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private LinearLayout mView;

    public EditGood(Context context, String tagName, List<AttachmentConfigDTO> configs) {
        super(tagName);
        mContext = context;
        mTagName = tagName;
        for (AttachmentConfigDTO config : configs) {
            if (config != null && config.getAttachmentType() != null
                    && AttachmentType.fromCode(config.getAttachmentType()) == AttachmentType.GOOD_ITEM
                    && config.getGoodItems() != null) {
                mGoods.addAll(config.getGoodItems());
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            // Boxes are created in mGoods order, which getGoods relies on; labels number by
            // position, e.g. the third good gets suffix 3.
            for (int i = 0; i < mGoods.size(); i++) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText("物品" + (i + 1));
                mCheckBoxes.add(checkBox);
                mView.addView(checkBox);
            }
        }
        return mView;
    }

    /** The goods checked. */
    public List<RentalGoodItem> getGoods() {
        List<RentalGoodItem> goods = new ArrayList<>();
        // Before getView there are no boxes, so the result is empty.
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            if (mCheckBoxes.get(i).isChecked()) {
                goods.add(mGoods.get(i));
            }
        }
        return goods;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
