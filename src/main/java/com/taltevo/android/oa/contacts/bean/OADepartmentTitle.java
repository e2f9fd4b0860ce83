/*
 * Carries a department page's title text as two values fixed at construction and read through
 * getters; either value may be null.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * The name and description shown as the title of a department's page.
 */
public class OADepartmentTitle {
    private String name;
    private String des;

    public OADepartmentTitle(String name, String des) {
        this.name = name;
        this.des = des;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
