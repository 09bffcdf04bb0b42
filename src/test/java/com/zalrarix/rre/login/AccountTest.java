/*
 * Checks the account flows from a cold launch against the RreServer that ServerTest starts: the
 * welcome screen's buttons, sign-in refusals and version checks, what a sign-in leaves in the
 * prefs, password reset, PIN-based offline sign-in, logout online and offline, and the brand
 * color. Static helpers act as the user: coldStart resets the app's static session fields before
 * each launch, signInForm and signInOn walk the screens, alert waits for and answers a dialog, and
 * online switches the shadow network. Store lookups are made under the store's lock.
 */
package com.zalrarix.rre.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.forgotpassword.ForgotPasswordActivity;
import com.zalrarix.rre.subscription.IndividualSubscriptionSignUpActivity;
import com.zalrarix.rre.sync.PreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Start, welcome screen, sign-in, forgotten password, offline sign-in, logout and brand, from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * ALEX signs in as a free user without assignments, JORDAN with an institution id and
     * assignments, as the prefs checks below show.
     */
    static final String ALEX = "alex.morgan@example.com", ALEX_PW = "Practice#1";
    static final String JORDAN = "jordan.lee@northfield.edu", JORDAN_PW = "Resident#2";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name is the one the app uses.
        return app().getSharedPreferences(Constants.MY_PREFS_NAME, 0);
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected wifi NetworkInfo rather than none, so the app sees a network that is not
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** A new launch of the app: only the prefs are left of the last run; returns the screen after the splash. */
    static Activity coldStart() {
        // Token and UID are static and survive between launches in one test JVM, so they are
        // emptied to leave only the prefs; queued intents are cleared so next() cannot return a
        // screen started earlier.
        Constants.Token = "";
        Constants.UID = "";
        shadowOf(app()).clearNextStartedActivities();
        Host.launch();
        return Host.next(15000);
    }

    static Activity signInForm() {
        Activity welcome = coldStart();
        Host.click(welcome, R.id.btsigh);
        return Host.next(10000);
    }

    static Activity signInOn(Activity form, String user, String password) {
        ((TextView) form.findViewById(R.id.etEmailId)).setText(user);
        ((TextView) form.findViewById(R.id.etPassword)).setText(password);
        Host.click(form, R.id.btnSingnUp);
        return Host.next(10000);
    }

    /** Waits for an alert (not the progress spinner), presses its button (0: Back) and returns its message. */
    static String alert(int button) {
        // Waits up to 15 s for a shown dialog other than the progress spinner.
        Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        }, 15000);
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
        // 0 cannot clash with a button: BUTTON_POSITIVE, NEGATIVE and NEUTRAL are -1, -2 and -3.
        // cancel() acts as Back; otherwise the button is clicked through whichever AlertDialog
        // class the app used.
        if (button == 0) d.cancel();
        else if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(button).performClick();
        else ((android.app.AlertDialog) d).getButton(button).performClick();
        // About 100 ms of looper time lets the click take effect before the caller goes on.
        Host.waitFor(() -> false, 100);
        return msg;
    }

    static String alert() {
        return alert(DialogInterface.BUTTON_POSITIVE);
    }

    /** Back on the dashboard, YES: returns the next screen (the sign-in form when online). */
    static Activity logout(Activity dash) {
        dash.onBackPressed();
        assertEquals("Do you want to logout?", alert());
        return Host.next(15000);
    }

    /** What saving a quiz for offline use leaves in the prefs: the quiz, its course and institution, the PIN. */
    static void saveOfflineQuiz(String pin) {
        // The course and institution ids are copied from the prefs into Constants before the two
        // save calls.
        Constants.CID = prefs().getString("userCID", null);
        Constants.institution_id = prefs().getString("instID", null);
        PreferenceService.getInstance().saveOfflineQuizDetails("{\"quiz_status\":0}", app(), true);
        PreferenceService.getInstance().saveOfflinePIN(Constants.UID, pin, app());
    }

    Store.User userOf(String token) {
        synchronized (server.store()) {
            // Null when the token has no session in the Store, as after an online logout.
            return server.store().userForToken(token);
        }
    }

    static int color(Drawable d) {
        // Both brand drawables are cast to GradientDrawable; the default color of their
        // ColorStateList is compared.
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    static void assertBrand(Activity a, int colorRes) {
        // The same color resource must tint the sign-in button's background and the logo.
        int c = a.getResources().getColor(colorRes);
        assertEquals(c, color(((Button) a.findViewById(R.id.btnSingnUp)).getBackground()));
        assertEquals(c, color(((ImageView) a.findViewById(R.id.ivLogo)).getDrawable()));
    }

    @Test
    public void coldStartWhenSignedInOpensTheDashboard() {
        assertTrue(Host.signIn(ALEX, ALEX_PW) instanceof DashBoardActivity);
        // With the prefs from that sign-in a cold start skips the welcome screen; the restored
        // token must belong to ALEX and the header name must load.
        Activity dash = coldStart();
        assertTrue(dash instanceof DashBoardActivity);
        assertEquals(ALEX, userOf(Constants.Token).email);
        TextView name = dash.findViewById(R.id.tvHeaderName);
        assertTrue(Host.waitFor(() -> "Alex".contentEquals(name.getText()), 15000));
    }

    @Test
    public void welcomeScreenButtons() {
        Activity welcome = coldStart();
        // The free preview starts subscription sign-up without finishing the welcome screen and
        // the trial button opens a web page with ACTION_VIEW; only the sign-in button finishes it.
        Host.click(welcome, R.id.btnFreePreview);
        Intent i = shadowOf(welcome).getNextStartedActivity();
        assertEquals(IndividualSubscriptionSignUpActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(welcome.isFinishing());
        Host.click(welcome, R.id.btInstitutionalTrial);
        i = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://trial.portal.example/usmle-trial-request.html", i.getDataString());
        Host.click(welcome, R.id.btsigh);
        assertEquals(SignUpActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signInRefusals() {
        Activity form = signInForm();
        ((TextView) form.findViewById(R.id.etEmailId)).setText(ALEX);
        // An empty password is refused and no session is created in the Store.
        Host.click(form, R.id.btnSingnUp);
        assertEquals("Error\nPassword should not be empty\n", alert());
        assertTrue(server.store().sessions.isEmpty());
        ((TextView) form.findViewById(R.id.etPassword)).setText("practice#1");
        // The password check is case-sensitive: the lower-case variant of ALEX_PW is refused.
        Host.click(form, R.id.btnSingnUp);
        assertEquals("Invalid e-mail address or password.", alert());
        // The server now requires a newer app than this one (3.1.1): sign-in is blocked.
        server.store().seed.app_versions.get("android").put("minimum", "3.2.0");
        ((TextView) form.findViewById(R.id.etPassword)).setText(ALEX_PW);
        Host.click(form, R.id.btnSingnUp);
        // alert(0) cancels the dialog; nothing is started and isLoggedIn stays false.
        assertTrue(alert(0).contains("3.1.1 is no longer supported"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(prefs().getBoolean("isLoggedIn", false));
    }

    @Test
    public void signInStoresTheSessionAndAnotherUserClearsOfflineData() {
        Activity dash = Host.signIn(ALEX, ALEX_PW);
        assertTrue(dash instanceof DashBoardActivity);
        // A newer release than the app's own only raises a toast here; sign-in goes on.
        assertTrue(ShadowToast.showedToast("Version 3.2.0 of the app is available."));
        SharedPreferences p = prefs();
        assertEquals(ALEX, userOf(p.getString("token", "")).email);
        // Each default is the opposite of the expected value, so a missing key fails the check;
        // 10001, 243 and 3101 are the user, course and section ids.
        assertEquals("10001|243|3101|true|false|true|usmle", p.getString("userId", "") + "|" + p.getString("userCID", "")
                + "|" + p.getString("userCSID", "") + "|" + p.getBoolean("isFreeUser", false) + "|"
                + p.getBoolean("isAssignment", true) + "|" + p.getBoolean("isLoggedIn", false) + "|" + p.getString("application", ""));
        saveOfflineQuiz(Constants.DEFAULT_OFFLINE_PIN);
        Activity form = logout(dash);
        // Signing in again as the same user keeps the offline quiz and PIN; another user's sign-in
        // removes both.
        dash = signInOn(form, ALEX, ALEX_PW);
        assertTrue(p.contains("APP_OFFLINE_QUIZ_DATA") && p.contains("OFFLINE_PIN"));
        dash = signInOn(logout(dash), JORDAN, JORDAN_PW);
        assertTrue(dash instanceof DashBoardActivity);
        assertFalse(p.contains("APP_OFFLINE_QUIZ_DATA") || p.contains("OFFLINE_PIN"));
        // isAssignment now defaults to false, again the opposite of the expected value.
        assertEquals("10002|41|true", p.getString("userId", "") + "|" + p.getString("instID", "") + "|" + p.getBoolean("isAssignment", false));
    }

    @Test
    public void forgotPassword() {
        Host.click(signInForm(), R.id.txtForgotPassword);
        Activity fp = Host.next(10000);
        assertTrue(fp instanceof ForgotPasswordActivity);
        // btnSingnUp is also the submit button here; an empty and then an unknown email are
        // refused, and the screen stays open.
        Host.click(fp, R.id.btnSingnUp);
        assertEquals("Please enter emailId", alert());
        ((TextView) fp.findViewById(R.id.etEmailId)).setText("nobody@example.com");
        Host.click(fp, R.id.btnSingnUp);
        assertEquals("No account is registered with nobody@example.com.", alert());
        assertFalse(fp.isFinishing());
        ((TextView) fp.findViewById(R.id.etEmailId)).setText(ALEX);
        Host.click(fp, R.id.btnSingnUp);
        // A known email closes the screen and is recorded in the Store's passwordResets.
        assertEquals("Instructions to reset your password have been sent to " + ALEX + ".", alert());
        assertTrue(fp.isFinishing());
        assertTrue(server.store().passwordResets.contains(ALEX));
    }

    /** With Constants.DISABLE_PIN (as shipped) the offline sign-in is the welcome screen's shortcut, not PinActivity. */
    @Test
    public void offlineSignInWithTheStoredPinOpensTheOfflineDashboard() {
        Activity dash = Host.signIn(ALEX, ALEX_PW);
        TextView name = dash.findViewById(R.id.tvHeaderName);
        assertTrue(Host.waitFor(() -> "Alex".contentEquals(name.getText()), 15000));
        // Offline data is saved with the default PIN before logout, and the network is off before
        // the cold start.
        saveOfflineQuiz(Constants.DEFAULT_OFFLINE_PIN);
        logout(dash);
        online(false);
        Activity welcome = coldStart();
        Host.click(welcome, R.id.btsigh);
        Activity off = Host.next(10000);
        // The offline dashboard sets both the static offlineMode flag and the OfflineMode extra,
        // and still shows the stored first name.
        assertTrue(off instanceof DashBoardActivity);
        assertTrue(Constants.offlineMode && off.getIntent().getBooleanExtra("OfflineMode", false));
        assertEquals("Alex", ((TextView) off.findViewById(R.id.tvHeaderName)).getText().toString());
        // Another PIN than the app's own: no dashboard, the sign-in form opens.
        PreferenceService.getInstance().saveOfflinePIN(Constants.UID, "9876", app());
        welcome = coldStart();
        Host.click(welcome, R.id.btsigh);
        assertTrue(Host.next(10000) instanceof SignUpActivity);
    }

    @Test
    public void logoutByDrawerRowThenOfflineByBack() {
        Activity dash = Host.signIn(ALEX, ALEX_PW);
        String token = prefs().getString("token", "");
        // Logging out from the drawer while online ends the server session, so the old token maps
        // to no user, and isLoggedIn is cleared.
        Host.click(dash, R.id.llLogout);
        assertEquals("Do you want to logout?", alert());
        Activity form = Host.next(15000);
        assertTrue(form instanceof SignUpActivity);
        assertTrue(dash.isFinishing());
        assertFalse(prefs().getBoolean("isLoggedIn", true));
        assertNull(userOf(token));
        dash = signInOn(form, ALEX, ALEX_PW);
        token = prefs().getString("token", "");
        // Offline, the back-press logout still finishes the dashboard and clears isLoggedIn, but
        // the server session survives, so the token still maps to ALEX.
        online(false);
        dash.onBackPressed();
        alert();
        assertTrue(dash.isFinishing());
        assertFalse(prefs().getBoolean("isLoggedIn", true));
        assertEquals(ALEX, userOf(token).email);
    }

    @Test
    public void brandFollowsTheStoredApplication() {
        Activity form = signInForm();
        // Before any sign-in the form uses the first color; after JORDAN's sign-in changes the
        // stored application, the form and the forgot-password screen both switch to the second.
        assertBrand(form, R.color.usmle);
        Activity dash = signInOn(form, JORDAN, JORDAN_PW);
        assertEquals("radreview", prefs().getString("application", ""));
        form = logout(dash);
        assertBrand(form, R.color.saffron);
        Host.click(form, R.id.txtForgotPassword);
        assertBrand(Host.next(10000), R.color.saffron);
    }
}
