/*
 * Robolectric checks of app start. A fresh launch shows the splash screen, then the login screen
 * with its sign-in, free preview and institutional trial buttons all visible. Pressing Back on the
 * splash finishes it, and no further screen appears afterwards.
 */
package com.zalrarix.rre.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void loggedOutStartReachesTheWelcomeScreen() {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // The splash's delay before moving on has to fit within this 8000 ms wait, or next returns
        // something other than LoginActivity.
        Activity welcome = Host.next(8000);
        assertTrue(welcome instanceof LoginActivity);
        // Each of the three entry buttons must be VISIBLE, not just present in the layout.
        for (int id : new int[]{R.id.btsigh, R.id.btnFreePreview, R.id.btInstitutionalTrial}) {
            assertEquals(View.VISIBLE, welcome.findViewById(id).getVisibility());
        }
    }

    /** Back while the splash waits: it closes, and no screen opens after it. */
    @Test
    public void backDuringTheSplashOpensNothingLater() {
        // setup() drives the splash through create, start and resume, so whatever it schedules on
        // start is already pending when Back is pressed.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Running pause, stop and destroy lets any cleanup tied to those callbacks happen before
        // the wait below.
        splash.pause().stop().destroy();
        // A null result means no activity started in the 6000 ms after destroy, so nothing the
        // splash queued may still launch the next screen.
        assertNull(Host.next(6000));
    }
}
