/*
 * Attachment helpers that pick a file-type icon from a file name's extension, test whether a name
 * has an image extension, and open an attachment. Opening shows the album preview for an
 * image-named attachment whose file already exists in the app's files directory. Every other
 * attachment opens the attachment info screen.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.attachment.AttachmentInfoActivity;
import com.taltevo.rest.yellowPage.AttachmentDTO;

import java.io.File;

public class AttachmentUtils {

    public static int getAttachmentTypeImageResId(String name) {
        int resTypeImagId = R.drawable.ic_file_other;

        if (Utils.isNullString(name)) {
            return resTypeImagId;
        }

        // The name is trimmed and lowercased first, so " Report.DOCX" maps to the Word icon. A
        // name with no listed extension keeps the generic icon.
        name = name.trim().toLowerCase();
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            resTypeImagId = R.drawable.ic_file_word;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            resTypeImagId = R.drawable.ic_file_xls;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            resTypeImagId = R.drawable.ic_file_ppt;
        } else if (name.endsWith(".pdf")) {
            resTypeImagId = R.drawable.ic_file_pdf;
        } else if (isAttachmentImage(name)) {
            resTypeImagId = R.drawable.ic_file_image;
        }
        return resTypeImagId;
    }

    /**
     * Matching is case-sensitive and does not trim, so a direct call treats "photo.png" as an
     * image but not "photo.PNG".
     */
    public static boolean isAttachmentImage(String fileName) {
        if (Utils.isNullString(fileName)) {
            return false;
        }
        return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
                || fileName.endsWith(".bmp") || fileName.endsWith(".tiff")
                || fileName.endsWith(".gif") || fileName.endsWith(".pcx")
                || fileName.endsWith(".tga") || fileName.endsWith(".exif")
                || fileName.endsWith(".fpx") || fileName.endsWith(".svg")
                || fileName.endsWith(".ai") || fileName.endsWith(".png");
    }

    public static boolean showAttachmentInfo(Context context, AttachmentDTO attachmentDTO, int flowCaseAttachmentNamespace) {
        if (null != attachmentDTO) {
            if (isAttachmentImage(attachmentDTO.getName()) && !Utils.isNullString(attachmentDTO.getName())) {
                // The local copy is looked up by the attachment name alone inside FileManager's
                // files directory.
                File file = new File(FileManager.getFilesDir(context), attachmentDTO.getName());
                if (file.exists()) {
                    AlbumPreviewActivity.activeActivity(context, new Image(attachmentDTO.getName(), file.getPath()));
                    return true;
                }
            }
            // Non-image attachments, and images without a local copy, both open the info screen.
            AttachmentInfoActivity.actionActivity(context, attachmentDTO, flowCaseAttachmentNamespace);
            return true;
        }
        // False only when there is no attachment to show.
        return false;
    }

}
