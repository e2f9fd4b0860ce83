/*
 * Checks that RequestManager.applyPortrait loads an image from a URL into a NetworkImageView.
 * setUp starts a StandInServer and initialises Preferences with the server's URL and a volley
 * cache folder under the app's cache directory, and tearDown stops the server. The test serves a
 * 4×3 PNG, loads it into a laid-out view, and waits until a bitmap drawable appears. It then
 * checks the image size and the requested path.
 */
package com.taltevo.android.imageloader;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Runs under a plain Application, so only the Preferences set up here configure networking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Initialisation must come before any request, since it gives the loader the server URL
        // and its cache folder.
        Preferences.initialize(app, server.getUrl(), "", new File(app.getCacheDir(), "volley"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean hasBitmap(NetworkImageView view) {
        // True only for a BitmapDrawable with a bitmap, so an empty view or a non-bitmap drawable
        // does not count as loaded.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    @Test
    public void applyPortrait_loadsTheImageIntoTheView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO builds the PNG bytes on the JVM side; the 4×3 size makes the decoded image easy
        // to identify.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        server.answer("/avatar.png", png.toByteArray(), "image/png");
        NetworkImageView view = new NetworkImageView(RuntimeEnvironment.getApplication());
        // Gives the view a 40×30 size before loading.
        view.layout(0, 0, 40, 30);

        RequestManager.applyPortrait(view, server.getUrl() + "/avatar.png");
        waitFor(() -> hasBitmap(view));
        // Width 4 matches the served PNG, showing that the bitmap came from the server's bytes.
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The first recorded call is the avatar path, with the server's base URL stripped.
        assertEquals("/avatar.png", server.getCalls().get(0).api);
    }
}
