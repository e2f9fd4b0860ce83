/*
 * Holds the choices offered for filtering a task list: status bytes, service type strings, apps
 * and two time ranges typed as GeneralTaskFilterTimeDTO. ListGeneralTasksResponse returns it in
 * its filter field.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GeneralTaskFilterDTO {

    // 状态
    private List<Byte> status;

    // 业务类型
    private List<String> serviceTypes;

    // 应用分类
    private List<GeneralTaskAppDTO> apps;

    // 截止时间
    private GeneralTaskFilterTimeDTO deadline;

    // 操作时间
    private GeneralTaskFilterTimeDTO operationTime;

    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * Getters hand back the stored list itself, so a caller's changes alter this DTO.
     */
    public List<GeneralTaskAppDTO> getApps() {
        return apps;
    }

    public void setApps(List<GeneralTaskAppDTO> apps) {
        this.apps = apps;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public GeneralTaskFilterTimeDTO getDeadline() {
        return deadline;
    }

    public void setDeadline(GeneralTaskFilterTimeDTO deadline) {
        this.deadline = deadline;
    }

    public GeneralTaskFilterTimeDTO getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(GeneralTaskFilterTimeDTO operationTime) {
        this.operationTime = operationTime;
    }

    /**
     * Status values stay raw bytes here, and a list allows several to be offered at once.
     */
    public List<Byte> getStatus() {
        return status;
    }

    public void setStatus(List<Byte> status) {
        this.status = status;
    }
}
