/*
 * Lists the wifi network names set for the current community, marks the one the phone is connected
 * to, and opens the system wifi settings on a tap. The list is drawn twice: first from
 * WifiSettingListCache, then again when the list request completes, by which point
 * ListWifiSettingRequest has replaced the cached list. The command, the cache read and the cache
 * write all use the same owner type and community id.
 */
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
import com.taltevo.android.plugin.wifi.rest.ListWifiSettingRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The park's wifi (routes park-service/wifi and wifi/index): the networks set for the current
 * community (the cached ones, then the server's, which replace them in the cache), the one the
 * phone is on marked; tapping a network opens the system's wifi settings to join it.
 */
@Router({"park-service/wifi", "wifi/index"})
public class WifiConnectActivity extends BaseFragmentActivity implements RestCallback {
    // Used both in the command and as the cache key; it has package visibility.
    static final String OWNER_TYPE_COMMUNITY = "community";
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        // Every row opens the same settings screen; the tapped position is not used.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        // Drawn from the cache before the request is sent, so the list shows at once when a cached
        // copy exists and is empty otherwise.
        show();

        ListWifiSettingCommand command = new ListWifiSettingCommand();
        command.setOwnerType(OWNER_TYPE_COMMUNITY);
        command.setOwnerId(CommunityHelper.getCommunityId());
        ListWifiSettingRequest request = new ListWifiSettingRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void show() {
        String connectedSsid = connectedSsid();
        List<String> rows = new ArrayList<>();
        List<WifiSettingDTO> settings = WifiSettingListCache.get(this, OWNER_TYPE_COMMUNITY, CommunityHelper.getCommunityId());
        if (settings != null) {
            for (WifiSettingDTO setting : settings) {
                String ssid = setting.getSsid();
                // A row gets the check mark only when its SSID equals the connected one exactly.
                // For example, a stored Office while connected to Office gives "Office ✓". A null
                // SSID is added without a mark.
                rows.add(ssid != null && ssid.equals(connectedSsid) ? ssid + " ✓" : ssid);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The request has already written the server's list into the cache, so reading it again
        // shows the fresh list.
        show();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private String connectedSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or missing connection info gives null, which matches no row.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        // getSSID wraps a UTF-8 name in double quotes, so "Office" with its quotes becomes Office
        // before it is compared with the stored SSIDs.
        return info.getSSID().replace("\"", "");
    }
}
