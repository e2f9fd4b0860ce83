/*
 * Single-text editor screen opened through FragmentLaunch. The static builders pack the title,
 * initial text, hint and length limits into an Intent, and onViewCreated reads them back from the
 * arguments to set up the EditText, its length filter and the counter. updateInputTextNum keeps
 * the counter in step with the text. Tapping done trims the text and shows the hint as a toast
 * when it is shorter than the minimum; otherwise it hands the text to the hosting activity as its
 * result and finishes it.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Edits one text of a club (its name on one line, its description or another text on several);
 * the text comes back under "result" with RESULT_OK once it is at least minLength long.
 */
public class ClubEditorFragment extends BaseFragment {

    /**
     * Argument keys that buildIntent writes and onViewCreated reads back.
     */
    private static final String KEY_HINT = "hint";
    private static final String KEY_INPUT = "input";
    private static final String KEY_MIN_LENGTH = "min_length";
    private static final String KEY_MAX_LENGTH = "max_length";
    private static final String KEY_SINGLE_LINE = "single_line";

    private EditText mEtInput;
    private TextView mTvTextNumLimit;
    private int mMinLength;
    private int mMaxLength;

    /**
     * A name always needs at least one non-blank character, since minLength is fixed at 1, and is
     * edited on a single line.
     */
    public static Intent buildNameIntent(Context context, String title, String hint, String input, int maxLength) {
        return buildIntent(context, title, input, hint, 1, maxLength, true);
    }

    public static Intent buildDescIntent(Context context, String title, String input, String hint, int maxLength) {
        return buildIntent(context, title, input, hint, 0, maxLength, false);
    }

    public static Intent buildDescIntent(Context context, String title, String input, String hint, int minLength, int maxLength) {
        return buildIntent(context, title, input, hint, minLength, maxLength, false);
    }

    /**
     * fragmentName and displayName are the extras FragmentLaunch is given to pick the fragment and
     * its title; onViewCreated reads the other extras back.
     */
    private static Intent buildIntent(Context context, String title, String input, String hint, int minLength, int maxLength, boolean singleLine) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", ClubEditorFragment.class.getName());
        intent.putExtra("displayName", title);
        intent.putExtra(KEY_INPUT, input);
        intent.putExtra(KEY_HINT, hint);
        intent.putExtra(KEY_MIN_LENGTH, minLength);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        intent.putExtra(KEY_SINGLE_LINE, singleLine);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the done button does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_multiline_input, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (mActionBarTitle != null) {
            setTitle(mActionBarTitle);
        }
        // A missing limit reads as 0, which means no minimum, and no maximum or counter.
        mMinLength = args.getInt(KEY_MIN_LENGTH);
        mMaxLength = args.getInt(KEY_MAX_LENGTH);
        mEtInput = findViewById(R.id.et_content);
        mTvTextNumLimit = findViewById(R.id.tv_text_limit);
        if (args.getBoolean(KEY_SINGLE_LINE)) {
            mEtInput.setSingleLine(true);
        }
        mEtInput.setHint(args.getString(KEY_HINT));
        // A maxLength of 0 or less means unlimited: no filter, no watcher, and the counter stays
        // hidden.
        if (mMaxLength > 0) {
            // setFilters replaces any filters the layout set, and typing or pasting past the cap
            // is cut off.
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateInputTextNum();
                }
            });
        }
        String input = args.getString(KEY_INPUT);
        if (input != null) {
            // The length filter also applies here, so an initial text longer than maxLength is
            // shortened.
            mEtInput.setText(input);
            mEtInput.setSelection(mEtInput.getText().length());
        }
        // Called once directly so the counter shows the initial length, or is hidden, before any
        // edit.
        updateInputTextNum();
    }

    private void updateInputTextNum() {
        if (mMaxLength <= 0) {
            mTvTextNumLimit.setVisibility(View.GONE);
            return;
        }
        mTvTextNumLimit.setVisibility(View.VISIBLE);
        // Shows the current and maximum lengths through the format string; for example, a
        // twelve-character text with a limit of 30 gives 12 and 30.
        mTvTextNumLimit.setText(getString(R.string.formater_text_limit, String.valueOf(mEtInput.getText().length()), String.valueOf(mMaxLength)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            // The minimum applies to the trimmed text. With minLength 1, three spaces are refused,
            // while " a " is accepted and returned as "a".
            String text = mEtInput.getText().toString().trim();
            if (text.length() < mMinLength) {
                // The hint doubles as the error message, and the toast is empty when there is no
                // hint.
                ToastManager.showToastShort(getContext(), mEtInput.getHint() == null ? "" : mEtInput.getHint().toString());
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra("result", text);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        }
        // Any other menu item is left to the base class.
        return super.onOptionsItemMildSelected(item);
    }
}
