/*
 * Returns all of the user's face photos as FaceRecognitionPhotoDTO entries, with one text shown
 * for uploads. There is no paging anchor, so the whole list arrives at once.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The face photos of the user and the upload hints.
 */
public class ListFacialRecognitionPhotoByUserResponse {
    /**
     * Element class kept for the erased list type.
     */
    @ItemType(FaceRecognitionPhotoDTO.class)
    private List<FaceRecognitionPhotoDTO> listPhoto;
    /**
     * One hint shared by all photos rather than one per photo. It may be null.
     */
    private String uploadIntro;

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public String getUploadIntro() {
        return uploadIntro;
    }

    public void setUploadIntro(String uploadIntro) {
        this.uploadIntro = uploadIntro;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
