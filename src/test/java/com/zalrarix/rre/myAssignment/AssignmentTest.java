/*
 * Robolectric tests of assignments for one seeded user. The assignment list opens from the drawer
 * or a dashboard tile and shows not-started, in-progress and done counters.
 * MyAssignmentContinueActivity takes an assignment question by question, with the current answer
 * readable in Constants.u_ans. Finishing opens the MyAssignmentQuestionsActivity report, which has
 * a pie chart, a paged bar chart and question cards. The helpers wait on live views: openList and
 * list wait for a fresh list whose counters match, open expands a row and taps into it, and shown,
 * pick and go step through questions. Some tests change server.store() before signing in, to set
 * up refusal or report cases.
 */
package com.zalrarix.rre.myAssignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DataModel;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AssignmentTest extends ServerTest {
    /**
     * Every test signs in as this seeded user.
     */
    static final String USER = "jordan.lee@northfield.edu", PW = "Resident#2";

    /** Opens the list from the drawer's Assignments row; waits for a list other than old, with these counts. */
    static RecyclerView openList(Activity dash, RecyclerView old, String counts) {
        ListView drawer = dash.findViewById(R.id.left_drawer);
        // The drawer is filled asynchronously; more than three rows is taken to mean its menu has
        // loaded.
        assertTrue(Host.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 3, 8000));
        // The loop does not stop at the first match, so every row named Assignments is clicked.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if ("Assignments".equals(((DataModel) drawer.getAdapter().getItem(i)).name)) drawer.performItemClick(null, i, 0);
        }
        return list(dash, old, counts);
    }

    /** Not started, in progress and done counters, e.g. "2 0 0". */
    static RecyclerView list(Activity dash, RecyclerView old, String counts) {
        // A one-element array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] rv = new RecyclerView[1];
        // The view is found again on each poll. It must differ from old, so a reopened screen is
        // not mistaken for the previous one. Every adapter item must be laid out as a child, and
        // the three counters must read, for example, "1 0 1".
        assertTrue(Host.waitFor(() -> (rv[0] = dash.findViewById(R.id.rv_myassignment)) != null && rv[0] != old
                && rv[0].getAdapter() != null && rv[0].getChildCount() == rv[0].getAdapter().getItemCount()
                && counts.equals(text(dash, R.id.tvNotStartedCount) + " " + text(dash, R.id.tvInprogressCount) + " " + text(dash, R.id.tvsubmittedCount)), 15000));
        return rv[0];
    }

    static View row(RecyclerView rv, int i) {
        // Fails if position i has no view holder within 2000 ms, for example when it is beyond the
        // item count.
        assertTrue(Host.waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null, 2000));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Expands row i, then taps its panel; returns the screen it opens. */
    static Activity open(RecyclerView rv, int i) {
        // The row is looked up again after each step rather than kept, because the holder at
        // position i can change when the adapter rebinds it.
        row(rv, i).findViewById(R.id.llParentView).performClick();
        assertTrue(Host.waitFor(() -> row(rv, i).findViewById(R.id.llPractice).getVisibility() == View.VISIBLE, 2000));
        row(rv, i).findViewById(R.id.llPractice).performClick();
        // Tapping the expanded panel opens the next screen: the question screen, the report, or
        // one that shows a refusal.
        return Host.next(3000);
    }

    /**
     * Used for reading counters and titles on a whole screen; the View overload below reads inside
     * a single row.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int color(int id) {
        // Gives the resolved colour int, which can be compared directly with getCurrentTextColor.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** Waits until question qId (seed id) is shown. */
    static void shown(MyAssignmentContinueActivity t, long qId) {
        // Three things must hold together: the shown question's q_set_id equals qId as text, the
        // loading dialog is hidden, and one row is bound for each answer choice.
        assertTrue(Host.waitFor(() -> String.valueOf(qId).equals(t.questionData.getQ_set_id()) && !t.loading.isShowing()
                && t.mRecyclerView.getChildCount() == t.questionData.getQuestion().getAnswer_choices().size(), 15000));
    }

    /** Taps choice i by its letter: the button of a single choice, the text of true/false and multiple selection. */
    static void pick(MyAssignmentContinueActivity t, int i) {
        // A single-choice row shows btnOptions; when that button is missing or hidden, the row's
        // tvOptions text is tapped instead.
        View v = row(t.mRecyclerView, i), b = v.findViewById(R.id.btnOptions);
        (b != null && b.getVisibility() == View.VISIBLE ? b : v.findViewById(R.id.tvOptions)).performClick();
        // Returns at once. It is used after taps and scrolls so that their follow-up work happens
        // before the next check reads state.
        Host.waitFor(() -> true, 0);
    }

    /** The text colour of choice i's letter: primaryColor when it is marked. */
    static int mark(MyAssignmentContinueActivity t, int i) {
        // Reads btnOptions directly, so it only applies to question types that show that button.
        return ((TextView) row(t.mRecyclerView, i).findViewById(R.id.btnOptions)).getCurrentTextColor();
    }

    /** The alert once it shows, not the loading dialog before it. */
    static Dialog alert() {
        // The latest dialog may still be the loading ProgressDialog, so the wait skips it until a
        // real alert is showing.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 8000));
        return ShadowDialog.getLatestDialog();
    }

    static void go(MyAssignmentContinueActivity t, int button, long qId) {
        // Fails in shown if any question other than qId comes up within 15000 ms.
        Host.click(t, button);
        shown(t, qId);
    }

    static String choice(long qId, int i) {
        // Builds the expected encoded answer id from qId * 10 + i + 1; question 2001, choice 0
        // gives 20011 before encoding.
        return Store.enc("ac", qId * 10 + i + 1);
    }

    static MyAssignmentQuestionsActivity report(Activity a, int cards) {
        MyAssignmentQuestionsActivity rep = (MyAssignmentQuestionsActivity) a;
        // The report is ready only when the card count matches and loading has ended; 20000 ms
        // covers the chart and card requests.
        assertTrue(Host.waitFor(() -> rep.mFilterAdapter != null && rep.mFilterAdapter.getItemCount() == cards && !rep.loading.isShowing(), 20000));
        return rep;
    }

    static String pie(Activity rep) {
        ChartData<?> d = ((PieChart) rep.findViewById(R.id.pieChart)).getData();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < d.getDataSetByIndex(0).getEntryCount(); i++) {
            PieEntry e = (PieEntry) d.getDataSetByIndex(0).getEntryForIndex(i);
            // Each slice becomes its label and rounded value, joined with ", ", for example
            // "Correct 50, Incorrect 25, Skipped 25".
            s.append(e.getLabel()).append(' ').append(Math.round(e.getValue())).append(i + 1 < d.getEntryCount() ? ", " : "");
        }
        return s.toString();
    }

    static String bars(Activity rep) {
        ChartData<?> d = ((BarChart) rep.findViewById(R.id.barChart)).getData();
        // A page with no chart data reads as "", which is how the empty page after the last one is
        // recognised.
        if (d == null) return "";
        StringBuilder s = new StringBuilder();
        // Rounded bar heights are joined with no separator, so "1010" means four bars of 1, 0, 1,
        // 0; this only stays readable while each value is a single digit.
        for (int i = 0; i < d.getEntryCount(); i++) s.append(Math.round(d.getDataSetByIndex(0).getEntryForIndex(i).getY()));
        return s.toString();
    }

    @Test
    public void listWithCountsAndRows() {
        Activity dash = Host.signIn(USER, PW);
        RecyclerView rv = openList(dash, null, "2 0 0");
        assertEquals(2, rv.getAdapter().getItemCount());
        View r = row(rv, 1);
        // Row 1 is assignment 7102, still not started.
        assertEquals("(A2) Neuro emergencies|Dr. Priya Raman|Not started|Take Assignment", text(r, R.id.tv_title) + "|"
                + text(r, R.id.tv_subtitle) + "|" + text(r, R.id.tvYourStatus) + "|" + text(r, R.id.tvStatus));
        // The expected date comes from the app's own formatter applied to the stored due date, so
        // the check does not depend on a fixed date format.
        assertEquals(Constants.convertMilliSecondsToDateFormat("" + server.store().assignment(7102).due_date), text(r, R.id.tvDueDate));
        assertEquals(color(R.color.solid_red), ((TextView) r.findViewById(R.id.tvYourStatus)).getCurrentTextColor());
        // Rows start collapsed; the practice panel appears only once a row is tapped.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.llPractice).getVisibility());

        MyAssignmentContinueActivity t = (MyAssignmentContinueActivity) open(rv, 1);
        assertEquals("A2: Neuro emergencies", text(t, R.id.tvQuizNo));
        shown(t, 2006);
        // Closing after the first question is shown is enough to move the assignment to in
        // progress, as the reopened list shows.
        Host.click(t, R.id.ivClose);
        assertTrue(t.isFinishing());

        // Passing the previous list makes the wait ignore it until the list is rebuilt with the
        // counters "1 1 0".
        rv = openList(dash, rv, "1 1 0");
        assertEquals("In progress|Continue", text(row(rv, 1), R.id.tvYourStatus) + "|" + text(row(rv, 1), R.id.tvStatus));
        t = (MyAssignmentContinueActivity) open(rv, 1);
        // The screen receives the id as a string extra and status 1 for in progress.
        assertEquals("7102 1", t.getIntent().getStringExtra("assignmentId") + " " + t.getIntent().getIntExtra("status", -1));
        shown(t, 2006);
    }

    @Test
    public void takeFinishThenListedDoneWithReport() {
        Activity dash = Host.signIn(USER, PW);
        Button tile = Host.view(dash, R.id.btnPerWeek);
        // The dashboard tile gives a second way into the list, and its label must show the
        // not-started count before it is tapped.
        assertTrue(Host.waitFor(() -> "Not Started: 2".contentEquals(tile.getText()), 8000));
        tile.performClick();
        RecyclerView rv = list(dash, null, "2 0 0");
        MyAssignmentContinueActivity t = (MyAssignmentContinueActivity) open(rv, 0);
        shown(t, 2001);
        // The shadow records the last loadDataWithBaseURL call, so the question HTML can be
        // checked without rendering it.
        assertTrue(shadowOf(t.wvQuestionDetails).getLastLoadDataWithBaseURL().data.contains("tension pneumothorax"));
        assertFalse(t.btnPrevious.isEnabled());
        pick(t, 0);
        go(t, R.id.btnNext, 2002);
        pick(t, 1);
        // Going back to 2001 must restore its saved answer, choice 0, into u_ans.
        go(t, R.id.btnPrevious, 2001);
        assertEquals(choice(2001, 0), Constants.u_ans);
        // on a short screen the saved answer is scrolled away and back, and is still marked
        assertEquals(color(R.color.primaryColor), mark(t, 0));
        View first = row(t.mRecyclerView, 0);
        int height = t.mRecyclerView.getLayoutParams().height;
        // Shrinking the list to one row's height forces rows to be recycled, so scrolling four
        // rows away and back rebinds choice 0; its mark must come from saved state, not from the
        // old view.
        t.mRecyclerView.getLayoutParams().height = first.getHeight();
        t.mRecyclerView.requestLayout();
        Host.waitFor(() -> t.mRecyclerView.getChildCount() < 4, 2000);
        t.mRecyclerView.scrollBy(0, 4 * first.getHeight());
        Host.waitFor(() -> true, 0);
        t.mRecyclerView.scrollBy(0, -4 * first.getHeight());
        Host.waitFor(() -> true, 0);
        assertEquals(color(R.color.primaryColor), mark(t, 0));
        // The original height is restored so later questions lay out all their choices, which
        // shown waits for.
        t.mRecyclerView.getLayoutParams().height = height;
        t.mRecyclerView.requestLayout();
        go(t, R.id.btnNext, 2002);
        // Moving forward restores 2002's answer, choice 1.
        assertEquals(choice(2002, 1), Constants.u_ans);
        go(t, R.id.btnNext, 2003);
        // On 2003 the choice text is visible, so pick taps tvOptions there.
        assertEquals(View.VISIBLE, row(t.mRecyclerView, 0).findViewById(R.id.tvOptions).getVisibility());
        pick(t, 0);
        // 2004 is left unanswered, which the report counts as skipped.
        go(t, R.id.btnNext, 2004);
        // On the last question the Next button reads Finish.
        assertEquals("Finish", t.btnNext.getText().toString());
        Host.click(t, R.id.btnNext);
        MyAssignmentQuestionsActivity rep = report(Host.next(8000), 4);
        assertTrue(t.isFinishing());
        assertEquals("A1: Chest imaging basics", text(rep, R.id.tvTitle));
        // Of the four questions, two are correct (50), one incorrect (25) and the unanswered one
        // skipped (25).
        assertEquals("Correct 50, Incorrect 25, Skipped 25", pie(rep));
        // One bar per question: questions 1 and 3 score 1, questions 2 and 4 score 0.
        assertEquals("1010", bars(rep));
        assertEquals("Points: 1", text(row(rep.recyclerView, 0), R.id.tvdiffculty));

        // After finishing, the counters read one not started and one done.
        rv = openList(dash, rv, "1 0 1");
        View r = row(rv, 0);
        assertEquals("Done|View Report", text(r, R.id.tvYourStatus) + "|" + text(r, R.id.tvStatus));
        assertEquals(color(R.color.green), ((TextView) r.findViewById(R.id.tvDueDate)).getCurrentTextColor());
        assertEquals(View.VISIBLE, r.findViewById(R.id.compDateLabel).getVisibility());
        // Opening a done assignment goes straight back to its report.
        report(open(rv, 0), 4);
    }

    @Test
    public void multipleSelectionKeptOnReturnAndGradesPending() {
        Activity dash = Host.signIn(USER, PW);
        RecyclerView rv = openList(dash, null, "2 0 0");
        MyAssignmentContinueActivity t = (MyAssignmentContinueActivity) open(rv, 1);
        shown(t, 2006);
        // From 2006, Next lands on 2008; 2008 gets choice 0 and 2009 is passed over.
        go(t, R.id.btnNext, 2008);
        pick(t, 0);
        go(t, R.id.btnNext, 2009);
        go(t, R.id.btnNext, 2010);
        // a scroll that starts on a choice picks nothing
        View wv = row(t.mRecyclerView, 1).findViewById(R.id.wvOptions);
        long e = SystemClock.uptimeMillis();
        // A down, a 290 px move and an up on choice 1's web view form a scroll gesture, which must
        // leave u_ans empty.
        wv.dispatchTouchEvent(MotionEvent.obtain(e, e, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wv.dispatchTouchEvent(MotionEvent.obtain(e, e + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
        wv.dispatchTouchEvent(MotionEvent.obtain(e, e + 200, MotionEvent.ACTION_UP, 10, 300, 0));
        Host.waitFor(() -> true, 0);
        assertEquals("", Constants.u_ans);
        pick(t, 0);
        pick(t, 2);
        // Multiple selections are joined with '_' in the order they were tapped.
        assertEquals(choice(2010, 0) + "_" + choice(2010, 2), Constants.u_ans);
        go(t, R.id.btnPrevious, 2009);
        go(t, R.id.btnNext, 2010);
        // After leaving and coming back, choice 2 is still flagged as selected in the question
        // data.
        assertTrue(t.questionData.getQuestion().getAnswer_choices().get(2).isIsmultiSlected());
        pick(t, 2);
        // Tapping a selected choice again removes it, leaving only choice 0.
        assertEquals(choice(2010, 0), Constants.u_ans);
        Host.click(t, R.id.btnNext);
        MyAssignmentQuestionsActivity rep = report(Host.next(8000), 4);
        // Half the questions are skipped and half wait for grading.
        assertEquals("Skipped 50, Not Graded 50", pie(rep));
        // Tapping a legend entry hides that slice from the pie.
        Host.click(rep, R.id.tvNotGraded);
        assertEquals("Skipped 50", pie(rep));
        row(rep.recyclerView, 1).findViewById(R.id.llChildViews).performClick();
        // While grades are pending, a card refuses to open and shows this toast.
        assertEquals("You do not have access to this question content", ShadowToast.getTextOfLatestToast());

        View r = row(openList(dash, rv, "1 0 1"), 1);
        assertEquals("Grades pending|View Report", text(r, R.id.tvYourStatus) + "|" + text(r, R.id.tvStatus));
        // The list shows the pending state in pink.
        assertEquals(color(R.color.pink), ((TextView) r.findViewById(R.id.tvYourStatus)).getCurrentTextColor());
    }

    @Test
    public void refusedBeforeItOpens() {
        // A posting time two days ahead makes assignment 7101 not yet open.
        long opens = System.currentTimeMillis() + 2 * Store.DAY;
        server.store().assignment(7101).posted = opens;
        Activity dash = Host.signIn(USER, PW);
        Activity t = open(openList(dash, null, "2 0 0"), 0);
        Dialog d = alert();
        assertEquals("This assignment can be accessed after " + Constants.convertMilliSecondsToDateFormat("" + opens),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> true, 0);
        assertTrue(t.isFinishing());
        // A refused open must not create a run for the user in the store.
        assertNull(server.store().run(server.store().userByEmail(USER), server.store().assignment(7101)));
    }

    @Test
    public void aQuestionTheServerFailsOnSaysSoAndCloses() {
        // The first id matches no question, so loading it fails on the server.
        server.store().assignment(7101).question_ids = new ArrayList<>(Arrays.asList(999999L, 2002L));
        Activity dash = Host.signIn(USER, PW);
        MyAssignmentContinueActivity t = (MyAssignmentContinueActivity) open(openList(dash, null, "2 0 0"), 0);
        Dialog d = alert();
        assertEquals(AssignmentQuestionsPresenter.ERROR_MSG, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The loading dialog must be gone once the error alert shows.
        assertFalse(t.loading.isShowing());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> true, 0);
        assertTrue(t.isFinishing());
    }

    @Test
    public void reportPagesLegendsCardsAndDetails() {
        Store st = server.store();
        Store.User u = st.userByEmail(USER);
        Store.Assignment a = st.assignment(7101);
        a.question_ids = new ArrayList<>();
        for (Store.Question q : st.questionsOf(st.course(288))) {
            a.question_ids.add(q.id);
            // Every third question, by the list's size after adding it, is recorded with a single
            // empty answer id; the others are recorded with their correct ids.
            st.record(u, q, null, a.id, a.question_ids.size() % 3 == 0 ? Collections.singleton("") : st.correctEncIds(q), 20, false);
        }
        Store.AssignmentRun run = new Store.AssignmentRun();
        run.userId = u.id;
        run.assignmentId = a.id;
        // uaId 4242 is the run id that later prefixes the question id passed to the details
        // screen.
        run.uaId = 4242;
        run.status = 2;
        run.completed = System.currentTimeMillis();
        // The run is keyed "userId:assignmentId", and status 2 together with a completion time
        // make the list show the assignment as done.
        st.assignmentRuns.put(u.id + ":" + a.id, run);

        Activity dash = Host.signIn(USER, PW);
        MyAssignmentQuestionsActivity rep = report(open(openList(dash, null, "1 0 1"), 0), 10);
        // The questions recorded with an empty answer count as skipped: 3 of the 10 cards, giving
        // 70 and 30.
        assertEquals("Correct 70, Skipped 30", pie(rep));
        Host.click(rep, R.id.tvCorrect);
        assertEquals("Skipped 30", pie(rep));
        // A second tap on the same legend shows the slice again.
        Host.click(rep, R.id.tvCorrect);
        assertEquals("Correct 70, Skipped 30", pie(rep));
        // The bar chart pages five questions at a time; question 3's 0 is on this page, and
        // questions 6 and 9 give the 0s in "01102" on the next.
        assertEquals("11012", bars(rep));

        Host.click(rep, R.id.ivNext);
        assertTrue(Host.waitFor(() -> "01102".equals(bars(rep)) && !rep.loading.isShowing(), 8000));
        ((BarChart) rep.findViewById(R.id.barChart)).highlightValue(1, 0);
        // The started intent is read from the shadow application, so its extras can be checked
        // without waiting for the screen.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionDeatilsActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("MyAssignment", false) && i.getBooleanExtra("isGradeReleased", false));
        assertEquals("4242-" + a.question_ids.get(6), Constants.questionID_fordetails);
        Host.click(rep, R.id.ivNext);
        assertTrue(Host.waitFor(() -> "".equals(bars(rep)) && !rep.loading.isShowing(), 8000));
        // A third page with no bars hides the Next arrow.
        assertEquals(View.INVISIBLE, rep.findViewById(R.id.ivNext).getVisibility());

        // endless scroll: reaching the bottom asks for the next page of cards once, which is empty here
        dragAtTheBottom(rep);
        // A single drag advances the page counter exactly once, from 1 to 2.
        assertEquals(2, rep.pageNoQuestions);
        Host.click(rep, R.id.ivPrevious);
        assertTrue(Host.waitFor(() -> "01102".equals(bars(rep)) && !rep.loading.isShowing(), 8000));
        // The empty second page of cards leaves the 10 existing cards in place and does not show
        // the no-records view.
        assertEquals(10, rep.mFilterAdapter.getItemCount());
        assertEquals(View.GONE, rep.findViewById(R.id.tvNoRecords).getVisibility());

        row(rep.recyclerView, 1).findViewById(R.id.llChildViews).performClick();
        Activity details = Host.next(8000);
        assertTrue(details instanceof QuestionDeatilsActivity);
        assertEquals("4242-" + a.question_ids.get(1), Constants.questionID_fordetails);
        WebView question = details.findViewById(R.id.wvQuestionDetails);
        assertTrue(Host.waitFor(() -> shadowOf(question).getLastLoadDataWithBaseURL() != null, 8000));
        // The details page numbers the question from its place in the list: card 1 is Q2.
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("<b>Q2:</b>"));

        // the reloaded list asks for its next page again
        dragAtTheBottom(rep);
        // The counter reads 2 again, so it went back to 1 when the list reloaded after the details
        // screen.
        assertEquals(2, rep.pageNoQuestions);
    }

    /**
     * Scrolls to the last card, then drags up 100 px; the finger is held down until loading ends,
     * and only then lifted.
     */
    static void dragAtTheBottom(MyAssignmentQuestionsActivity rep) {
        rep.recyclerView.scrollToPosition(rep.mFilterAdapter.getItemCount() - 1);
        Host.waitFor(() -> true, 0);
        long t = SystemClock.uptimeMillis();
        rep.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        rep.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // The up event is sent only after the page request has finished, so the gesture cannot
        // trigger a second load while one is in flight.
        assertTrue(Host.waitFor(() -> !rep.loading.isShowing(), 8000));
        rep.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 100, 0));
    }
}
