/*
 * Holds the module name as task management action data and, unlike the other action data classes
 * here, implements Serializable.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

import java.io.Serializable;

/**
 * Action data of task management: the module whose entrance privilege is asked.
 */
public class TaskManagerActionData implements Serializable {
    /**
     * Fixed at 1L, so the serialized form keeps one stable version number.
     */
    private static final long serialVersionUID = 1L;

    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
