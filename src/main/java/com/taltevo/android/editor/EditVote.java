/*
 * Shows poll option inputs, starting with two, and an add button, labelled with the name, that
 * appends another. getVoteItems gives the non-blank trimmed texts in order. The field is valid
 * only when at least two are given.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a poll: at least two, each a text (and an optional picture); "add" appends one.
 */
public class EditVote extends EditView {

    /**
     * Both the number of inputs shown at first and the smallest number of filled options
     * checkValid accepts.
     */
    private static final int MIN_ITEMS = 2;

    /**
     * One option of a poll.
     */
    public static class VoteItem {
        /**
         * getVoteItems sets only text.
         */
        public String text;
        public String imagePath;
    }

    private final String mTagName;
    private final List<android.widget.EditText> mInputs = new ArrayList<>();
    private LinearLayout mView;
    private LinearLayout mItems;

    public EditVote(String tagName, String addText) {
        super(addText);
        mTagName = tagName;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = new LinearLayout(inflater.getContext());
            mView.setOrientation(LinearLayout.VERTICAL);
            mItems = new LinearLayout(inflater.getContext());
            mItems.setOrientation(LinearLayout.VERTICAL);
            mView.addView(mItems);
            // Items must be added after mItems exists, since addItem adds into it.
            for (int i = 0; i < MIN_ITEMS; i++) {
                addItem();
            }
            Button add = new Button(inflater.getContext());
            add.setText(mName);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addItem();
                }
            });
            mView.addView(add);
        }
        return mView;
    }

    private void addItem() {
        android.widget.EditText input = new android.widget.EditText(mItems.getContext());
        input.setSingleLine(true);
        // Numbered from the count so far, e.g. the third input gets suffix 3.
        input.setHint("选项" + (mInputs.size() + 1));
        mInputs.add(input);
        mItems.addView(input);
    }

    /** The options written, in order; empty ones are left out. */
    public List<VoteItem> getVoteItems() {
        List<VoteItem> items = new ArrayList<>();
        for (android.widget.EditText input : mInputs) {
            String text = input.getText().toString().trim();
            // Blank inputs are skipped, so positions in the result may differ from input
            // positions.
            if (!text.isEmpty()) {
                VoteItem item = new VoteItem();
                item.text = text;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public boolean checkValid() {
        // Counts filled options only: three inputs with one blank give two items and pass, while
        // two inputs with one blank fail.
        return getVoteItems().size() >= MIN_ITEMS;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
