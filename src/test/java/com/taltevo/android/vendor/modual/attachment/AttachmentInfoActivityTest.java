/*
 * Calls AttachmentUtils.showAttachmentInfo from a plain host activity and follows the screen it
 * starts. A file attachment opens AttachmentInfoActivity, which shows the name and size and opens
 * the content URL in WebViewActivity. An image whose name already exists in the FileManager files
 * directory opens AlbumPreviewActivity instead. StandIn.nextOf and StandIn.next read the started
 * intents.
 */
package com.taltevo.android.vendor.modual.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.AttachmentDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * An attachment as AttachmentUtils opens it: its page, or the preview of an image already saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentInfoActivityTest {

    /**
     * A set-up base activity to start screens from.
     */
    private static Activity host() {
        return Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    @Test
    public void aFileShowsItsNameAndSizeAndOpensItsUrl() {
        Activity host = host();
        AttachmentDTO file = GsonHelper.fromJson("{\"name\":\"合同.pdf\",\"size\":1536,\"contentUrl\":\"http://files.test/contract.pdf\"}",
                AttachmentDTO.class);
        // Returns true when it started a screen for the attachment.
        assertTrue(AttachmentUtils.showAttachmentInfo(host, file, 1));
        Activity page = Robolectric.buildActivity(AttachmentInfoActivity.class, StandIn.nextOf(host, AttachmentInfoActivity.class)).setup().get();
        assertEquals("合同.pdf", page.getTitle().toString());
        assertEquals("合同.pdf", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // 1536 bytes is 1.5 times 1024, shown with one decimal as "1.5 KB".
        assertEquals("1.5 KB", ((TextView) page.findViewById(R.id.tv_size)).getText().toString());

        page.findViewById(R.id.btn_open).performClick();
        Intent web = StandIn.nextOf(page, WebViewActivity.class);
        // The open button hands the content URL to the web view screen as its url extra.
        assertEquals("http://files.test/contract.pdf", web.getExtras().getString("url"));
    }

    @Test
    public void anImageSavedBeforeOpensItsPreview() throws Exception {
        Activity host = host();
        // Creating an empty file named after the attachment in the files directory is what makes
        // the image count as already saved. createNewFile must return true, so no file of that
        // name may exist yet.
        assertTrue(new File(FileManager.getFilesDir(host), "门牌.png").createNewFile());
        AttachmentDTO image = GsonHelper.fromJson("{\"name\":\"门牌.png\",\"size\":20}", AttachmentDTO.class);
        assertTrue(AttachmentUtils.showAttachmentInfo(host, image, 1));
        assertEquals(AlbumPreviewActivity.class.getName(), StandIn.next(host).getComponent().getClassName());
    }
}
