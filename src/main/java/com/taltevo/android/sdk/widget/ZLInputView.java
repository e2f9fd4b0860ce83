/*
 * Abstract input bar whose subclasses supply sendText and sendRecord. The constructor inflates the
 * layout, fills the smiley grid and wires the controls. The text watcher and showPreviewImg both
 * enable send when there is text or at least one picture. The voice switch toggles between
 * hold-to-talk and text, and the smiley and attach buttons each toggle their panel, closing the
 * other panel and the keyboard. Holding the record button calls startRecord on down and stopRecord
 * on up or cancel, with mRecorder as the state shared between them.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.DensityUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Input bar of comments and chats: a text field with a send button, a switch to a hold-to-talk
 * button (a voice note is recorded while it is held), a smiley panel and an attach panel, and a
 * strip of pictures to send with the text. The holder says what sending text and voice does.
 */
public abstract class ZLInputView extends LinearLayout {
    /** Input flag: the hold-to-talk button in place of the text field. */
    public static final int INPUT_FLAG_VOICE = 1;
    /** Input flag: the text field. */
    public static final int INPUT_FLAG_TEXT = 2;
    /**
     * The grid shows this array through an ArrayAdapter, and a tap inserts the entry at the same
     * position.
     */
    private static final String[] SMILEYS = {"😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡",
            "😱", "😴", "👍", "👎", "👏", "🙏", "💪", "🌹", "🎉", "❤"};

    public EditText mEtContent;
    public GridView mExpressionView;
    public LinearLayout mLlOthers;
    public ConversationAttachView mConversationAttachView;

    private final Activity mActivity;
    private final LinearLayout mLayoutPreview;
    private final Button mBtnRecord;
    private final Button mBtnSend;
    /**
     * The bar's own list of pictures. showPreviewImg copies into it and getImgPaths hands out a
     * copy, so callers cannot change it from outside.
     */
    private final List<String> mImgPaths = new ArrayList<>();
    private PlayVoice mPlayVoice;
    /**
     * Non-null only between a successful start and stopRecord; stopRecord takes null to mean there
     * is nothing to stop.
     */
    private MediaRecorder mRecorder;
    private String mRecordPath;
    /**
     * elapsedRealtime at the start of recording, used to measure the note's length without being
     * affected by wall clock changes.
     */
    private long mRecordStart;

