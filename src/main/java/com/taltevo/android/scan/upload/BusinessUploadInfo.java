/*
 * Plain holder of an upload screen's settings, read from and written back as JSON. Every field has
 * a boxed type, so a value missing from the JSON stays null rather than zero. toString gives the
 * JSON form through StringHelper.
 */
package com.taltevo.android.scan.upload;

import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * What a file upload screen is opened with (as JSON, "jsonString"): its title, the limits (file
 * count, bytes per file, extensions such as "pdf,doc"), the kind of files, and the files chosen
 * so far.
 */
public class BusinessUploadInfo {
    private String title;
    /**
     * Most files allowed; null means no limit, as chooseFile checks.
     */
    private Integer limitCount;
    /**
     * Size cap handed to each upload request; null, zero or a negative value sets no cap.
     */
    private Integer limitPerSize;
    /**
     * Comma-separated extensions, with or without a leading dot; null or empty accepts every file.
     */
    private String fileExtension;
    private Integer uploadType;
    /**
     * Files already chosen, which fill the list when the screen is first created.
     */
    private List<UploadFileInfo> infos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
