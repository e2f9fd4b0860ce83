/*
 * Base class for the address detail controllers. The constructor inflates the subclass's layout
 * into the given parent, then calls initView to bind views and updateUi to fill them from
 * addressModel. Subclasses reach their views through findViewById and the host screen through
 * callback. The screen's leave button calls leave.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.RestCallback;

/**
 * Shows one address in its detail screen: inflates its layout into the parent, binds its views and
 * fills them from the address, and lets the user leave the address. Requests run through the
 * host's callback.
 */
public abstract class AddressController implements RestCallback {
    protected final Context context;
    protected final AddressModel addressModel;
    protected final Callback callback;
    private final View root;

    public AddressController(Context context, ViewGroup parent, AddressModel addressModel, Callback callback) {
        this.context = context;
        this.addressModel = addressModel;
        this.callback = callback;
        // With attachToRoot set to true, inflate returns the parent itself, so root is the parent
        // and findViewById searches the whole container. initView and updateUi run here, before
        // any subclass field initializer or constructor body, so they must not depend on subclass
        // fields.
        root = LayoutInflater.from(context).inflate(layoutResId(), parent, true);
        initView();
        updateUi();
    }

    abstract int layoutResId();

    abstract void initView();

    abstract void updateUi();

    public abstract void leave();

    protected View findViewById(int id) {
        return root.findViewById(id);
    }
}
