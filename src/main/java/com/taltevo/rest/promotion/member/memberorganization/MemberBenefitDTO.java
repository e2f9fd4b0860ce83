/*
 * Serializable description of one member benefit: its name, a free-text description and the member
 * type byte it applies to.
 */
package com.taltevo.rest.promotion.member.memberorganization;

import java.io.Serializable;

public class MemberBenefitDTO implements Serializable {
    /**
     * Changing this serial version breaks the deserialization of instances written earlier.
     */
    private static final long serialVersionUID = -4675147265010202298L;



    private String memberBenefitName;

    private String description;

    /**
     * A member type is kept on each benefit, so one list can mix benefits for several member
     * types.
     */
    private Byte memberType;

    public String getMemberBenefitName() {
        return memberBenefitName;
    }

    public void setMemberBenefitName(String memberBenefitName) {
        this.memberBenefitName = memberBenefitName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getMemberType() {
        return memberType;
    }

    public void setMemberType(Byte memberType) {
        this.memberType = memberType;
    }
}
