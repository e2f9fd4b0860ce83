/*
 * A composite table row, built on ConstraintLayout, that inflates a left image, a title, a
 * description, a content line and a right icon. Their values come from XML attributes or from
 * setters, and the layout is chosen again on every measure pass. Each setter stores its text and
 * records whether the description or content should be GONE or VISIBLE. On measure,
 * updateContentLineCount counts the title and content lines. updateUI then copies one of three
 * shared static ConstraintSets (single line, centered multi-line, or default), and config adjusts
 * the copy to the current visibilities, widths and margins before it is applied together with a
 * fixed or wrap-content height. The static sets are built by the first instance and reused by
 * every later one.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TableCell extends ConstraintLayout {

    private static final String TAG = "TableCell";
    /**
     * These indexes select the left image size in setImageSize. Any other value gets the SMALL
     * size there.
     */
    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int LARGE = 2;

    /**
     * Starts at 44 and is replaced once by its dp2px result in the static block. It is the fixed
     * row height used when the cell is laid out as a single line.
     */
    private static float mDefaultHeight = 44f;
    /**
     * These are null until the first TableCell runs init, which clones each one once. updateUI
     * only ever applies copies, so the shared sets stay unchanged.
     */
    private static ConstraintSet mSingleLineConstraintSet;
    private static ConstraintSet mMultiLineCenterVerticalConstraintSet;
    private static ConstraintSet mDefaultConstrainSet;
    /**
     * These are rewritten through dp2px in the static block, so after class load they hold the
     * pixel sizes that setImageSize assigns.
     */
    private static int mImageSizeSmall = 29;
    private static int mImageSizeMiddle = 40;
    private static int mImageSizeLarge = 50;

    private int mLeftImageResourceId;
    private int mRightIconResourceId;
    private String mTitle;
    private String mTitleHint;
    private String mDescription;
    private String mDescriptionHint;
    private String mContent;
    private String mContentHint;
    /**
     * Captured in init from the layout's top padding. Multi-line modes put it back on top and
     * bottom, because single-line mode sets both to 0.
     */
    private int mPaddingTopAndBottom = 0;
    /**
     * These are read from tv_content's layout params in init and reapplied in config, because
     * applying a cloned ConstraintSet replaces the view's margins with the ones the set holds.
     */
    private int mContentMarginLeft = 0;
    private int mContentMarginTop = 0;
    private int mContentMarginRight = 0;
    /**
     * Holds GONE or VISIBLE, set by the description and content setters. config copies these
     * values into each ConstraintSet before it is applied.
     */
    private int mDescriptionVisibility;
    private int mContentVisibility;
    /**
     * When true and the description is not blank, the description fills the remaining width and
     * the title wraps its text. Otherwise the two widths are swapped.
     */
    private boolean mDescriptionMatchConstraint = true;
    private int mCurrentImageSize = 0;
    private int mLeftImageVisibility = View.VISIBLE;
    private int mRightIconVisibility = View.VISIBLE;
    /**
     * Title lines plus content lines from the last measure. A sum of 2 or less selects the
     * centered set; more selects the default set.
     */
    private int mTitleAndContentLineCount = 0;

    private ConstraintLayout mConstraintLayout;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private TextView mTvContent;
    private NetworkImageView mIvLeft;
    private NetworkImageView mIvRight;

    static {
        // Runs once when the class loads, so the sizes depend on TaltevoApp.getContext() being
        // usable by then.
        mDefaultHeight = DensityUtils.dp2px(TaltevoApp.getContext(), mDefaultHeight);

        mImageSizeSmall = DensityUtils.dp2px(TaltevoApp.getContext(), mImageSizeSmall);
        mImageSizeMiddle = DensityUtils.dp2px(TaltevoApp.getContext(), mImageSizeMiddle);
        mImageSizeLarge = DensityUtils.dp2px(TaltevoApp.getContext(), mImageSizeLarge);
    }

    @IntDef({
            SMALL, MIDDLE, LARGE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageSize{}

    /**
     * Without attributes, the fields keep their initial values: both images visible, no texts,
     * SMALL size and a matching description width.
     */
    public TableCell(Context context) {
        super(context);
        init();
    }

    public TableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttributes must run before init, because init pushes the values it reads into the
        // inflated views.
        initAttributes(attrs, 0);
        init();
    }

    public TableCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
        init();
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TableCell, defStyle, 0);
        // The visibility attributes are read as raw ints and passed straight to setVisibility and
        // ConstraintSet.setVisibility.
        mLeftImageVisibility = typedArray.getInt(R.styleable.TableCell_left_image_visibility, View.VISIBLE);
        mRightIconVisibility = typedArray.getInt(R.styleable.TableCell_right_icon_visibility, View.VISIBLE);

        mLeftImageResourceId = typedArray.getResourceId(R.styleable.TableCell_image_src, 0);
        mRightIconResourceId = typedArray.getResourceId(R.styleable.TableCell_icon_src, 0);

        // Each text attribute is first tried as a resource id. An id above 0 is resolved through
        // resources; otherwise the literal string is read, which is null when the attribute is
        // absent.
        int titleId = typedArray.getResourceId(R.styleable.TableCell_cell_title, 0);
        mTitle = titleId > 0 ? getResources().getText(titleId).toString() : typedArray.getString(R.styleable.TableCell_cell_title);

        int titleHintId = typedArray.getResourceId(R.styleable.TableCell_cell_title_hint, 0);
        mTitleHint = titleHintId > 0 ? getResources().getText(titleHintId).toString() : typedArray.getString(R.styleable.TableCell_cell_title_hint);

        int descriptionId = typedArray.getResourceId(R.styleable.TableCell_cell_description, 0);
        mDescription = descriptionId > 0 ? getResources().getText(descriptionId).toString() : typedArray.getString(R.styleable.TableCell_cell_description);

        int descriptionHintId = typedArray.getResourceId(R.styleable.TableCell_cell_description_hint, 0);
        mDescriptionHint = descriptionHintId > 0 ? getResources().getText(descriptionHintId).toString() : typedArray.getString(R.styleable.TableCell_cell_description_hint);

        int contentId = typedArray.getResourceId(R.styleable.TableCell_cell_content, 0);
        mContent = contentId > 0 ? getResources().getText(contentId).toString() : typedArray.getString(R.styleable.TableCell_cell_content);

        int contentHintId = typedArray.getResourceId(R.styleable.TableCell_cell_content_hint, 0);
        mContentHint = contentHintId > 0 ? getResources().getText(contentHintId).toString() : typedArray.getString(R.styleable.TableCell_cell_content_hint);

        // When the attribute is missing, the default of 0 is SMALL.
        mCurrentImageSize = typedArray.getInt(R.styleable.TableCell_image_size, 0);

        mDescriptionMatchConstraint = typedArray.getBoolean(R.styleable.TableCell_cell_description_match_constraint, true);

        typedArray.recycle();
    }

    private void init() {
        // Inflating with this cell as the root attaches the layout's children to the cell itself.
        LayoutInflater.from(getContext()).inflate(R.layout.table_cell, this);

        mConstraintLayout = findViewById(R.id.constraint_layout);
        // The default set is cloned from the freshly inflated layout before any setter runs, so it
        // holds the layout's XML constraints.
        if(mDefaultConstrainSet == null) {
            mDefaultConstrainSet = new ConstraintSet();
            mDefaultConstrainSet.clone(mConstraintLayout);
        }
        if(mSingleLineConstraintSet == null) {
            mSingleLineConstraintSet = new ConstraintSet();
            mSingleLineConstraintSet.clone(TaltevoApp.getContext(), R.layout.table_cell_single_line);
        }
        if(mMultiLineCenterVerticalConstraintSet == null) {
            mMultiLineCenterVerticalConstraintSet = new ConstraintSet();
            mMultiLineCenterVerticalConstraintSet.clone(TaltevoApp.getContext(), R.layout.table_cell_center_vertical);
        }
        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDescription = findViewById(R.id.tv_description);
        mTvContent = findViewById(R.id.tv_content);

        // A resource id of 0 means the attribute was not set, and the layout's own background is
        // kept.
        mIvLeft.setVisibility(mLeftImageVisibility);
        mIvRight.setVisibility(mRightIconVisibility);
        if(mLeftImageResourceId != 0) {
            mIvLeft.setBackgroundResource(mLeftImageResourceId);
        }
        if(mRightIconResourceId != 0) {
            mIvRight.setBackgroundResource(mRightIconResourceId);
        }
        // The setters are used rather than direct setText calls so that the description and
        // content visibility states get computed. Each setter looks at both the text and the hint
        // currently in the view.
        setTitle(mTitle);
        setTitleHint(mTitleHint);
        setDescription(mDescription);
        setDescriptionHint(mDescriptionHint);
        setContent(mContent);
        setContentHint(mContentHint);
        setImageSize(mCurrentImageSize);

        // Read here, before onMeasure first runs updateUI and changes the padding and margins.
        mPaddingTopAndBottom = mConstraintLayout.getPaddingTop();
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mTvContent.getLayoutParams();
        mContentMarginLeft = layoutParams.leftMargin;
        mContentMarginTop = layoutParams.topMargin;
        mContentMarginRight = layoutParams.rightMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // TextView.getLineCount reflects the last layout and is 0 before the first one. On the
        // first pass the sum is therefore 0, and visible content gets the centered set.
        updateContentLineCount();

        // The constraint set and height must be settled before super.onMeasure measures the
        // children.
        updateUI();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTvContent.setVisibility(mContentVisibility);
    }

    /**
     * 需要显示在cell左边的的标题
     * @param title
     */
    public void setTitle(CharSequence title) {
        // The title has no visibility state; it stays shown even when empty.
        mTvTitle.setText(title);
    }

    public void setTitleHint(CharSequence titleHint) {
        mTvTitle.setHint(titleHint);
    }

    /**
     * 显示在标题右边
     * tv_description
     * @param text 内容
     */
    public void setDescription(CharSequence text) {
        // The text is kept as its plain string form, or null.
        mDescription = text == null ? null : text.toString();
        mTvDescription.setText(text);
        // GONE only when both text and hint are blank. The state reaches the view through config
        // on the next measure.
        mDescriptionVisibility = isTextAndHintEmpty(mTvDescription) ? GONE : VISIBLE;
    }

    public void setDescriptionHint(CharSequence hint) {
        // A hint alone keeps the description visible, even with no text.
        mDescriptionHint = hint == null ? null : hint.toString();
        mTvDescription.setHint(hint);
        mDescriptionVisibility = isTextAndHintEmpty(mTvDescription) ? GONE : VISIBLE;
    }

    /**
     * tv_content
     * @param text
     */
    public void setContent(CharSequence text) {
        // Same rule as the description: content with only a hint still counts as visible, which
        // keeps the cell in a multi-line mode.
        mContent = text == null ? null : text.toString();
        mTvContent.setText(text);
        mContentVisibility = isTextAndHintEmpty(mTvContent) ? GONE : VISIBLE;
    }

    public void setContentHint(CharSequence hint) {
        mContentHint = hint == null ? null : hint.toString();
        mTvContent.setHint(hint);
        mContentVisibility = isTextAndHintEmpty(mTvContent) ? GONE : VISIBLE;
    }

    public NetworkImageView getLeftImageView() {
        return mIvLeft;
    }

    public NetworkImageView getRightIconView() {
        return mIvRight;
    }

    /**
     * 设置左右边图标显示与否
     * @param visibility
     */
    public void setLeftImageVisibility(int visibility) {
        // The value is stored so that config re-applies it on each updateUI. Otherwise applying a
        // cloned set would restore the visibility held in that set.
        mLeftImageVisibility = visibility;
        mIvLeft.setVisibility(visibility);
    }

    public void setRightIconVisibility(int visibility) {
        mRightIconVisibility = visibility;
        mIvRight.setVisibility(visibility);
    }

    /**
     *
     * 设置左边图片的尺寸
     * @param imageSize {@value #SMALL} {@value #MIDDLE} {@value #LARGE}
     */
    public void setImageSize(@ImageSize int imageSize) {
        // The raw value is stored even when it is unknown. For example, 7 gets the small pixel
        // size, but updateUI treats it as not SMALL and lets the title wrap.
        mCurrentImageSize = imageSize;
        LayoutParams layoutParams = (LayoutParams) mIvLeft.getLayoutParams();
        int size;
        switch (mCurrentImageSize) {
            case MIDDLE:
                size = mImageSizeMiddle;
                break;
            case LARGE:
                size = mImageSizeLarge;
                break;
            default:
            case SMALL:
                size = mImageSizeSmall;
                break;
        }

        // The image is kept square.
        layoutParams.width = size;
        layoutParams.height = size;
        mIvLeft.setLayoutParams(layoutParams);
    }

    private void updateContentLineCount() {
        // Content may take 2 lines when the title fits on one, and 1 line otherwise. For example,
        // a 1-line title with 2 content lines gives a sum of 3 and the default set, while 1 plus 1
        // gives 2 and the centered set.
        if(mTvTitle.getLineCount() < 2) {
            mTvContent.setMaxLines(2);
        } else {
            mTvContent.setMaxLines(1);
        }
        mTitleAndContentLineCount = mTvTitle.getLineCount() + mTvContent.getLineCount();
    }

    /*
     单行 44dp
     多行 wrap_content

     特别的: image_size为0或隐藏图片时, 也按单行处理
     */
    private synchronized void updateUI() {
        ViewGroup.LayoutParams layoutParams = mConstraintLayout.getLayoutParams();
        // With no content, the single-line set is cloned into a fresh ConstraintSet, so the static
        // one is never modified.
        if(mContentVisibility == GONE) {
            ConstraintSet multiLineCenterVerticalConstraintSet = new ConstraintSet();
            multiLineCenterVerticalConstraintSet.clone(mSingleLineConstraintSet);
            config(multiLineCenterVerticalConstraintSet);
            multiLineCenterVerticalConstraintSet.applyTo(mConstraintLayout);

            // This checks the view's actual visibility, so an INVISIBLE image counts as shown. A
            // non-small visible image allows a 2-line title and wrap-content height; otherwise the
            // row is 44 scaled units with no vertical padding.
            if(mCurrentImageSize != SMALL && mIvLeft.getVisibility() != View.GONE) {
                mTvTitle.setSingleLine(false);
                mTvTitle.setMaxLines(2);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mConstraintLayout.setLayoutParams(layoutParams);
                mConstraintLayout.setPadding(
                        mConstraintLayout.getPaddingLeft()
                        , mPaddingTopAndBottom
                        , mConstraintLayout.getPaddingRight()
                        , mPaddingTopAndBottom);
            } else {
                mTvTitle.setSingleLine();
                layoutParams.height = (int) mDefaultHeight;
                mConstraintLayout.setLayoutParams(layoutParams);
                mConstraintLayout.setPadding(
                        mConstraintLayout.getPaddingLeft()
                        , 0
                        , mConstraintLayout.getPaddingRight()
                        , 0);
            }
        } else {
            // With content shown, the title may always wrap to 2 lines.
            mTvTitle.setSingleLine(false);
            mTvTitle.setMaxLines(2);

            if(mTitleAndContentLineCount <= 2) {
                ConstraintSet multiLineCenterVerticalConstraintSet = new ConstraintSet();
                multiLineCenterVerticalConstraintSet.clone(mMultiLineCenterVerticalConstraintSet);
                config(multiLineCenterVerticalConstraintSet);
                multiLineCenterVerticalConstraintSet.applyTo(mConstraintLayout);
            } else {
                ConstraintSet multiLineCenterVerticalConstraintSet = new ConstraintSet();
                multiLineCenterVerticalConstraintSet.clone(mDefaultConstrainSet);
                config(multiLineCenterVerticalConstraintSet);
                multiLineCenterVerticalConstraintSet.applyTo(mConstraintLayout);
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mConstraintLayout.setLayoutParams(layoutParams);
            mConstraintLayout.setPadding(
                    mConstraintLayout.getPaddingLeft()
                    , mPaddingTopAndBottom
                    , mConstraintLayout.getPaddingRight()
                    , mPaddingTopAndBottom);
        }
        // Called again because applyTo resets iv_left's width and height to the values stored in
        // the applied set.
        setImageSize(mCurrentImageSize);
    }

    /**
     * Writes the cell's current state into a copy before it is applied. Every visibility, width,
     * margin and end connection the static set stored is overridden here.
     */
    private void config(ConstraintSet constraintSet) {
        constraintSet.setVisibility(R.id.iv_left, mLeftImageVisibility);
        constraintSet.setVisibility(R.id.iv_right, mRightIconVisibility);

        constraintSet.setVisibility(R.id.tv_description, mDescriptionVisibility);
        constraintSet.setVisibility(R.id.tv_content, mContentVisibility);

        // A description made only of spaces counts as empty, so the title takes the flexible
        // width.
        if(mDescriptionMatchConstraint && mDescription != null && mDescription.trim().length() > 0) {
            constraintSet.constrainWidth(R.id.tv_title, ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainWidth(R.id.tv_description, ConstraintSet.MATCH_CONSTRAINT);
        } else {
            constraintSet.constrainWidth(R.id.tv_title, ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainWidth(R.id.tv_description, ConstraintSet.WRAP_CONTENT);
        }

        // Each side of the content keeps its captured margin, but gets a margin of 0 when the view
        // it is constrained to is GONE.
        constraintSet.setMargin(R.id.tv_content, ConstraintSet.START, mContentMarginLeft);
        constraintSet.setGoneMargin(R.id.tv_content, ConstraintSet.START, 0);

        constraintSet.setMargin(R.id.tv_content, ConstraintSet.LEFT, mContentMarginLeft);
        constraintSet.setGoneMargin(R.id.tv_content, ConstraintSet.LEFT, 0);

        constraintSet.setMargin(R.id.tv_content, ConstraintSet.TOP, mContentMarginTop);
        constraintSet.setGoneMargin(R.id.tv_content, ConstraintSet.TOP, 0);

        constraintSet.setMargin(R.id.tv_content, ConstraintSet.END, mContentMarginRight);
        constraintSet.setGoneMargin(R.id.tv_content, ConstraintSet.END, 0);

        constraintSet.setMargin(R.id.tv_content, ConstraintSet.RIGHT, mContentMarginRight);
        constraintSet.setGoneMargin(R.id.tv_content, ConstraintSet.RIGHT, 0);

        // With the description GONE, the title ends at the right icon, so it can use that width.
        if(mDescriptionVisibility == GONE) {
            constraintSet.connect(R.id.tv_title, ConstraintSet.END, R.id.iv_right, ConstraintSet.START);
        } else {
            constraintSet.connect(R.id.tv_title, ConstraintSet.END, R.id.tv_description, ConstraintSet.START);
        }

        constraintSet.connect(R.id.tv_description, ConstraintSet.END, R.id.iv_right, ConstraintSet.START);
        constraintSet.connect(R.id.tv_description, ConstraintSet.START, R.id.tv_title, ConstraintSet.END);
    }

    /**
     * Returns true for a null view. Whitespace-only text and hint count as empty, for example "  "
     * with no hint gives true.
     */
    private boolean isTextAndHintEmpty(TextView textView) {
        if(textView == null) {
            return true;
        }
        // Text and hint are compared as plain strings, ignoring any styling.
        String text = textView.getText() == null ? null : textView.getText().toString();
        String hint = textView.getHint() == null ? null : textView.getHint().toString();
        if((text == null || text.trim().length() <= 0)
                && (hint == null || hint.trim().length() <= 0)) {
            return true;
        }
        return false;
    }
}
