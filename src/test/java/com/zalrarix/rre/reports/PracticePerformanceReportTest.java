package com.zalrarix.rre.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.overallquizperformancereport.OverAllQuizReportFragment;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.Store;

/** The practice performance report, from the drawer, on the history of Reports.history. */
@RunWith(RobolectricTestRunner.class)
public class PracticePerformanceReportTest extends ServerTest {
    AppCompatActivity dash;
    Fragment f;
    RecyclerView cards;

    @Before
    public void up() throws Exception {
        Reports.history(server);
    }

    /** Adds quizzes of the course's questions, each answered right (the first) or all left open. */
    void moreQuizzes(String mode, int n, boolean answered) {
        Store st = server.store();
        synchronized (st) {
            Store.User u = st.userByEmail(Reports.ALEX);
            for (int i = 0; i < n; i++) {
                Store.Quiz z = st.newQuiz(u, st.course(243), mode, 0, st.questionsOf(st.course(243)));
                for (Store.Question q : answered ? st.questionsOf(st.course(243)) : Collections.<Store.Question>emptyList())
                    st.record(u, q, z.id, null, Collections.singletonList(q.choices.get(0).enc), 30, false).time = ++time;
                z.finished = answered;
            }
        }
    }

    long time = System.currentTimeMillis();

    void open() {
        dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        f = Reports.drawer(dash, "Practice Performance Report", OverAllQuizReportFragment.class);
        cards = Reports.in(f, R.id.recycler_view);
        Spinner picker = Reports.in(f, R.id.spQuizModeTwo);
        assertTrue(Host.waitFor(() -> picker.getAdapter() != null, 10000));
    }

    boolean shown(int id) {
        return ((View) Reports.in(f, id)).getVisibility() == View.VISIBLE;
    }

