/*
 * Drives the study plan screen end to end under Robolectric against the stub server that
 * ServerTest provides. The free-user test opens the plan from the drawer and expects an upgrade
 * alert that leads back to a fresh dashboard. The paid-user test first marks the account paid and
 * records three answers in the server's store, then signs in. It checks the initial plan and
 * chart, the Save validation alerts, and the saved settings once the plan reloads and after it is
 * reopened from the drawer. The static helpers find views, the showing alert and drawer items
 * shared by both tests.
 */
package com.zalrarix.rre.studyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.dashboard.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import stubserver.Store;

/** The study plan, for a free user (upgrade dialog) and a paid one (plan, settings, save). */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest extends ServerTest {
    /**
     * One account serves both tests; the paid test only differs by calling server.markPaid on this
     * same email before signing in.
     */
    static final String ALEX = "alex.morgan@example.com", PW = "Practice#1";
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static String text(View root, int id) {
        // Casts without checking, so an id whose view is not a TextView fails with a
        // ClassCastException rather than an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The alert showing (not the progress dialog), or null. */
    static AlertDialog dialog() {
        AlertDialog out = null;
        // ProgressDialog is itself an AlertDialog, so it has to be excluded by name; the loop
        // keeps the last match, so with several alerts showing the one latest in the shown-dialogs
        // list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) out = (AlertDialog) d;
        }
        return out;
    }

    /** The message of the alert showing, which is then closed; null if none. */
    static String alert() {
        AlertDialog d = dialog();
        // Dismissing before reading means a later dialog() call no longer finds this alert, so
        // each validation message is consumed once; the message is still read from the shadow
        // afterwards.
        if (d != null) d.dismiss();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    static void drawer(Activity dash, String label) {
        ListView lv = Host.view(dash, R.id.left_drawer);
        // Every item whose name equals the label is clicked, so a label that matches nothing does
        // nothing, and a duplicate label would be clicked twice; the click passes no view, only
        // the position and id.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(((DataModel) lv.getAdapter().getItem(i)).name)) lv.performItemClick(null, i, i);
        }
    }

    @Test
    public void freeUserGetsUpgradeDialogAndGoesBackToDashboard() {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(ALEX, PW);
        drawer(dash, "My Study Plan");
        assertTrue(Host.waitFor(() -> dialog() != null, 3000));
        AlertDialog d = dialog();
        assertEquals("Upgrade your account to use this feature", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition never holds, so this is a fixed pause of 100 ms that lets the click's
        // posted work run before the activity state is checked.
        Host.waitFor(() -> false, 100);
        // Confirming the upgrade alert finishes the current dashboard, and the next activity
        // started must be a new DashBoardActivity.
        assertTrue(dash.isFinishing());
        assertTrue(Host.next(3000) instanceof DashBoardActivity);
    }

    @Test
    public void paidUserSeesPlanChangesSettingsAndSaves() {
        // Marked paid before sign-in, so the session that signs in already sees a paid account.
        server.markPaid(ALEX);
        Store st = server.store();
        // The store is written under its own lock; each of the three questions gets one answer
        // holding the first of its correct ids, which makes three questions answered correctly.
        synchronized (st) {
            for (long q : new long[]{1001, 1002, 1007}) {
                st.record(st.userByEmail(ALEX), st.question(q), null, null, Collections.singletonList(st.correctEncIds(st.question(q)).iterator().next()), 40, false);
            }
        }
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(ALEX, PW);
        View tile = Host.view(dash, R.id.btnDaysRemaining);
        // The tile only has a click listener once the dashboard has wired it, so waiting for it
        // avoids clicking a tile that does nothing yet.
        assertTrue(Host.waitFor(tile::hasOnClickListeners, 8000));
        tile.performClick();
        assertTrue(Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StudyPlanFragment, 3000));
        View v = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();

        // The plan before any settings: to the subscription's end, 3 of the course's 12 questions done.
        assertTrue(Host.waitFor(() -> "30".equals(text(v, R.id.tvdaysLeft)), 8000));
        LocalDate today = LocalDate.now();
        assertEquals("Target Completion \n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(MDY.format(today.plusDays(30))) + ")", text(v, R.id.tvTargetCompletion));
        assertTrue(text(v, R.id.tvTwPracticeTarget), text(v, R.id.tvTwPracticeTarget).matches("Practice Target: \\d+ Questions"));
        HorizontalBarChart chart = v.findViewById(R.id.chart1);
        assertTrue(text(v, R.id.tvSubsequentWeeks), text(v, R.id.tvSubsequentWeeks).startsWith("Subsequent Weeks \n("));
        assertEquals(0f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
        // The second bar sits at x 2; its 25 equals 3 of the course's 12 questions done, taken as
        // a percentage.
        BarEntry actual = chart.getData().getDataSetByIndex(0).getEntryForIndex(1);
        assertEquals(2f, actual.getX(), 0);
        assertEquals(25f, actual.getY(), 0);

        // Settings panel; Save refuses a missing test date, then a missing prep mode.
        Host.click(dash, R.id.llChangeSettings);
        assertEquals(View.VISIBLE, v.findViewById(R.id.llChangeSettingsView).getVisibility());
        Host.click(dash, R.id.btnSave);
        // Both validation messages end with a space, and the comparison is exact, so that space
        // must stay.
        assertEquals("Please Select Test Date ", alert());
        Host.click(dash, R.id.etTestDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long startOfToday = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The picker's minimum date is no earlier than the start of today, so a test date in the
        // past cannot be chosen.
        assertTrue(picker.getDatePicker().getMinDate() >= startOfToday);
        LocalDate test = today.plusDays(7);
        // DatePicker months count from zero, hence the minus one; the test date is a week ahead,
        // which gives the 7 days left expected later.
        picker.updateDate(test.getYear(), test.getMonthValue() - 1, test.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> false, 100);
        assertEquals(MDY.format(test), text(v, R.id.etTestDate));
        Host.click(dash, R.id.btnSave);
        assertEquals("Please Select Prep Mode ", alert());

        // The user's first picks on each spinner count; Save posts them and the reloaded plan shows them.
        Spinner type = v.findViewById(R.id.spQuestionType), report = v.findViewById(R.id.spSendProgressReport), prep = v.findViewById(R.id.spPrepMode);
        type.setSelection(1);
        report.setSelection(1);
        prep.setSelection(2);
        // A pause of 300 ms lets the spinners' selection callbacks run before Save reads them.
        Host.waitFor(() -> false, 300);
        // Clears earlier toasts so the wait below only succeeds on the toast or alert that this
        // Save produces.
        ShadowToast.reset();
        Host.click(dash, R.id.btnSave);
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || dialog() != null, 5000));
        // Null here means no validation alert came up, so the save went through rather than being
        // refused.
        assertEquals(null, alert());
        assertEquals("Your study plan has been saved: test date " + MDY.format(test) + ", 7 days to go.", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> "7".equals(text(v, R.id.tvdaysLeft)), 5000));
        assertEquals("Target Completion \n(" + Constants.convertDateMMddyyyyToddthMMMyyyy(MDY.format(test)) + ")", text(v, R.id.tvTargetCompletion));
        assertEquals(MDY.format(test), text(v, R.id.etTestDate));
        assertEquals("Subsequent Weeks", text(v, R.id.tvSubsequentWeeks));   // a week away: no later weeks

        // Opened again from the drawer, the plan comes back with the saved choices.
        drawer(dash, "My Study Plan");
        // Waits for a different view object, which shows the fragment was created anew rather than
        // the old view being reused.
        assertTrue(Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != v, 3000));
        View again = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertTrue(Host.waitFor(() -> "7".equals(text(again, R.id.tvdaysLeft)), 8000));
        // The positions are the ones picked before saving (1, 1 and 2), so they must have come
        // back from the server with the reloaded plan.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spQuestionType)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spSendProgressReport)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spPrepMode)).getSelectedItemPosition());
    }
}
