/*
 * Boxed Byte flag, so besides a code it can also be null when the answer was never set.
 */
package com.taltevo.rest.forum;

import com.taltevo.util.StringHelper;

/**
 * Answer of the module app admin check: flag is a TrueOrFalseFlag code.
 */
public class CheckModuleAppAdminResponse {
    private Byte flag;

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
