/*
 * Lists the card request types a parking lot offers and sends the chosen one on to
 * ApplyCardActivity. actionActivity packs a JSON list of types, an optional tip, the lot JSON, the
 * plate number and an address user type into the intent. loadData parses these, adds the tip as a
 * list footer and fills the list through CardCategoryAdapter. Tapping a row forwards the lot JSON,
 * the plate, that row's card type id and the user type. The screen stays open behind the next one
 * and closes when the upload-finish local broadcast arrives.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.apply.adapter.CardCategoryAdapter;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.user.AddressUserType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ApplyCardChooseActivity extends BaseFragmentActivity {

	private ListView mListView;
	private CardCategoryAdapter mAdapter;
	/**
	 * Falls back to the ORGANIZATION code when the launching intent has no "address_user_type"
	 * extra.
	 */
	private byte mAddressUserType;
	private String mParkingPlateNumber;
	private List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();
	private String parkingLotJson;
	private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ApplyCardChooseActivity.this.finish();
		}
	};

	public static void actionActivity(Context context, String parkingCardRequestTypeDTOs, String cardTypeTip, String parkingLotJson, String plateNumber, byte addressUserType){
		Intent intent = new Intent(context,ApplyCardChooseActivity.class);
		intent.putExtra("json", parkingCardRequestTypeDTOs);
		intent.putExtra("cardTypeTip", cardTypeTip);
		intent.putExtra("parkingLot", parkingLotJson);
		intent.putExtra("plateNumber", plateNumber);
		intent.putExtra("address_user_type", addressUserType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_card_choose);

		// initView must run first, because loadData adds the footer and the adapter to mListView.
		initView();
		loadData();
		initListener();
		initReceiver();
	}

	private void loadData(){
		Intent intent = getIntent();
        // The TypeToken keeps the generic element type, so Gson builds ParkingCardRequestTypeDTO
        // objects rather than generic maps.
        mParkingCardRequestTypeDTOs = GsonHelper.fromJson(intent.getStringExtra("json"), new TypeToken<List<ParkingCardRequestTypeDTO>>(){}.getType());
		String cardTypeTip = intent.getStringExtra("cardTypeTip");
		mParkingPlateNumber = intent.getStringExtra("plateNumber");
		parkingLotJson = intent.getStringExtra("parkingLot");
		mAddressUserType = intent.getByteExtra("address_user_type", AddressUserType.ORGANIZATION.getCode());
		if(!Utils.isNullString(cardTypeTip)){
			// The footer is added before setAdapter, which older Android versions require for list
			// footers.
			View footer = LayoutInflater.from(this).inflate(R.layout.layout_apply_card_choose_footer, null );;
			TextView tvTip = footer.findViewById(R.id.tv_tips);
			tvTip.setText(cardTypeTip);
			mListView.addFooterView(footer);
		}

		// A null or empty type list leaves the list without an adapter.
		if (mParkingCardRequestTypeDTOs != null && mParkingCardRequestTypeDTOs.size()>0 ){
			mAdapter = new CardCategoryAdapter(mParkingCardRequestTypeDTOs);
			mListView.setAdapter(mAdapter);
		}
	}

	private void initView(){
		mListView = findViewById(R.id.list);
	}

	private void initListener(){
		mListView.setOnItemClickListener(new OnMildItemClickListener() {
			@Override
			public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A footer added with addFooterView(view) has null data, so a tap on the tip row
				// returns null here and is ignored.
				ParkingCardRequestTypeDTO cardType = (ParkingCardRequestTypeDTO)parent.getItemAtPosition(position);
				if (cardType == null) {
					return;
				}
				// This screen is not finished here; it waits for the upload-finish broadcast.
				ApplyCardActivity.actionActivity(ApplyCardChooseActivity.this, parkingLotJson, mParkingPlateNumber, cardType.getCardTypeId(), mAddressUserType);
			}
        });
	}

	private void initReceiver(){
		LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver, new IntentFilter(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initReceiver registered, so no broadcast reaches a
		// destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
	}
}
