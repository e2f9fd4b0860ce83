/*
 * Builder-style wrapper that collects a title, hint, starting text, length limit and two buttons,
 * then builds and shows an AlertDialog with a text field in show(). The field exists only after
 * show, so getContent returns the starting text before that and the field's live text after. Each
 * button's listener is wrapped so that it receives this object instead of the platform dialog,
 * which gives it access to getContent. Setters called after show() do not change a dialog already
 * shown.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;

/**
 * Alert dialog with one text field: a title, the field's hint and text, a negative and a
 * positive button. The buttons' listeners get this dialog, so they can read getContent().
 */
public class ZlInputDialog {

    private Context mContext;
    private String mTitle;
    private String mHint;
    private String mContent;
    /**
     * Set to false only through the long constructor, which stops the back key from closing the
     * dialog.
     */
    private boolean mCancelable = true;
    private int mMaxLength;
    private CharSequence mNegativeText;
    private OnClickListener mNegativeListener;
    private CharSequence mPositiveText;
    private OnClickListener mPositiveListener;
    /**
     * Set by show() and null until then; getContent uses this to decide where to read the text
     * from.
     */
    private EditText mEditText;

    public ZlInputDialog(Context context) {
        mContext = context;
    }

    /**
     * @param maxLength the most characters the field takes; 0 for no limit
     */
    public ZlInputDialog(Context context, String title, String hint, String content, boolean cancelable, int maxLength) {
        mContext = context;
        mTitle = title;
        mHint = hint;
        mContent = content;
        mCancelable = cancelable;
        mMaxLength = maxLength;
    }

    public ZlInputDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ZlInputDialog setHint(String hint) {
        mHint = hint;
        return this;
    }

    public ZlInputDialog setNegativeButton(int textId, OnClickListener listener) {
        // The resource text is read at once, through the context given at construction.
        return setNegativeButton(mContext.getText(textId), listener);
    }

    public ZlInputDialog setNegativeButton(CharSequence text, OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public ZlInputDialog setPositiveButton(int textId, OnClickListener listener) {
        return setPositiveButton(mContext.getText(textId), listener);
    }

    public ZlInputDialog setPositiveButton(CharSequence text, OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    /**
     * The field's text; before show() the text the dialog was made with.
     */
    public String getContent() {
        return mEditText == null ? mContent : mEditText.getText().toString();
    }

    public void show() {
        // Inflated with no parent, because the AlertDialog adds it as its custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zl_input, null);
        mEditText = view.findViewById(R.id.et_content);
        mEditText.setHint(mHint);
        // Replaces any filters the layout set; a limit of 0 or less leaves them as they are.
        if (mMaxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (mContent != null) {
            mEditText.setText(mContent);
            // Puts the cursor after the starting text, so typing continues it.
            mEditText.setSelection(mEditText.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(view)
                .setCancelable(mCancelable);
        // A button with no text is left off the dialog; text with a null listener gives a button
        // that only closes it.
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, wrap(mNegativeListener));
        }
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, wrap(mPositiveListener));
        }
        // Each call inflates a fresh view and builds a new dialog, and mEditText then points at
        // the newest field.
        builder.show();
    }

    private DialogInterface.OnClickListener wrap(final OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) {
                // which is the platform's button constant, such as
                // DialogInterface.BUTTON_POSITIVE.
                listener.onClick(ZlInputDialog.this, which);
            }
        };
    }

    public interface OnClickListener {
        void onClick(ZlInputDialog dialog, int which);
    }
}
