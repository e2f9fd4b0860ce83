/*
 * Uses each string as its label; picking one ends the choice.
 */
package com.taltevo.android.contacts.widget.module;

/**
 * Types, given by name, to pick one of.
 */
public class TypeSectionList extends SectionList<String> {

    @Override
    public String getText(String item) {
        return item;
    }
}
