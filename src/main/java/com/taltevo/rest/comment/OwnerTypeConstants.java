/*
 * Numeric codes, 1 through 6, telling which kind of object an ownerId refers to.
 */
package com.taltevo.rest.comment;

public interface OwnerTypeConstants{
    /**
     * ownerId的类型。 1: 论坛话题
     */
    long FORUM = 1L;

    long NEWS = 2;

    long SERVICEALLIANCE = 3;

    long WORK_REPORT = 4;

    long ENTERPRISE_MOMENT = 5;

    long ORGANIZATION_QUICK_NOTE = 6L;
}
