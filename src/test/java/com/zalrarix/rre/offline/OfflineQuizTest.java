/*
 * Drives the app under Robolectric against a stub server through the whole offline quiz life:
 * building a quiz and saving it with its PIN, questions and images into Room and a private folder,
 * taking it with the network off, reading its report from local history, and uploading the answers
 * once back online, after which everything local is cleared. The helper chain runs quizBuilt, then
 * saveQuiz, startOffline, answer and takeQuizOffline, and later tests depend on the earlier steps
 * having run in that order. State is shared across the app through the Room singleton,
 * PreferenceService, the static flags in Constants and the simulated connectivity service. Room
 * queries run off the main thread through bg, and the database singleton is torn down after every
 * test.
 */
package com.zalrarix.rre.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.zalrarix.rre.Host;
import com.zalrarix.rre.R;
import com.zalrarix.rre.ServerTest;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.OfflineQuizBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;
import com.zalrarix.rre.startpractice.CreateYourOwnQuizFragment;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;
import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.entites.CorrectAnswer;
import com.zalrarix.rre.sync.entites.Question;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;
import com.zalrarix.rre.sync.entites.UserResponse;
import com.zalrarix.rre.sync.image.DownloadListener;
import com.zalrarix.rre.sync.image.DownloadService;
import com.zalrarix.rre.sync.tasks.RResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.RreServer;
import stubserver.Store;

