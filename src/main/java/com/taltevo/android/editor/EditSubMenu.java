/*
 * A row that shows a title and forwards taps to a listener set by the caller; it holds no value.
 * The title is passed to the base class as the name, while the tag name used for lookup is kept
 * separately.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A titled row that opens another screen (e.g. the visible scope of a post).
 */
public class EditSubMenu extends EditView {

    public interface onClickListener {
        void onClick();
    }

    private final String mTagName;
    private LinearLayout mView;
    private View mTopDivider;
    private boolean mShowTopDivider;
    private onClickListener mListener;

    public EditSubMenu(String tagName, String title) {
        // mName holds the title, which the row displays.
        super(title);
        mTagName = tagName;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = (LinearLayout) inflater.inflate(R.layout.editor_sub_menu, parent, false);
            mTopDivider = mView.findViewById(R.id.top_line);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mName);
            // Applies a choice made through showTopDivider before the view existed.
            mTopDivider.setVisibility(mShowTopDivider ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.layout_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored; the listener is read at tap time,
                    // so one set later is used.
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
            });
        }
        return mView;
    }

    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }

    /**
     * Can be called before getView; the flag is stored and applied when the view is built.
     */
    public void showTopDivider(boolean show) {
        mShowTopDivider = show;
        if (mTopDivider != null) {
            mTopDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
