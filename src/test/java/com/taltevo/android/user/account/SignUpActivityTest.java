/*
 * Drives SignUpActivity against a StandInServer that is started before each test and stopped after
 * it, and checks which APIs its buttons call. A valid phone sends the code request, and its token
 * must be stored before the sign-up click verifies and logs on. A short phone is refused with a
 * toast and nothing is sent. The await helper keeps running the main looper while the HTTP work
 * finishes on other threads.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Signing up with a phone number: its code is asked for, then the code verifies and logs on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to ten seconds. Each round runs the paused main looper for 10 ms so posted
     * callbacks run, then sleeps so background network threads get time. The final assert fails
     * with "timed out" if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns true if any recorded call hit the given API path, whatever its position or count.
     */
    private boolean called(String api) {
        for (StandInServer.Call call : server.getCalls()) {
            if (call.api.equals(api)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts SignUpActivity the way the app does, through actionActivity from a host activity,
     * then builds it from the intent that call recorded.
     */
    private SignUpActivity open() {
        BaseFragmentActivity from = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        SignUpActivity.actionActivity(from);
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aGoodPhoneGetsItsCodeAndTheCodeVerifiesAndLogsOn() throws Exception {
        server.answer("/user/signupByAppKey", "{\"errorCode\":200,\"response\":\"token-1\"}");
        SignUpActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800138000");
        screen.findViewById(R.id.btn_vcode_triggle).performClick();
        await(() -> called("/user/signupByAppKey"));
        // The last recorded call is the signup request, so its userIdentifier must be the typed
        // phone.
        assertEquals("13800138000", server.getCalls().get(server.getCalls().size() - 1).params.get("userIdentifier"));

        ((EditText) screen.findViewById(R.id.et_vcode)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret123");
        // Waits until the token from the signup answer is in LocalPreferences, so the sign-up
        // click comes after that answer has been handled.
        await(() -> com.taltevo.android.preferences.LocalPreferences.getToken(screen).length() > 0);
        screen.findViewById(R.id.btn_sign_up).performClick();
        await(() -> called("/user/verifyAndLogon"));
    }

    @Test
    public void aBadPhoneIsRefusedAndNothingIsSent() {
        SignUpActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("12345");
        screen.findViewById(R.id.btn_vcode_triggle).performClick();
        assertEquals(screen.getString(R.string.login_phone_invalid), ShadowToast.getTextOfLatestToast());
        // Gives any posted request time to reach the server, so an empty call list shows that
        // nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(server.getCalls().isEmpty());
    }
}
