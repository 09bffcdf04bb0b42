/*
 * Drives the create-your-own screen and the quiz screens on Robolectric against a local server.
 * Helpers repeat user steps: opening the create screen, changing a filter and waiting for the
 * available count, picking from a drop-down, and tapping with the clock moved on. Other helpers
 * read or change the server's store directly. startQuiz chains these into a paid user's quiz and
 * waits for its first question; answer, submit and tap then walk through the quiz, and results()
 * reads back what the server graded. Several tests assume the store holds a single quiz and read
 * it as the first value of its quiz map.
 */
package com.zalrarix.rre.startpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.weiwangcn.betterspinner.library.BetterSpinner;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.RreServer;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends ServerTest {
    /**
     * The user starts unpaid: freeUserIsAskedToUpgradeInsteadOfAQuiz relies on that, and tests
     * that need a quiz call server.markPaid first.
     */
    static final String USER = "alex.morgan@example.com", PASSWORD = "Practice#1";

    // ---- steps a user takes ---------------------------------------------------------------------

    /** Start Practice > create your own, once the first count has come. */
    static View createScreen(Activity dashboard) {
        // The wait is on a non-empty count because the count is filled in some time after the
        // fragment appears; reading it earlier would give an empty string.
        Host.click(dashboard, R.id.btnQwnquiz);
        View root = ((AppCompatActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertTrue(Host.waitFor(() -> available(root).length() > 0, 8000));
        return root;
    }

    /**
     * The available-question count shown on the create screen, read as text so that the waits can
     * compare strings.
     */
    static String available(View root) {
        return ((TextView) root.findViewById(R.id.tvNoOfQuestions)).getText().toString();
    }

    /** Clicks and waits until the available count reads want. */
    static void change(View v, View root, String want) {
        v.performClick();
        // The failure message is built right after the click, before the wait, so it shows the
        // count at that moment rather than the count at timeout.
        assertTrue("count " + available(root) + " != " + want, Host.waitFor(() -> want.contentEquals(available(root)), 8000));
    }

    /** Opens a drop-down and picks the row at position, as a tap on it does. */
    static void choose(BetterSpinner spinner, int position) {
        spinner.performClick();
        // Idling lets the list drop down before a row is committed; the CompletionInfo carries
        // position as both id and position, and onCommitCompletion selects that row.
        shadowOf(Looper.getMainLooper()).idle();                 // the list drops down
        spinner.onCommitCompletion(new android.view.inputmethod.CompletionInfo(position, position, null));
    }

    static void pickType(View root, int position, String want) {
        choose(root.findViewById(R.id.spChooseQuestionType), position);
        assertTrue(Host.waitFor(() -> want.contentEquals(available(root)), 8000));
    }

    /** Narrows to easy questions of objective 12 (questions 1001 and 1003: two single-choice). */
    static void easyCardiac(View root) {
        // The Easy filter alone gives 4; ticking Cardiac physiology and pressing Done narrows the
        // count to 2.
        change(root.findViewById(R.id.btnPEasy), root, "4");
        root.findViewById(R.id.btnLearningObjectives).performClick();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> list.getChildCount() > 0, 2000));
        CheckBox cardiac = list.getChildAt(0).findViewById(R.id.cbQuestionSelection);
        assertEquals("Cardiac physiology (2)", cardiac.getText().toString());
        cardiac.performClick();
        change(root.findViewById(R.id.btnDone), root, "2");
    }

    /** A paid user's quiz: two easy cardiac questions, or count questions of the whole course. */
    AdaptivePracticeActivity startQuiz(boolean testMode, int count) {
        // Marked paid so that Start creates a quiz instead of the upgrade prompt.
        server.markPaid(USER);
        View root = createScreen(Host.signIn(USER, PASSWORD));
        // Only a count of 2 narrows to easy cardiac questions; any other count draws on the whole
        // course, so it must not exceed the 12 available there, because a larger count is cleared
        // from the field.
        if (count == 2) easyCardiac(root);
        // btnTest switches to test mode, where submitting moves straight on without the answer
        // sheet.
        if (testMode) root.findViewById(R.id.btnTest).performClick();
        ((EditText) root.findViewById(R.id.etQuestionCount)).setText(String.valueOf(count));
        root.findViewById(R.id.btnStartQuiz).performClick();
        AdaptivePracticeActivity q = (AdaptivePracticeActivity) Host.next(8000);
        // Waits for the quiz's first question id to be the one on screen.
        shown(q, server.store().quizzes.values().iterator().next().questionIds.get(0));
        return q;
    }

    /** Waits until question id is on screen, ready for an answer. */
    static void shown(AdaptivePracticeActivity q, long id) {
        // All three must hold: the activity's current question matches, submit is visible, and the
        // choice rows are laid out so answer() can reach their view holders.
        assertTrue(Host.waitFor(() -> String.valueOf(id).equals(q.adaptiveQuizData.getCurrent_question_id())
                && q.btnSubmitQuestion.getVisibility() == View.VISIBLE && q.mRecyclerView.getChildCount() > 0, 8000));
    }

    /** Taps on the quiz screen, which ignores a tap within a second of the last one: the user takes a moment. */
    static void tap(View v) {
        // Moving the shadow clock forward 1.1 s puts each tap outside the one-second window;
        // idling afterwards runs whatever the click posted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Store.Question current(AdaptivePracticeActivity q) {
        // Maps the id on screen back to the server's question, which holds the correct flags and
        // the type the helpers need.
        return server.store().question(Long.parseLong(q.adaptiveQuizData.getCurrent_question_id()));
    }

    /** Chooses the right choices of the question on screen, or its first wrong one; returns the positions. */
    List<Integer> answer(AdaptivePracticeActivity q, boolean right) {
        Store.Question question = current(q);
        List<Integer> picked = new ArrayList<>();
        // The loop goes on while nothing is picked or, for a right answer to an "MS" question,
        // across all choices. For example, choices [correct, wrong, correct] with right=true pick
        // 0 and 2 as MS, and only 0 otherwise; right=false stops at the first wrong one.
        for (int i = 0; i < question.choices.size() && (picked.isEmpty() || right && "MS".equals(question.type)); i++) {
            if (question.choices.get(i).correct != right) continue;
            View row = q.mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            View b = row.findViewById(R.id.btnOptions);
            (b != null && b.getVisibility() == View.VISIBLE ? b : row.findViewById(R.id.tvOptions)).performClick();
            picked.add(i);
        }
        return picked;
    }

    /** Submits and waits for the answer sheet (practice mode). */
    static void submit(AdaptivePracticeActivity q) {
        tap(q.btnSubmitQuestion);
        // Only practice mode shows the bottom sheet after submit, so test-mode tests call tap on
        // the submit button instead.
        assertTrue(Host.waitFor(() -> q.persistentbottomSheet.getVisibility() == View.VISIBLE, 8000));
    }

    List<String> results() {
        List<String> out = new ArrayList<>();
        // Grades come back in the order the server stored them, for example "correct" then
        // "incorrect".
        for (Store.Answer a : server.store().answers) out.add(a.result);
        return out;
    }

    // ---- create your own quiz -------------------------------------------------------------------

    @Test
    public void createYourOwnQuiz() {
        server.markPaid(USER);
        View root = createScreen(Host.signIn(USER, PASSWORD));
        assertEquals("12", available(root));                    // unanswered, all difficulties, all objectives
        pickType(root, 2, "0");                                  // Incorrect: nothing answered yet
        pickType(root, 1, "12");                                 // All: the count the default "All" difficulty gave
        // Difficulty buttons add up: Easy alone gives 4, and adding Medium gives 10.
        change(root.findViewById(R.id.btnPEasy), root, "4");
        change(root.findViewById(R.id.btnPMedium), root, "10");
        root.findViewById(R.id.btnLearningObjectives).performClick();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> list.getChildCount() > 0, 2000));
        CheckBox cardiac = list.getChildAt(0).findViewById(R.id.cbQuestionSelection);
        assertEquals("Cardiac physiology (4)", cardiac.getText().toString());
        cardiac.performClick();
        // Easy plus medium within Cardiac physiology leaves 4, the same figure the checkbox label
        // showed.
        change(root.findViewById(R.id.btnDone), root, "4");     // easy + medium, cardiac physiology

        EditText count = root.findViewById(R.id.etQuestionCount);
        // A count above the 4 available is wiped from the field, so the Start press below has no
        // count and sends nothing.
        count.setText("5");                                      // above the 4 available: cleared
        assertEquals("", count.getText().toString());
        root.findViewById(R.id.btnStartQuiz).performClick();     // no count: refused, no quiz
        assertTrue(server.store().quizzes.isEmpty());
        count.setText("2");
        root.findViewById(R.id.btnStartQuiz).performClick();
        assertTrue(Host.next(8000) instanceof AdaptivePracticeActivity);
        Store.Quiz z = server.store().quizzes.values().iterator().next();
        assertEquals(2, z.questionIds.size());
        // Both questions must come from the four easy or medium cardiac questions.
        assertTrue(Arrays.asList(1001L, 1002L, 1003L, 1006L).containsAll(z.questionIds));
    }

    /** A later category picked, then a reload that brings fewer categories: the list shows the first. */
    @Test
    public void laterCategoryThenAReloadWithFewer() {
        View root = createScreen(Host.signIn(USER, PASSWORD));
        root.findViewById(R.id.btnLearningObjectives).performClick();
        // Position 1 is the second category, whose first objective is Renal physiology.
        choose(root.findViewById(R.id.spQuestionsSelection), 1);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> firstObjective(list).startsWith("Renal physiology"), 2000));
        // Removes chapter 1 of the user's current course under the store's lock, so the next
        // reload returns fewer categories than the selected position.
        synchronized (server.store()) {
            server.store().course(server.store().userByEmail(USER).current_course_id).chapters.remove(1);
        }
        // Any filter change reloads the objectives; the list is then expected to fall back to the
        // first category.
        root.findViewById(R.id.btnPEasy).performClick();
        assertTrue(Host.waitFor(() -> firstObjective(list).startsWith("Cardiac physiology"), 8000));
    }

    static String firstObjective(RecyclerView list) {
        // An empty string while no rows are laid out, so the polls above do not throw before the
        // list fills.
        return list.getChildCount() == 0 ? "" : ((CheckBox) list.getChildAt(0).findViewById(R.id.cbQuestionSelection)).getText().toString();
    }

    @Test
    public void freeUserIsAskedToUpgradeInsteadOfAQuiz() {
        View root = createScreen(Host.signIn(USER, PASSWORD));
        // Without markPaid, Start shows the upgrade alert and the server gets no quiz.
        root.findViewById(R.id.btnStartQuiz).performClick();
        assertEquals("Upgrade your account to use this feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.store().quizzes.isEmpty());
    }

    // ---- take the quiz --------------------------------------------------------------------------

    @Test
    public void practiceQuizGradesEachAnswerAndEndsInTheReport() {
        AdaptivePracticeActivity q = startQuiz(false, 2);
        Store.Question first = current(q);
        assertEquals("Quiz #1", q.tvQuizNo.getText().toString());
        // The question's text must appear in the HTML the web view was last given.
        assertTrue(shadowOf(q.wvQuestionDetails).getLastLoadDataWithBaseURL().data.contains(first.text));
        assertEquals(first.choices.size(), q.mRecyclerView.getAdapter().getItemCount());

        // answer() returns choice positions; the first of them is checked below against the grade
        // the client received.
        int chosen = answer(q, true).get(0);
        submit(q);
        assertTrue(q.adaptiveQuizData.getQuestion().getAnswer_choices().get(chosen).isCorrect());
        assertFalse(q.adaptiveQuizData.getQuestion().getAnswer_choices().get(chosen).isWrong());
        assertTrue(shadowOf(q.wvQuestionExplanation).getLastLoadDataWithBaseURL().data.contains(first.explanation));

        tap(q.findViewById(R.id.llViewNext));
        long second = server.store().quizzes.values().iterator().next().questionIds.get(1);
        shown(q, second);
        // The second question is the last of two, so the next control reads END QUIZ.
        assertEquals("END QUIZ", q.tvViewNext.getText().toString());
        chosen = answer(q, false).get(0);
        submit(q);
        assertTrue(q.adaptiveQuizData.getQuestion().getAnswer_choices().get(chosen).isWrong());
        assertTrue(shadowOf(q.wvQuestionExplanation).getLastLoadDataWithBaseURL().data.contains(current(q).explanation));

        tap(q.findViewById(R.id.llViewNext));
        Activity report = Host.next(8000);
        assertTrue(report instanceof EndQuizPerformanceReportActivity);
        // The server graded one right and one wrong and marked the quiz finished; the pie then
        // shows each half as 50.0.
        assertEquals(Arrays.asList("correct", "incorrect"), results());
        assertTrue(server.store().quizzes.values().iterator().next().finished);
        RecyclerView cards = report.findViewById(R.id.recycler_view);       // the report shows those counts
        assertTrue(Host.waitFor(() -> cards.getAdapter() != null, 8000));
        PieChart pie = report.findViewById(R.id.pieChart);
        assertTrue(Host.waitFor(() -> pie.getData() != null, 8000));
        assertEquals("Correct 50.0 Incorrect 50.0", slices(pie));
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    public void testModeGoesStraightToTheNextQuestionAndQuitEndsIt() {
        AdaptivePracticeActivity q = startQuiz(true, 2);
        // Test mode labels the submit button NEXT QUESTION and moves on without feedback.
        assertEquals("NEXT QUESTION", q.btnSubmitQuestion.getText().toString());
        answer(q, false);
        tap(q.btnSubmitQuestion);
        shown(q, server.store().quizzes.values().iterator().next().questionIds.get(1));
        assertEquals(View.GONE, q.persistentbottomSheet.getVisibility());   // no feedback in a test
        assertEquals("END QUIZ", q.btnSubmitQuestion.getText().toString());
        // Back opens the exit dialog, and Quit ends the quiz with one answer recorded; the report
        // then shows two cards, the unanswered question counting as skipped.
        q.onBackPressed();                                                   // the exit dialog: Quit
        ShadowDialog.getLatestDialog().findViewById(R.id.tvQuit).performClick();
        Activity report = Host.next(8000);
        assertTrue(report instanceof EndQuizPerformanceReportActivity);
        assertEquals(Arrays.asList("incorrect"), results());
        assertTrue(server.store().quizzes.values().iterator().next().finished);
        RecyclerView cards = report.findViewById(R.id.recycler_view);       // the unanswered one counts as skipped
        assertTrue(Host.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2, 8000));
    }

    /** Offline the question and its choices go through files: a question shown again (a later quiz) shows its new text. */
    @Test
    public void offlineQuestionFilesAreWrittenAfresh() throws Exception {
        AdaptivePracticeActivity q = startQuiz(false, 2);
        CustomQuizQuestionBean data = q.adaptiveQuizData;
        File dir = q.getDir("OFFLINE_DIR", Context.MODE_PRIVATE);
        // offlineMode is a static flag, reset in finally so that later tests run online even if a
        // step throws.
        Constants.offlineMode = true;
        try {
            q.displayWebViewData(data);
            shadowOf(Looper.getMainLooper()).idle();
            // A new quiz number and new choice content before the second display; the files must
            // then hold the new values rather than the first ones.
            data.setQuiz_number("9");
            data.getQuestion().getAnswer_choices().get(0).setRaw_content_data("<p>changed</p>");
            q.displayWebViewData(data);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Constants.offlineMode = false;
        }
        // Files are named Q plus the question id and A plus the choice id, with an .html suffix,
        // in the private OFFLINE_DIR; the question web view loads its file by a file URL.
        File question = new File(dir, "Q" + data.getQuestion().getId() + ".html");
        assertEquals("file:///" + question.getPath(), shadowOf(q.wvQuestionDetails).getLastLoadedUrl());
        // The header of the question file must start with the new quiz number 9.
        assertTrue(new String(Files.readAllBytes(question.toPath())).startsWith("<b>Q <span>9</span>.<span>1</span>:</b>"));
        File choice = new File(dir, "A" + data.getQuestion().getAnswer_choices().get(0).getId() + ".html");
        assertEquals("<p>changed</p>", new String(Files.readAllBytes(choice.toPath())));
    }

    // ---- per-question performance -----------------------------------------------------------------

    @Test
    public void performancePanelShowsThisQuestionAndTheLatestAnswers() {
        AdaptivePracticeActivity q = startQuiz(false, 2);
        answer(q, true);
        submit(q);
        // After one right answer the panel shows 100% over (1/1), the objective's name and one
        // green bar.
        tap(q.findViewById(R.id.ivFilter));
        assertEquals(View.VISIBLE, q.llFilterView.getVisibility());
        TextView percentage = q.findViewById(R.id.tvPercentage);
        assertTrue(Host.waitFor(() -> "100%".contentEquals(percentage.getText()), 8000));
        assertEquals("(1/1)", ((TextView) q.findViewById(R.id.tvAttempted)).getText().toString());
        assertEquals("Cardiac physiology", ((TextView) q.findViewById(R.id.tvStudyTopic)).getText().toString());
        IDataSet<?> bars = q.peformanceBarChart.getData().getDataSetByIndex(0);
        assertEquals(1, bars.getEntryCount());
        assertEquals(q.getResources().getColor(R.color.green), bars.getColor(0));
        tap(q.findViewById(R.id.tvClose));
        assertEquals(View.GONE, q.llFilterView.getVisibility());
    }

    // ---- content error --------------------------------------------------------------------------

    @Test
    public void contentErrorIsSentOnlyWithAComment() {
        AdaptivePracticeActivity q = startQuiz(false, 2);
        tap(q.findViewById(R.id.reportContentError));
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty comment is refused with an alert, the dialog stays open and no report reaches
        // the server.
        d.findViewById(R.id.saveContentError).performClick();
        assertEquals("Please enter you comments to report the error.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(d.isShowing());
        assertTrue(server.store().contentErrors.isEmpty());
        ((EditText) d.findViewById(R.id.cerComments)).setText("Choice B is also correct.");
        d.findViewById(R.id.saveContentError).performClick();
        assertTrue(Host.waitFor(() -> !server.store().contentErrors.isEmpty()
                && "Content issue has been reported successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 8000));
        // The stored report holds four strings in order: 10001, the current question id,
        // "Question" and the comment.
        assertEquals(Arrays.asList("10001", q.adaptiveQuizData.getCurrent_question_id(), "Question", "Choice B is also correct."),
                Arrays.asList(server.store().contentErrors.get(0)));

        // with the server out of reach the loading dialog goes again
        tap(q.findViewById(R.id.reportContentError));
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.cerComments)).setText("Choice C is also correct.");
        // With the server stopped, the save must still end with the progress dialog closed once
        // the request fails.
        server.stop();
        again.findViewById(R.id.saveContentError).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(Host.waitFor(() -> !progress.isShowing(), 8000));
    }

    // ---- end-of-quiz report -----------------------------------------------------------------------

    @Test
    public void reportShowsTheCountsPagesFiltersAndOpensQuestions() {
        // Six questions from the whole course in test mode. The first is answered right, the
        // second wrong and the last four are submitted with no choice, which the server grades as
        // skipped. After the sixth, submission ends the quiz, so there is no next id to wait for.
        AdaptivePracticeActivity q = startQuiz(true, 6);
        List<Long> ids = server.store().quizzes.values().iterator().next().questionIds;
        for (int i = 0; i < 6; i++) {                            // right, wrong, then four skipped
            if (i < 2) answer(q, i == 0);
            tap(q.btnSubmitQuestion);
            if (i < 5) shown(q, ids.get(i + 1));
        }
        Activity report = Host.next(8000);
        assertEquals(Arrays.asList("correct", "incorrect", "skipped", "skipped", "skipped", "skipped"), results());
        RecyclerView cards = report.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 6, 8000));
        TextView name = report.findViewById(R.id.tvQuizName);
        assertTrue(name.getText().toString(), Host.waitFor(() -> "Test 1".contentEquals(name.getText()), 8000));
        PieChart pie = report.findViewById(R.id.pieChart);
        BarChart bars = report.findViewById(R.id.barChart);
        assertTrue(Host.waitFor(() -> pie.getData() != null && bars.getData() != null, 8000));
        // One of six is 16.7 and four of six is 66.7, rounded to one decimal by slices().
        assertEquals("Correct 16.7 Incorrect 16.7 Skipped 66.7", slices(pie));
        // Bars come five to a page: page one holds 5, and ivNext shows only the sixth.
        assertEquals(5, bars.getData().getEntryCount());
        report.findViewById(R.id.ivNext).performClick();                           // bars 6..6
        assertTrue(Host.waitFor(() -> bars.getData() != null && bars.getData().getEntryCount() == 1, 8000));
        report.findViewById(R.id.ivPrevious).performClick();
        assertTrue(Host.waitFor(() -> bars.getData() != null && bars.getData().getEntryCount() == 5, 8000));

        // Reaching the end of the cards asks for page 2; the idle and a one-second wait that
        // always times out give that request time, and since nothing comes back the count stays at
        // 6.
        cards.smoothScrollBy(0, 5000);                                              // the end of the cards asks page 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitFor(() -> false, 1000);
        assertEquals(6, cards.getAdapter().getItemCount());                         // empty: nothing added

        Host.click(report, R.id.ivFilter);                                          // filter: incorrect only
        assertEquals(View.VISIBLE, report.findViewById(R.id.llFilterView).getVisibility());
        Host.click(report, R.id.llFiltersSort);                                     // answer state and sort
        ((Spinner) report.findViewById(R.id.spQuizModeThree)).setSelection(2);
        assertTrue(Host.waitFor(() -> cards.getAdapter().getItemCount() == 1 && bars.getData() != null
                && bars.getData().getEntryCount() == 1 && slices(pie).equals("Incorrect 100.0"), 8000));
        Host.click(report, R.id.ivClose);

        // The remaining bar is the wrong answer's question; opening it sets
        // Constants.questionID_fordetails to a value ending in "-" plus that id. The field is
        // reset to null so that the card click must set it again.
        bars.highlightValue(0, 0);                                                  // a bar opens its question
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionDeatilsActivity.class.getName(), details.getComponent().getClassName());
        String wrong = ids.get(1).toString();
        assertTrue(Constants.questionID_fordetails.endsWith("-" + wrong));
        Constants.questionID_fordetails = null;
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llChildViews).performClick();
        assertEquals(QuestionDeatilsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constants.questionID_fordetails.endsWith("-" + wrong));

        report.onBackPressed();
        // Back from the report returns to the dashboard and finishes the report.
        assertTrue(Host.next(8000) instanceof DashBoardActivity);
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportFilterWorksWhenTheObjectivesDidNotLoad() {
        AdaptivePracticeActivity q = startQuiz(true, 2);
        // The objectives request fails with 500 from here on, and the report's filter must still
        // narrow the cards to the one incorrect answer.
        server.route("GET", "/api/v1/user/" + Constants.UID + "/course/" + Constants.CID + "/objectives", true,
                r -> new RreServer.Res(500, "application/json", "{}".getBytes(StandardCharsets.UTF_8)));
        List<Long> ids = server.store().quizzes.values().iterator().next().questionIds;
        answer(q, false);
        tap(q.btnSubmitQuestion);
        shown(q, ids.get(1));
        tap(q.btnSubmitQuestion);
        Activity report = Host.next(8000);
        // Waits for the latest dialog, the report's loading dialog, to close before the filter is
        // used.
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000));
        RecyclerView cards = report.findViewById(R.id.recycler_view);
        Host.click(report, R.id.ivFilter);
        Host.click(report, R.id.llFiltersSort);
        ((Spinner) report.findViewById(R.id.spQuizModeThree)).setSelection(2);
        assertTrue(Host.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1, 8000));
    }

    static String slices(PieChart pie) {
        IDataSet<?> set = pie.getData().getDataSetByIndex(0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            com.github.mikephil.charting.data.PieEntry e = (com.github.mikephil.charting.data.PieEntry) set.getEntryForIndex(i);
            // Label, then the value rounded to one decimal, e.g. 16.666 becomes round(166.66) =
            // 167, then 16.7; entries are joined by single spaces.
            s.append(i == 0 ? "" : " ").append(e.getLabel()).append(' ').append(Math.round(e.getValue() * 10) / 10.0);
        }
        return s.toString();
    }
}
