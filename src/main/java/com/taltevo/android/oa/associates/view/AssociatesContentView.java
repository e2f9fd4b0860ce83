/*
 * Shows a moment's text and picks a display mode from its laid-out line count: full text,
 * collapsible five lines with an expand toggle, or a grey boxed five-line preview. Taps on the
 * text go to any clickable span under the finger, otherwise a long post opens its detail through
 * an EventBus event. bindData relies on the views from initView, the colors from parseArgument and
 * the padding from initData, and its measuring runs in a posted runnable after the view has a
 * layout.
 */
package com.taltevo.android.oa.associates.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.oa.associates.event.OAAssociateToDetailEvent;
import com.taltevo.android.oa.associates.utils.OAAssociatesStringUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.enterprisemoment.MomentDTO;

import org.greenrobot.eventbus.EventBus;

public class AssociatesContentView extends AssociatesBaseView {
    private TextView mTvContent;
    private TextView mTvExpand;

    /**
     * 是否展开
     */
    private boolean isExpand;
    /**
     * 内容行数
     */
    private int lineCount;
    /**
     * 文本内容
     */
    private String content;
    private String apiKey;
    private MomentDTO dto;
    private int mColorWhite;
    private int mColor002;
    private int mPaddingWidth;
    private int mPaddingHeight;

    /**
     * Only the expand button is handled; each click flips between the five-line and the unlimited
     * view.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_expand) {
                if (isExpand) {
                    shortContentUI();
                } else {
                    expandContentUI();
                }
            }

        }
    };

    public AssociatesContentView(Activity activity) {
        super(activity);
    }

    @Override
    public void parseArgument() {
        mColorWhite = ContextCompat.getColor(mActivity, R.color.bg_white);
        mColor002 = ContextCompat.getColor(mActivity, R.color.sdk_color_002);
    }

    @Override
    public View initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.view_associates_content, null);
        mTvContent = mView.findViewById(R.id.tv_content);
        mTvExpand = mView.findViewById(R.id.tv_expand);
        return mView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        mTvExpand.setOnClickListener(mildClickListener);
        mTvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // Text that is not spanned skips all handling, but the touch is still consumed
                // below.
                if (text instanceof SpannedString) {
                    SpannedString spanText = (SpannedString) text;
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Maps the touch point into layout coordinates by removing padding and
                        // adding scroll, which getLineForVertical and getOffsetForHorizontal need
                        // to find the character under the finger.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        ClickableSpan[] links = spanText.getSpans(off, off, ClickableSpan.class);

                        // A span under the finger takes the click; otherwise only posts over ten
                        // lines with a non-empty apiKey post an OAAssociateToDetailEvent, so short
                        // posts ignore plain taps.
                        if (links.length != 0) {
                            ClickableSpan link = links[0];
                            link.onClick(widget);
                        } else {
                            if (lineCount > 10 && !TextUtils.isEmpty(apiKey)) {
                                EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 0));
                            }
                        }
                    }
                }
                // Returning true for every action, including ACTION_DOWN, keeps the UP events
                // coming to this listener and stops the TextView's own touch handling.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mPaddingWidth = DensityUtils.dp2px(mActivity, 12);
        mPaddingHeight = DensityUtils.dp2px(mActivity, 8);
    }

    /**
     * 绑定数据
     */
    public void bindData(MomentDTO dto, String apiKey) {
        this.dto = dto;
        // A null content becomes empty, which hides the whole view.
        content = dto.getContent() == null ? "" : dto.getContent();
        this.apiKey = apiKey;
        if (TextUtils.isEmpty(content)) {
            hideView();
        } else {
            if (TextUtils.isEmpty(apiKey)){
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                setTextContent();
            }else {
                // Posted so the TextView has a layout when getLineCount runs; the count is taken
                // from the raw content with no line cap. Up to 5 lines shows everything, 6 to 10
                // collapses to five with an expand button, and 11 or more shows a grey padded
                // five-line preview that a tap turns into the detail page.
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvContent.setMaxLines(Integer.MAX_VALUE);
                        mTvContent.setText(content);
                        lineCount = mTvContent.getLineCount();
                        // Background and padding are reset first so a reused view from a long post
                        // does not keep the grey box.
                        mTvContent.setBackgroundColor(mColorWhite);
                        mTvContent.setPadding(0,0,0,0);
                        if (lineCount <= 5) {
                            mTvContent.setMaxLines(Integer.MAX_VALUE);
                            mTvExpand.setVisibility(View.GONE);
                        } else if (lineCount <= 10) {
                            shortContentUI();
                            mTvExpand.setVisibility(View.VISIBLE);
                        } else {
                            mTvContent.setBackgroundColor(mColor002);
                            mTvContent.setPadding(mPaddingWidth, mPaddingHeight, mPaddingWidth, mPaddingHeight);
                            mTvContent.setMaxLines(5);
                            mTvContent.setEllipsize(TextUtils.TruncateAt.END);
                            mTvExpand.setVisibility(View.GONE);
                        }
                        // The converted spans replace the raw text only after the mode is chosen,
                        // so the line count was measured on the unconverted content.
                        setTextContent();
                    }
                });
            }

            // Runs immediately, before the posted measuring runnable has executed.
            showView();
        }
    }

    private void setTextContent(){
        SpannableString spannableString = OAAssociatesStringUtils.transferred(mActivity, content);
        mTvContent.setText(spannableString);
    }

    private void shortContentUI() {
        isExpand = false;
        mTvContent.setMaxLines(5);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvExpand.setText("展开");
    }

    private void expandContentUI() {
        isExpand = true;
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvExpand.setText("收起");
    }

    /**
     * Left empty, so OAAssociatesGroup.notification does not change this view's text.
     */
    @Override
    public void binData(MomentDTO dto) {

    }

}
