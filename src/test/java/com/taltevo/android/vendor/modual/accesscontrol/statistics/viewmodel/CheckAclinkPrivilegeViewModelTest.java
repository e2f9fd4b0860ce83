/*
 * Tests CheckAclinkPrivilegeViewModel under Robolectric against a server that answers each API
 * path with preset JSON and records every call it receives. setUp starts that server and sets a
 * current place with id 41 through WorkbenchHelper. check() builds the view model, asks about app
 * 77, and pumps the main looper until the returned LiveData holds a value. The tests then confirm
 * that the error code arrives unchanged and that the request carried appId and the organization id
 * WorkbenchHelper reports.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The access-privilege check asks the server for the current organization and hands its answer on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAclinkPrivilegeViewModelTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        AddressModel place = new AddressModel();
        place.setId(41L);
        // The current place is set before any test runs, so the organizationId sent and the one
        // read back through WorkbenchHelper.getOrgId() come from this same place.
        WorkbenchHelper.setCurrent(place);
    }

    @After
    public void tearDown() {
        // Stops the server after every test, so answers and recorded calls never carry over into
        // the next test.
        server.stop();
    }

    private RestResponseBase check() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MutableLiveData<RestResponseBase> answer = new CheckAclinkPrivilegeViewModel(app).checkAclinkPrivilege(app, 77L);
        // The answer arrives asynchronously, so the wait gives up after 10 seconds of wall-clock
        // time rather than loop forever.
        long end = System.currentTimeMillis() + 10000;
        while (answer.getValue() == null && System.currentTimeMillis() < end) {
            // Each round advances the shadowed main looper by 10 ms so posted callbacks run, then
            // sleeps 5 ms so background work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // A value that is still null after the loop can only mean the deadline passed.
        assertTrue("timed out", answer.getValue() != null);
        return answer.getValue();
    }

    @Test
    public void asksForTheOrganizationsPrivilegeAndHandsOnTheAnswer() throws Exception {
        server.answer("/aclink/checkAclinkPrivilege", "{\"errorCode\":200,\"response\":\"1\"}");
        assertEquals(200, check().getErrorCode().intValue());
        // get(0) takes the first recorded call; the check above made it the only request.
        StandInServer.Call call = server.getCalls().get(0);
        assertEquals("/aclink/checkAclinkPrivilege", call.api);
        assertEquals("77", call.params.get("appId"));
        assertEquals(String.valueOf(WorkbenchHelper.getOrgId()), call.params.get("organizationId"));
    }

    @Test
    public void aRefusalIsHandedOnToo() throws Exception {
        server.answer("/aclink/checkAclinkPrivilege", "{\"errorCode\":403,\"errorDescription\":\"no\"}");
        assertEquals(403, check().getErrorCode().intValue());
    }
}
