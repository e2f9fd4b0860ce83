/*
 * Each string is its own label, and with no children a pick ends the choice.
 */
package com.taltevo.android.contacts.widget.module;

/**
 * Time slots, given by name, to pick one of.
 */
public class TimeSlotSectionList extends SectionList<String> {

    @Override
    public String getText(String item) {
        return item;
    }
}
