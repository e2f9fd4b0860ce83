/*
 * Carries one uploaded paper picture between screens as a Parcelable. It holds the picture's type,
 * url and uri as public strings.
 */
package com.taltevo.android.vendor.modual.park.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One uploaded picture of an application's papers: its information type and where it was stored.
 */
public class UploadAttachment implements Parcelable {

    public String type;

    public String url;

    public String uri;

    public UploadAttachment() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them: type, url, then uri. Changing
     * one order without the other swaps the values.
     */
    protected UploadAttachment(Parcel in) {
        type = in.readString();
        url = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public static final Creator<UploadAttachment> CREATOR = new Creator<UploadAttachment>() {
        @Override
        public UploadAttachment createFromParcel(Parcel in) {
            return new UploadAttachment(in);
        }

        @Override
        public UploadAttachment[] newArray(int size) {
            return new UploadAttachment[size];
        }
    };
}
