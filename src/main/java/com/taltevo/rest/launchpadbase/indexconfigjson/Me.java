/*
 * Bean with one Byte flag for the personal tab; the boxed type lets the flag be null when unset,
 * and toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

import com.taltevo.util.StringHelper;

/**
 * Index config of the personal tab.
 */
public class Me {
    private Byte myPublishFlag;

    public Byte getMyPublishFlag() {
        return myPublishFlag;
    }

    public void setMyPublishFlag(Byte myPublishFlag) {
        this.myPublishFlag = myPublishFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
