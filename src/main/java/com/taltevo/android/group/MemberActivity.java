package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The members of a club; a manager (editable) may manage them.
 */
public class MemberActivity extends BaseFragmentActivity {

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_ROLE = "role";
    private static final String KEY_EDITABLE = "editable";
    private static final String KEY_CLUB_TYPE = "club_type";

    public static void actionActivity(Context context, Long groupId, String role, boolean editable, byte clubType) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_ROLE, role);
        intent.putExtra(KEY_EDITABLE, editable);
        intent.putExtra(KEY_CLUB_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }
}
