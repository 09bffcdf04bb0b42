package com.zalrarix.rre;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.RreServer;

/**
 * The start command (README): runs the app from its launcher activity with the server stand-in,
 * follows each screen it opens by itself, saves a screenshot of each under target/screens/ and
 * prints which activity it is. Excluded from the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        RreServer server = RreServer.start(Integer.getInteger("rre.port", 0));
        System.setProperty("rre.server", server.url());
        try {
            int n = 0;
            for (Activity a = Host.launch(); a != null; a = Host.next(6000)) {
                Host.waitFor(() -> false, 1500);
                String name = String.format("%02d-%s", ++n, a.getClass().getSimpleName());
                System.out.println("Screen " + n + ": " + a.getClass().getName() + " -> " + Host.screenshot(a, name));
            }
        } finally {
            server.stop();
        }
    }
}
