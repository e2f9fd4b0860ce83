/*
 * Renders one TextView with a fixed error message in place of a field's real component. It keeps
 * the field's DTO and parent controller through BaseComponent, like any other component.
 */
package com.taltevo.android.modual.form.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * Stands in the form for a field whose component could not be built, telling the user so.
 */
public class ExceptionComponent extends BaseComponent {

    public ExceptionComponent(Context context, FormLayoutController parent, GeneralFormFieldDTO formFieldDTO) {
        super(context, parent, formFieldDTO);
    }

    @Override
    public View createView() {
        // Uses mContext from BaseComponent; no value of the field is read or shown.
        TextView textView = new TextView(mContext);
        textView.setText(R.string.form_component_exception);
        return textView;
    }
}
