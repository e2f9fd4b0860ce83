/*
 * Holds the outcome of a batch point-log creation, splitting per-user entries into success and
 * failure lists that toString renders as JSON.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class HandleCreatePointLogDTO {
    private List<HandleCreateUserInfo> failure;
    private List<HandleCreateUserInfo> success;

    /**
     * Creates whichever list is still null and leaves existing lists untouched. Call it before
     * adding entries, because both fields start out null.
     */
    public void initParamList() {
        if (this.success == null) {
            this.success = new ArrayList<>();
        }
        if (this.failure == null) {
            this.failure = new ArrayList<>();
        }
    }

    public List<HandleCreateUserInfo> getSuccess() {
        return success;
    }

    public void setSuccess(List<HandleCreateUserInfo> success) {
        this.success = success;
    }

    public List<HandleCreateUserInfo> getFailure() {
        return failure;
    }

    public void setFailure(List<HandleCreateUserInfo> failure) {
        this.failure = failure;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
