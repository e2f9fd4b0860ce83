/*
 * Content observer for the SMS inbox. On each change notification it reads the newest unread
 * message, and if the body contains the app's name it puts the first run of digits into the given
 * EditText and calls the listener. The class does not register itself: the caller registers and
 * unregisters it with a content resolver. The Handler passed in decides which thread onChange runs
 * on.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContentHelper extends ContentObserver {
    
    //短信收件箱
    private static final String SMS_URI_INDEX = "content://sms//inbox";
    private Activity mActivity;
    private EditText mEt;
    private OnSmsReceived mSmsReceivedListener;
    /**
     * Holds the last code found. If a matching message has no digits, the previous value,
     * initially empty, is written to the field again.
     */
    private String smsContent = "";

    public SmsContentHelper(Activity activity, Handler handler, EditText et, OnSmsReceived smsReceivedListener) {
        super(handler);
        this.mActivity = activity;
        this.mEt = et;
        this.mSmsReceivedListener = smsReceivedListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(
                    Uri.parse(SMS_URI_INDEX),
                    new String[]{"_id", "address", "body", "read", "date"},
                    "read=?", new String[]{"0"}, "date desc");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index_Body = cursor.getColumnIndex("body");
                    String smsBody = cursor.getString(index_Body);
                    //应用的名字
                    if (smsBody.contains(TaltevoApp.getContext().getResources().getString(R.string.flavor_app_name))) {
                        Pattern pattern = Pattern.compile("\\d+");// 匹配的模式
                        Matcher matcher = pattern.matcher(smsBody);
                        if (matcher.find()) {
                            smsContent = matcher.group();
                        }
                        mEt.setText(smsContent);
                        if (null != mSmsReceivedListener) {
                            mSmsReceivedListener.onSmsReceived();
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not the query threw, so the cursor is closed on every path.
            Utils.close(cursor);
        }
    }


    public interface OnSmsReceived {
        void onSmsReceived();
    }
}
