/*
 * Builds a horizontal row of block tiles from a list of PersonalCenterSettingDTO. Each update
 * rebuilds the row from scratch, creating one AccountBlockListItemView per visible entry. It sets
 * isShow so callers can tell whether anything was drawn.
 */
package com.taltevo.android.user.account.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccountBlockListView extends AccountBaseView<List<PersonalCenterSettingDTO>> {

    public AccountBlockListView(Activity activity, ViewGroup root, boolean isIndexTab, int indexTabPosition, int drawerLayoutId) {
        super(activity, root, isIndexTab, indexTabPosition, drawerLayoutId);
    }

    @Override
    protected void newView() {
        // Horizontal container with 4dp padding on the left, right and bottom, and none on top.
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(DensityUtils.dp2px(activity, 4), 0, DensityUtils.dp2px(activity, 4), DensityUtils.dp2px(activity, 4));
        this.view = view;
    }

    @Override
    protected void update() {
        // A null or empty list hides the row and reports it as not shown.
        if (CollectionUtils.isEmpty(data)) {
            view.setVisibility(View.GONE);
            isShow = false;
            return;
        }
        view.setVisibility(View.VISIBLE);

        LinearLayout view = (LinearLayout) this.view;
        // Old tiles are removed first, so repeated updates rebuild the row instead of appending
        // duplicates.
        view.removeAllViewsInLayout();
        for (PersonalCenterSettingDTO item : data) {
            // Only an explicit TRUE is shown here, which is stricter than the item view's own
            // check, where only FALSE hides a tile.
            if (TrueOrFalseFlag.fromCode(item.getShowable()) != TrueOrFalseFlag.TRUE) {
                continue;
            }
            AccountBlockListItemView itemView = new AccountBlockListItemView(activity, view, isIndexTab, indexTabPosition, drawerLayoutId);
            itemView.update(item);
            // Zero width with weight 1 splits the row evenly; with three visible tiles each takes
            // a third.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            view.addView(itemView.getView(), lp);
        }
        // If every entry was filtered out, the row stays visible but isShow is false.
        isShow = view.getChildCount() > 0 ? true : false;
    }
}
