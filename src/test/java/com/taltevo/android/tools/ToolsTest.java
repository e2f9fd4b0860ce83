/*
 * Checks several app-wide helpers under Robolectric: URL building from the server base that
 * StaticUtils and Preferences share, going offline, the file-extension-to-icon mapping and the
 * contact-name fallback. The server base and the session id are static state, so later tests in
 * the same process see what these tests leave behind.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.user.LogonCommandResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void theServerAddressIsASettingThatTheRequestsFollow() {
        // Both URL builders must read the base set here. The base ends in a slash and the path
        // starts with one, yet the expected URL has a single slash, so the two are joined into
        // one.
        StaticUtils.setServerBase("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/user/logon", StaticUtils.getUrl("/user/logon"));
        assertEquals("http://127.0.0.1:8080/user/logon", Preferences.getUrl("/user/logon"));
    }

    @Test
    public void goingOfflineEndsTheSession() {
        Context context = RuntimeEnvironment.getApplication();
        LogonCommandResponse response = new LogonCommandResponse();
        response.setUid(7L);
        response.setAccessPoints(Collections.singletonList("ws://push"));
        // Logs on first so that exitOffline has a stored session to end. The session id is set on
        // its own so the test can see exitOffline reset it to the empty string.
        LocalPreferences.logonSuccess(context, 86, "13800000000", response);
        StaticUtils.setSessionId("s-7");

        UserInfoUtils.exitOffline(context);
        assertFalse(LocalPreferences.isLoggedIn(context));
        assertEquals("", StaticUtils.getSessionId());
    }

    @Test
    public void attachmentsShowTheIconOfTheirFileType() {
        // The padded, upper-case name still maps to the word icon, so the lookup trims the name
        // and ignores case. An unlisted extension such as txt falls back to the generic icon.
        assertEquals(R.drawable.ic_file_word, AttachmentUtils.getAttachmentTypeImageResId(" Plan.DOCX "));
        assertEquals(R.drawable.ic_file_image, AttachmentUtils.getAttachmentTypeImageResId("map.png"));
        assertEquals(R.drawable.ic_file_other, AttachmentUtils.getAttachmentTypeImageResId("notes.txt"));
    }

    @Test
    public void anUnknownPhoneHasTheDefaultContactName() {
        Context context = RuntimeEnvironment.getApplication();
        // No contact is stored in this test, so the lookup falls back to the default-name
        // resource.
        assertEquals(context.getString(R.string.contact_name_default), PhoneContactsHelper.getNameByPhone(context, "13800000000"));
    }
}
