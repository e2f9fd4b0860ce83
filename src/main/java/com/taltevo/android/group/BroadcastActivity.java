package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The broadcasts of a club; when canSend, the user may send one.
 */
public class BroadcastActivity extends BaseFragmentActivity {

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_CAN_SEND = "can_send";
    private static final String KEY_GROUP_JSON = "group_json";

    public static void actionActivity(Context context, Long groupId, boolean canSend, String groupJson) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_CAN_SEND, canSend);
        intent.putExtra(KEY_GROUP_JSON, groupJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }
}
