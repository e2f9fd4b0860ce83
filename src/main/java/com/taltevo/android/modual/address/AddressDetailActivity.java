/*
 * Shows one cached address. onCreate reads the address by id from AddressCache and closes at once
 * when it is absent. Otherwise it tints the container by list position and hands it to a company
 * or family controller chosen by address type. The activity itself is the controllers' Callback.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.rest.user.AddressUserType;

/**
 * The detail of one of the user's addresses, a family or a company, shown by its controller, with
 * a button to leave it. Closes when the address is not cached.
 */
public class AddressDetailActivity extends BaseFragmentActivity implements Callback {
    private static final String KEY_ADDRESS_ID = "addressId";
    private static final String KEY_POSITION = "position";

    private AddressController mController;

    /**
     * position is the card's place in the list, which picks its background.
     */
    public static void actionActivity(Context context, Long addressId, int position) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        // A Long argument resolves to the Serializable overload of putExtra, which is why onCreate
        // reads it back with getSerializableExtra.
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);
        AddressModel addressModel = AddressCache.getAddressById(this, (Long) getIntent().getSerializableExtra(KEY_ADDRESS_ID));
        if (addressModel == null) {
            finish();
            return;
        }
        ViewGroup container = findViewById(R.id.layout_container);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // Example: position 4 gives index 4 % 3 = 1, the green background.
        container.setBackgroundResource(AddressConstant.itemBgResList[position % AddressConstant.itemBgResList.length]);
        // Only ORGANIZATION gets the company controller; every other type code goes to the family
        // one.
        if (AddressUserType.fromCode(addressModel.getType()) == AddressUserType.ORGANIZATION) {
            mController = new CompanyAddressController(this, container, addressModel, this);
        } else {
            mController = new FamilyAddressController(this, container, addressModel, this);
        }
        // Set only after mController is assigned, so the lambda never sees it null; on the
        // early-finish path no listener is set.
        findViewById(R.id.btn_leave).setOnClickListener(v -> mController.leave());
    }
}
