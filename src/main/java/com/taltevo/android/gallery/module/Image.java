/*
 * Parcelable picture record passed between screens in intents and events; writeToParcel and the
 * Parcel constructor handle the six fields in one fixed order.
 */
package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture handed between the pickers, viewers and uploaders: where it is (urlPath: a local path
 * or a url), its name, its uploaded uri, and in a picker whether and as what number it is chosen
 * and whether it is sent compressed.
 */
public class Image implements Parcelable {
    public String urlPath;
    public String fileName;
    public String uri;
    /**
     * New images default to compressed; a parcelled image keeps whatever value was written.
     */
    public boolean needCompress = true;
    public boolean isChecked;
    /**
     * Defaults to Integer.MIN_VALUE and is parcelled unchanged, so an image that was never
     * numbered keeps that value across screens.
     */
    public int index = Integer.MIN_VALUE;

    public Image() {
    }

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    public Image(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    /**
     * Reads in exactly writeToParcel's order; reordering either side alone would scramble every
     * field after the change.
     */
    protected Image(Parcel in) {
        urlPath = in.readString();
        fileName = in.readString();
        uri = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        needCompress = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlPath);
        dest.writeString(fileName);
        dest.writeString(uri);
        dest.writeByte((byte) (needCompress ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public String toString() {
        // Returns urlPath, which is null for an image built with the no-argument constructor and
        // never filled in.
        return urlPath;
    }
}
