/*
 * Checks SharedPreferenceManager on fresh preferences: notification voice reads true before
 * anything is saved, and a saved session id reads back unchanged.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceManagerTest {

    @Test
    public void theSessionIdIsKeptAndNotificationsDefaultToOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Read before any write, so true here is the default rather than a stored value.
        assertTrue(SharedPreferenceManager.getNotificationVoice(context));

        SharedPreferenceManager.saveSessionId(context, "session-1");
        assertEquals("session-1", SharedPreferenceManager.getSessionId(context));
    }
}
