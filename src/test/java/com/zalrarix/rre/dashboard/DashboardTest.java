/*
 * Exercises the dashboard end to end under Robolectric: each test signs in through Host from the
 * launcher against the RreServer that ServerTest starts, waits until the summary fragment and its
 * pager are up, then taps drawer rows, buttons and dialogs and checks both the views and the
 * server's Store. The private helpers at the end find the fragment in content_frame, wait out
 * progress dialogs, read drawer rows, dialog messages and prefs, and query the Store. Store reads
 * and edits made while the app may be calling the server happen inside synchronized blocks on the
 * store, and two tests hold that lock on purpose while the activity is recreated.
 */
package com.zalrarix.rre.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.challengingTopics.MostChallengingTopics;
import com.zalrarix.rre.dashboard.overallquizperformancereport.OverAllQuizReportFragment;
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportFragment;
import com.zalrarix.rre.dashboard.skillreport.SkillReportFragment;
import com.zalrarix.rre.dashboard.upgrade.WebViewUpgradeActivity;
import com.zalrarix.rre.editprofile.EditProfileFragment;
import com.zalrarix.rre.myAssignment.MyAssigmentFragment;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;
import com.zalrarix.rre.startpractice.CreateYourOwnQuizFragment;
import com.zalrarix.rre.studyplan.StudyPlanFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerTest {
    /**
     * Sign-in accounts the Store must know: ALEX gets no Assignments row and an upgrade button,
     * JORDAN gets the Assignments row, a class-section switch and no upgrade, as the tests below
     * check.
     */
    static final String ALEX = "alex.morgan@example.com", ALEX_PW = "Practice#1";
    static final String JORDAN = "jordan.lee@northfield.edu", JORDAN_PW = "Resident#2";

    @Before
    public void start() throws Exception {
        // DashBoardActivity asks for these at start; granted so that its request does not queue an intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- the dashboard opens ----------------------------------------------------------------

    @Test
    public void dashboardOpensWithHeaderDrawerAndScreens() {
        Activity a = dashboard(ALEX, ALEX_PW);
        assertEquals("Alex", text(a, R.id.tvHeaderName));
        assertEquals("A", text(a, R.id.tvFirstLetter));
        // With no thumbnail stored for this account the header shows the first-letter badge and
        // hides the photo; the stale-token test sets a thumbnail and checks the reverse.
        assertEquals(View.GONE, a.findViewById(R.id.ivProfile).getVisibility());
        ListView drawer = a.findViewById(R.id.left_drawer);
        // The reports group starts expanded: four top-level rows plus the three report rows under
        // My Reports make seven.
        assertEquals(Arrays.asList("Dashboard", "Start Practice", "My Study Plan", "My Reports",
                "Practice Performance Report", "Course Performance Report", "Mastery Report"), rows(drawer));
        // Row 3 is My Reports; the first click collapses it to 7 - 3 = 4 rows, the second expands
        // it back to 7 so the indices used below are valid again.
        clickRow(drawer, 3);
        assertEquals(Arrays.asList("Dashboard", "Start Practice", "My Study Plan", "My Reports"), rows(drawer));
        clickRow(drawer, 3);
        assertEquals(7, rows(drawer).size());
        // Each drawer row is paired with the fragment it must put in content_frame: 1 Start
        // Practice, 2 My Study Plan, 4 to 6 the three report rows; 0 comes last so the loop ends
        // on the summary.
        int[] row = {1, 2, 4, 5, 6, 0};
        Class<?>[] screens = {InProgressFragment.class, StudyPlanFragment.class, OverAllQuizReportFragment.class,
                ProficencyReportFragment.class, SkillReportFragment.class, DashBoardSummaryFragment.class};
        for (int i = 0; i < row.length; i++) {
            clickRow(drawer, row[i]);
            screen(a, screens[i]);
        }
    }

    @Test
    public void staleTokenLeadsToOneSilentReLoginThenTheProfile() {
        dashboard(ALEX, ALEX_PW);
        // Expiring the tokens and adding a thumbnail before the next launch makes the app meet an
        // invalid saved token and, once signed in again, a profile that now has a photo.
        server.expireTokens(ALEX);
        synchronized (server.store()) {
            server.store().userByEmail(ALEX).thumbnail = server.store().imageUrl("course_243.png");
        }
        // The prefs still mark the user as signed in, so the launch goes straight to
        // DashBoardActivity instead of the welcome screen, and Host.next picks it up.
        Host.launch();
        Activity again = Host.next(8000);
        assertTrue(again instanceof DashBoardActivity);
        screen(again, DashBoardSummaryFragment.class);
        assertEquals("Alex", text(again, R.id.tvHeaderName));
        // sessions counts Store sessions for the account's id; 1 here is the expected count after
        // the expiry, where the course-change test expects 2 after its extra sign-in.
        assertEquals(1, sessions(ALEX));
        ImageView photo = again.findViewById(R.id.ivProfile);
        // The header photo may arrive after the screen is up, so the drawable is polled for up to
        // 8 s before the badge is checked.
        assertTrue("photo in the header", Host.waitFor(() -> photo.getDrawable() != null, 8000));
        assertEquals(View.GONE, again.findViewById(R.id.tvFirstLetter).getVisibility());
    }

    @Test
    public void assignmentsRowOnlyForTheInstitutionUser() {
        Activity a = dashboard(JORDAN, JORDAN_PW);
        ListView drawer = a.findViewById(R.id.left_drawer);
        // The institution account has eight rows: Assignments at index 3 pushes My Reports to 4
        // and Mastery Report to 7.
        assertEquals(Arrays.asList("Dashboard", "Start Practice", "My Study Plan", "Assignments", "My Reports",
                "Practice Performance Report", "Course Performance Report", "Mastery Report"), rows(drawer));
        clickRow(drawer, 3);
        screen(a, MyAssigmentFragment.class);
        clickRow(drawer, 4);
        // Collapsing My Reports leaves 8 - 3 = 5 rows; the next click reopens it so row 7 exists
        // again.
        assertEquals(5, rows(drawer).size());
        clickRow(drawer, 4);
        clickRow(drawer, 7);
        screen(a, SkillReportFragment.class);
    }

    @Test
    public void offlineOnlyDashboardOpens() {
        Activity a = dashboard(ALEX, ALEX_PW);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the app offline after the dashboard has loaded; AccountTest
        // uses a disconnected wifi NetworkInfo instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        ListView drawer = a.findViewById(R.id.left_drawer);
        // Row 1, Start Practice, must raise the refusal dialog offline and leave the summary in
        // content_frame.
        clickRow(drawer, 1);
        assertEquals("This feature is not supported in offline mode", message(dialog()));
        assertTrue(current(a) instanceof DashBoardSummaryFragment);
        dialog().dismiss();
        // The shown fragment is kept so the wait below needs a new DashBoardSummaryFragment
        // instance; row 0 reloads the summary even though it is on screen, and the reload must
        // show lOffDashBoardGraph.
        Fragment before = current(a);
        clickRow(drawer, 0);
        assertTrue(Host.waitFor(() -> current(a) != before && current(a) instanceof DashBoardSummaryFragment, 5000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lOffDashBoardGraph).getVisibility());
        // View Profile is refused offline as well, and EditProfileFragment must not replace the
        // summary.
        Host.click(a, R.id.tvViewProfile);
        assertEquals("This feature is not supported in offline mode", message(dialog()));
        assertFalse(current(a) instanceof EditProfileFragment);
    }

    // ---- the summary ------------------------------------------------------------------------

    @Test
    public void summaryFillsHeaderPagerAndTiles() {
        Store st = server.store();
        Store.User u = st.userByEmail(ALEX);
        // Four answers are written into the Store before sign-in: 1001 with all correct choices,
        // 1002 with choice 3 only, 1005 with choices 0 and 1, 1007 with none; the tiles and pager
        // below must reflect them.
        answer(u, 1001, st.correctEncIds(st.question(1001)));
        answer(u, 1002, Collections.singletonList(st.question(1002).choices.get(3).enc));
        answer(u, 1005, Arrays.asList(st.question(1005).choices.get(0).enc, st.question(1005).choices.get(1).enc));
        answer(u, 1007, Collections.<String>emptyList());
        Activity a = dashboard(ALEX, ALEX_PW);
        assertEquals("Step 1 Review", text(a, R.id.tvCourseName));
        // The question count must be 4, matching the four answers recorded above.
        assertEquals("30", text(a, R.id.tvCourseProgress));
        assertEquals("QUESTIONS", text(a, R.id.tvAssignmentQuestionTitle));
        assertEquals("4", text(a, R.id.tvAssignmentQuestionCount));
        // The expected text has two spaces after "in"; assertEquals compares it exactly, so any
        // change in the app's spacing fails here.
        assertEquals("Answered in  1 day", text(a, R.id.btnPerWeek));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // page() takes the fragment at position 0 from the adapter and waits for its view, so
        // counts are read without swiping.
        View progress = page(pager, 0, ProgressFragment.class);
        TextView correct = progress.findViewById(R.id.tvCorrect);
        // Of the four answers one counts as correct, drawn in green, and one as partially correct.
        assertEquals("Correct: 1", correct.getText().toString());
        assertEquals(Color.parseColor("#43A047"), correct.getCurrentTextColor());
        assertEquals("Partially Correct: 1", ((TextView) progress.findViewById(R.id.tvPartial)).getText().toString());
        RecyclerView topics = page(pager, 1, MostChallengingTopics.class).findViewById(R.id.recycler_view);
        assertEquals(3, topics.getAdapter().getItemCount());
        // For this account btnPerWeek opens the proficiency report; for the institution account it
        // opens assignments instead.
        Host.click(a, R.id.btnPerWeek);
        screen(a, ProficencyReportFragment.class);
        clickRow(a.findViewById(R.id.left_drawer), 0);
        screen(a, DashBoardSummaryFragment.class);
        // Waits for the summary's data to return before tapping btnDaysRemaining; the result is
        // ignored, the screen check after the tap is the assertion.
        Host.waitFor(() -> "30".equals(text(a, R.id.tvCourseProgress)), 5000);
        Host.click(a, R.id.btnDaysRemaining);
        screen(a, StudyPlanFragment.class);
    }

    @Test
    public void institutionSummaryHasAssignmentPageAndTile() {
        Activity a = dashboard(JORDAN, JORDAN_PW);
        // For the institution account the tile counts assignments: two, both not started, and the
        // pager gains a third page.
        assertEquals("ASSIGNMENTS", text(a, R.id.tvAssignmentQuestionTitle));
        assertEquals("2", text(a, R.id.tvAssignmentQuestionCount));
        assertEquals("Not Started: 2", text(a, R.id.btnPerWeek));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager by default keeps only one page on each side of the current one, so page 2 may
        // have no view until it is made current; the activity-wide findViewById below needs that
        // view.
        pager.setCurrentItem(2);
        assertEquals("Assignment Summary", text(a, R.id.tvAssessmentSummary));
        assertNotNull(page(pager, 2, ProgressFragment.class));
        Host.click(a, R.id.btnPerWeek);
        screen(a, MyAssigmentFragment.class);
    }

    // ---- upgrade ----------------------------------------------------------------------------

    @Test
    public void upgradeShowsThePaymentPageAndTheUserStaysFree() {
        Activity a = dashboard(ALEX, ALEX_PW);
        assertEquals(View.VISIBLE, a.findViewById(R.id.upgrade_course).getVisibility());
        // upgrade_course starts WebViewUpgradeActivity, which must have loaded a checkout URL
        // under the test server's address.
        Host.click(a, R.id.upgrade_course);
        Activity web = Host.next(8000);
        assertTrue(web instanceof WebViewUpgradeActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.wvUpgrade)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/payment/checkout/"));
        // Loading the payment page changes nothing: the Store still has the user unpaid and the
        // prefs still say free user.
        assertFalse(server.store().userByEmail(ALEX).paid);
        assertTrue(prefs().getBoolean("isFreeUser", false));
    }

    @Test
    public void upgradeHiddenForInstitutionAndPaidUsers() {
        assertEquals(View.GONE, dashboard(JORDAN, JORDAN_PW).findViewById(R.id.upgrade_course).getVisibility());
        // markPaid affects the next sign-in; the prefs are cleared because a launch with
        // isLoggedIn set opens the dashboard directly, which would leave Host.signIn without a
        // welcome screen to click.
        server.markPaid(ALEX);
        prefs().edit().clear().commit();
        assertEquals(View.GONE, dashboard(ALEX, ALEX_PW).findViewById(R.id.upgrade_course).getVisibility());
    }

    // ---- change class section ---------------------------------------------------------------

    @Test
    public void changeClassSectionSwitchesAndReloads() {
        Activity a = dashboard(JORDAN, JORDAN_PW);
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_class).getVisibility());
        Host.click(a, R.id.change_class);
        RecyclerView list = dialog().findViewById(R.id.change_class_view);
        // The dialog's list may still be empty when it opens, so the test waits for both section
        // rows; row 0 is the active section.
        Host.waitFor(() -> list.getChildCount() == 2, 3000);
        assertEquals("Radiology Residents - Group A", rowText(list, 0, R.id.class_section_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.class_section_active).getVisibility());
        // Choosing the second section restarts DashBoardActivity and stores the new section 3402
        // and course 288 in prefs.
        list.getChildAt(1).findViewById(R.id.class_section_view).performClick();
        Activity again = Host.next(8000);
        assertTrue(again instanceof DashBoardActivity);
        assertEquals("3402", prefs().getString("userCSID", null));
        assertEquals("288", prefs().getString("userCID", null));
        waitDashboard(again);
        // The new section has one assignment where the first had two.
        assertEquals("1", text(again, R.id.tvAssignmentQuestionCount));
    }

    @Test
    public void refusedSwitchKeepsTheSectionAndSaysSo() {
        Activity a = dashboard(JORDAN, JORDAN_PW);
        Host.click(a, R.id.change_class);
        RecyclerView list = dialog().findViewById(R.id.change_class_view);
        Host.waitFor(() -> list.getChildCount() == 2, 3000);
        // The section leaves the user's subscriptions only after the list has loaded, so the row
        // is still offered but the switch is refused; Long.valueOf boxes the id so an element is
        // removed, not an index.
        synchronized (server.store()) {
            server.store().userByEmail(JORDAN).class_section_ids.remove(Long.valueOf(3402));
        }
        list.getChildAt(1).findViewById(R.id.class_section_view).performClick();
        // The refusal comes as a dialog and the stored section stays 3401.
        assertEquals("Failed class section subscription", message(dialog()));
        assertEquals("3401", prefs().getString("userCSID", null));
    }

    // ---- change course ----------------------------------------------------------------------

    @Test
    public void changeCourseAuthenticatesAndSignsInAgain() {
        Activity a = dashboard(ALEX, ALEX_PW);
        // ALEX has no class-section switch; change_course lists three courses, row 0 the active
        // one.
        assertEquals(View.GONE, a.findViewById(R.id.change_class).getVisibility());
        Host.click(a, R.id.change_course);
        RecyclerView list = dialog().findViewById(R.id.change_course_view);
        Host.waitFor(() -> list.getChildCount() == 3, 3000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.course_active).getVisibility());
        assertEquals("Step 2 CK Review", rowText(list, 1, R.id.course_name));
        // Picking a course restarts the dashboard with IS_CHANGE_COURSE set; the test then expects
        // the new course name, course id 244 and a second Store session from the fresh sign-in.
        list.getChildAt(1).findViewById(R.id.course_view).performClick();
        Activity again = Host.next(8000);
        assertTrue(again.getIntent().getBooleanExtra(again.getString(R.string.IS_CHANGE_COURSE), false));
        waitDashboard(again);
        assertEquals("Step 2 CK Review", text(again, R.id.tvCourseName));
        assertEquals("244", prefs().getString("userCID", null));
        assertEquals(2, sessions(ALEX));
    }

    // ---- start practice ---------------------------------------------------------------------

    @Test
    public void startPracticeOpensAdaptiveQuizAndCreateYourOwn() {
        Activity a = dashboard(ALEX, ALEX_PW);
        // Tapping rlStartPractice comes before btnAdaptivepractice; the adaptive button starts
        // AdaptivePracticeActivity, whose intent nextStarted reads without starting it.
        Host.click(a, R.id.rlStartPractice);
        Host.click(a, R.id.btnAdaptivepractice);
        assertEquals(AdaptivePracticeActivity.class.getName(), nextStarted());
        // The quiz created in the Store must have mode "3" and ten questions, and Constants.q_id
        // must hold the first question id.
        Store.Quiz z = lastQuiz();
        assertEquals("3", z.mode);
        assertEquals(10, z.questionIds.size());
        assertEquals(String.valueOf(z.questionIds.get(0)), Constants.q_id);

        // Create Your Own from the summary, then its back arrow, must return to the summary.
        Host.click(a, R.id.btnQwnquiz);
        back(screen(a, CreateYourOwnQuizFragment.class));
        screen(a, DashBoardSummaryFragment.class);

        // The same two entries from the Start Practice screen: here the back arrow must return to
        // InProgressFragment, and the adaptive tile stores the new quiz's id in
        // Constants.custom_quiz_config_id.
        clickRow(a.findViewById(R.id.left_drawer), 1);
        Fragment start = screen(a, InProgressFragment.class);
        start.getView().findViewById(R.id.llCreateOwnQuiz).performClick();
        back(screen(a, CreateYourOwnQuizFragment.class));
        screen(a, InProgressFragment.class).getView().findViewById(R.id.llAdaptiveQuiz).performClick();
        assertEquals(AdaptivePracticeActivity.class.getName(), nextStarted());
        assertEquals(String.valueOf(lastQuiz().id), Constants.custom_quiz_config_id);
    }

    /** The screen turned while Adaptive Practice asks for its quiz: the answer has no screen to open it from. */
    @Test
    public void quizAskedForThenTheScreenTurned() {
        // turnable() supplies a controller whose recreate() destroys and rebuilds the activity as
        // a rotation would.
        ActivityController<DashBoardActivity> c = turnable(dashboard(ALEX, ALEX_PW));
        clickRow(c.get().findViewById(R.id.left_drawer), 1);
        Fragment start = screen(c.get(), InProgressFragment.class);
        synchronized (server.store()) { // a slow server: nothing is answered until this block ends
            // Click and recreate both happen under the lock, so the quiz request is still
            // unanswered when the old fragment is torn down.
            start.getView().findViewById(R.id.ivAdaptive).performClick();
            c.recreate();
        }
        // After the lock is released the quiz reaches the Store; one more second of looper time
        // lets the app handle the answer.
        assertTrue(Host.waitFor(() -> !server.store().quizzes.isEmpty(), 8000));
        Host.waitFor(() -> false, 1000);
        // The old fragment must be detached and no activity started from it.
        assertFalse(start.isAdded());
        assertNull(nextStarted());
    }

    // ---- edit profile -----------------------------------------------------------------------

    @Test
    public void editProfileSavesFieldsAndPhoto() {
        Activity a = dashboard(ALEX, ALEX_PW);
        Host.click(a, R.id.tvViewProfile);
        View v = screen(a, EditProfileFragment.class).getView();
        assertEquals("Morgan", field(v, R.id.etLastName));
        assertEquals(ALEX, field(v, R.id.etEmail));
        set(v, R.id.etEmail, "alex.morgan@example");
        // The email set just before is refused on save; the dialog is dismissed so dialog() finds
        // the next one.
        v.findViewById(R.id.btnSaveProfile).performClick();
        assertEquals("Enter valid email address", message(dialog()));
        dialog().dismiss();

        // ivEditProfile opens a chooser; item 1 sends an ACTION_GET_CONTENT request for a result,
        // and the Uri is registered with the content resolver first so the app can read the PNG
        // from it.
        v.findViewById(R.id.ivEditProfile).performClick();
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picked Uri back; the upload must then appear as a Store image
        // key under uploads/.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(Host.waitFor(() -> server.store().images.keySet().stream().anyMatch(k -> k.startsWith("uploads/")), 8000));
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000);   // the upload's answer is in
        ImageView form = v.findViewById(R.id.ivEditProfile);
        assertTrue("picked photo in the form", Host.waitFor(() -> form.getDrawable() instanceof RoundedBitmapDrawable, 8000));

        set(v, R.id.etEmail, ALEX);
        set(v, R.id.etFirstName, "Alexandra");
        set(v, R.id.etInterests, "Cardiology");
        // The email is restored first since the invalid one would block this save; the new first
        // name must reach the header and the Store, and the thumbnail must point at the uploaded
        // images.
        v.findViewById(R.id.btnSaveProfile).performClick();
        screen(a, DashBoardSummaryFragment.class);
        assertEquals("Alexandra", text(a, R.id.tvHeaderName));
        Store.User u = server.store().userByEmail(ALEX);
        assertEquals("Alexandra", u.first_name);
        assertEquals("Cardiology", u.a_interests);
        assertTrue(u.thumbnail, u.thumbnail.startsWith(server.url() + "/images/uploads/"));
        ImageView header = a.findViewById(R.id.ivProfile);
        assertEquals(View.GONE, a.findViewById(R.id.tvFirstLetter).getVisibility());
        // The header swaps the letter badge for the uploaded photo, polled because the image may
        // arrive after the save.
        assertTrue("photo in the header", Host.waitFor(() -> header.getVisibility() == View.VISIBLE && header.getDrawable() != null, 8000));
    }

    /** A new password saved, and the screen turned before the answer: the password is kept for the silent re-login. */
    @Test
    public void profileSavedThenTheScreenTurned() {
        // The save runs under the lock and the activity is rebuilt before the server can answer.
        ActivityController<DashBoardActivity> c = turnable(dashboard(ALEX, ALEX_PW));
        Host.click(c.get(), R.id.tvViewProfile);
        View v = screen(c.get(), EditProfileFragment.class).getView();
        set(v, R.id.etPassword, "Practice#9");
        set(v, R.id.etConfirmPassword, "Practice#9");
        synchronized (server.store()) {
            v.findViewById(R.id.btnSaveProfile).performClick();
            c.recreate();
        }
        // The new password must reach the prefs even though the screen that sent the save was
        // destroyed.
        assertTrue(Host.waitFor(() -> "Practice#9".equals(prefs().getString("password", null)), 8000));
        // With the token expired, the next launch must reach the dashboard by a re-login with the
        // stored, new password.
        server.expireTokens(ALEX);
        Host.launch();
        waitDashboard(Host.next(8000));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The signed-in dashboard again, held so that it can be turned (destroyed and made anew). */
    private static ActivityController<DashBoardActivity> turnable(Activity signedIn) {
        // Builds a second DashBoardActivity from the signed-in one's intent so the test holds its
        // ActivityController; the first activity is left as it is.
        ActivityController<DashBoardActivity> c = Robolectric.buildActivity(DashBoardActivity.class, signedIn.getIntent()).setup();
        waitDashboard(c.get());
        return c;
    }

    private static Activity dashboard(String user, String password) {
        Activity a = Host.signIn(user, password);
        // String.valueOf puts whatever came instead, or null, into the failure message.
        assertTrue(String.valueOf(a), a instanceof DashBoardActivity);
        waitDashboard(a);
        return a;
    }

    private static void waitDashboard(Activity a) {
        // The pager and its adapter are checked too, since the summary can be in content_frame
        // before its pager is filled; 10 s allows for the sign-in requests.
        assertTrue("dashboard loaded", Host.waitFor(() -> {
            ViewPager p = a.findViewById(R.id.viewPager);
            return current(a) instanceof DashBoardSummaryFragment && p != null && p.getAdapter() != null;
        }, 10000));
    }

    private static Fragment current(Activity a) {
        // The fragment in content_frame is the current screen; null before any is added.
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment screen(Activity a, Class<?> c) {
        // Requires both the class and a created view, so callers can use getView() at once.
        assertTrue(c.getSimpleName() + " shown, not " + current(a), Host.waitFor(() -> c.isInstance(current(a)) && current(a).getView() != null, 5000));
        // a user waits for the screen's loading dialog before the next tap
        Host.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing(), 8000);
        return current(a);
    }

    private static View page(ViewPager pager, int i, Class<?> c) {
        // The view may not exist yet, hence the 3 s wait; null is returned if it still has none.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        assertTrue(c.isInstance(f));
        Host.waitFor(() -> f.getView() != null, 3000);
        return f.getView();
    }

    private static void back(Fragment createYourOwn) {
        createYourOwn.getView().findViewById(R.id.ivBackArrow).performClick();
    }

    /** The activity the app asked for next, not started here (the quiz screen's timer never idles). */
    private static String nextStarted() {
        Intent[] i = new Intent[1];
        // If no intent arrives within 8 s the result is null; an intent without a component comes
        // back as its toString.
        Host.waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000);
        return i[0] == null ? null : i[0].getComponent() == null ? i[0].toString() : i[0].getComponent().getClassName();
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads DataModel names from the adapter, not from views, so collapsed rows are absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((DataModel) list.getAdapter().getItem(i)).name);
        return out;
    }

    private static void clickRow(ListView list, int i) {
        // performItemClick needs a row view, so the adapter builds one; position and id are both
        // i. The zero-length wait still idles the main looper once, running the click's posted
        // work.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Host.waitFor(() -> true, 0);
    }

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String field(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void set(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /** The last dialog shown that is still up, spinners left out. */
    private static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        Host.waitFor(() -> {
            List<Dialog> l = ShadowDialog.getShownDialogs();
            // Scans newest to oldest and keeps the first dialog still showing that is not a
            // ProgressDialog; null after 5 s.
            for (int i = l.size() - 1; i >= 0 && d[0] == null; i--) {
                if (!(l.get(i) instanceof ProgressDialog) && l.get(i).isShowing()) d[0] = l.get(i);
            }
            return d[0] != null;
        }, 5000);
        return d[0];
    }

    private static String message(Dialog d) {
        // Null for no dialog or no android.R.id.message view, so assertEquals fails with a message
        // rather than an exception.
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    private static SharedPreferences prefs() {
        // The same prefs file the app uses, named by Constants.MY_PREFS_NAME.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private long sessions(String user) {
        // Counts sessions whose userId matches the account's id, under the store lock.
        synchronized (server.store()) {
            long id = server.store().userByEmail(user).id;
            return server.store().sessions.values().stream().filter(s -> s.userId == id).count();
        }
    }

    private Store.Quiz lastQuiz() {
        synchronized (server.store()) {
            // Takes the last quiz in the map's iteration order; throws when there is none.
            List<Store.Quiz> l = new ArrayList<>(server.store().quizzes.values());
            return l.get(l.size() - 1);
        }
    }

    private void answer(Store.User u, long q, java.util.Collection<String> chosen) {
        // Writes an answer straight into the Store, bypassing the app, so the summary has data at
        // sign-in; the other arguments are the same on each call.
        server.store().record(u, server.store().question(q), null, null, chosen, 40, false);
    }

    private static byte[] png() {
        // An 8x8 ARGB bitmap compressed to PNG gives the bytes behind the picked photo Uri.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
