/*
 * Mutable holder pairing a ChooseModel with a position. The constructor starts position at 0
 * rather than null, while chooseModel stays null until its setter is called.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.event;

import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;

public final class ChooseEvent {
    private ChooseModel chooseModel;
    private Integer position;

    public final ChooseModel getChooseModel() {
        return this.chooseModel;
    }

    public final void setChooseModel(ChooseModel chooseModel) {
        this.chooseModel = chooseModel;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public ChooseEvent() {
        this.position = 0;
    }
}
