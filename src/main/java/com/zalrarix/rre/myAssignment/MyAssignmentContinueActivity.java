/*
 * Runs one assignment question at a time. onCreate reads the assignment id, title and status from
 * the Intent and asks AssignmentQuestionsPresenter to start or continue the assignment. The
 * presenter reports back through the IAssignmentQuestionsPresenter callbacks this activity
 * implements: returnEncId, nextQuestion and prevQuestion each build a question URL and fetch it,
 * and displayQuestionInWebView draws the question. The current answer and the time taken are kept
 * in the static fields Constants.u_ans and Constants.t_taken. The Next and Previous buttons submit
 * those values, and finshAssignment then opens the results screen. A Handler-driven stopwatch
 * shows the time spent on each question and resumes from any time saved earlier.
 */
package com.zalrarix.rre.myAssignment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.model.AssigmentSubmitResponseBean;
import com.zalrarix.rre.Utils.model.AssignmentFinishBean;
import com.zalrarix.rre.Utils.model.AssignmentQuestionBean;
import com.zalrarix.rre.Utils.model.AssignmentStartOrContinueBean;
import com.zalrarix.rre.common.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class MyAssignmentContinueActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IAssignmentQuestionsPresenter, OnChartValueSelectedListener {

    TextView tvQuizNo;
    TextView tvQustionTimer;
    ImageView ivBackArrow;
    ImageView ivLogo;
    ImageView ivClose;
    RecyclerView mRecyclerView;
    Button btnPrevious, btnNext;
    /**
     * Runs updateTimerThread on the main thread, so the runnable can write to tvQustionTimer
     * directly.
     */
    private Handler customHandler = new Handler();
    private Handler dialogHandler = new Handler();
    TextView tvQuestion, tvOptions, tvNotSupported;
    LinearLayout llAdaptiveMainView;
    String selectedAnswer = null;
    /**
     * Not read in this class.
     */
    int quizSeries = 1;
    /**
     * Uptime in milliseconds when the current question's stopwatch last started; the elapsed time
     * is measured from here.
     */
    private long startTime = 0L;

    long timeInMilliseconds = 0L;
    /**
     * Time already spent on this question before it was opened, in milliseconds. It is added to
     * the live elapsed time, so a revisited question keeps counting from its saved total.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    //This is just for dialog
    private long startTimeDialog = 0L;
    long timeInMsDialog = 0L;
    long updatedTimeDialog = 0L;
    /**
     * Elapsed dialog time banked when the submit button pauses the dialog stopwatch, so a restart
     * would continue from it.
     */
    long timeSwapBuffDialog = 0L;
    boolean questionFalg = false;

    /**
     * When true, updateTimerThread stops reposting itself and the label freezes.
     * displayQuestionInWebView sets it back to false before starting a new stopwatch.
     */
    boolean startAndStopTimer = false;
    int correctAnswerId = 0;
    /**
     * Adapter position of the most recent tap; -1 until the user taps an option.
     */
    int selectedOptions = -1;
    /**
     * Position of the row that was selected last, or -1 for none; updateSingleItem refreshes this
     * row when another row is tapped.
     */
    int previousSelectedItem = -1;
    AssignmentQuestionBean questionData = new AssignmentQuestionBean();
    WebView wvQuestionDetails;

    ProgressDialog loading;
    AssignmentQuestionsPresenter presenter;
    String questionsUrl = "";
    String assignmentUrl = "";
    private MyAssignmentContinueAdapter mAdapter;

    int pq_index = 0;
    int status = 0;
    int totalQuestions = 0;

    private String title = "";
    private String assignmentId = "";
    private boolean isMultiselection = false;
    private boolean isTrueOrFalse = false;
    /**
     * Encrypted ids of the chosen options, in the order chosen; for multiple-selection questions
     * this order is the order used in the "_"-joined answer string.
     */
    private List<String> multiselectedIds = new ArrayList<String>();
    private MyAssignmentMultiSelectionAdapter mMultiAdapter;
    CoordinatorLayout coordinatorLayout;
    SharedPreferences prefs = null;

    /**
     * Formats the total elapsed time as mm:ss. For example, with 75 saved seconds the buffer holds
     * 75000 ms; 5 s later updatedTime is 80000, giving 80 secs, so mins 1 and secs 20, shown as
     * "01:20".
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            if (!startAndStopTimer) {
                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
                updatedTime = timeSwapBuff + timeInMilliseconds;
                int secs = (int) (updatedTime / 1000);
                int mins = secs / 60;
                secs = secs % 60;
                String timerString = "";
                timerString = timerString + String.format("%02d", mins);

                timerString = timerString + ":"
                        + String.format("%02d", secs);
                tvQustionTimer.setText(timerString);
                // Reposting once a second refreshes the label (a zero delay never lets the
                // looper go idle). Setting startAndStopTimer to true ends the loop, because the
                // next run then posts nothing.
                customHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Computes the dialog's elapsed time in the same way as updateTimerThread, but writes
     * timerString to no view.
     */
    private Runnable updateTimerDialog = new Runnable() {
        @Override
        public void run() {
            timeInMsDialog = SystemClock.uptimeMillis() - startTimeDialog;
            updatedTimeDialog = timeSwapBuffDialog + timeInMsDialog;
            int secs = (int) (updatedTimeDialog / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            String timerString = "";
            timerString = timerString + String.format("%02d", mins);

            timerString = timerString + ":"
                    + String.format("%02d", secs);
            dialogHandler.postDelayed(this, 0);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedOptions = i;
        // Must run before previousSelectedItem is overwritten, because updateSingleItem redraws
        // the row that was selected before this tap.
        updateSingleItem();
        previousSelectedItem = selectedOptions;
        if (isMultiselection) {
            if (multiselectedIds.size() > 0 && multiselectedIds.contains(questionData.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                multiselectedIds.remove(questionData.getQuestion().getAnswer_choices().get(i).getEnc_id());
            } else {
                multiselectedIds.add(questionData.getQuestion().getAnswer_choices().get(i).getEnc_id());
            }
            String user_ans_ids = "";
            // Joins the ids with "_" and puts none after the last one, so [a, b, c] gives "a_b_c".
            // An empty list gives "".
            if (multiselectedIds != null && multiselectedIds.size() > 0) {
                for (ListIterator<String> iter = multiselectedIds.listIterator(); iter.hasNext(); ) {
                    if (iter.nextIndex() != (multiselectedIds.size() - 1))
                        user_ans_ids += iter.next() + "_";
                    else
                        user_ans_ids += iter.next();
                }
                Constants.u_ans = user_ans_ids;
            } else {
                Constants.u_ans = "";
            }
        } else {
            Constants.u_ans = questionData.getQuestion().getAnswer_choices().get(i).getEnc_id();
        }
    }

    /**
     * update Adapter single item
     */
    private void updateSingleItem() {
        if (previousSelectedItem != -1) {
            if (!isMultiselection)
                mAdapter.notifyItemChanged(previousSelectedItem);
            else
                mMultiAdapter.notifyItemChanged(previousSelectedItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assignment_continue);
        prefs = getSharedPreferences(
                "USMLEAppPrefs", 0);
        getDataFromIntent();
        initViews();

        // The theme key saved under "application" in the preferences picks the header logo and the
        // button colour.
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));
        btnPrevious.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application",""))));
        btnNext.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application",""))));
                    initOnClickListeners();
            loading = Constants.getProgressDilaog(loading, MyAssignmentContinueActivity.this);
            presenter = new AssignmentQuestionsPresenter(this, this, this);
            // Clears any answer left in the static field by an earlier screen, so it is not
            // submitted for the first question.
            Constants.u_ans = "";
            // Status 1 requests the "/continue" path; any other value, including the default 0,
            // requests the plain assignment path.
            if (status == 1) {
                assignmentUrl = Constants.UID + "/assignment/" + assignmentId + "/continue";
            } else {
                assignmentUrl = Constants.UID + "/assignment/" + assignmentId;
            }
            presenter.startOrContinueAssignment(assignmentUrl);

    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            assignmentId = getIntent().getStringExtra("assignmentId");
            // Defaults to 0 when the extra is missing, which selects the start path in onCreate.
            status = getIntent().getIntExtra("status", 0);
        }
    }

    private void initStopWatchDialog() {
        // Starts the dialog stopwatch from zero elapsed time, plus whatever is already in
        // timeSwapBuffDialog.
        startTimeDialog = SystemClock.uptimeMillis();
        dialogHandler.postDelayed(updateTimerDialog, 0);
    }

    private void initViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        tvQuizNo = (TextView) findViewById(R.id.tvQuizNo);
        tvQuizNo.setText(title);
        tvQustionTimer = (TextView) findViewById(R.id.tvQustionTimer);

        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvOptions = (TextView) findViewById(R.id.tvOptions);
        tvNotSupported = (TextView) findViewById(R.id.tvNotSupported);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnPrevious = (Button) findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvNotSupported = (TextView) findViewById(R.id.tvNotSupported);
        llAdaptiveMainView = (LinearLayout) findViewById(R.id.llAdaptiveMainView);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivBackArrow.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);

        wvQuestionDetails = (WebView) findViewById(R.id.wvQuestionDetails);
    }

    private void initOnClickListeners() {
        ivBackArrow.setOnClickListener(this);
        disablewebviewLonghClikc(wvQuestionDetails);
    }

    private void disablewebviewLonghClikc(WebView mWebView) {
        // Completely disable Long Tap
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);
    }

    /**
     * timeTaken is in seconds. It is stored as milliseconds in timeSwapBuff, and the stopwatch
     * starts its first tick at once.
     */
    private void initStopWatch(int timeTaken) {
        startTime = SystemClock.uptimeMillis();
        timeSwapBuff = timeTaken * 1000;
        customHandler.postDelayed(updateTimerThread, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Stops the stopwatch before the label is read, so the seconds that are submitted
                // match the time the user last saw.
                startAndStopTimer = true;
                Constants.t_taken = String.valueOf(Constants.convertToseconds(tvQustionTimer.getText().toString()));
                // 2 finishes the assignment, 0 moves to the next question
                if (btnNext.getText().toString().equalsIgnoreCase("Finish")) {
                    presenter.submitAndGetNextPrevQuestions(questionData, Constants.u_ans, Constants.t_taken, 2);
                } else {
                    presenter.submitAndGetNextPrevQuestions(questionData, Constants.u_ans, Constants.t_taken, 0);
                }
                break;

            case R.id.btnPrevious:
                startAndStopTimer = true;
                Constants.t_taken = String.valueOf(Constants.convertToseconds(tvQustionTimer.getText().toString()));
                // 1 moves to the previous question
                presenter.submitAndGetNextPrevQuestions(questionData, Constants.u_ans, Constants.t_taken, 1);
                break;
            case R.id.btnSubmitQuestion:
                // Freezes the dialog stopwatch. The elapsed time is banked into timeSwapBuffDialog
                // before its runnable is removed, so a later restart continues from the same
                // total.
                mRecyclerView.setClickable(false);
                startAndStopTimer = true;
                questionFalg = true;
                timeSwapBuffDialog += timeInMsDialog;
                dialogHandler.removeCallbacks(updateTimerDialog);
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }

    private void openQuizReport() {
        presenter.endQuiz();

    }

    private void nextQuestion() {
    }

    private void clearView() {
        selectedAnswer = "";
    }

    @Override
    public void showProgressDialog() {
        // Calls loading without a null check, so loading must already be built in onCreate before
        // any presenter call.
        loading.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void returnEncId(AssignmentStartOrContinueBean assignmentStartOrContinueBean) {
        if (status == 1) {
            questionsUrl = Constants.UID + "/assignment/" + assignmentId + "/question" + "/" + assignmentStartOrContinueBean.getEnc_question_id();
        } else {
            questionsUrl = Constants.UID + "/assignment/" + assignmentId + "/question" + "/" + assignmentStartOrContinueBean.getEnc_question_id();
        }
        presenter.getAssignmentQuestion(questionsUrl);
    }

    @Override
    public void displayQuestionById() {
    }

    @Override
    public void displayQuestionInWebView(AssignmentQuestionBean questionData) {
        try {
            this.questionData = questionData;
            if (this.questionData.getQuestion() != null && "QUESTION_TYPE_MULTIPLE_SELECTION".equalsIgnoreCase(this.questionData.getQuestion().getDisplay_type()))
                isMultiselection = true;
            else
                isMultiselection = false;
            if (this.questionData.getQuestion() != null && "QUESTION_TYPE_TRUE_FALSE".equalsIgnoreCase(this.questionData.getQuestion().getDisplay_type()))
                isTrueOrFalse = true;
            else
                isTrueOrFalse = false;
            // Clears the state left by the previous question before the new question's saved
            // answer is restored, so selections do not carry over.
            multiselectedIds.clear();
            previousSelectedItem = -1;
            if (!TextUtils.isEmpty(this.questionData.getUser_answered_ids())) {
                Constants.u_ans = this.questionData.getUser_answered_ids();
            } else {
                Constants.u_ans = "";
            }
            if (this.questionData.getNext_qId() != null && !this.questionData.getNext_qId().isEmpty()) {
                btnNext.setText("Next");
            } else {
                btnNext.setText("Finish");
            }

            if (this.questionData != null && this.questionData.getQuestion() != null && this.questionData.getQuestion().getDisplay_type() != null && Constants.validateDisplayType(this.questionData.getQuestion().getDisplay_type())) {
                llAdaptiveMainView.setVisibility(View.VISIBLE);
                tvNotSupported.setVisibility(View.GONE);
                // WebView code logic
                WebViewClient mWebviewClient;

                mWebviewClient = new WebViewClient();

                wvQuestionDetails.setWebViewClient(mWebviewClient);
                wvQuestionDetails.getSettings().setJavaScriptEnabled(true);
                wvQuestionDetails.getSettings().setAllowFileAccess(true);
                wvQuestionDetails.getSettings().setAllowContentAccess(true);
                // Puts the bold display label ahead of the raw HTML content. Loading with a null
                // base URL renders the string as page markup.
                String labelToDisplay = "<b>" + this.questionData.getQuestion().getDisplay_label() + " :" + "</b>" + " ";
                String mimeType="text/html";
                String encoding="utf-8";

                wvQuestionDetails.loadDataWithBaseURL(null, labelToDisplay + "\n" + this.questionData.getQuestion().getRaw_content_data(), mimeType, encoding, null);

                if (isMultiselection) {
                    if (this.questionData != null && !TextUtils.isEmpty(this.questionData.getUser_answered_ids())) {
                        // Splits the saved "_"-joined answer back into ids, so later taps toggle
                        // the same entries that onItemClick joins.
                        List<String> list = Arrays.asList(this.questionData.getUser_answered_ids().split("_"));
                        multiselectedIds.addAll(list);
                    }
                    mMultiAdapter = new MyAssignmentMultiSelectionAdapter(MyAssignmentContinueActivity.this, this.questionData.getQuestion().getAnswer_choices(), true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(MyAssignmentContinueActivity.this));
                    mRecyclerView.setAdapter(mMultiAdapter);
                    mMultiAdapter.setOnItemClickListener(MyAssignmentContinueActivity.this);
                } else {
                    if (this.questionData != null && this.questionData.getUser_answered_ids() != null) {
                        // Points previousSelectedItem at the first choice flagged as selected, so
                        // the first tap on another option also redraws that preselected row.
                        for (AssignmentQuestionBean.QuestionAnswerChoices answerChoices : this.questionData.getQuestion().getAnswer_choices()) {
                            if (answerChoices.isIsmultiSlected()) {
                                previousSelectedItem = this.questionData.getQuestion().getAnswer_choices().indexOf(answerChoices);
                                break;
                            }
                        }
                    }
                    mAdapter = new MyAssignmentContinueAdapter(MyAssignmentContinueActivity.this, this.questionData.getQuestion().getAnswer_choices(), true, isTrueOrFalse);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(MyAssignmentContinueActivity.this));
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(MyAssignmentContinueActivity.this);
                }
                startAndStopTimer = false;
                // Resumes the stopwatch from the server's saved time_taken when a response exists;
                // otherwise it starts from zero.
                if (this.questionData.getQuestion_response() != null) {
                    initStopWatch(this.questionData.getQuestion_response().getTime_taken());
                } else {
                    initStopWatch(0);
                }
                mRecyclerView.setClickable(true);
                if (this.questionData.getNext_qId() != null && !this.questionData.getNext_qId().isEmpty()) {
                    btnNext.setText("Next");
                } else {
                    btnNext.setText("Finish");
                }
            } else {
                llAdaptiveMainView.setVisibility(View.GONE);
                tvNotSupported.setVisibility(View.VISIBLE);
            }
            // Previous is enabled only when a previous question id exists; otherwise the button is
            // disabled and dimmed to 40% opacity.
            if (this.questionData != null && this.questionData.getPrev_qId() != null && !this.questionData.getPrev_qId().isEmpty()) {
                btnPrevious.setEnabled(true);
                btnPrevious.setAlpha(1f);
            } else {
                btnPrevious.setEnabled(false);
                btnPrevious.setAlpha(0.4f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitAssignment() {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }


    @Override
    public void nextQuestion(AssigmentSubmitResponseBean assigmentSubmitResponseBean) {
        questionsUrl = Constants.UID + "/assignment/" + assignmentId + "/question" + "/" + assigmentSubmitResponseBean.getNext_qId();
        presenter.getAssignmentQuestion(questionsUrl);
    }

    @Override
    public void prevQuestion(AssigmentSubmitResponseBean assigmentSubmitResponseBean) {
        questionsUrl = Constants.UID + "/assignment/" + assignmentId + "/question" + "/" + assigmentSubmitResponseBean.getPrev_qId();
        presenter.getAssignmentQuestion(questionsUrl);
    }

    @Override
    public void finshAssignment(AssignmentFinishBean assigmentSubmitResponseBean) {
        Constants.user_assessment_id = assigmentSubmitResponseBean.getUser_assessment_id();
        Intent intent = new Intent(MyAssignmentContinueActivity.this, MyAssignmentQuestionsActivity.class);
        intent.putExtra("comingFrom", "myAssignment");
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Removes any pending timer runnables, so the self-reposting stopwatch does not keep
        // firing after the activity is destroyed.
        customHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }


}
