/*
 * Handles four views of the buildings-for-rent screen in one onMildClick, reading and writing the
 * fragment's fields directly. The publish entry starts PublishLeaseInfoActivity. The project entry
 * builds a SectionSelectView popup once and toggles it. The filter entry builds the filter popup
 * once, binds its fields into the fragment and shows it. The submit button sits inside that popup;
 * it turns the fields into filter values, restyles the label and reloads the first page. Submit
 * therefore needs the filter entry to have run first, since only that branch assigns the EditText
 * and CheckBox fields.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.HouseResourceType;

import java.math.BigDecimal;

/**
 * Shared click handler for the fragment's publish entry, project picker, filter popup and the
 * filter's submit button; it dispatches on the clicked view's id.
 */
class ListForRentsClickListener extends MildClickListener {
    /**
     * The fragment whose views and filter state every branch reads and changes. The helper
     * listeners built below reach it through this field.
     */
    final ListForRentsFragment fragment;

    ListForRentsClickListener(ListForRentsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onMildClick(View v) {
        // The publish screen gets the fragment's current flags and category on each tap, so
        // changes to them apply to the next tap.
        if (v.getId() == R.id.publish_lease_info_container) {
            PublishLeaseInfoActivity.actionActivity(fragment.getContext(), fragment.mRentAmountFlag, fragment.mAreaSearchFlag, fragment.mCategoryId);
        }else if(v.getId() == R.id.project_filter_container) {
            // The section picker and its popup are built once on first tap and reused afterwards,
            // so later taps only toggle expand and collapse.
            if(fragment.mSectionSelectView == null) {
                fragment.mSectionSelectView = new SectionSelectView<>(fragment.getActivity());
                fragment.mSectionSelectView.setRefreshSectionListener(fragment.mRefreshSectionListener);

                // The picker's RecyclerView is wrapped in a full-size FrameLayout, which gives the
                // popup a backdrop that can take clicks outside the list.
                FrameLayout container = new FrameLayout(fragment.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(fragment.mSectionSelectView.getRecyclerView());

                // remaining screen height below the divider
                int[] tempLocation = new int[2];
                // getLocationOnScreen fills x and then y; only the y at index 1 is used.
                fragment.mDivider.getLocationOnScreen(tempLocation);
                // Popup height is the screen height minus the divider's top edge and its own
                // height, so the popup fills exactly the space under the divider. Example: a 1920
                // screen with the divider at 300 and 2 tall gives 1618.
                int tempTitleBarHeight = DensityUtils.displayHeight(fragment.getContext()) - tempLocation[1] - fragment.mDivider.getHeight();

                // The picker is given the same height as the popup window built below.
                fragment.mSectionSelectView.setHeight(tempTitleBarHeight);
                fragment.mSectionSelectView.setIsWrapContent(true);

                // The last argument makes the popup focusable, so the back key reaches it and
                // dismisses it.
                fragment.mPopupWindow = new PopupWindow(container, WindowManager.LayoutParams.MATCH_PARENT, tempTitleBarHeight, true);
                fragment.mPopupWindow.setTouchable(true);
                fragment.mPopupWindow.setOutsideTouchable(true);
                fragment.mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                // SOFT_INPUT_ADJUST_RESIZE lets the popup shrink when the keyboard shows, instead
                // of being covered by it.
                fragment.mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // A background drawable is set because older platform versions ignore outside
                // touches on a popup without one.
                fragment.mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_black_opaque_more)));
                // Dismissing by outside touch or back must also run collapse() so the fragment's
                // expanded state stays in step with the popup.
                fragment.mPopupWindow.setOnDismissListener(() -> fragment.collapse());

                container.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_black_opaque_more));
                // Taps on the dimmed area around the list go to
                // ProjectPickerBackdropClickListener, which is built with this listener so it can
                // reach the fragment.
                container.setOnClickListener(new ProjectPickerBackdropClickListener(this));
            }

            // The list is rebuilt on every expand, with the selection reset to the first entry, so
            // it reflects the current projects.
            if(fragment.mSectionSelectView.isExpand()) {
                fragment.collapse();
            }else {
                fragment.mSectionSelectView.clear();
                // createSectionListRank supplies the section list shell. Its items are replaced by
                // the fragment's projects before it is added.
                BuildingSectionList map = EnterpriseUtil.createSectionListRank(fragment.getActivity());
                map.dtoList = fragment.projects;
                map.currentSelectedPosition = 0;
                fragment.mSectionSelectView.addSectionList(map);
                fragment.expand();
            }
        } else if (v.getId() == R.id.tv_submit) {
            //获取最小面积
            String minimumAreaStr = fragment.etMinimumArea.getText().toString().trim();
            // When Utils.isNullString accepts the trimmed text, the bound is reset to null. This
            // way an emptied field drops the value kept from an earlier submit.
            if (Utils.isNullString(minimumAreaStr)) {
                fragment.minimumArea = null;
            } else {
                // new BigDecimal throws NumberFormatException on text it cannot parse, so this
                // relies on the field only ever holding numeric input.
                fragment.minimumArea = new BigDecimal(minimumAreaStr);
            }
            //获取最大面积
            String maximumAreaStr = fragment.etMaximumArea.getText().toString().trim();
            if (Utils.isNullString(maximumAreaStr)) {
                fragment.maximumArea = null;
            } else {
                // Parsed the same way as the minimum. For example, text 12.5 becomes a BigDecimal
                // of 12.5 with its scale kept.
                fragment.maximumArea = new BigDecimal(maximumAreaStr);
            }
            //如果最小面积为空，最大面积不为null
            if (fragment.minimumArea == null && fragment.maximumArea != null) {
                // Only the text field is set; minimumArea itself stays null for the request sent
                // below.
                fragment.etMinimumArea.setText("0");
            }
            //获取最低单价
            String lowestPriceStr = fragment.etLowestPrice.getText().toString().trim();
            if (Utils.isNullString(lowestPriceStr)) {
                fragment.lowestPrice = null;
            } else {
                fragment.lowestPrice = new BigDecimal(lowestPriceStr);
            }
            //获取最高单价
            String highestPriceStr = fragment.etHighestPrice.getText().toString().trim();
            if (Utils.isNullString(highestPriceStr)) {
                fragment.highestPrice = null;
            } else {
                fragment.highestPrice = new BigDecimal(highestPriceStr);
            }
            //如果最低单价为null,最高单价不为null
            if (fragment.lowestPrice == null && fragment.highestPrice != null) {
                // As with the area, only the field text is set here; lowestPrice is still null in
                // the request.
                fragment.etLowestPrice.setText("0");
            }
            //买方/卖方
            if (fragment.cbRent.isChecked() && !fragment.cbSell.isChecked()) {
                // houseResourceType is a JSON array string of type codes. Rent only gives a
                // one-element array of the rent code, sell only gives one of the sell code, and
                // both give a two-element array with rent first.
                fragment.houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
            } else if (!fragment.cbRent.isChecked() && fragment.cbSell.isChecked()) {
                fragment.houseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
            } else if (fragment.cbRent.isChecked() && fragment.cbSell.isChecked()) {
                fragment.houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
            } else {
                // With neither box checked, the type is the empty string rather than an empty
                // array.
                fragment.houseResourceType = "";
            }

            // The popup is closed before the label is restyled, because the dismiss listener set
            // on it paints the label grey; doing it the other way round would overwrite the theme
            // color applied below.
            if (fragment.mFilterPopupWindow != null && fragment.mFilterPopupWindow.isShowing()) {
                fragment.mFilterPopupWindow.dismiss();
            }

            // Unlike a plain dismiss, which leaves the folded icon grey, submit tints both the
            // icon and the text with the theme color.
            Drawable tempDrawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_fold_grey);
            // mutate() keeps the tint from spreading to other users of the same shared drawable
            // state.
            tempDrawable.mutate();
            // tintDrawable returns the drawable to use, so its result replaces the local
            // reference.
            tempDrawable = TintUtils.tintDrawable(tempDrawable, ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_theme));
            fragment.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
            fragment.mTvFilter.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_theme));

            // Clearing the anchor and the list makes the request start again from the first page,
            // so results are not appended to those of the old filter.
            fragment.mPageAnchor = null;
            fragment.mDTOs.clear();
            // The adapter is told at once, so the old results disappear before the new page
            // arrives.
            fragment.mAdapter.notifyDataSetChanged();
            //刷新页面
            fragment.mHandler.listBuildingForRent(fragment.minimumArea, fragment.maximumArea, fragment.lowestPrice, fragment.highestPrice, fragment.mPageAnchor, fragment.mActionType, fragment.userId, fragment.buildingId, fragment.projectId, fragment.mCategoryId, fragment.houseResourceType);

        } else if(v.getId() == R.id.filter_container) {
            // The filter panel is inflated and its fields are bound to the fragment only once; the
            // field values persist across openings until submit or reset.
            if(fragment.mFilterPopupWindow == null) {
                // A full-size LinearLayout holds the inflated panel, and its free space serves as
                // the clickable backdrop.
                LinearLayout container = new LinearLayout(fragment.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The panel is inflated with a null parent, so its root layout params are not
                // applied until it is added to the container.
                View view = View.inflate(fragment.getContext(), R.layout.popup_project_filter, null);
                View tempContainer = view.findViewById(R.id.amount_filter_container);
                // The price range is shown only when mRentAmountFlag equals the TRUE code.
                tempContainer.setVisibility(fragment.mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode() ? View.VISIBLE : View.GONE);

                // The fragment keeps these views so that reset and submit can read and clear them
                // while the popup is closed.
                fragment.etMinimumArea = (EditText) view.findViewById(R.id.et_minimum_area);
                fragment.etMaximumArea = (EditText) view.findViewById(R.id.et_maximum_area);
                fragment.etLowestPrice = (EditText) view.findViewById(R.id.et_lowest_price);
                fragment.etHighestPrice = (EditText) view.findViewById(R.id.et_highest_price);
                fragment.tvAmountUnit = (TextView) view.findViewById(R.id.tv_amount_unit);
                // mRentAmountUnit labels the price range. It is read once here, so a later change
                // to it does not show in this panel.
                fragment.tvAmountUnit.setText(fragment.mRentAmountUnit);
                // cbRent and cbSell pick the kinds of offer, and submit turns their state into
                // houseResourceType.
                fragment.cbRent = (CheckBox) view.findViewById(R.id.cb_rent);
                fragment.cbSell = (CheckBox) view.findViewById(R.id.cb_sell);
                TextView tvReset = view.findViewById(R.id.tv_reset);
                TextView tvSubmit = view.findViewById(R.id.tv_submit);

                // Each range field gets its own watcher instance. The highest price watcher trims
                // input through ListForRentsFragment.limitDecimals.
                fragment.etMinimumArea.addTextChangedListener(new MinimumAreaWatcher(this));
                fragment.etMaximumArea.addTextChangedListener(new MaximumAreaWatcher(this));
                fragment.etLowestPrice.addTextChangedListener(new LowestPriceWatcher(this));
                fragment.etHighestPrice.addTextChangedListener(new HighestPriceWatcher(this));

                // Reset only clears the fields; it neither closes the panel nor sends a request.
                tvReset.setOnClickListener(new FilterResetClickListener(this));

                // Submit is routed back through the fragment's shared listener, which lands in the
                // tv_submit branch of this method.
                tvSubmit.setOnClickListener(fragment.mMildClickListener);

                container.addView(view);

                // remaining screen height below the divider
                int[] tempLocation = new int[2];
                fragment.mDivider.getLocationOnScreen(tempLocation);
                // Computed as for the project picker, from where the divider sits when the panel
                // is first built, so later layout changes do not resize the popup.
                int tempTitleBarHeight = DensityUtils.displayHeight(fragment.getContext()) - tempLocation[1] - fragment.mDivider.getHeight();
                // A focusable popup, so the panel's EditText fields can take keyboard input.
                fragment.mFilterPopupWindow = new PopupWindow(container, WindowManager.LayoutParams.MATCH_PARENT, tempTitleBarHeight, true);
                fragment.mFilterPopupWindow.setTouchable(true);
                // Outside touches then dismiss the popup, which runs the dismiss listener set
                // after the show below.
                fragment.mFilterPopupWindow.setOutsideTouchable(true);
                fragment.mFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                fragment.mFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_black_opaque_more)));

                container.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_black_opaque_more));
                // Taps on the container outside the inflated panel go to
                // FilterBackdropClickListener, which closes the popup.
                container.setOnClickListener(new FilterBackdropClickListener(this));
            }

            // Showing again while the popup is already open is skipped so it does not try to show
            // twice; the label turns to the theme color only when the popup actually opens.
            if(fragment.mFilterPopupWindow != null && !fragment.mFilterPopupWindow.isShowing()) {
                // showAsDropDown places the popup's top edge under the divider, which matches the
                // height computed for the space below it.
                fragment.mFilterPopupWindow.showAsDropDown(fragment.mDivider);
                Drawable tempDrawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_unfold_grey);
                tempDrawable.mutate();
                tempDrawable = TintUtils.tintDrawable(tempDrawable, ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_theme));
                fragment.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
                fragment.mTvFilter.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_theme));
            }

            // This listener is set again on every tap of the filter container, replacing the
            // earlier one; on any dismiss it puts the label back to the folded grey look.
            fragment.mFilterPopupWindow.setOnDismissListener(() -> {
                fragment.mFilterPopupWindow.dismiss();
                // The label goes back to the untinted folded icon and dark grey text, the same
                // look FilterBackdropClickListener sets.
                Drawable tempDrawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.ic_fold_grey);
                fragment.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
                fragment.mTvFilter.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.sdk_color_gray_dark));
            });
        }
    }
}
