/*
 * Turns an address passed as json into a screen showing its name and a QR code. The code encodes a
 * family route that carries the address id and the current user's id. Bad input, or a type other
 * than TYPE_FAMILY, closes the screen before anything is drawn. The layout is built in code, and
 * one density-scaled padding value sets both the spacing and the size of the code.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.utils.Action2Router;

/**
 * The QR code that invites others into a family (TYPE_FAMILY, the address given as json): it
 * encodes the family's route "zl://family/d" with the family and the inviting user, which opens
 * the family for whoever scans it.
 */
public class GroupChatQrCodeActivity extends BaseFragmentActivity {
    /**
     * The only type this screen draws; any other type closes it.
     */
    public static final int TYPE_FAMILY = 1;

    private static final String KEY_ADDRESS = "key_address";
    private static final String KEY_TYPE = "key_type";

    public static void actionActivity(Context context, String addressJson, int type) {
        Intent intent = new Intent(context, GroupChatQrCodeActivity.class);
        intent.putExtra(KEY_ADDRESS, addressJson);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddressModel addressModel = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ADDRESS), AddressModel.class);
        // The screen ends before any layout is set when the address is missing or unparsable, has
        // no id, or comes with a type other than TYPE_FAMILY. A missing type counts as
        // TYPE_FAMILY.
        if (addressModel == null || addressModel.getId() == null
                || getIntent().getIntExtra(KEY_TYPE, TYPE_FAMILY) != TYPE_FAMILY) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp in px, which also sizes the code. At density 2 the padding is 48px, and the code is
        // 480px square with a 48px gap above it.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tvName = new TextView(this);
        // The display name is preferred, with the plain name as the fallback.
        tvName.setText(addressModel.getDisplayName() != null ? addressModel.getDisplayName() : addressModel.getName());
        tvName.setTextSize(17);
        root.addView(tvName);
        ImageView ivQrCode = new ImageView(this);
        // Both the family id and the current user's id go into the encoded route, so the code
        // carries who sent the invitation.
        String scheme = new Action2Router.Route("zl://family/d")
                .withParam("familyId", addressModel.getId())
                .withParam("inviterId", LocalPreferences.getUid(this))
                .build();
        ivQrCode.setImageBitmap(Encoder.createQRCodeBitmap(this, scheme, false, true));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding * 10, padding * 10);
        params.topMargin = padding;
        root.addView(ivQrCode, params);
        setContentView(root);
    }
}
