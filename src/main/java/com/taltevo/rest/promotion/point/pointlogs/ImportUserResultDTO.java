/*
 * Carries the result of a user import: an optional error code and message, plus a list of per-user
 * results, rendered as JSON by toString.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ImportUserResultDTO {
    private Byte errorCode;
    private String errorStr;

    public Byte getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Byte errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * The null check always passes here because dtos has no initializer and is still null when the
     * constructor runs, so every new instance starts with an empty list instead of null.
     */
    public ImportUserResultDTO() {
        if (this.dtos == null) {
            this.dtos = new ArrayList<>();
        }
    }

    private List<UserResultDTO> dtos;

    public List<UserResultDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<UserResultDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
