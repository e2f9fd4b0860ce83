/*
 * Wraps a list of HotlineSubject entries. The ItemType annotation repeats the element class and
 * must stay equal to the list's type argument.
 */
package com.taltevo.rest.servicehotline;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The hotline subjects of an owner.
 */
public class GetHotlineSubjectResponse {
    @ItemType(HotlineSubject.class)
    private List<HotlineSubject> subjects;

    public List<HotlineSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<HotlineSubject> subjects) {
        this.subjects = subjects;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