/**
 * Robolectric simulates views, the main looper, toasts, dialogs and the connectivity service. The
 * inherited server and its store are what the assertions compare the app's local data with.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineQuizTest extends ServerTest {
    /**
     * The account every test signs in with; quizBuilt marks it as paid before signing in.
     */
    static final String ALEX = "alex.morgan@example.com", ALEX_PW = "Practice#1";
    /**
     * One application context serves preferences, the database and the private folders, so the
     * assertions read exactly what the app wrote.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The database singleton outlives the test's application: close it so the next test starts empty. */
    @After
    public void stop() throws Exception {
        // Reflection reaches the private static field that holds the singleton.
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        // The field is still null when a test never opened the database, for example when the PIN
        // is refused.
        if (db != null) db.close();
        // Clearing the field as well as closing it means no closed database is left held in the
        // static.
        f.set(null, null);
    }

    // ---- save a quiz for offline ------------------------------------------------------------

    @Test
    public void savesAQuizWithItsImagesForOffline() throws Exception {
        // The quiz has finished syncing by the time the dashboard is returned: saveQuiz asserts a
        // sync status of exactly 2.
        Activity dash = saveQuiz();
        CustomQuizResponseBean bean = PreferenceService.getInstance().getOfflineQuizBean(ctx);
        // A saved quiz that has not been taken yet has status 0.
        // takesTheQuizOfflineGradedOnTheDevice later expects the separate offline status to reach
        // 2.
        assertEquals(0, bean.getQuiz_status());
        // The PIN is stored only after the server accepts it; pinRefusedWithAnHttpError checks it
        // stays null on failure.
        assertEquals("1234", PreferenceService.getInstance().getOfflinePIN(ctx));
        Store.Quiz quiz = quiz();
        assertTrue(quiz.offline);
        // Sorting compares the two ids without depending on the order the server returned them in.
        assertEquals(Arrays.asList(1002L, 1006L), sorted(quiz.questionIds));
        AppDatabase db = AppDatabase.getInstance(ctx);
        // Takes the first saved file whose name ends in _ecg_strip.png. Indexing with [0] fails
        // the test right here if no image was saved.
        File image = ctx.getDir("OFFLINE_DIR", Context.MODE_PRIVATE).listFiles((d, n) -> n.endsWith("_ecg_strip.png"))[0];
        for (int i = 0; i < 2; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int position = i;
            // Position i in the database must hold the quiz's i-th question id, so local order
            // follows the server's order.
            Question q = bg(() -> db.questionDAO().getQuestionByPosition(position));
            assertEquals(quiz.questionIds.get(i), q.getId());
            Store.Question sq = server.store().question(q.getId());
            assertEquals(sq.choices.size(), bg(() -> db.answerChoiceDAO().getAnswerChoicesByQuestionId(q.getId())).size());
            List<CorrectAnswer> correct = bg(() -> db.correctAnswerDAO().getCorrectAnswerById(q.getId()));
            // Exactly one correct answer is stored per question, and it holds the same encrypted
            // id the store marks as right.
            assertEquals(new ArrayList<>(server.store().correctEncIds(sq)), Collections.singletonList(correct.get(0).getEncrypted_id()));
            assertEquals(1, bg(() -> db.explanationDAO().getExplanationByQuestionId(q.getId())).size());
            // the image the question names is saved and its src points at the saved file
            assertEquals(q.getId() == 1006, q.getRaw_content_data().contains("src=\"file://" + image + "\""));
            // No server address may remain in the HTML, so the question renders without a network.
            assertFalse(q.getRaw_content_data().contains(server.url()));
        }
        assertTrue(image.length() > 0);
        View f = fragment(dash).getView();
        // Once the quiz is saved, the create screen swaps its Save button for Start.
        assertEquals(View.VISIBLE, f.findViewById(R.id.btnStartOffQuiz).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.btnSaveQuiz).getVisibility());
        Host.click(dash, R.id.ivBackArrow);                                   // the dashboard offers to start it
        assertTrue(Host.waitFor(() -> dash.findViewById(R.id.llStartOfflineQuiz) != null
                && dash.findViewById(R.id.llStartOfflineQuiz).getVisibility() == View.VISIBLE, 8000));
    }

    // ---- take it offline --------------------------------------------------------------------

    @Test
    public void takesTheQuizOfflineGradedOnTheDevice() throws Exception {
        saveQuiz();
        takeQuizOffline();
        AppDatabase db = AppDatabase.getInstance(ctx);
        // Both answers appear in answer order, as the loop below checks index by index.
        List<UserQuestionHistory> history = bg(() -> db.uqhDAO().getUserQuestionHistory(0, 100));
        assertEquals(2, history.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(String.valueOf(quiz().questionIds.get(i)), history.get(i).getQuestion_id());
            // takeQuizOffline answers the first question right and the second wrong, so only index
            // 0 is correct.
            assertEquals(i == 0, history.get(i).getCorrect_answer());      // first right, second wrong
        }
        List<UserResponse> responses = bg(() -> db.userResponseDAO().getUserResponse(0, 1));
        assertEquals(2, responses.size());
        // The stored user answer is the encrypted id of the chosen choice, here the right one of
        // the first question.
        assertEquals(server.store().correctEncIds(server.store().question(quiz().questionIds.get(0))).iterator().next(), responses.get(0).getU_ans());
        assertEquals(2, PreferenceService.getInstance().getOfflineQuizStatus(ctx));
        // Grading happened on the device: the server received no answers before upload.
        assertTrue(server.store().answers.isEmpty());                        // nothing reached the server
    }

    // ---- the offline report -----------------------------------------------------------------

    @Test
    public void offlineReportFromTheLocalHistory() throws Exception {
        saveQuiz();
        Activity report = takeQuizOffline();
        // The chart fills asynchronously from local history, so the test waits for its data before
        // reading it.
        assertTrue(Host.waitFor(() -> report.findViewById(R.id.barChart) != null && ((BarChart) report.findViewById(R.id.barChart)).getData() != null, 5000));
        assertEquals(quiz().name, ((TextView) report.findViewById(R.id.tvQuizName)).getText().toString());
        // One bar per answered question.
        assertEquals(2, ((BarChart) report.findViewById(R.id.barChart)).getData().getEntryCount());
        RecyclerView cards = report.findViewById(R.id.recycler_view);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Scrolling to the end asks for the next page. idleFor advances the simulated main looper
        // by 2 s, and a waitFor whose condition is never true simply lets one more real second
        // pass.
        cards.smoothScrollBy(0, 5000);                                        // to the end: asks the next page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitFor(() -> false, 1000);
        assertEquals(2, cards.getAdapter().getItemCount());                  // an empty page adds nothing
        cards.scrollToPosition(1);
        Host.waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null, 2000);
        View second = cards.findViewHolderForAdapterPosition(1).itemView;
        // The second card's label uses a newline between "Q" and its number.
        assertEquals("Q\n1.2", ((TextView) second.findViewById(R.id.tvQuestionNo)).getText().toString());
        // The second answer was wrong, so its divider is solid red.
        assertEquals(ctx.getResources().getColor(R.color.solid_red), ((ColorDrawable) second.findViewById(R.id.llDivider).getBackground()).getColor());
        second.findViewById(R.id.llChildViews).performClick();
        Activity details = Host.next(8000);
        assertTrue(details instanceof QuestionDeatilsActivity);
        long id = quiz().questionIds.get(1);
        // The detail screen loads local pages named after the question id. The explanation uses
        // ten times the id, so question 1006 loads E10060.html.
        assertTrue(Host.waitFor(() -> String.valueOf(shadowOf((WebView) details.findViewById(R.id.wvQuestionDetails)).getLastLoadedUrl()).endsWith("/Q" + id + ".html"), 8000));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.wvQuestionExplanation)).getLastLoadedUrl().endsWith("/E" + id * 10 + ".html"));
    }

    // ---- upload when online -----------------------------------------------------------------

    @Test
    public void uploadsTheAnswersWhenOnlineThenClears() throws Exception {
        saveQuiz();
        Activity report = takeQuizOffline();
        // The network goes on before leaving the report, so the dashboard that opens next is in
        // online mode and offers the upload.
        connected(true);
        report.onBackPressed();
        Activity dash = Host.next(8000);
        assertTrue(dash instanceof DashBoardActivity);
        assertTrue(Host.waitFor(() -> dash.findViewById(R.id.llUploadOfflineQuiz).getVisibility() == View.VISIBLE, 8000));
        Host.click(dash, R.id.btnUploadOfflineQuiz);
        Store.Quiz quiz = quiz();
        // The store marks the quiz finished once the upload completes.
        assertTrue(Host.waitFor(() -> quiz.finished, 10000));
        List<String> results = new ArrayList<>();
        for (Store.Answer a : server.store().answers) {
            assertEquals(Long.valueOf(quiz.id), a.quizId);
            results.add(a.questionId + ":" + a.result);
        }
        // Answers reach the server in question order with their device-side grades.
        assertEquals(Arrays.asList(quiz.questionIds.get(0) + ":correct", quiz.questionIds.get(1) + ":incorrect"), results);
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null && "Quiz data saved successfully"
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()), 5000));
        // A successful upload clears the saved bean, every local table, the config id, the image
        // folder and offline mode.
        assertNull(PreferenceService.getInstance().getOfflineQuizBean(ctx));
        AppDatabase db = AppDatabase.getInstance(ctx);
        assertEquals(0, (int) bg(() -> db.questionDAO().getTotalQuestions()));
        assertEquals(0, (int) bg(() -> db.uqhDAO().getTotalUqhCount()));
        assertEquals(0, (int) bg(() -> db.userResponseDAO().getUserResponseCount()));
        assertEquals(0, bg(() -> db.correctAnswerDAO().getCorrectAnswerById(quiz.questionIds.get(0))).size());
        assertNull(PreferenceService.getInstance().getOfflineQuizCID(ctx));
        // getDir prefixes "app_" to the folder name. The check builds the File directly because
        // calling getDir would create the folder again.
        assertFalse(new File(ctx.getDataDir(), "app_OFFLINE_DIR").exists());
        assertFalse(Constants.offlineMode);
        // Back closes the message; the next screen that loads still gets its loading dialog.
        ShadowDialog.getLatestDialog().cancel();
        Host.click(dash, R.id.upgrade_course);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    // ---- rules the jobs rest on ------------------------------------------------------------------

    /** A server whose choice ids hold '=', '/' or a space (padded Base64, say): the key is still stored. */
    @Test
    public void correctAnswersKeepIdsWithAnyCharacters() throws Exception {
        List<String> want = Arrays.asList("QmFzZTY0==", "a/b c");
        // Choice 0 of each of these questions is its right choice, so these ids become the stored
        // correct answers.
        server.store().question(1002).choices.get(0).enc = want.get(0);      // the right choices
        server.store().question(1006).choices.get(0).enc = want.get(1);
        saveQuiz();
        AppDatabase db = AppDatabase.getInstance(ctx);
        List<String> stored = new ArrayList<>();
        // Sorting puts 1002 before 1006, matching the order of want.
        for (long id : sorted(quiz().questionIds)) {
            for (CorrectAnswer c : bg(() -> db.correctAnswerDAO().getCorrectAnswerById(id))) stored.add(c.getEncrypted_id());
        }
        assertEquals(want, stored);
    }

    /**
     * A question whose first explanation has no image: the images of the next one are still saved.
     * The question's own image ends in the same name at another address: it is saved apart.
     */
    @Test
    public void imagesOfEveryExplanationAreSaved() throws Exception {
        String img = server.url() + "/images/ecg_strip.png";
        // The question's own image path ends in the same name as the explanation image but serves
        // different bytes. Differing files therefore show that neither download overwrote the
        // other.
        server.store().images.put("uploads/ecg_strip.png", server.store().images.get("course_243.png"));
        // One question with id 7: its first explanation has no image and its second does.
        String page = "{\"custom_quiz_config_id\":\"1\",\"questions\":[{\"id\":7,\"raw_content_data\":\"<p><img src=\\\"" + server.url() + "/images/uploads/ecg_strip.png\\\"></p>\","
                + "\"answer_choices\":[{\"id\":\"71\",\"raw_content_data\":\"<p>A</p>\"}],"
                + "\"explanations\":[{\"id\":\"70\",\"raw_content_data\":\"<p>no image</p>\"},"
                + "{\"id\":\"71\",\"raw_content_data\":\"<p><img src=\\\"" + img + "\\\"></p>\"}]}]}";
        List<OfflineQuizBean.Question> questions = new Gson().fromJson(page, OfflineQuizBean.class).getQuestions();
        boolean[] done = {false};
        // Runs the download service on its own, without the save flow. The listener only records
        // whether the response reports completion.
        new DownloadService(questions, ctx, new DownloadListener() {
            public String onComplete(RResponse response) {
                done[0] = response.getCompleted();
                return null;
            }

            public void updateOfflineButtons() {
            }
        }).initializeDownload();
        assertTrue(Host.waitFor(() -> done[0], 10000));
        // The service rewrites raw_content_data inside these same bean objects, so the saved paths
        // are read back from them.
        File saved = saved(questions.get(0).getExplanations().get(1).getRaw_content_data()), other = saved(questions.get(0).getRaw_content_data());
        // Explanation images land in the same private folder the save flow uses.
        assertEquals(ctx.getDir("OFFLINE_DIR", Context.MODE_PRIVATE), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertFalse(Arrays.equals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(other.toPath())));
    }

    /** The server answers the PIN with an HTTP error: the user is told, and no quiz is saved. */
    @Test
    public void pinRefusedWithAnHttpError() {
        Activity dash = quizBuilt(true);
        // Overrides only the PIN endpoint with a 500 response, so every other request still
        // reaches the normal stub.
        server.route("POST", "/api/v1/user/" + Constants.UID + "/pin", true,
                r -> new RreServer.Res(500, "application/json", "{\"api_status_code\":500,\"api_msg\":\"Down\"}".getBytes(StandardCharsets.UTF_8)));
        Host.click(dash, R.id.btnSaveQuiz);
        assertTrue(Host.waitFor(() -> "Exception while saving default offline pin".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertNull(PreferenceService.getInstance().getOfflinePIN(ctx));
        // The failed PIN stops the flow before any quiz is created on the server.
        assertTrue(server.store().quizzes.isEmpty());
    }

    /** Six answers: the report shows five cards and the sixth on scrolling; the upload goes in fives. */
    @Test
    public void aLongerTestQuizPagesTheReportAndUploadsInFives() throws Exception {
        // With false, the quiz is a test of six medium questions rather than the two-question
        // practice quiz.
        saveQuiz(false);
        Activity quiz = startOffline(), report = null;
        WebView question = quiz.findViewById(R.id.wvQuestionDetails);
        assertTrue(Host.waitFor(() -> shadowOf(question).getLastLoadedUrl() != null, 8000));
        // Even rounds pick the right choice, so rounds 0, 2 and 4 are correct: three right out of
        // six.
        for (int i = 0; i < 6; i++) {                                          // test mode: no feedback
            String shown = shadowOf(question).getLastLoadedUrl();
            RecyclerView options = quiz.findViewById(R.id.recycler_view);
            options.getChildAt(pick(i % 2 == 0)).findViewById(R.id.btnOptions).performClick();
            click(quiz, R.id.btnSubmitQuestion);
            // The first five submits each load a new question page. The sixth ends the quiz and
            // opens the report, which is why report cannot stay null.
            if (i < 5) assertTrue(Host.waitFor(() -> !shown.equals(shadowOf(question).getLastLoadedUrl()), 8000));
            else report = Host.next(8000);
        }
        RecyclerView cards = report.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> cards.getAdapter() != null, 5000));
        // The report's first page holds five cards.
        assertEquals(5, cards.getAdapter().getItemCount());
        for (int page = 0; page < 2; page++) {
            cards.smoothScrollBy(0, 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Host.waitFor(() -> false, 1000);
            assertEquals(6, cards.getAdapter().getItemCount());               // page 2 once, page 3 empty
        }
        connected(true);
        report.onBackPressed();
        Activity online = Host.next(8000);
        assertTrue(Host.waitFor(() -> online.findViewById(R.id.llUploadOfflineQuiz).getVisibility() == View.VISIBLE, 8000));
        Host.click(online, R.id.btnUploadOfflineQuiz);
        assertTrue(Host.waitFor(() -> quiz().finished, 10000));
        // Six answers upload as one batch of 5 followed by one batch of 1.
        assertEquals(Arrays.asList(5, 1), quiz().uploads);
        int right = 0;
        for (Store.Answer a : server.store().answers) if (a.result.equals("correct")) right++;
        assertEquals(3, right);
    }

    // ---- steps ------------------------------------------------------------------------------

    private Activity saveQuiz() {
        return saveQuiz(true);
    }

    /** The saved file that the only img of this HTML points at. */
    private static File saved(String html) {
        Matcher m = Pattern.compile("^<p><img src=\"file://([^\"]+)\"></p>$").matcher(html);
        // On a mismatch, the failure message shows the HTML itself.
        assertTrue(html, m.matches());
        return new File(m.group(1));
    }

    /**
     * Signs in as a paying user, builds a practice quiz of the two medium Cardiac physiology
     * questions (or a test of the six medium questions of the course) and saves it for offline.
     */
    private Activity saveQuiz(boolean two) {
        Activity dash = quizBuilt(two);
        long start = System.currentTimeMillis();
        fragment(dash).getView().findViewById(R.id.btnSaveQuiz).performClick(); // PIN, quiz, page, polls, image
        // the 5 s before the next poll pass on the app's clock, without holding its main thread
        assertTrue(Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return PreferenceService.getInstance().getOfflineQuizSyncStatus(ctx) >= 2;
        }, 60000));
        // Under 5 s of real time proves the wait came from the simulated clock rather than real
        // waiting.
        assertTrue(System.currentTimeMillis() - start < 5000);
        // The status must be exactly 2, not merely at least 2.
        assertEquals(2, PreferenceService.getInstance().getOfflineQuizSyncStatus(ctx));
        return dash;
    }

    /** Builds the quiz on the create screen, ready to be saved. */
    private Activity quizBuilt(boolean two) {
        // Marking the account as paid must happen before sign-in so the quiz builder is available.
        server.markPaid(ALEX);
        Activity dash = Host.signIn(ALEX, ALEX_PW);
        Host.click(dash, R.id.btnQwnquiz);
        assertTrue(Host.waitFor(() -> fragment(dash) instanceof CreateYourOwnQuizFragment && fragment(dash).getView() != null, 5000));
        View f = fragment(dash).getView();
        // The question count fills in asynchronously; the form is not used before it appears.
        assertTrue(Host.waitFor(() -> text(f, R.id.tvNoOfQuestions).length() > 0, 8000));
        if (two) {
            f.findViewById(R.id.btnLearningObjectives).performClick();
            RecyclerView objectives = f.findViewById(R.id.recycler_view);
            assertTrue(Host.waitFor(() -> objectives.getChildCount() > 0, 5000));
            // The first objective row must be Cardiac physiology, which the rest of the tests'
            // question ids depend on.
            CheckBox box = objectives.getChildAt(0).findViewById(R.id.cbQuestionSelection);
            assertTrue(box.getText().toString().startsWith("Cardiac physiology"));
            box.performClick();
            f.findViewById(R.id.btnDone).performClick();
            // The result of this wait is not asserted; it only gives the count time to update.
            Host.waitFor(() -> "4".equals(text(f, R.id.tvNoOfQuestions)), 5000);
        } else {
            f.findViewById(R.id.btnTest).performClick();
        }
        // Medium difficulty narrows the pool to 2 questions for the practice quiz, or 6 for the
        // course test.
        f.findViewById(R.id.btnPMedium).performClick();
        String n = two ? "2" : "6";
        assertTrue(Host.waitFor(() -> n.equals(text(f, R.id.tvNoOfQuestions)) && n.equals(text(f, R.id.etQuestionCount)), 5000));
        return dash;
    }

    /**
     * Offline, from the app's start: starts the saved quiz from the dashboard, answers the first
     * question right, leaves it for later, continues it from the dashboard, answers the second
     * wrong and ends the quiz. Returns the end-of-quiz report.
     */
    private Activity takeQuizOffline() {
        Activity quiz = startOffline();
        answer(quiz, true);
        // Back opens a dialog; "continue later" returns to the dashboard with the quiz still in
        // progress.
        quiz.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvContinueLater).performClick();
        Activity dash = Host.next(8000);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.btnOffContinueQuiz).getVisibility());
        Host.click(dash, R.id.btnOffContinueQuiz);
        quiz = Host.next(8000);
        assertTrue(quiz instanceof AdaptivePracticeActivity);
        answer(quiz, false);
        // After continuing, the second question is the current one, which also drives pick.
        assertEquals(String.valueOf(quiz().questionIds.get(1)), Constants.current_questionId);
        // The last question turns the next button into END QUIZ.
        assertEquals("END QUIZ", ((TextView) quiz.findViewById(R.id.tvViewNext)).getText().toString());
        click(quiz, R.id.llViewNext);
        Activity report = Host.next(8000);
        assertTrue(report instanceof EndQuizPerformanceReportActivity);
        return report;
    }

    /** With the network off, starts the app again and the saved quiz from its offline dashboard. */
    private static Activity startOffline() {
        // The network must be off before launch so the app starts in offline mode.
        connected(false);
        Host.launch();
        Activity dash = Host.next(8000);
        assertTrue(Constants.offlineMode);
        Host.click(dash, R.id.btnOffStartQuiz);
        return Host.next(8000);
    }

    /** Picks the right (or a wrong) choice of the question on screen and submits it. */
    private void answer(Activity quiz, boolean right) {
        RecyclerView options = quiz.findViewById(R.id.recycler_view);
        // Choices load asynchronously, so the test waits for at least one row.
        assertTrue(Host.waitFor(() -> options.getChildCount() > 0, 8000));
        options.getChildAt(pick(right)).findViewById(R.id.btnOptions).performClick();
        click(quiz, R.id.btnSubmitQuestion);
        // The submit button disappears once an answer is accepted.
        assertTrue(Host.waitFor(() -> quiz.findViewById(R.id.btnSubmitQuestion).getVisibility() == View.GONE, 5000));
    }

    /** The place of the right (or a wrong) choice of the question on screen. */
    private int pick(boolean right) {
        Store.Question q = server.store().question(Long.parseLong(Constants.current_questionId));
        int pick = 0;
        // Keeps the last choice whose flag matches. It returns 0 if none match, and it relies on
        // the on-screen rows following the store's choice order.
        for (int i = 0; i < q.choices.size(); i++) if (q.choices.get(i).correct == right) pick = i;
        return pick;
    }

    /** The quiz screen ignores a tap within a second of the last one: let a second pass first. */
    private static void click(Activity a, int id) {
        // Advancing the simulated clock by 1100 ms clears the one-second tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Host.click(a, id);
    }

    private Store.Quiz quiz() {
        // Takes the store's first quiz; each test here creates at most one.
        return server.store().quizzes.values().iterator().next();
    }

    private static List<Long> sorted(List<Long> l) {
        // Works on a copy so the store's own list keeps its order.
        List<Long> out = new ArrayList<>(l);
        Collections.sort(out);
        return out;
    }

    private static Fragment fragment(Activity a) {
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T bg(Callable<T> c) throws Exception {
        // Uses a fresh executor for each call. get blocks until the query finishes and rethrows
        // any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    /** Switches the device's active network (what ConnectionService reads) on or off. */
    private static void connected(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; an active, connected Wi-Fi network reads as
        // online.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
