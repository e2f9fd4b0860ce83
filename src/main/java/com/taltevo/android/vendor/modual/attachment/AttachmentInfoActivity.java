package com.taltevo.android.vendor.modual.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.AttachmentDTO;

/**
 * One attachment (not an image) of a flow case: its name, to be opened or downloaded.
 */
public class AttachmentInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, AttachmentDTO attachmentDTO, int flowCaseAttachmentNamespace) {
        Intent intent = new Intent(context, AttachmentInfoActivity.class);
        intent.putExtra("displayName", attachmentDTO.getName());
        intent.putExtra("attachment", GsonHelper.toJson(attachmentDTO));
        intent.putExtra("flowCaseAttachmentNamespace", flowCaseAttachmentNamespace);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        refresh();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getIntent().getStringExtra("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
