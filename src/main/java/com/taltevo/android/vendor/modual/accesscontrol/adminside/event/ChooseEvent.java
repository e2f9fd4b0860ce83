/*
 * Event that wraps one ChooseModel selection in a public field for whoever receives it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.event;

import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;

public class ChooseEvent {

    public ChooseModel chooseModel;

    public ChooseEvent(ChooseModel chooseModel) {
        this.chooseModel = chooseModel;
    }
}
