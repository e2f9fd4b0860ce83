/*
 * Response pairing a manager level flag with a list of MemberNoticeDTO entries.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import com.taltevo.discover.ItemType;

import java.util.List;

public class ListMemberOrganizationResponse {
    private Byte managerFlag;                                                    //管理员标识：0：代表普通 1：代表高级
    /**
     * ItemType records MemberNoticeDTO as the list's element class, which generic erasure would
     * otherwise lose at runtime.
     */
    @ItemType(MemberNoticeDTO.class)
    List<MemberNoticeDTO> memberNoticeDTOList;

    public List<MemberNoticeDTO> getMemberNoticeDTOList() {
        return memberNoticeDTOList;
    }

    public void setMemberNoticeDTOList(List<MemberNoticeDTO> memberNoticeDTOList) {
        this.memberNoticeDTOList = memberNoticeDTOList;
    }

    public Byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(Byte managerFlag) {
        this.managerFlag = managerFlag;
    }
}