    boolean cards(int n) {
        return Host.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == n, 8000);
    }

    /** Picks a position in one of the filter panel's spinners (the panel open), as a user would. */
    void pick(int spinner, int position) {
        ((Spinner) Reports.in(f, spinner)).setSelection(position, false); // as the drop-down does: one callback, after layout
        Host.waitFor(() -> false, 300);
    }

    @Test
    public void practicePerformanceReport() throws Exception {
        moreQuizzes("0", 3, false);
        server.store().quizzes.values().stream().reduce((a, b) -> b).get().finished = true; // quit unanswered: 12 skipped
        open();
        LinearLayout rows = Reports.in(f, R.id.quizListDetails);
        assertEquals(5, rows.getChildCount());
        assertEquals("Practice Quiz 1 ( Performance - 3/5 : Correct - 3, InCorrect - 1, Skipped - 1 )",
                ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("Adaptive Practice 2 ( Performance - 2/5 : Correct - 2, InCorrect - 2, Partially Correct - 1 )",
                ((TextView) ((LinearLayout) rows.getChildAt(1)).getChildAt(1)).getText().toString());
        // The pie: 6 right, 3 wrong, 13 skipped, 1 part-right of 23 questions, in percent.
        PieChart pie = Reports.in(f, R.id.pieChart);
        assertEquals(4, pie.getData().getEntryCount());
        assertEquals(100f * 6 / 23, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getValue(), 0.01f);
        assertTrue(cards(20));
        Host.click(dash, R.id.ivEmail);
        assertEquals("Your practice performance report (6 quizzes, 23 questions answered) has been sent to " + Reports.ALEX + ".", Reports.alert());

        // Bars five quizzes at a time.
        BarChart bars = Reports.in(f, R.id.bcQuizzes);
        assertEquals(5, bars.getData().getEntryCount());
        assertTrue(shown(R.id.ivNext) && !shown(R.id.ivPrevious));
        Host.click(dash, R.id.ivNext);
        assertTrue(Host.waitFor(() -> bars.getData().getEntryCount() == 1 && shown(R.id.ivPrevious), 8000));
        assertEquals("6", bars.getXAxis().getValueFormatter().getFormattedValue(0, bars.getXAxis()));
        assertEquals("Practice Quiz 6 ( Performance - 0/12 : Skipped - 12 )", ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).getText().toString());
        Host.click(dash, R.id.ivPrevious);
        assertTrue(Host.waitFor(() -> bars.getData().getEntryCount() == 5 && !shown(R.id.ivPrevious), 8000));

        // The quiz picker: a started quiz is resumed at its first open question.
        Host.click(dash, R.id.ivFilter);
        Host.click(dash, R.id.llFiltersSort);
        Reports.settle(); // opening the panel reloads the report once (the mode spinner's first callback)
        Spinner picker = Reports.in(f, R.id.spQuizModeTwo);
        assertEquals("Practice Quiz 3 - Practice (Started)", picker.getItemAtPosition(3).toString());
        pick(R.id.spQuizModeTwo, 3);
        Activity resumed = Host.next(8000);
        assertTrue(resumed instanceof AdaptivePracticeActivity);
        assertTrue(Host.waitFor(() -> shadowOf((WebView) resumed.findViewById(R.id.wvQuestionDetails)).getLastLoadDataWithBaseURL() != null, 8000));
        assertTrue(shadowOf((WebView) resumed.findViewById(R.id.wvQuestionDetails)).getLastLoadDataWithBaseURL().data.contains("Antidiuretic hormone"));

        // A finished quiz picked: its own view and cards, and its own e-mail.
        pick(R.id.spQuizModeTwo, 1);
        assertTrue(Host.waitFor(() -> shown(R.id.llQuizPerformanceView) && shown(R.id.llHeaderView), 8000));
        assertTrue(cards(5));
        Host.click(dash, R.id.ivEmail);
        assertEquals("The performance report of Practice Quiz 1 (3 of 5 correct) has been sent to " + Reports.ALEX + ".", Reports.alert());
        // All Quizzes picked again: every quiz's cards.
        Host.click(dash, R.id.ivFilter);
        pick(R.id.spQuizModeTwo, 0);
        assertTrue(cards(20));

        // Back to all quizzes: the answer filter then covers every quiz again (3 wrong answers).
        Host.click(dash, R.id.ivBackArrow);
        assertTrue(Host.waitFor(() -> shown(R.id.llMainView) && !shown(R.id.llHeaderView), 8000));
        assertTrue(cards(20));
        Host.click(dash, R.id.ivFilter);
        pick(R.id.spQuizModeThree, 2);
        assertTrue(cards(3));
        assertTrue(Reports.card(cards, 0).startsWith("By the Frank-Starling mechanism"));

        // A finished quiz's bar opens that quiz's view.
        Host.click(dash, R.id.ivClose);
        Reports.tapBar(bars, 1);
        assertTrue(Host.waitFor(() -> shown(R.id.llQuizPerformanceView), 8000));
        assertTrue(cards(5));
        assertTrue("no dialog left", Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 8000));
        assertEquals(String.valueOf(server.store().quizzes.values().toArray(new Store.Quiz[0])[1].uaId), Constants.user_assessment_id);

        // No Test quizzes: that mode shows no bars and no cards.
        Host.click(dash, R.id.ivBackArrow);
        Host.click(dash, R.id.ivFilter);
        pick(R.id.spQuizModeOne, 2);
        assertTrue(Host.waitFor(() -> bars.getData() == null || bars.getData().getEntryCount() == 0, 8000));
        assertTrue(Host.waitFor(() -> shown(R.id.tvNoRecords) && !shown(R.id.recycler_view), 8000));
    }

    /** A bar tapped first thing, before the quiz picker has been used, opens that quiz's view too. */
    @Test
    public void barTappedFirst() throws Exception {
        open();
        Reports.tapBar(Reports.in(f, R.id.bcQuizzes), 1);
        assertTrue(Host.waitFor(() -> shown(R.id.llQuizPerformanceView), 8000));
        assertTrue(cards(5));
        assertTrue(Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 8000));
        // Back to all quizzes: Filter & Sort opens the filter panel.
        Host.click(dash, R.id.ivBackArrow);
        Host.click(dash, R.id.ivFilter);
        Host.click(dash, R.id.llFiltersSort);
        Reports.settle();
        assertTrue(shown(R.id.llFilterView) && !shown(R.id.llQuizPerformanceView));
    }

    /** Ticks the objective checklist's row i (the list open). */
    void tick(int i) {
        RecyclerView list = Reports.in(f, R.id.rvObjectives);
        Host.waitFor(() -> list.getChildCount() > i, 3000);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cbQuestionSelection).performClick();
    }

    @Test
    public void filtersSortObjectivesAndScrolling() {
        moreQuizzes("1", 2, true); // 35 answers in all: 26 of objectives 12, 13 and 21
        open();
        Host.click(dash, R.id.ivFilter);
        Host.click(dash, R.id.llFiltersSort);
        Reports.settle();
        TextView label = Reports.in(f, R.id.tvObjectives);
        // Objectives: check three, apply; the list holds 20, scrolling to its end brings the other 6.
        Host.click(dash, R.id.llMainObjectives);
        tick(0);
        tick(1);
        tick(2);
        assertEquals("Show All Objectives(3selected)", label.getText().toString());
        Host.click(dash, R.id.ivFilterView);
        Reports.settle(); // the filtered first page is in before the scroll (the list held 20 already)
        assertTrue(cards(20));
        Host.click(dash, R.id.llFiltersSort);
        cards.smoothScrollToPosition(19);
        assertTrue(cards(26));
        // Unselect clears the ticks and the count; Cancel does too and closes the list.
        Host.click(dash, R.id.llFiltersSort);
        Host.click(dash, R.id.llMainObjectives);
        Host.click(dash, R.id.tvUnselect);
        assertEquals("Show All Objectives", label.getText().toString());
        tick(0);
        assertEquals("Show All Objectives(1selected)", label.getText().toString());
        Host.click(dash, R.id.tvCancel);
        assertEquals("Show All Objectives", label.getText().toString());
        assertTrue(!shown(R.id.llObjectivesItem));

        // Sort: most recent first, then the answer filter (skipped: one answer), then the quiz mode.
        pick(R.id.spQuizModeFive, 1);
        assertTrue(cards(20));
        assertTrue(Reports.card(cards, 0).startsWith("Persistent vomiting"));
        pick(R.id.spQuizModeFive, 0);
        assertTrue(Host.waitFor(() -> Reports.card(cards, 0).startsWith("Which phase of the cardiac cycle"), 8000));
        pick(R.id.spQuizModeThree, 4);
        assertTrue(cards(1));
        assertTrue(Reports.card(cards, 0).startsWith("Where in the nephron"));
        pick(R.id.spQuizModeOne, 1); // Practice quizzes only: Practice Quiz 1 and 3
        BarChart bars = Reports.in(f, R.id.bcQuizzes);
        assertTrue(Host.waitFor(() -> bars.getData().getEntryCount() == 2, 8000));
        assertTrue(cards(6));
    }

    /** Only a started quiz, nothing answered: the sample graph, not a pie of empty shares. */
    @Test
    public void nothingAnsweredYet() {
        Store st = server.store();
        synchronized (st) {
            Store.User u = st.userByEmail("jordan.lee@northfield.edu");
            st.newQuiz(u, st.course(u.current_course_id), "0", 0, st.questionsOf(st.course(u.current_course_id)));
        }
        dash = (AppCompatActivity) Host.signIn("jordan.lee@northfield.edu", "Resident#2");
        f = Reports.drawer(dash, "Practice Performance Report", OverAllQuizReportFragment.class);
        assertTrue(Host.waitFor(() -> ((PieChart) Reports.in(f, R.id.pieChart)).getData() != null, 8000));
        Reports.settle();
        assertTrue(shown(R.id.ivSampleGraph) && !shown(R.id.tvCorrect));
    }

    @Test
    public void noPracticeYet() {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn("jordan.lee@northfield.edu", "Resident#2");
        Fragment f = Reports.drawer(dash, "Practice Performance Report", OverAllQuizReportFragment.class);
        assertTrue(Host.waitFor(() -> ((View) Reports.in(f, R.id.ivFilter)).getVisibility() == View.INVISIBLE, 8000));
        assertEquals(View.INVISIBLE, ((View) Reports.in(f, R.id.ivNext)).getVisibility());
        Host.click(dash, R.id.ivEmail);
        assertEquals("You have no practice quizzes to report yet.", Reports.alert());
    }
}
