package com.taltevo.android.plugin.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The park's wifi (routes park-service/wifi and wifi/index): the networks set for the current
 * community, the one the phone is on marked; tapping a network opens the system's wifi settings to
 * join it.
 */
@Router({"park-service/wifi", "wifi/index"})
public class WifiConnectActivity extends BaseFragmentActivity {
    static final String OWNER_TYPE_COMMUNITY = "community";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        String connectedSsid = connectedSsid();
        List<String> rows = new ArrayList<>();
        List<WifiSettingDTO> settings = WifiSettingListCache.get(this, OWNER_TYPE_COMMUNITY, CommunityHelper.getCommunityId());
        if (settings != null) {
            for (WifiSettingDTO setting : settings) {
                String ssid = setting.getSsid();
                rows.add(ssid != null && ssid.equals(connectedSsid) ? ssid + " ✓" : ssid);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
    }

    private String connectedSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }
}
