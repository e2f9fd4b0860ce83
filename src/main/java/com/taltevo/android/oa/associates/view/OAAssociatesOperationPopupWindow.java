/*
 * Wraps a PopupWindow holding a like checkbox and a comment text, inflated once in the constructor
 * and reused for each showing. Each show method first checks isShowing, so a call while the popup
 * is visible does nothing. The showAsDropDown and showAtLocation variants also stretch the popup
 * from its computed top edge to the bottom of the display before showing it. Toggling the checkbox
 * or clicking the comment text reports IS_LIKE or ADD_COMMENT through the OnDismissListener and
 * then closes the popup, but only when a listener has been set. setChecked changes the checkbox
 * state without triggering that report.
 */
package com.taltevo.android.oa.associates.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;

public class OAAssociatesOperationPopupWindow {

    /**
     * Operation codes passed to OnDismissListener.onDismiss so the receiver can tell the two
     * actions apart.
     */
    public static final int IS_LIKE= 1;
    public static final int ADD_COMMENT = 2;

    private ViewGroup parent;
    private PopupWindow mOAAssociatesOpreatePopupWindow;
    private View mRoot;

    private Context context;
    private boolean isChecked;
    private CheckBox mCbLike;
    private TextView mTvComment;

    /**
     * Kept as one shared instance so setChecked can detach and reattach the same object. Any
     * change, on or off, reports IS_LIKE; the new checked state is not passed to the receiver.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (null != mOnDismissListener) {
                mOnDismissListener.onDismiss(IS_LIKE);
                dismiss();
            }
        }
    };

    /**
     * parent only supplies layout params during inflation; the inflated view is not attached to
     * it.
     */
    public OAAssociatesOperationPopupWindow(Context appContext, ViewGroup parent) {
        this.context = appContext;
        this.parent = parent;
        initialize();
    }

    private void initialize() {
        // initView must run before initListener, because the listeners are set on the checkbox and
        // text view that initView looks up.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRoot = LayoutInflater.from(context).inflate(R.layout.view_oa_associates_opreation,parent,false);
        mOAAssociatesOpreatePopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the PopupWindow handle outside touches, so the
        // outside-touchable setting below can close it.
        mOAAssociatesOpreatePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        mOAAssociatesOpreatePopupWindow.setOutsideTouchable(true);//点击外部关闭
        mOAAssociatesOpreatePopupWindow.setTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it.
        mOAAssociatesOpreatePopupWindow.setFocusable(true);
        mOAAssociatesOpreatePopupWindow.setAnimationStyle(R.style.Animation_Dialog);
        mCbLike = mRoot.findViewById(R.id.ckb_like);
        mTvComment = mRoot.findViewById(R.id.tv_comment);
    }

    private void initData() {

    }

    private void initListener() {

        mCbLike.setOnCheckedChangeListener(listener);

        mTvComment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss(ADD_COMMENT);
                    dismiss();
                }
            }
        });

    }

    /**
     * 以向上弹出方式显示PopupWindow
     * @param anchor 位移参照view
     */
    public void showAsDropTop(final View anchor) {
        // Posted to the anchor's message queue, so the anchor and popup sizes are read after the
        // pending layout pass has run.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (!mOAAssociatesOpreatePopupWindow.isShowing()) {
                    ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
                    int width = layoutParams.width;
                    int height = layoutParams.height;

                    int anchorWidth = anchor.getWidth();
                    int anchorHeight = anchor.getHeight();

                    int margin = DensityUtils.dp2px(mRoot.getContext(),2);

                    // Right-aligns the popup with the anchor and lifts it above the anchor with a
                    // 2dp gap. Example: anchor 100x40, popup 200x80, margin 6px at density 3 gives
                    // xoff -100 and yoff -40-80-6 = -126.
                    mOAAssociatesOpreatePopupWindow.showAsDropDown(anchor,anchorWidth-width,-anchorHeight-height-margin);
                }
            }
        });
    }

    /**
     * Displays PopupWindow like {@link #showAsDropDown(View)},
     * but fixing height automatically.
     *
     * @param anchor view of drop-down.
     * @see #showAsDropDown(View)
     */
    public void showAsDropDown(View anchor) {
        if (!mOAAssociatesOpreatePopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // Screen y of the anchor's bottom edge, where the drop-down begins.
            int y = location[1] + anchor.getHeight();
            refreshPopupWindowHeight(y);
            mOAAssociatesOpreatePopupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Displays PopupWindow like {@link #showAsDropDown(View, int, int)},
     * but fixing height automatically.
     *
     * @param anchor view of drop-down.
     * @param xoff   x offset.
     * @param yoff   y offset.
     * @see #showAsDropDown(View, int, int)
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!mOAAssociatesOpreatePopupWindow.isShowing()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            // The y offset is added so the height calculation starts where the shifted popup
            // actually begins.
            int y = location[1] + yoff + anchor.getHeight();
            refreshPopupWindowHeight(y);
            mOAAssociatesOpreatePopupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Displays PopupWindow like {@link #showAtLocation(View, int, int, int)},
     * but fixing height automatically.
     *
     * @param parent  a parent view to get the PopupWindow token from.
     * @param gravity the gravity which controls the placement of the
     *                popup window.
     * @param x       the popup's x location offset.
     * @param y       the popup's y location offset.
     * @see #showAtLocation(View, int, int, int)
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!mOAAssociatesOpreatePopupWindow.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            int x2 = location[0];
            // Top edge is the parent's screen y plus the requested y offset.
            int upY = location[1] + y;
            refreshPopupWindowHeight(upY);
            mOAAssociatesOpreatePopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    private void refreshPopupWindowHeight(int upY) {
        // Height runs from upY to the bottom of the display. Example: display height 1920 and upY
        // 600 give 1320.
        int showHeight = StaticUtils.getDisplayHeight()- upY;
        ViewGroup.LayoutParams layoutParams = mRoot.getLayoutParams();
        layoutParams.height = showHeight;
        // Both the root's layout params and the window height are set so the content and the
        // window keep the same height.
        mRoot.setLayoutParams(layoutParams);
        mOAAssociatesOpreatePopupWindow.setHeight(showHeight);
    }

    public boolean isShowing() {
        return mOAAssociatesOpreatePopupWindow.isShowing();
    }

    public void dismiss() {
        mOAAssociatesOpreatePopupWindow.dismiss();
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (null != mCbLike) {
            // The listener is detached first so this programmatic change does not report IS_LIKE
            // and close the popup.
            mCbLike.setOnCheckedChangeListener(null);
            mCbLike.setChecked(isChecked);
            mCbLike.setText(isChecked?"取消":"点赞");
            // Reattaching the listener restores reporting for later user taps.
            mCbLike.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Called once per action, just before the popup is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss(int operationType);
    }

    private OnDismissListener mOnDismissListener;

    /**
     * Until a listener is set, both actions neither report nor close the popup.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

}
