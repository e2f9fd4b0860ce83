package com.taltevo.android.scan.upload;

/**
 * The file upload screen, full size.
 */
public class FileUploadActivity extends FileUploadBaseActivity {
}
