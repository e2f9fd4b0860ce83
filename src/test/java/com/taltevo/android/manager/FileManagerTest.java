/*
 * Checks that FileManager.getTempFile keeps the given file name and places it in a folder whose
 * path ends in PATH_ROOT plus "temp". That folder must exist right after the call.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void filesLiveInTheRealmsFoldersWhichAreMadeOnDemand() {
        Context context = RuntimeEnvironment.getApplication();
        File temp = FileManager.getTempFile(context, "photo.jpg");
        assertEquals("photo.jpg", temp.getName());
        // The test creates no folder itself, so this shows that getTempFile makes its parent
        // directory.
        assertTrue(temp.getParentFile().isDirectory());
        assertTrue(temp.getParentFile().getPath().endsWith(FileManager.PATH_ROOT + "temp"));
    }
}
