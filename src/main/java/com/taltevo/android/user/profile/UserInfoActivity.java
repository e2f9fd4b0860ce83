/*
 * Shows another user's id, passed in through the launching Intent's extras.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Another user's card, opened with that user's id.
 */
public class UserInfoActivity extends BaseFragmentActivity {
    /**
     * The same key is used to write the extra in actionActivity and to read it in onCreate.
     */
    private static final String KEY_USER_ID = "userId";

    public static void actionActivity(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        TextView tvUserId = findViewById(R.id.tv_user_id);
        // A missing extra reads as 0, so the screen then shows "0".
        tvUserId.setText(String.valueOf(getIntent().getLongExtra(KEY_USER_ID, 0)));
    }
}
