package com.selector;

/** Stands in for the selector library's short name of a selectable item: its shown name, id and argument. */
public interface b {
    String getName();

    long getId();

    Object getArg();
}
