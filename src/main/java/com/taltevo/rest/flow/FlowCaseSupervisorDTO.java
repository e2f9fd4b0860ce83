/*
 * Bean that holds a list of supervisor users, a modify flag and a version number, with plain
 * getters and setters and no checks between them.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

import java.util.List;

public class FlowCaseSupervisorDTO {
    private List<FlowCaseUserDTO> supervisor;
    /**
     * A boxed Byte, so it reads as null until it is set.
     */
    private Byte supervisorModifyFlag;
    /**
     * A boxed Long that is null until set; this class never changes it by itself.
     */
    private Long supervisorVersion;

    @Override
    public String toString() {
        // Goes through StringHelper's JSON conversion, so the supervisor list is printed along
        // with the flag and the version.
        return StringHelper.toJsonString(this);
    }
    public List<FlowCaseUserDTO> getSupervisor() {
        return supervisor;
    }

	public void setSupervisor(List<FlowCaseUserDTO> supervisor) {
        this.supervisor = supervisor;
    }

    public Byte getSupervisorModifyFlag() {
        return supervisorModifyFlag;
    }

    public void setSupervisorModifyFlag(Byte supervisorModifyFlag) {
        this.supervisorModifyFlag = supervisorModifyFlag;
    }

    public Long getSupervisorVersion() {
        return supervisorVersion;
    }

    public void setSupervisorVersion(Long supervisorVersion) {
        this.supervisorVersion = supervisorVersion;
    }
}
