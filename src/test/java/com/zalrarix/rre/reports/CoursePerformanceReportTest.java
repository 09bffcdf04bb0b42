package com.zalrarix.rre.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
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
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportFragment;
import com.zalrarix.rre.dashboard.proficencyreport.ProficiencyReportByObjectives;
import com.zalrarix.rre.dashboard.proficencyreport.ProficiencyReportByQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.RreServer;

/** The course performance report by chapter, objective and question, on the history of Reports.history. */
@RunWith(RobolectricTestRunner.class)
public class CoursePerformanceReportTest extends ServerTest {
    @Before
    public void up() throws Exception {
        Reports.history(server);
    }

    static boolean cards(RecyclerView rv, int n) {
        return Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n, 8000);
    }

    static float bar(BarChart c, int i) {
        return c.getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
    }

    static String text(Activity a, int id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens a screen's filter panel with its spinners and picks a position in one of them. */
    static void pick(Activity a, int spinner, int position) {
        if (!shown(a, R.id.llFilterView)) Host.click(a, R.id.ivFilter);
        if (!shown(a, R.id.llQuizMode)) Host.click(a, R.id.llFiltersSort);
        Spinner sp = a.findViewById(spinner);
        Host.waitFor(() -> sp.getWidth() > 0, 3000); // laid out: its first, automatic callback is done
        Host.waitFor(() -> false, 300);
        sp.setSelection(position, false); // as the drop-down does: one callback, after layout
        Host.waitFor(() -> false, 300);
    }

    /** Signs in and opens the first chapter's objectives from the course report's bars. */
    static Activity firstChapter() throws Exception {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        BarChart bars = Reports.chapterBars(dash);
        Reports.settle();
        Reports.tapBar(bars, 0);
        return Host.next(8000);
    }

    @Test
    public void coursePerformanceReport() throws Exception {
        // The dashboard tile "Answered in N days" opens the report.
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        assertTrue(Host.waitFor(() -> text(dash, R.id.btnPerWeek).startsWith("Answered in"), 8000));
        Host.click(dash, R.id.btnPerWeek);
        assertTrue(Host.waitFor(() -> dash.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProficencyReportFragment, 5000));
        Fragment f = dash.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        BarChart bars = Reports.in(f, R.id.bcCategories);
        RecyclerView cards = Reports.in(f, R.id.recycler_view);
        assertTrue(Host.waitFor(() -> bars.getData() != null, 8000) && cards(cards, 11));
        // Chapter marks from the latest answer to each question: 5.33 of 7 and 3 of 6.
        assertEquals(2, bars.getData().getEntryCount());
        assertEquals(76f, bar(bars, 0), 0f);
        assertEquals(50f, bar(bars, 1), 0f);
        assertEquals("1: Cardiovascular\n\n2: Renal\n\n", text(dash, R.id.tvCategories));
        assertEquals(4, ((GridLayout) Reports.in(f, R.id.skillReportLegendsWrapper)).getChildCount());
        pick(dash, R.id.spQuizModeThree, 1); // correct answers only
        assertTrue(cards(cards, 6));
        pick(dash, R.id.spQuizModeFive, 1); // most recent first
        assertTrue(Host.waitFor(() -> Reports.card(cards, 0).startsWith("The rhythm strip"), 8000));
        Host.click(dash, R.id.ivClose);
        Host.click(dash, R.id.ivEmail);
        assertEquals("Your course performance report for Step 1 Review (64% over 11 questions) has been sent to " + Reports.ALEX + ".", Reports.alert());

        // A chapter's bar: its objectives (pie, bars) and their key.
        Reports.tapBar(bars, 0);
        Activity objectives = Host.next(8000);
        assertTrue(objectives instanceof ProficiencyReportByObjectives);
        PieChart pie = Host.view(objectives, R.id.pcObjectives);
        BarChart obars = Host.view(objectives, R.id.bcObjectives);
        assertTrue(Host.waitFor(() -> obars.getData() != null && pie.getData() != null, 8000));
        assertEquals(76f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getValue(), 0f);
        assertEquals(75f, bar(obars, 0), 0f);
        assertEquals(78f, bar(obars, 1), 0f);
        assertEquals("1.1: Cardiac physiology\n\n1.2: Cardiovascular pharmacology\n\n", text(objectives, R.id.tvObjectivesList));
        assertTrue(!shown(objectives, R.id.ivNext) && !shown(objectives, R.id.ivPrevious)); // two objectives: one page
        Host.click(objectives, R.id.ivEmail);
        assertEquals("Your performance report for Cardiovascular (76% over 6 questions) has been sent to " + Reports.ALEX + ".", Reports.alert());

        // An objective's bar: its questions (bars and cards), then back.
        Reports.tapBar(obars, 1);
        Activity questions = Host.next(8000);
        assertTrue(questions instanceof ProficiencyReportByQuestions);
        BarChart qbars = Host.view(questions, R.id.bcQuestions);
        assertTrue(Host.waitFor(() -> qbars.getData() != null, 8000) && cards(Host.view(questions, R.id.recycler_view), 2));
        assertEquals("Cardiovascular pharmacology", text(questions, R.id.tvObjectiveName));
        assertEquals(2, qbars.getData().getEntryCount());
        Host.click(questions, R.id.ivBackArrow);

        // The tapped objective counts as selected in the filter; ticking the other one too covers both.
        assertEquals("Show All Objectives(1selected)", text(objectives, R.id.tvObjectives));
        Host.click(objectives, R.id.ivFilter);
        Host.click(objectives, R.id.llFiltersSort);
        Host.click(objectives, R.id.llMainObjectives);
        RecyclerView list = Host.view(objectives, R.id.rvObjectives);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 3000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbQuestionSelection).performClick();
        assertEquals("Show All Objectives(2selected)", text(objectives, R.id.tvObjectives));
        Host.click(objectives, R.id.ivFilterView);
        Activity both = Host.next(8000);
        BarChart bbars = Host.view(both, R.id.bcQuestions);
        assertTrue(Host.waitFor(() -> bbars.getData() != null, 8000) && cards(Host.view(both, R.id.recycler_view), 6));
        assertEquals("Cardiac physiology, Cardiovascular pharmacology", text(both, R.id.tvObjectiveName));
        assertEquals(5, bbars.getData().getEntryCount());
        Host.click(both, R.id.ivNext);
        assertTrue(Host.waitFor(() -> bbars.getData().getEntryCount() == 1 && shown(both, R.id.ivPrevious), 8000));
        Host.click(both, R.id.ivPrevious);
        assertTrue(Host.waitFor(() -> bbars.getData() != null && bbars.getData().getEntryCount() == 5 && !shown(both, R.id.ivPrevious), 8000));
        Host.click(both, R.id.ivEmail);
        assertEquals("Your objective performance report for Cardiovascular (76% over 6 questions) has been sent to " + Reports.ALEX + ".", Reports.alert());
        // Back, and the other objective's bar: the label counts the two checked rows, not more.
        Host.click(both, R.id.ivBackArrow);
        Reports.tapBar(obars, 0);
        Host.click(Host.next(8000), R.id.ivBackArrow);
        assertEquals("Show All Objectives(2selected)", text(objectives, R.id.tvObjectives));

        // The chapter switcher: the other chapter's objectives, with one key.
        pick(objectives, R.id.spQuizModeOne, 2);
        assertTrue(Host.waitFor(() -> text(objectives, R.id.tvObjectivesList).startsWith("2.1: Renal physiology"), 8000));
        assertEquals(0f, bar(obars, 0), 0f);
        assertEquals(75f, bar(obars, 1), 0f);
        assertEquals(4, ((GridLayout) Host.view(objectives, R.id.skillReportLegendsWrapper)).getChildCount());
        // Nothing of the new chapter is selected; Apply sends just the row ticked there.
        assertEquals("Show All Objectives", text(objectives, R.id.tvObjectives));
        Host.click(objectives, R.id.llMainObjectives);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbQuestionSelection).performClick();
        Host.click(objectives, R.id.ivFilterView);
        Activity renal = Host.next(8000);
        assertTrue(cards(Host.view(renal, R.id.recycler_view), 2));
        assertEquals("Renal physiology", text(renal, R.id.tvObjectiveName));
    }

    /** The answer filter stays in force after a chapter switch, also for a sort picked next. */
    @Test
    public void answerFilterKeptAcrossAChapterSwitch() throws Exception {
        Activity objectives = firstChapter();
        assertTrue(Host.waitFor(() -> ((BarChart) Host.view(objectives, R.id.bcObjectives)).getData() != null, 8000));
        Reports.settle();
        RecyclerView cards = Host.view(objectives, R.id.recycler_view);
        pick(objectives, R.id.spQuizModeThree, 1); // correct answers only
        Reports.settle();
        pick(objectives, R.id.spQuizModeOne, 2);
        assertTrue(Host.waitFor(() -> text(objectives, R.id.tvObjectivesList).startsWith("2.1"), 8000));
        Reports.settle();
        assertTrue(cards(cards, 2));
        pick(objectives, R.id.spQuizModeFive, 1); // most recent first
        Reports.settle();
        assertTrue(cards(cards, 2));
    }

    /** A drag that ends at the bottom of a chapter's cards asks for the next page once. */
    @Test
    public void dragAtTheBottomAsksForOnePage() throws Exception {
        Activity objectives = firstChapter();
        RecyclerView cards = Host.view(objectives, R.id.recycler_view);
        assertTrue(cards(cards, 6));
        Reports.settle();
        AtomicInteger pages = new AtomicInteger();
        server.route("POST", "/api/v1/user/" + Constants.UID + "/performance/questions", true, r -> {
            pages.incrementAndGet();
            return RreServer.ok("uqh_data", new ArrayList<>());
        });
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 100, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 100, 0));
        Host.waitFor(() -> false, 1000);
        Reports.settle();
        assertEquals(1, pages.get());
        assertTrue(cards(cards, 6));
    }

    /** The sort spinner's first, automatic callback (the filter opened before the chapter has loaded) is not a choice. */
    @Test
    public void filterOpenedBeforeTheChapterLoads() throws Exception {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        BarChart bars = Reports.chapterBars(dash);
        Reports.tapBar(bars, 1);
        Activity objectives;
        synchronized (server.store()) { // a slow server: nothing is answered until this block ends
            objectives = Host.next(8000);
            Host.click(objectives, R.id.ivFilter);
            Host.click(objectives, R.id.llFiltersSort);
        }
        BarChart obars = Host.view(objectives, R.id.bcObjectives);
        assertTrue(Host.waitFor(() -> obars.getData() != null && obars.getData().getEntryCount() == 2, 8000));
        assertEquals("2.1: Renal physiology\n\n2.2: Acid-base disorders\n\n", text(objectives, R.id.tvObjectivesList));
    }
}
