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
class ListForRentsFragment$3 extends MildClickListener {
    final ListForRentsFragment this$0;

    ListForRentsFragment$3(ListForRentsFragment fragment) {
        super();
        this$0 = fragment;
    }

    @Override
    public void onMildClick(View v) {
        if (v.getId() == R.id.publish_lease_info_container) {
            PublishLeaseInfoActivity.actionActivity(this$0.getContext(), this$0.mRentAmountFlag, this$0.mAreaSearchFlag, this$0.mCategoryId);
        }else if(v.getId() == R.id.project_filter_container) {
            // The section picker and its popup are built once on first tap and reused afterwards,
            // so later taps only toggle expand and collapse.
            if(this$0.mSectionSelectView == null) {
                this$0.mSectionSelectView = new SectionSelectView<>(this$0.getActivity());
                this$0.mSectionSelectView.setRefreshSectionListener(this$0.mRefreshSectionListener);

                FrameLayout container = new FrameLayout(this$0.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(this$0.mSectionSelectView.getRecyclerView());

                // remaining screen height below the divider
                int[] tempLocation = new int[2];
                this$0.mDivider.getLocationOnScreen(tempLocation);
                // Popup height is the screen height minus the divider's top edge and its own
                // height, so the popup fills exactly the space under the divider. Example: a 1920
                // screen with the divider at 300 and 2 tall gives 1618.
                int tempTitleBarHeight = DensityUtils.displayHeight(this$0.getContext()) - tempLocation[1] - this$0.mDivider.getHeight();

                this$0.mSectionSelectView.setHeight(tempTitleBarHeight);
                this$0.mSectionSelectView.setIsWrapContent(true);

                this$0.mPopupWindow = new PopupWindow(container, WindowManager.LayoutParams.MATCH_PARENT, tempTitleBarHeight, true);
                this$0.mPopupWindow.setTouchable(true);
                this$0.mPopupWindow.setOutsideTouchable(true);
                this$0.mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                this$0.mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this$0.mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_black_opaque_more)));
                // Dismissing by outside touch or back must also run collapse() so the fragment's
                // expanded state stays in step with the popup.
                this$0.mPopupWindow.setOnDismissListener(() -> this$0.collapse());

                container.setBackgroundColor(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_black_opaque_more));
                container.setOnClickListener(new ListForRentsFragment$3$1(this));
            }

            // The list is rebuilt on every expand, with the selection reset to the first entry, so
            // it reflects the current projects.
            if(this$0.mSectionSelectView.isExpand()) {
                this$0.collapse();
            }else {
                this$0.mSectionSelectView.clear();
                BuildingSectionList map = EnterpriseUtil.createSectionListRank(this$0.getActivity());
                map.dtoList = this$0.projects;
                map.currentSelectedPosition = 0;
                this$0.mSectionSelectView.addSectionList(map);
                this$0.expand();
            }
        } else if (v.getId() == R.id.tv_submit) {
            //获取最小面积
            String minimumAreaStr = this$0.etMinimumArea.getText().toString().trim();
            if (Utils.isNullString(minimumAreaStr)) {
                this$0.minimumArea = null;
            } else {
                // new BigDecimal throws NumberFormatException on text it cannot parse, so this
                // relies on the field only ever holding numeric input.
                this$0.minimumArea = new BigDecimal(minimumAreaStr);
            }
            //获取最大面积
            String maximumAreaStr = this$0.etMaximumArea.getText().toString().trim();
            if (Utils.isNullString(maximumAreaStr)) {
                this$0.maximumArea = null;
            } else {
                this$0.maximumArea = new BigDecimal(maximumAreaStr);
            }
            //如果最小面积为空，最大面积不为null
            if (this$0.minimumArea == null && this$0.maximumArea != null) {
                // Only the text field is set; minimumArea itself stays null for the request sent
                // below.
                this$0.etMinimumArea.setText("0");
            }
            //获取最低单价
            String lowestPriceStr = this$0.etLowestPrice.getText().toString().trim();
            if (Utils.isNullString(lowestPriceStr)) {
                this$0.lowestPrice = null;
            } else {
                this$0.lowestPrice = new BigDecimal(lowestPriceStr);
            }
            //获取最高单价
            String highestPriceStr = this$0.etHighestPrice.getText().toString().trim();
            if (Utils.isNullString(highestPriceStr)) {
                this$0.highestPrice = null;
            } else {
                this$0.highestPrice = new BigDecimal(highestPriceStr);
            }
            //如果最低单价为null,最高单价不为null
            if (this$0.lowestPrice == null && this$0.highestPrice != null) {
                // As with the area, only the field text is set here; lowestPrice is still null in
                // the request.
                this$0.etLowestPrice.setText("0");
            }
            //买方/卖方
            if (this$0.cbRent.isChecked() && !this$0.cbSell.isChecked()) {
                this$0.houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\"]";
            } else if (!this$0.cbRent.isChecked() && this$0.cbSell.isChecked()) {
                this$0.houseResourceType = "[\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
            } else if (this$0.cbRent.isChecked() && this$0.cbSell.isChecked()) {
                this$0.houseResourceType = "[\"" + HouseResourceType.RENT_HOUSE.getCode() + "\",\"" + HouseResourceType.SELL_HOUSE.getCode() + "\"]";
            } else {
                this$0.houseResourceType = "";
            }

            // The popup is closed before the label is restyled, because the dismiss listener set
            // on it paints the label grey; doing it the other way round would overwrite the theme
            // color applied below.
            if (this$0.mFilterPopupWindow != null && this$0.mFilterPopupWindow.isShowing()) {
                this$0.mFilterPopupWindow.dismiss();
            }

            Drawable tempDrawable = ContextCompat.getDrawable(this$0.getContext(), R.drawable.ic_fold_grey);
            // mutate() keeps the tint from spreading to other users of the same shared drawable
            // state.
            tempDrawable.mutate();
            tempDrawable = TintUtils.tintDrawable(tempDrawable, ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_theme));
            this$0.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
            this$0.mTvFilter.setTextColor(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_theme));

            // Clearing the anchor and the list makes the request start again from the first page,
            // so results are not appended to those of the old filter.
            this$0.mPageAnchor = null;
            this$0.mDTOs.clear();
            this$0.mAdapter.notifyDataSetChanged();
            //刷新页面
            this$0.mHandler.listBuildingForRent(this$0.minimumArea, this$0.maximumArea, this$0.lowestPrice, this$0.highestPrice, this$0.mPageAnchor, this$0.mActionType, this$0.userId, this$0.buildingId, this$0.projectId, this$0.mCategoryId, this$0.houseResourceType);

        } else if(v.getId() == R.id.filter_container) {
            // The filter panel is inflated and its fields are bound to the fragment only once; the
            // field values persist across openings until submit or reset.
            if(this$0.mFilterPopupWindow == null) {
                LinearLayout container = new LinearLayout(this$0.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                View view = View.inflate(this$0.getContext(), R.layout.popup_project_filter, null);
                View tempContainer = view.findViewById(R.id.amount_filter_container);
                // The price range is shown only when mRentAmountFlag equals the TRUE code.
                tempContainer.setVisibility(this$0.mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode() ? View.VISIBLE : View.GONE);

                this$0.etMinimumArea = (EditText) view.findViewById(R.id.et_minimum_area);
                this$0.etMaximumArea = (EditText) view.findViewById(R.id.et_maximum_area);
                this$0.etLowestPrice = (EditText) view.findViewById(R.id.et_lowest_price);
                this$0.etHighestPrice = (EditText) view.findViewById(R.id.et_highest_price);
                this$0.tvAmountUnit = (TextView) view.findViewById(R.id.tv_amount_unit);
                this$0.tvAmountUnit.setText(this$0.mRentAmountUnit);
                this$0.cbRent = (CheckBox) view.findViewById(R.id.cb_rent);
                this$0.cbSell = (CheckBox) view.findViewById(R.id.cb_sell);
                TextView tvReset = (TextView) view.findViewById(R.id.tv_reset);
                TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

                this$0.etMinimumArea.addTextChangedListener(new ListForRentsFragment$3$2(this));
                this$0.etMaximumArea.addTextChangedListener(new ListForRentsFragment$3$3(this));
                this$0.etLowestPrice.addTextChangedListener(new ListForRentsFragment$3$4(this));
                this$0.etHighestPrice.addTextChangedListener(new ListForRentsFragment$3$5(this));

                tvReset.setOnClickListener(new ListForRentsFragment$3$6(this));

                // Submit is routed back through the fragment's shared listener, which lands in the
                // tv_submit branch of this method.
                tvSubmit.setOnClickListener(this$0.mMildClickListener);

                container.addView(view);

                // remaining screen height below the divider
                int[] tempLocation = new int[2];
                this$0.mDivider.getLocationOnScreen(tempLocation);
                int tempTitleBarHeight = DensityUtils.displayHeight(this$0.getContext()) - tempLocation[1] - this$0.mDivider.getHeight();
                // A focusable popup, so the panel's EditText fields can take keyboard input.
                this$0.mFilterPopupWindow = new PopupWindow(container, WindowManager.LayoutParams.MATCH_PARENT, tempTitleBarHeight, true);
                this$0.mFilterPopupWindow.setTouchable(true);
                this$0.mFilterPopupWindow.setOutsideTouchable(true);
                this$0.mFilterPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
                this$0.mFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_black_opaque_more)));

                container.setBackgroundColor(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_black_opaque_more));
                container.setOnClickListener(new ListForRentsFragment$3$7(this));
            }

            // Showing again while the popup is already open is skipped so it does not try to show
            // twice; the label turns to the theme color only when the popup actually opens.
            if(this$0.mFilterPopupWindow != null && !this$0.mFilterPopupWindow.isShowing()) {
                this$0.mFilterPopupWindow.showAsDropDown(this$0.mDivider);
                Drawable tempDrawable = ContextCompat.getDrawable(this$0.getContext(), R.drawable.ic_unfold_grey);
                tempDrawable.mutate();
                tempDrawable = TintUtils.tintDrawable(tempDrawable, ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_theme));
                this$0.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
                this$0.mTvFilter.setTextColor(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_theme));
            }

            // This listener is set again on every tap of the filter container, replacing the
            // earlier one; on any dismiss it puts the label back to the folded grey look.
            this$0.mFilterPopupWindow.setOnDismissListener(() -> {
                this$0.mFilterPopupWindow.dismiss();
                Drawable tempDrawable = ContextCompat.getDrawable(this$0.getContext(), R.drawable.ic_fold_grey);
                this$0.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
                this$0.mTvFilter.setTextColor(ContextCompat.getColor(this$0.getContext(), R.color.sdk_color_gray_dark));
            });
        }
    }
}
