/*
 * Inflates a custom action-bar layout that holds a title TextView and a keyword EditText, and
 * installs it in place of the default title. Title taps and every keyword edit go to listeners
 * that can be set at any time. openSearch and closeSearch switch which of the two views is shown,
 * and closeSearch also empties the keyword. The bar starts in title mode.
 */
package com.taltevo.android.contacts.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The action bar of a contact list: a title that can open the department picker (its arrow
 * shows whether it is open) and a search field that replaces the title while searching.
 */
public class ContactsActionBar {

    /**
     * Mirrors the three TextWatcher callbacks for the keyword field, with the same arguments.
     */
    public interface OnKeywordChangeListener {
        void beforeKeywordChanged(CharSequence s, int start, int count, int after);

        void onKeywordChanged(CharSequence s, int start, int before, int count);

        void afterKeywordChanged(Editable editable);
    }

    public interface OnTitleClickListener {
        /** Returns whether the click was handled. */
        boolean onTitleClick();
    }

    private final TextView mTvTitle;
    private final EditText mEtKeyword;
    private OnKeywordChangeListener mOnKeywordChangeListener;
    private OnTitleClickListener mOnTitleClickListener;

    public ContactsActionBar(Activity activity, ActionBar actionBar, boolean showHomeAsUp) {
        // Inflated with no parent because setCustomView makes the ActionBar its parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.actionbar_contacts, null);
        mTvTitle = view.findViewById(R.id.tv_title);
        mEtKeyword = view.findViewById(R.id.et_keyword);
        // With no ActionBar the views are still built and work, but they are not shown anywhere.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            // The built-in title is hidden because tv_title takes its place.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
        }
        mTvTitle.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The null check lets the listener be set after construction, or never.
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onTitleClick();
                }
            }
        });
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.beforeKeywordChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.onKeywordChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnKeywordChangeListener != null) {
                    mOnKeywordChangeListener.afterKeywordChanged(s);
                }
            }
        });
        // Starts in title mode. No keyword listener is set yet, so clearing the text here reports
        // nothing.
        closeSearch();
    }

    public void setOnKeywordChangeLisetener(OnKeywordChangeListener listener) {
        mOnKeywordChangeListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setKeyword(String keyword) {
        // setText goes through the TextWatcher, so the keyword listener hears this change just as
        // it would a typed one.
        mEtKeyword.setText(keyword);
    }

    public void openSearch() {
        mTvTitle.setVisibility(View.GONE);
        mEtKeyword.setVisibility(View.VISIBLE);
        // Focus moves to the field so that typing goes straight into it.
        mEtKeyword.requestFocus();
    }

    public void closeSearch() {
        // Cleared before hiding, so a keyword listener that is set receives the change to empty
        // text.
        mEtKeyword.setText("");
        mEtKeyword.setVisibility(View.GONE);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /** The department picker is open. */
    public void upwardArrow() {
        // The arrow is the end (right) compound drawable; passing 0 for the other three removes
        // them.
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unfold_grey, 0);
    }

    /** The department picker can be opened. */
    public void downwardArrow() {
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold_grey, 0);
    }
}
