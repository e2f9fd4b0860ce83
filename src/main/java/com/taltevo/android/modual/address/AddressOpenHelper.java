/*
 * Opens the address list in one of two hosts, chosen by ContextHelper.isStandardApp: a
 * FragmentLaunch activity that is given the MyAddressFragment class name, or otherwise
 * AllAddressActivity. The overloads differ only in which extras they pass on.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.fragment.MyAddressFragment;

public class AddressOpenHelper {

    /**
     * The Router annotation binds both route paths to this overload, which copies every extra in
     * bundle into the Intent.
     */
    @Router(value = {"address/list", "address/index"})
    public static void actionActivity(Context context, Bundle bundle) {
        if (ContextHelper.isStandardApp()) {
            Intent intent = new Intent(context, FragmentLaunch.class);
            intent.putExtras(bundle);
            // fragmentName is put after putExtras, so it replaces any key of the same name that
            // came in bundle.
            intent.putExtra("fragmentName", MyAddressFragment.class.getName());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AllAddressActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void actionActivity(Context context) {
        if (ContextHelper.isStandardApp()) {
            Intent intent = new Intent(context, FragmentLaunch.class);
            intent.putExtra("fragmentName", MyAddressFragment.class.getName());
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, AllAddressActivity.class));
        }
    }

    /**
     * value reaches both hosts as the displayName extra; wrapping it in a Bundle first, as the
     * standard-app branch does, has the same effect as putExtra.
     */
    public static void actionActivity(Context context, String value) {

        if (ContextHelper.isStandardApp()) {
            Intent intent = new Intent(context, FragmentLaunch.class);
            Bundle bundle = new Bundle();
            bundle.putString("displayName", value);
            intent.putExtras(bundle);
            intent.putExtra("fragmentName", MyAddressFragment.class.getName());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AllAddressActivity.class);
            intent.putExtra("displayName", value);
            context.startActivity(intent);
        }
    }

}
