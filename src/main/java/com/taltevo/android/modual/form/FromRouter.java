/*
 * Handles the "form/second/submit" route by reading layoutType from the bundle. Depending on its
 * value, it opens the form viewer in loose or vertical mode with the value id, or starts the edit
 * activity with the form and value ids. Any other layoutType value opens nothing.
 */
package com.taltevo.android.modual.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.modual.form.ui.FormEditActivity;
import com.taltevo.android.modual.form.ui.FormViewerFragment;

public class FromRouter {

    @Router(value = {"form/second/submit"}
            , longParams = {"formId", "formValueId"}
            , intParams = {"layoutType"}
            , stringParams = {"title"})
    public static void route(Context context, Bundle bundle) {
        // A missing layoutType reads as 0, which opens the loose viewer.
        int layoutType = bundle.getInt("layoutType");
        switch (layoutType){
            case 0://宽松展示
                FormViewerFragment.actionActivity(context, bundle.getString("title"), bundle.getLong("formValueId"), false);
                break;
            case 1://垂直展示
                FormViewerFragment.actionActivity(context, bundle.getString("title"), bundle.getLong("formValueId"), true);
                break;
            case 2://表单编辑
                Intent intent = new Intent(context, FormEditActivity.class);
                Bundle params = new Bundle();
                // The edit screen receives the route title under the extra name "displayName".
                intent.putExtra("displayName", bundle.getString("title"));
                intent.putExtra("formId", bundle.getLong("formId"));
                intent.putExtra("formValueId", bundle.getLong("formValueId"));
                intent.putExtras(params);
                context.startActivity(intent);
                break;
        }

    }
}
