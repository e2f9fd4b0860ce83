/*
 * Names the five row modes and answers the two questions ContactWidget asks of them.
 */
package com.taltevo.android.contacts.widget;

/**
 * How a contact list shows its rows: neighbours or colleagues, picked one at a time or several,
 * or with a call button.
 */
public enum ContactViewType {
    NEIGHBOR_SINGLECHOOSE,
    NEIGHBOR_MULTICHOOSE,
    ENTERPRISECONTACT_SINGLECHOOSE,
    ENTERPRISECONTACT_MULTICHOOSE,
    ENTERPRISECONTACT_WITH_CALL;

    /**
     * Every mode except ENTERPRISECONTACT_WITH_CALL shows check boxes.
     */
    public boolean isChoose() {
        return this != ENTERPRISECONTACT_WITH_CALL;
    }

    /**
     * False for both multi-choose modes and for ENTERPRISECONTACT_WITH_CALL.
     */
    public boolean isSingleChoose() {
        return this == NEIGHBOR_SINGLECHOOSE || this == ENTERPRISECONTACT_SINGLECHOOSE;
    }
}
