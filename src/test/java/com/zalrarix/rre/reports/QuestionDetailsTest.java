/*
 * Checks the question-detail screen, reached two ways: from a practice report card filtered to
 * wrong answers, and by drilling down the course performance report from a chapter bar to an
 * objective bar to a question bar. Both tests start from the quiz history that Reports.history
 * records. The helpers then read the screen: marks gives each option's icon, html gives a
 * WebView's loaded page, and explanation opens the explanation sheet and returns its page.
 */
package com.zalrarix.rre.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.dashboard.overallquizperformancereport.OverAllQuizReportFragment;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One answered question (the question, the user's choice, the right one, the explanation) from a card or a bar. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailsTest extends ServerTest {
    @Before
    public void up() throws Exception {
        // Runs before each test, so every test sees the same three quizzes and the same question
        // ids.
        Reports.history(server);
    }

    /** The option rows once shown: the mark icon of each (R.drawable id, 0 when hidden). */
    static int[] marks(Activity d) {
        RecyclerView options = Host.view(d, R.id.options_recycler_view);
        // Waits for more than one option row, so the rows are bound before their icons are read.
        assertTrue(Host.waitFor(() -> options.getChildCount() > 1, 8000));
        int[] out = new int[options.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            ImageView mark = options.getChildAt(i).findViewById(R.id.ivQustion);
            // A resource id is never 0, so 0 can safely mark a hidden icon, and the sum test below
            // works.
            out[i] = mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
        }
        return out;
    }

    static String html(Activity d, int id) {
        // Reads what the screen passed to loadDataWithBaseURL, which is where the question and
        // explanation HTML end up.
        return shadowOf((WebView) d.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** Opens the explanation sheet and returns what it shows. */
    static String explanation(Activity d) {
        Host.click(d, R.id.rlViewExplanation);
        // Asserts that the tap opened the sheet before its WebView is read.
        assertEquals(View.VISIBLE, d.findViewById(R.id.llHideExplanation).getVisibility());
        return html(d, R.id.wvQuestionExplanation);
    }

    @Test
    public void fromAPracticeReportCard() {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        Fragment f = Reports.drawer(dash, "Practice Performance Report", OverAllQuizReportFragment.class);
        Spinner answers = Reports.in(f, R.id.spQuizModeThree);
        // The quiz picker gets its adapter only once the report has loaded; until then the filter
        // panel can't be used.
        assertTrue(Host.waitFor(() -> ((Spinner) Reports.in(f, R.id.spQuizModeTwo)).getAdapter() != null, 10000));
        Host.click(dash, R.id.ivFilter);
        Host.click(dash, R.id.llFiltersSort);
        // Opening the panel triggers one reload, so this waits for its loading dialog to close.
        Reports.settle();
        answers.setSelection(2, false); // the wrong answers: 1002, 1008 and 1012
        RecyclerView cards = Reports.in(f, R.id.recycler_view);
        assertTrue(Host.waitFor(() -> cards.getAdapter().getItemCount() == 3, 8000));
        Host.click(dash, R.id.llFiltersSort);
        // The view holder at position 1 only exists once the list is laid out, so the click below
        // has a view to hit.
        assertTrue(Host.waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null, 3000));
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llChildViews).performClick();
        Activity d = Host.next(8000);
        assertTrue(d instanceof QuestionDeatilsActivity);
        // Question 1008 of Adaptive Practice 2: choice B picked, A is the right one.
        assertEquals(4, marks(d).length);
        assertEquals(R.drawable.ic_correct, marks(d)[0]);
        assertEquals(R.drawable.ic_wrong, marks(d)[1]);
        // Both icons must be hidden: the sum of two non-negative ids is 0 only when both are 0.
        assertEquals(0, marks(d)[2] + marks(d)[3]);
        assertEquals("Quiz #2", ((TextView) d.findViewById(R.id.tvQuizNo)).getText().toString());
        assertTrue(html(d, R.id.wvQuestionDetails).contains("<span>2.3</span>") && html(d, R.id.wvQuestionDetails).contains(server.store().question(1008).text));
        assertEquals(server.store().question(1008).explanation, explanation(d));
    }

    @Test
    public void fromAnObjectiveReportBar() throws Exception {
        AppCompatActivity dash = (AppCompatActivity) Host.signIn(Reports.ALEX, Reports.PW);
        // Walks down the report: chapter bar 0 opens the objectives, objective bar 1 opens its
        // questions, and that screen must show 2 bars before question bar 1 is tapped.
        BarChart chapters = Reports.chapterBars(dash);
        Reports.tapBar(chapters, 0);
        Activity objectives = Host.next(8000);
        BarChart los = Host.view(objectives, R.id.bcObjectives);
        assertTrue(Host.waitFor(() -> los.getData() != null, 8000));
        Reports.tapBar(los, 1);
        Activity questions = Host.next(8000);
        BarChart qs = Host.view(questions, R.id.bcQuestions);
        assertTrue(Host.waitFor(() -> qs.getData() != null && qs.getData().getEntryCount() == 2, 8000));
        Reports.tapBar(qs, 1);
        Activity d = Host.next(8000);
        // Question 1005 (select all that apply): A and B picked, A, B and C right.
        int[] m = marks(d);
        assertEquals(4, m.length);
        // A hidden icon reads as 0, which would make the AND 0, so all three right choices must
        // show an icon.
        assertEquals(R.drawable.ic_correct, m[0] & m[1] & m[2]);
        assertEquals(0, m[3]);
        RecyclerView options = d.findViewById(R.id.options_recycler_view);
        int picked = d.getResources().getColor(R.color.blue_primary);
        for (int i = 0; i < 4; i++) {
            int bg = ((ColorDrawable) options.getChildAt(i).findViewById(R.id.tvOptions).getBackground()).getColor();
            // Only rows 0 and 1, the user's picks A and B, have the picked background colour.
            assertEquals("row " + i, i < 2, bg == picked);
        }
        // For an adaptive quiz the header shows the quiz's name rather than "Quiz #n".
        assertEquals("Personalized Practice - Cardiovascular", ((TextView) d.findViewById(R.id.tvQuizNo)).getText().toString());
        assertEquals(server.store().question(1005).explanation, explanation(d));
    }
}
