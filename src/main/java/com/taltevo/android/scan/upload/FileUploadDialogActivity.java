package com.taltevo.android.scan.upload;

/**
 * The file upload screen as a dialog over the form that opened it (a dialog theme in the manifest).
 */
public class FileUploadDialogActivity extends FileUploadBaseActivity {
}
