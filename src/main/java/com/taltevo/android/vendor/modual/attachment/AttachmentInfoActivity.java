/*
 * Shows a file attachment and opens it on request. actionActivity passes the attachment to the
 * activity as a JSON string, with its name as the title. refresh parses it back to fill in an
 * icon, the name and the size, and points the open button at the attachment's content url.
 */
package com.taltevo.android.vendor.modual.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.AttachmentDTO;

/**
 * One attachment (not an image) of a flow case: its name and size, and a button that opens it.
 */
public class AttachmentInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, AttachmentDTO attachmentDTO, int flowCaseAttachmentNamespace) {
        Intent intent = new Intent(context, AttachmentInfoActivity.class);
        intent.putExtra("displayName", attachmentDTO.getName());
        // Sent as JSON, so refresh reads it back with GsonHelper.fromJson into the same
        // AttachmentDTO type.
        intent.putExtra("attachment", GsonHelper.toJson(attachmentDTO));
        intent.putExtra("flowCaseAttachmentNamespace", flowCaseAttachmentNamespace);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_info);
        refresh();
    }

    /**
     * Shows the page's title (its displayName), the file's kind, name and size; the button opens
     * its url.
     */
    private void refresh() {
        String displayName = getIntent().getStringExtra("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
        // The lines below use attachment without a null check, so the activity must be started
        // through actionActivity with this extra present. A null size is passed to
        // getReadableFileSize as 0.
        AttachmentDTO attachment = GsonHelper.fromJson(getIntent().getStringExtra("attachment"), AttachmentDTO.class);
        ((ImageView) findViewById(R.id.iv_type)).setImageResource(AttachmentUtils.getAttachmentTypeImageResId(attachment.getName()));
        ((TextView) findViewById(R.id.tv_name)).setText(attachment.getName());
        ((TextView) findViewById(R.id.tv_size)).setText(FileUtils.getReadableFileSize(attachment.getSize() == null ? 0 : attachment.getSize()));
        // The url is read when the button is clicked, from the attachment parsed in refresh, and
        // UrlHandler.redirect decides how it is opened.
        findViewById(R.id.btn_open).setOnClickListener(v -> UrlHandler.redirect(this, attachment.getContentUrl()));
    }
}
