/*
 * Opens MyNewKeyActivity through a route string built by StandIn.route. It checks that the
 * displayName query parameter becomes the title of both the support action bar and the screen's
 * own Toolbar. The server answers the key list call, and location permissions are granted before
 * launch, so the screen starts with both already in place.
 */
package com.taltevo.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.test.StandIn;
import com.taltevo.android.vendor.modual.accesscontrol.userside.MyNewKeyActivity;
import com.taltevo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The base of the app's screens: a route's displayName is the screen's title.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Test
    public void aRoutesDisplayNameIsTheTitleOfTheScreensOwnBar() throws Exception {
        StandInServer server = StandIn.start();
        // The list answer holds two authorisations, both of authType 0, on two different doors.
        server.answer("/aclink/listUserAuth", "{\"errorCode\":200,\"response\":{\"auths\":["
                + "{\"id\":1,\"doorId\":11,\"doorName\":\"东门\",\"ownerName\":\"一号楼\",\"authType\":0},"
                + "{\"id\":2,\"doorId\":12,\"doorName\":\"北门\",\"ownerName\":\"二号楼\",\"authType\":0}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The displayName value is percent-encoded UTF-8, and the assertions expect the screen to
        // show it decoded.
        MyNewKeyActivity keys = Robolectric.buildActivity(MyNewKeyActivity.class,
                StandIn.route("zl://access-control/keys?appId=7&displayName=%E6%88%91%E7%9A%84%E9%92%A5%E5%8C%99")).setup().get();
        // Runs any work posted during setup before the bars are read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = keys.findViewById(R.id.toolbar);
        assertEquals("我的钥匙", keys.getSupportActionBar().getTitle().toString());
        assertEquals("我的钥匙", bar.getTitle().toString());
        // the screen's own bar, filling the app bar the screen sizes, in place of the app's title bar
        assertNull(keys.getBaseActionBar());
        assertEquals(keys.findViewById(R.id.appbar).getHeight(), bar.getHeight());
        server.stop();
    }
}
