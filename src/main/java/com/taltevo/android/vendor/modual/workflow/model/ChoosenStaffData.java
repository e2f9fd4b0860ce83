/*
 * The chosen processors as a list plus an all-chosen flag; NextSectionHandllerActivity stores one
 * on the row tapped last and checks that row only for a non-null, non-empty list.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.util.StringHelper;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The processors chosen for a flow step; choosenAll when every folded member of a manager or position was chosen.
 */
public class ChoosenStaffData implements Serializable {
    private ArrayList<ChoosenStaff> choosenList;
    /**
     * Defaults to false, so an instance built without setters means nothing chosen and not all.
     */
    private boolean choosenAll;

    public ArrayList<ChoosenStaff> getChoosenList() {
        return choosenList;
    }

    public void setChoosenList(ArrayList<ChoosenStaff> choosenList) {
        this.choosenList = choosenList;
    }

    public boolean isChoosenAll() {
        return choosenAll;
    }

    public void setChoosenAll(boolean choosenAll) {
        this.choosenAll = choosenAll;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