    public ZLInputView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.layout_zl_input_view, this);
        mEtContent = findViewById(R.id.et_content);
        mExpressionView = findViewById(R.id.grid_expression);
        mLlOthers = findViewById(R.id.layout_others);
        mConversationAttachView = findViewById(R.id.attach_view);
        mLayoutPreview = findViewById(R.id.layout_preview_imgs);
        mBtnRecord = findViewById(R.id.btn_record);
        mBtnSend = findViewById(R.id.btn_send);

        mExpressionView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_smiley, SMILEYS));
        mExpressionView.setOnItemClickListener((parent, view, position, id) ->
                mEtContent.getText().insert(Math.max(0, mEtContent.getSelectionStart()), SMILEYS[position]));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same enable rule as in showPreviewImg: text or at least one picture. The two
                // places must stay in step.
                mBtnSend.setEnabled(s.length() > 0 || !mImgPaths.isEmpty());
            }
        });
        // Tapping the field closes both panels so the keyboard can take their place.
        mEtContent.setOnClickListener(v -> hideAll());
        mBtnSend.setEnabled(false);
        mBtnSend.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.btn_voice_switch).setOnClickListener(v ->
                setInputFlag(mBtnRecord.getVisibility() == VISIBLE ? INPUT_FLAG_TEXT : INPUT_FLAG_VOICE));
        findViewById(R.id.btn_smiley).setOnClickListener(v -> isShowSmileyPicker(!mExpressionView.isShown()));
        findViewById(R.id.btn_others).setOnClickListener(v -> isShowOthers(!mLlOthers.isShown()));
        // Returning true for every action keeps the whole gesture on this button, so an up or
        // cancel always reaches stopRecord after a down.
        mBtnRecord.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    v.setPressed(true);
                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // Up sends the note; cancel, for example a parent taking the gesture, drops
                    // it.
                    stopRecord(true);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    stopRecord(false);
                    return true;
                default:
                    return true;
            }
        });
    }

    /**
     * Sets up the bar for its screen: the player of voice notes (stopped while recording) and
     * which parts show (all of them for false, false, true). The bar takes no part in the screen's
     * list.
     */
    public void init(Activity activity, View listView, PlayVoice playVoice, boolean hideVoice, boolean hideOthers,
                     boolean showSmiley) {
        mPlayVoice = playVoice;
        findViewById(R.id.btn_voice_switch).setVisibility(hideVoice ? GONE : VISIBLE);
        findViewById(R.id.btn_others).setVisibility(hideOthers ? GONE : VISIBLE);
        findViewById(R.id.btn_smiley).setVisibility(showSmiley ? VISIBLE : GONE);
        // Always ends in text mode with panels closed, whatever state the bar was in.
        inputRevert();
    }

    public abstract void sendText();

    /**
     * A voice note was recorded: its file and its length in seconds.
     */
    public abstract void sendRecord(String path, int seconds);

    public EditText getEditText() {
        return mEtContent;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    /**
     * Puts this text in the field, the cursor at its end.
     */
    public void setTextContent(String text) {
        mEtContent.setText(text);
        mEtContent.setSelection(mEtContent.length());
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    /**
     * Empties the field and shows this hint in it (whom a reply goes to).
     */
    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    /**
     * Focuses the field and opens the keyboard.
     */
    public void setFocus() {
        // Text mode comes first so the field is visible before the keyboard is opened for it.
        setInputFlag(INPUT_FLAG_TEXT);
        SmileyUtils.showKeyBoard(mActivity, mEtContent);
    }

    public void setInputFlag(int inputFlag) {
        // Any value other than INPUT_FLAG_VOICE selects text mode.
        boolean voice = inputFlag == INPUT_FLAG_VOICE;
        mBtnRecord.setVisibility(voice ? VISIBLE : GONE);
        mEtContent.setVisibility(voice ? GONE : VISIBLE);
        if (voice) {
            // Voice mode closes both panels and the keyboard. Text mode leaves the panels as they
            // are.
            hideAll();
            SmileyUtils.hideSoftInput(mActivity, mEtContent);
        }
    }

    public void isShowSmileyPicker(boolean show) {
        if (show) {
            mLlOthers.setVisibility(GONE);
            SmileyUtils.hideSoftInput(mActivity, mEtContent);
            // The smiley panel inserts into the text field, so opening it leaves voice mode.
            setInputFlag(INPUT_FLAG_TEXT);
        }
        mExpressionView.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowOthers(boolean show) {
        if (show) {
            mExpressionView.setVisibility(GONE);
            // Opening the attach panel keeps the current input mode.
            SmileyUtils.hideSoftInput(mActivity, mEtContent);
        }
        mLlOthers.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * True while a panel below the field (smileys or attach) is open.
     */
    public boolean isExpandBottom() {
        return mExpressionView.getVisibility() == VISIBLE || mLlOthers.getVisibility() == VISIBLE;
    }

    public void hideAll() {
        mExpressionView.setVisibility(GONE);
        mLlOthers.setVisibility(GONE);
    }

    /**
     * Back to the plain text field, panels closed.
     */
    public void inputRevert() {
        hideAll();
        setInputFlag(INPUT_FLAG_TEXT);
    }

    /**
     * Sets the pictures to send with the text and shows them.
     */
    public void showPreviewImg(List<String> imgPaths) {
        // Clearing first and skipping null lets a null list mean no pictures, which is how
        // clearPreviewImg empties the strip.
        mImgPaths.clear();
        if (imgPaths != null) {
            mImgPaths.addAll(imgPaths);
        }
        mLayoutPreview.removeAllViews();
        // Thumbnails are 56 dp square with 4 dp after each, converted to pixels for the screen
        // density.
        int size = DensityUtils.dp2px(getContext(), 56);
        for (String path : mImgPaths) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(DensityUtils.dp2px(getContext(), 4));
            mLayoutPreview.addView(imageView, params);
            // Glide loads each picture asynchronously and crops it to fill its square.
            Glide.with(imageView).load(path).centerCrop().into(imageView);
        }
        // Rechecked here because pictures alone make a message sendable, even with the field
        // empty.
        mBtnSend.setEnabled(mEtContent.length() > 0 || !mImgPaths.isEmpty());
        showPreviewImg();
    }

    public void showPreviewImg() {
        // Shows the strip only when there are pictures. hidePreviewImg hides it without dropping
        // them, so this call can bring them back.
        mLayoutPreview.setVisibility(mImgPaths.isEmpty() ? GONE : VISIBLE);
    }

    public void hidePreviewImg() {
        mLayoutPreview.setVisibility(GONE);
    }

    public void clearPreviewImg() {
        showPreviewImg(null);
    }

    public List<String> getImgPaths() {
        return new ArrayList<>(mImgPaths);
    }

    private void startRecord() {
        // Stops the voice player first, if init was given one.
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        // Each recording gets its own timestamped file in the external cache.
        mRecordPath = new File(getContext().getExternalCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // Source, format, encoder, output file, prepare and start must come in this order;
            // MediaRecorder throws IllegalStateException when they are called out of order.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // If any step throws, the recorder is released and left null, so the matching
            // stopRecord returns at once.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Ends the recording; a note of at least a second is sent when asked, else dropped.
     */
    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, rounded down: a 1.9 s hold gives 1, and a 0.8 s hold gives 0 and is
        // dropped.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example after a very short press; the note is then not sent.
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (send && seconds >= 1 && !TextUtils.isEmpty(mRecordPath)) {
            sendRecord(mRecordPath, seconds);
        } else {
            // Dropped notes are deleted, so their files do not pile up in the cache.
            new File(mRecordPath).delete();
        }
    }
}
