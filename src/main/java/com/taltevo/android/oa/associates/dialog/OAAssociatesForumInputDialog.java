/*
 * Builds a full-width input dialog pinned to the bottom of the screen; its send button hands the
 * typed text to an OnForumInputListener. The caller decides what follows: it reads or resets the
 * text with getTextContent and clearInput, and it raises the keyboard with showKeyBoard. The
 * dialog keeps the anchor view only so that dismiss can lower the keyboard through the anchor's
 * window token.
 */
package com.taltevo.android.oa.associates.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment input of a moment, at the bottom of the screen: the text (its hint names whom a
 * reply goes to) and a send button.
 */
public class OAAssociatesForumInputDialog extends Dialog {

    public interface OnForumInputListener {
        void sendText(String text);

        void sendRecord(String filePath, int duration);
    }

    private final EditText mEtContent;
    /**
     * Only its window token is used, to hide the keyboard on dismiss; a null anchor skips that
     * step.
     */
    private final View mAnchor;
    private final List<String> mImgPaths = new ArrayList<>();
    private OnForumInputListener mListener;

    public OAAssociatesForumInputDialog(BaseFragmentActivity activity, View anchor) {
        super(activity);
        mAnchor = anchor;
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_oa_associates_forum_input);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Sizes the dialog to full width and content height, replacing the default centered
            // window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no listener set, a tap does nothing. The text is sent exactly as typed,
                // even when empty, and stays in the field until clearInput.
                if (mListener != null) {
                    mListener.sendText(mEtContent.getText().toString());
                }
            }
        });
    }

    public void setOnForumInputListener(OnForumInputListener listener) {
        mListener = listener;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    /**
     * Empties the text and shows hint in its place.
     */
    public void clearInput(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    /** The pictures to send with the text. */
    public List<String> getImgPaths() {
        // Returns a copy, so changes the caller makes to it do not reach the dialog's own list.
        return new ArrayList<>(mImgPaths);
    }

    public void clearPreviewImg() {
        mImgPaths.clear();
    }

    public void showKeyBoard() {
        // Focus comes first because showSoftInput opens the keyboard for the view that has focus;
        // SHOW_IMPLICIT lets the system decline the request.
        mEtContent.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void dismiss() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is lowered before super.dismiss removes the dialog's window.
        if (manager != null && mAnchor != null) {
            manager.hideSoftInputFromWindow(mAnchor.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
