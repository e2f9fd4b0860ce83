package com.taltevo.rest.servicehotline;

import com.taltevo.util.StringHelper;

/**
 * A hotline subject.
 */
public class HotlineSubject {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
