/*
 * Drives the free preview sign-up from the welcome screen against the server's store. fill
 * cold-starts the app, taps Free Preview, waits for the course and duration lists, types the five
 * form fields and ticks one row in each list. The success test checks that sign-up reaches the
 * dashboard, that the stored user matches the form, that a leftover offline PIN is cleared, and
 * that a cold start returns to the signed-in dashboard. The refusal test checks the password
 * mismatch and duplicate email messages. The coldStart, prefs and alert helpers come from
 * AccountTest.
 */
package com.zalrarix.rre.login;

import static com.zalrarix.rre.login.AccountTest.alert;
import static com.zalrarix.rre.login.AccountTest.coldStart;
import static com.zalrarix.rre.login.AccountTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.subscription.IndividualSubscriptionSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The free preview registration from the welcome screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {
    /** Welcome, Free Preview; waits for the course and duration lists; fills the form and ticks the items. */
    static Activity fill(String email, String password, String confirm, int course, int duration) {
        Activity welcome = coldStart();
        Host.click(welcome, R.id.btnFreePreview);
        Activity reg = Host.next(10000);
        assertTrue(reg instanceof IndividualSubscriptionSignUpActivity);
        RecyclerView courses = reg.findViewById(R.id.rvCourseName), durations = reg.findViewById(R.id.rvCourseDuration);
        // Both lists must hold exactly three rows before anything is ticked, so the course and
        // duration arguments must be 0 to 2.
        assertTrue(Host.waitFor(() -> courses.getChildCount() == 3 && durations.getChildCount() == 3, 15000));
        String[] values = {"Sam Rivera", email, "Lakeside Medical School", password, confirm};
        int[] ids = {R.id.etFullName, R.id.etEmailId, R.id.etSchoolProgram, R.id.etPassword, R.id.etConfirmPasword};
        // values and ids are parallel arrays: name, email, school, password and confirmation must
        // stay in the same order in both.
        for (int i = 0; i < ids.length; i++) ((TextView) reg.findViewById(ids[i])).setText(values[i]);
        // Course rows and duration rows use the same cbCourse id for their tick box, so the same
        // lookup serves both lists.
        courses.getChildAt(course).findViewById(R.id.cbCourse).performClick();
        durations.getChildAt(duration).findViewById(R.id.cbCourse).performClick();
        // The condition never holds, so this waits the full 100 ms, giving the two ticks time to
        // take effect before the caller taps sign up.
        Host.waitFor(() -> false, 100);
        return reg;
    }

    @Test
    public void freePreviewRegistersSignsInAndStaysSignedIn() {
        // commit() writes synchronously, so the PIN is stored before the app starts; the test
        // later asserts that sign-up removes it.
        prefs().edit().putString("OFFLINE_PIN", "1234").commit(); // left by an earlier user of this device
        // Course 1 and duration 1 pick the second row of each list; the next assertion checks that
        // the second course row is the expected course.
        Activity reg = fill("sam.rivera@mail.lakeside-med.edu", "Preview#3", "Preview#3", 1, 1);
        assertEquals("Step 2 CK Review", ((TextView) ((RecyclerView) reg.findViewById(R.id.rvCourseName))
                .getChildAt(1).findViewById(R.id.cbCourse)).getText().toString());
        Host.click(reg, R.id.btnSignUp);
        assertTrue(Host.next(10000) instanceof DashBoardActivity);
        Store.User u;
        // The store is locked while it is read, because the server side may be changing it at the
        // same time.
        synchronized (server.store()) {
            // The token saved by sign-in is the only link used here between the app's session and
            // the store's user record.
            u = server.store().userForToken(prefs().getString("token", ""));
        }
        // Joining the fields with '|' gives a single comparison: email and password as typed,
        // course id 244 for the chosen course, and 14 days on the first subscription.
        assertEquals("sam.rivera@mail.lakeside-med.edu|Preview#3|244|14", u.email + "|" + u.password + "|" + u.current_course_id + "|" + u.subscriptions.get(0).days);
        assertFalse(prefs().contains("OFFLINE_PIN"));
        // A second cold start must go straight to the dashboard, which shows the session survived
        // a restart.
        Activity dash = coldStart();
        assertTrue(dash instanceof DashBoardActivity);
        TextView name = dash.findViewById(R.id.tvHeaderName);
        // The header fills in asynchronously, and only the first name of "Sam Rivera" is expected.
        assertTrue(Host.waitFor(() -> "Sam".contentEquals(name.getText()), 15000));
    }

    @Test
    public void registrationRefusals() {
        // ALEX is an existing account. The confirmation differs from the password only by the case
        // of one letter, so the match must be case-sensitive.
        Activity reg = fill(AccountTest.ALEX, "Secret#1", "secret#1", 0, 0);
        Host.click(reg, R.id.btnSignUp);
        // The message is compared exactly, including its spelling and trailing newline.
        assertEquals("Entered Password and Confirm password does'nt match\n", alert());
        ((TextView) reg.findViewById(R.id.etConfirmPasword)).setText("Secret#1");
        Host.click(reg, R.id.btnSignUp);
        // Once the confirmation is fixed, the only remaining fault is the duplicate email, and the
        // server refuses it.
        assertEquals("An account with " + AccountTest.ALEX + " already exists. Please sign in.", alert());
        // Neither refusal may set the isLoggedIn flag.
        assertFalse(prefs().getBoolean("isLoggedIn", false));
    }
}
