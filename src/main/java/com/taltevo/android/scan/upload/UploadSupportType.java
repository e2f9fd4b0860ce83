/*
 * One constant, ALL_TYPE, whose getType gives the integer code 0.
 */
package com.taltevo.android.scan.upload;

/**
 * Which files an upload screen accepts.
 */
public enum UploadSupportType {
    ALL_TYPE(0);

    private int type;

    UploadSupportType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
