package com.zalrarix.rre.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void loggedOutStartReachesTheWelcomeScreen() {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        Activity welcome = Host.next(8000);
        assertTrue(welcome instanceof LoginActivity);
        for (int id : new int[]{R.id.btsigh, R.id.btnFreePreview, R.id.btInstitutionalTrial}) {
            assertEquals(View.VISIBLE, welcome.findViewById(id).getVisibility());
        }
    }
}
