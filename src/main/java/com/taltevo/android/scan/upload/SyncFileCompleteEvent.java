/*
 * Carries the list of UploadFileInfo from a finished sync to its subscribers; the list is stored
 * as given and may be null.
 */
package com.taltevo.android.scan.upload;

import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/**
 * Files sent from the computer have arrived.
 */
public class SyncFileCompleteEvent {
    private List<UploadFileInfo> files;

    public SyncFileCompleteEvent(List<UploadFileInfo> files) {
        this.files = files;
    }

    public List<UploadFileInfo> getFiles() {
        return files;
    }
}
