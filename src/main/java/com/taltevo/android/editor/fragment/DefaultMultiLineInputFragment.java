/*
 * A full-screen multi-line text editor that is opened through FragmentLaunch and hands the typed
 * text back to the caller. buildIntent packs the title, length limit, hint, initial text and
 * editable flag as extras under fixed keys. parseArguments reads them back from the fragment
 * arguments in onCreate, and initViews applies them once the view exists. The done item returns
 * the text as the "result" extra with RESULT_OK. The home button closes directly when the text is
 * unchanged; otherwise it first asks whether to save.
 */
package com.taltevo.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.Utils;

/**
 * 默认的多行输入框fragment
 */
public class DefaultMultiLineInputFragment extends BaseFragment {

    private EditText mEtInput;
    private TextView mTvTextNumLimit;

    private String mInput;
    private String mHint;
    /**
     * Integer.MAX_VALUE means no limit, but parseArguments overwrites it using getInt with no
     * default. A missing extra therefore yields 0, which initViews also treats as no limit: no
     * trimming, no counter and no filter.
     */
    private int mTextNumLimit = Integer.MAX_VALUE;

    // 是否可以后续编辑，如果不能编辑置为focusable为false
    private boolean mIsEditable;

    /**
     * The extra keys here must match the ones parseArguments reads. "fragmentName" and
     * "displayName" are there for FragmentLaunch and the title, not for this class.
     */
    public static Intent buildIntent(Context context, String title, int textNumLimit, String hint, String input, boolean isEditble) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", DefaultMultiLineInputFragment.class.getName());
        intent.putExtra("displayName", title);
        intent.putExtra("text_num_limit", textNumLimit);
        intent.putExtra("hint", hint);
        intent.putExtra("input", input);
        intent.putExtra("isEditable", isEditble);
        return intent;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_multiline_input, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Done saves at once, while the home button goes through showConfirm so that unsaved edits are
     * not silently dropped.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_action_done){
            saveTextAndFinish();
            return true;
        }
        if(item.getItemId() == android.R.id.home) {
            showConfirm();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }


    private void parseArguments() {
        mTextNumLimit = getArguments().getInt("text_num_limit");
        mHint = getArguments().getString("hint");
        mInput = getArguments().getString("input");
        // Defaults to true, so callers that omit the flag get an editable field.
        mIsEditable = getArguments().getBoolean("isEditable", true);
    }

    private void initViews() {
        if(!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        mEtInput = findViewById(R.id.et_content);
        mTvTextNumLimit = findViewById(R.id.tv_text_limit);

        mEtInput.setHint(mHint);
        if(!Utils.isNullString(mInput)) {
            int inputLength = mInput.length();
            // Only a positive limit trims the text; with a limit of 100, a 120-character input
            // keeps its first 100 characters. Because mInput itself is replaced, showConfirm later
            // compares against the trimmed text, so the trim alone does not count as an edit.
            if(mTextNumLimit > 0) {
                if(inputLength > mTextNumLimit) {
                    mInput = mInput.substring(0, mTextNumLimit);
                }
            }
            mEtInput.setText(mInput);
            // Puts the cursor after the last character of the prefilled text.
            mEtInput.setSelection(mInput.length());
        }
        // A read-only field still shows its text but can never take focus, so no keyboard appears.
        if(!mIsEditable) {
            mEtInput.setFocusable(false);
            mEtInput.setFocusableInTouchMode(false);
        }

        // The counter and filter apply only to a finite positive limit, so both the MAX_VALUE
        // default and 0 skip this block.
        if(mTextNumLimit > 0 && mTextNumLimit < Integer.MAX_VALUE) {
            mTvTextNumLimit.setVisibility(View.VISIBLE);
            // Shows the starting count, such as "100" of "100" after a trim, before the watcher
            // exists.
            updateInputTextNum();
            // setFilters replaces any filters the layout set, and LengthFilter caps typing and
            // pasting at the limit.
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextNumLimit)});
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

    }

    private void updateInputTextNum() {
        // The count is the current length of the EditText, not of mInput, so it follows each edit.
        mTvTextNumLimit.setText(TaltevoApp.getContext().getString(R.string.formater_text_limit, String.valueOf(mEtInput.getText().length()), String.valueOf(mTextNumLimit)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void showConfirm() {
        // Compares against the possibly trimmed starting text. An unchanged text closes without a
        // prompt, where "not save" discards the edit and "save" behaves like the done item.
        if(!mEtInput.getText().toString().equals(mInput)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_msg_save_edit)
                    .setNegativeButton(R.string.dialog_not_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveTextAndFinish();
                        }
                    })
                    .create()
                    .show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The caller reads the text from the "result" extra; closing any other way sets no result
     * here.
     */
    private void saveTextAndFinish() {
                Intent intent = new Intent();
                intent.putExtra("result", mEtInput.getText().toString());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
    }


}
