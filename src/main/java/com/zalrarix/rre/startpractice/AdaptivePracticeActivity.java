/*
 * Runs one adaptive practice quiz on screen, one question at a time, and hands loading, submitting
 * and reporting to AdaptivePracticePresenter, which calls back through the
 * IAdaptivePracticePresenter methods. Each question arrives in displayWebViewData, which renders
 * its HTML, builds the answer list and starts two stopwatches: one for the question and one for
 * the whole quiz. What Submit does depends on the mode. When Constants.quiz_Mode is "1" it moves
 * straight on; otherwise the presenter grades the answer and displayAfterSubmit shows the
 * explanation in a bottom sheet whose Next rows load the following question. Much of the state is
 * shared through static Constants fields, such as u_ans, t_taken and q_id, and an overlay with a
 * bar chart shows performance on the current question.
 */
package com.zalrarix.rre.startpractice;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.CustomAlertDialog;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.customchartview.DayAxisValueFormatter;
import com.zalrarix.rre.customchartview.MyAxisValueFormatter;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.startpractice.adaptivepractivemvp.AdaptivePracticePresenter;
import com.zalrarix.rre.startpractice.adaptivepractivemvp.IAdaptivePracticePresenter;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;
import com.zalrarix.rre.sync.FileService;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @ClassName : AdaptivePracticeActivity
 * @Description : For Displaying Adaptive Practice Quiz Questions and its current peroformance.
 */
public class AdaptivePracticeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, IAdaptivePracticePresenter, OnChartValueSelectedListener {


    /**
     * Both WebViews have long-press disabled in initOnClickListeners. Their settings are rebuilt
     * every time content is loaded into them.
     */
    WebView wvQuestionDetails, wvQuestionExplanation;
    protected BarChart peformanceBarChart;

    private TextView tvPercentage;

    Button btnSubmitQuestion,saveContentErorReport;
    TextView tvStartPractice, tvHideSolution,
            tvClose,
            tvQustionTimer, tvCloseExplanation, tvOverallTime, tvQuestion, tvOptions, tvViewNext, tvHideNext;
    ImageView ivClose, ivFilter, ivLogo;
    ImageView ivArrowUp, ivArrowDown, ivBackArrow, ivImage1, ivImage2, ivContentError;
    View persistentbottomSheet;
    LinearLayout llViewSolution, llHideSolution, llAdaptiveMainView, llViewNext, llHideNext;
    RelativeLayout rlHideSolution, rlViewSolution;
    CoordinatorLayout coordinatorLayout;
    BottomSheetBehavior behavior;
    /**
     * Drives the per-question stopwatch runnable. onDestroy removes its callbacks.
     */
    private Handler customHandler = new Handler();
    /**
     * Drives the overall-quiz stopwatch runnable, which keeps reposting until its callbacks are
     * removed.
     */
    private Handler dialogHandler = new Handler();
    TextView tvQuizNo, tvNotSupported;
    /**
     * Reset to "" by clearView and not read here; the answer actually sent travels through
     * Constants.u_ans, selectedOptions and multiselectedIds.
     */
    String selectedAnswer = null;
    AdaptivePracticePresenter presenter;
    ProgressDialog loading;
    int quizSeries = 1;
    FileService fileService;
    /**
     * Uptime, in ms, when the question stopwatch last started. The displayed value is uptimeMillis
     * minus this, plus timeSwapBuff.
     */
    private long startTime = 0L;
    long timeInMilliseconds = 0L;
    /**
     * Added to the question elapsed time. This class only ever sets it to 0, so the question clock
     * starts from 00:00.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    /**
     * Uptime at which the overall clock last resumed. initStopWatchDialog resets it, and the time
     * already spent is kept in timeSwapBuffDialog.
     */
    private long startTimeDialog = 0L;
    long timeInMsDialog = 0L;
    long updatedTimeDialog = 0L;
    /**
     * Overall time banked before the current run. Submit adds the current run's length here before
     * stopping the overall clock.
     */
    long timeSwapBuffDialog = 0L;
    /**
     * variable set while the performance view is shown.
     */
    boolean textUpdate = false;
    /**
     * variable to store the device screen height .
     */
    double deviceHeight = 700.0;
    /**
     * variable to store the question interaction with app.
     */
    boolean questionFalg = false;
    /**
     * variable to stop/start the timer.
     */
    boolean startAndStopTimer = false;

    private AdaptiveQuizOptionsAdapter mAdapter;
    private AdaptiveQuizMultiOptionsAdapter mMultiAdapter;
    int correctAnswerId = 0;
    /**
     * Adapter position of the current single choice, or -1 before one is made. It is passed to the
     * presenter on submit.
     */
    int selectedOptions = -1;
    /**
     * Row tapped before the current one, used to redraw that row only. It is not reset when a new
     * question loads.
     */
    int previousSelectedItem = -1;
    CustomQuizQuestionBean adaptiveQuizData = new CustomQuizQuestionBean();
    String questionsUrl = "";
    /**
     * 1-based position of the current question, which is the server's pq_index plus one. Compared
     * with totalQuestions to decide between loading the next question and ending the quiz.
     */
    int pq_index = 0;
    int totalQuestions = 0;
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Redraws the row tapped before this one, then remembers this position for the next tap.
        // This order matters: reversing the two steps would redraw the new row instead of the old
        // one.
        selectedOptions = position;
        updateSingleItem();
        previousSelectedItem = selectedOptions;
        if (isMultiselection) {

            // In multi-selection a tap toggles the choice: an id already in the list is removed,
            // and any other id is added at the end.
            if (multiselectedIds.size() > 0 && multiselectedIds.contains(adaptiveQuizData.getQuestion().getAnswer_choices().get(position).getEnc_id()))
                multiselectedIds.remove(adaptiveQuizData.getQuestion().getAnswer_choices().get(position).getEnc_id());
            else
                multiselectedIds.add(adaptiveQuizData.getQuestion().getAnswer_choices().get(position).getEnc_id());

            // Rebuilds Constants.u_ans from the selected ids, in tap order, joined by "_". For
            // example, ids a, b and c give "a_b_c", and deselecting b gives "a_c". Only the last
            // element, found through nextIndex, gets no separator.
            if (multiselectedIds != null && multiselectedIds.size() > 0) {
                String s = "";
                ListIterator listIterator = multiselectedIds.listIterator();
                while (listIterator.hasNext()) {
                    if (listIterator.nextIndex() != multiselectedIds.size() - 1) {

                        s += listIterator.next() + "_";
                    } else {
                        s += listIterator.next();
                    }
                }
                Constants.u_ans = s;
            } else
                Constants.u_ans = "";
        } else
            Constants.u_ans = adaptiveQuizData.getQuestion().getAnswer_choices().get(position).getEnc_id();


    }

    /**
     * Set from the question's display_type in displayWebViewData. They choose the adapter class
     * and which submit call the presenter receives.
     */
    private boolean isMultiselection = false, isTrueOrFalse = false;
    /**
     * Encrypted ids of the chosen options in tap order. It is cleared for each new question and
     * passed as-is to submitMultiQuestions and submitQuestionForTest.
     */
    private List<String> multiselectedIds = new ArrayList<>();

    private void updateSingleItem() {
        // Refresh only the previously selected item instead of the whole list.
        if (previousSelectedItem != -1) {
            // Only the adapter that matches the current question type is notified, because the
            // other one may belong to an earlier question or be null.
            if (!isMultiselection)
                mAdapter.notifyItemChanged(previousSelectedItem);
            else
                mMultiAdapter.notifyItemChanged(previousSelectedItem);
        }
    }

    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: views must be found before they are themed, prefs must be
        // loaded before the bottom sheet is themed, and the presenter must exist before the first
        // question is requested.
        setContentView(R.layout.activity_adaptive_practice);

        prefs = getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE);
        fileService = FileService.getInstance();
        initViews();
        // The header logo and the accent colours all come from ThemeManager, keyed by the
        // "application" preference (empty string when it is unset).
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application", "")));
        btnSubmitQuestion.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        llViewNext.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        llHideNext.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));

        initOnClickListeners();

        init_persistent_bottomsheet();
        loading = Constants.getProgressDilaog(loading, this);
        // In mode "1" the submit button advances at once, so its label says so.
        if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
            btnSubmitQuestion.setText("NEXT QUESTION");
        }
        presenter = new AdaptivePracticePresenter(this, this, this);
        // Clears any answer left from an earlier screen before the first question loads.
        Constants.u_ans = "";
        // The first question uses custom_quiz_config_id and Constants.pq_index. Later questions
        // are built in nextQuestion from quiz_config_id and next_question_index.
        questionsUrl = "quiz/" + Constants.custom_quiz_config_id + "/question/" + Constants.q_id + "?q_index=" + Constants.pq_index;
        presenter.loadWebViewdata(questionsUrl);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the exit dialog, so the activity is left only through Quit, Continue
        // Later or the end of the quiz.
        showDialog();
    }

    /**
     * Sets up the performance bar chart.
     */
    private void barChartView() {

        // A second listener is assigned a few lines below.
        peformanceBarChart.setOnChartValueSelectedListener(this);

        peformanceBarChart.setDrawBarShadow(false);
        peformanceBarChart.setDrawValueAboveBar(true);

        peformanceBarChart.getDescription().setEnabled(false);

        // Values are drawn only while fewer than 60 are visible, and setDrawValues(false) in
        // setBarData turns them off in any case.
        peformanceBarChart.setMaxVisibleValueCount(60);

        peformanceBarChart.setPinchZoom(false);

        peformanceBarChart.setDoubleTapToZoomEnabled(false);
        peformanceBarChart.setDrawGridBackground(false);

        peformanceBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The x axis is disabled further down, so this formatter and the label settings produce no
        // visible labels.
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(peformanceBarChart);
        XAxis xAxis = peformanceBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setEnabled(false);
        xAxis.setValueFormatter(xAxisFormatter);
        MyAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = peformanceBarChart.getAxisLeft();
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Space above the tallest bar, as a percentage of the axis range. Together with the
        // minimum of 0, this keeps bars below the top of the chart.
        leftAxis.setSpaceTop(55f); // GRAPH LEFT SPACE TOP
        leftAxis.setDrawGridLines(true);
        // Forcing exactly three evenly spaced labels keeps the y axis readable whatever the data
        // range.
        leftAxis.setLabelCount(3, true); // NUMBER OF LABELS, FORCED
        leftAxis.setTextSize(11f);// TEXT SIZE OF THE Y-AXIS AXIS NUMBER'S.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = peformanceBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        Legend l = peformanceBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setEnabled(false);
        // The arguments are not read by setBarData; the bars come from performanceBeanData, so
        // that field must be set first.
        setBarData(7, 30);

    }

    /**
     * Fills the performance bar chart with the difficulty of the latest questions.
     */
    private void setBarData(int count, float range) {
        // One bar per history record: x is its list index and height is its difficulty parsed as a
        // float. A non-numeric difficulty makes Float.parseFloat throw NumberFormatException.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        for (int i = 0; i < performanceBeanData.getLatest_ten_user_question_history_data().size(); i++) {
            values1.add(new BarEntry(i, Float.parseFloat(performanceBeanData.getLatest_ten_user_question_history_data().get(i).getDifficulty())));
        }
        BarDataSet set1;
        set1 = new BarDataSet(values1, "");
        set1.setDrawIcons(false);
        // getColors returns one colour per record in the same order, so colour i belongs to bar i.
        set1.setColors(getColors());
        set1.setHighLightAlpha(0);
        set1.setHighLightAlpha(0);
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar width grows with the record count up to five bars. For example, 3 records give 0.3
        // and 8 records give 0.5.
        float barWidth = (float) (((performanceBeanData.getLatest_ten_user_question_history_data().size()) > 5 ? 5 : performanceBeanData.getLatest_ten_user_question_history_data().size()) / 10.0);
        data.setBarWidth(barWidth);
        peformanceBarChart.setData(data);
        // At most five x units are shown at a time, so with more records the chart scrolls
        // horizontally.
        peformanceBarChart.setVisibleXRangeMaximum(5);
        peformanceBarChart.invalidate();
    }

    private int[] getColors() {
        int[] colors = new int[performanceBeanData.getLatest_ten_user_question_history_data().size()];
        for (int i = 0; i < performanceBeanData.getLatest_ten_user_question_history_data().size(); i++) {
            // Checked in order: a skipped record is grey whatever its correctness, an answered
            // wrong one is red, and an answered right one is green.
            if (performanceBeanData.getLatest_ten_user_question_history_data().get(i).isIs_skipped()) {
                colors[i] = getResources().getColor(R.color.light_grey);
            } else if (!performanceBeanData.getLatest_ten_user_question_history_data().get(i).isCorrect_answer()) {
                colors[i] = getResources().getColor(R.color.solid_red);
            } else if (performanceBeanData.getLatest_ten_user_question_history_data().get(i).isCorrect_answer()) {
                colors[i] = getResources().getColor(R.color.green);
            }
        }
        return colors;
    }

    private void initStopWatchDialog() {
        // Only the start point is reset, so the overall clock resumes from the banked
        // timeSwapBuffDialog instead of 00:00.
        startTimeDialog = SystemClock.uptimeMillis();
        dialogHandler.postDelayed(updateTimerDialog, 0);

    }

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinator);
        btnSubmitQuestion = findViewById(R.id.btnSubmitQuestion);
        tvQuizNo = findViewById(R.id.tvQuizNo);
        tvNotSupported = findViewById(R.id.tvNotSupported);
        tvHideNext = findViewById(R.id.tvHideNext);
        tvViewNext = findViewById(R.id.tvViewNext);
        // This points to the cerComments view in the activity layout; showContentErrorBox later
        // replaces it with the dialog's own EditText.
        tevContentErorReport = findViewById(R.id.cerComments);
        tvQustionTimer = findViewById(R.id.tvQustionTimer);
        tvClose = findViewById(R.id.tvClose);
        tvCloseExplanation = findViewById(R.id.tvCloseExplanation);
        tvOverallTime = findViewById(R.id.tvOverallTime);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvOptions = findViewById(R.id.tvOptions);
        llAdaptiveMainView = findViewById(R.id.llAdaptiveMainView);
        llFilterView = findViewById(R.id.llFilterView);
        llViewNext = findViewById(R.id.llViewNext);
        llHideNext = findViewById(R.id.llHideNext);
        ivFilter = findViewById(R.id.ivFilter);
        ivClose = findViewById(R.id.ivClose);
        ivImage1 = findViewById(R.id.ivImage1);
        ivImage2 = findViewById(R.id.ivImage2);
        ivContentError = findViewById(R.id.reportContentError);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivLogo = findViewById(R.id.ivLogo);
        // The back arrow stays hidden but still has a click listener.
        ivBackArrow.setVisibility(View.INVISIBLE);
        mRecyclerView = findViewById(R.id.recycler_view);
        wvQuestionDetails = findViewById(R.id.wvQuestionDetails);
        wvQuestionExplanation = findViewById(R.id.wvQuestionExplanation);
        peformanceBarChart = findViewById(R.id.peformanceBarChart);
        sbDifficulty = findViewById(R.id.sbDifficulty);
        tvPercentage = findViewById(R.id.tvPercentage);
        tvAttempted = findViewById(R.id.tvAttempted);
        tvStudyTopic = findViewById(R.id.tvStudyTopic);
        // The performance overlay needs presenter data, so its toggle is hidden in offline mode.
        if (Constants.offlineMode) {
            ivFilter.setVisibility(View.INVISIBLE);
        }
    }

    private void initOnClickListeners() {
        btnSubmitQuestion.setOnClickListener(this);
        llViewNext.setOnClickListener(this);
        ivContentError.setOnClickListener(this);
        llHideNext.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvCloseExplanation.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
        // The difficulty bar is display only.
        sbDifficulty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        disablewebviewLonghClikc(wvQuestionDetails);
        disablewebviewLonghClikc(wvQuestionExplanation);
    }

    private void disablewebviewLonghClikc(WebView webView) {
        // Consuming the long click, and turning off long-click and haptic feedback, stops the
        // WebView from reacting to long presses.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    private void initStopWatch() {
        // Posting with zero delay makes the first run happen as soon as the main looper is free,
        // so the label shows 00:00 at once.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Question timer. It reposts itself once a second (the display shows whole seconds) until
     * startAndStopTimer is true. Then it returns without reposting, which leaves the last value on
     * screen. Minutes are not wrapped into hours: 3,725,000 ms gives 3725 s, which shows as
     * "62:05".
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            if (!startAndStopTimer) {
                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
                updatedTime = timeSwapBuff + timeInMilliseconds;

                int secs = (int) (updatedTime / 1000);

                int mins = secs / 60;
                secs = secs % 60;

                String hours = "" + String.format("%02d", mins);
                String minutes = hours + ":" + String.format("%02d", secs);

                tvQustionTimer.setText(minutes);
                customHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Overall quiz clock. Unlike the question clock it has no stop flag, so it stops only when
     * btnSubmitQuestion or onDestroy removes its callbacks. It shows banked time plus the current
     * run in the same mm:ss form.
     */
    private Runnable updateTimerDialog = new Runnable() {
        public void run() {
            timeInMsDialog = SystemClock.uptimeMillis() - startTimeDialog;
            updatedTimeDialog = timeSwapBuffDialog + timeInMsDialog;

            int secs = (int) (updatedTimeDialog / 1000);
            int mins = secs / 60;
            secs = secs % 60;

            String hours = "" + String.format("%02d", mins);
            String minutes = hours + ":" + String.format("%02d", secs);

            tvOverallTime.setText(minutes);
            dialogHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Theming uses prefs, so this must run after prefs are loaded in onCreate. The sheet is hidden
     * until displayAfterSubmit shows it once an answer has been graded.
     */
    public void init_persistent_bottomsheet() {
        persistentbottomSheet = coordinatorLayout.findViewById(R.id.bottomsheet);
        tvStartPractice = persistentbottomSheet.findViewById(R.id.tvStartPractice);
        ivArrowUp = persistentbottomSheet.findViewById(R.id.ivArrowUp);
        tvHideSolution = persistentbottomSheet.findViewById(R.id.tvHideSolution);
        ivArrowDown = persistentbottomSheet.findViewById(R.id.ivArrowDown);
        llViewSolution = persistentbottomSheet.findViewById(R.id.llViewSolution);
        llHideSolution = persistentbottomSheet.findViewById(R.id.llHideSolution);
        rlViewSolution = persistentbottomSheet.findViewById(R.id.rlViewSolution);
        rlHideSolution = persistentbottomSheet.findViewById(R.id.rlHideSolution);

        rlViewSolution.setOnClickListener(this);
        rlHideSolution.setOnClickListener(this);
        tvStartPractice.setTextColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        tvHideSolution.setTextColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        ivArrowUp.setColorFilter(ContextCompat.getColor(this, ThemeManager.startPractice(prefs.getString("application", ""))), PorterDuff.Mode.SRC_IN);
        ivArrowDown.setColorFilter(ContextCompat.getColor(this, ThemeManager.startPractice(prefs.getString("application", ""))), PorterDuff.Mode.SRC_IN);
        behavior = BottomSheetBehavior.from(persistentbottomSheet);
        if (behavior != null) {
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Keeps the "view solution" and "hide solution" rows in step with the sheet
                    // whether it is dragged or set in code. Other states leave the rows unchanged.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED: {
                            llHideSolution.setVisibility(View.GONE);
                            llViewSolution.setVisibility(View.VISIBLE);
                        }
                        break;
                        case BottomSheetBehavior.STATE_EXPANDED: {
                            llViewSolution.setVisibility(View.GONE);
                            llHideSolution.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // Once the sheet slides, a listener is placed on it that consumes every touch
                    // except ACTION_DOWN. It is reinstalled on each slide callback.
                    bottomSheet.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent motionEvent) {
                            if (MotionEventCompat.getActionMasked(motionEvent) != MotionEvent.ACTION_DOWN)
                                return true;
                            else
                                return false;
                        }
                    });

                }
            });
        }

        // Hidden until a graded answer arrives, so the explanation cannot be opened before
        // submitting.
        persistentbottomSheet.setVisibility(View.GONE);

    }

    /**
     * Time of the last accepted click, from elapsedRealtime. It is shared by every view routed
     * through onClick.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one within a second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.ivClose:
                showDialog();
                break;
            case R.id.tvClose:
                // State 3 is BottomSheetBehavior.STATE_EXPANDED and state 4 (see rlViewSolution)
                // is STATE_COLLAPSED. Each branch collapses an open sheet before changing the
                // overlay.
                if (behavior.getState() == 3) {
                    llHideSolution.setVisibility(View.GONE);
                    llViewSolution.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                showorHidePerformanceView();
                break;
            case R.id.tvCloseExplanation:
                if (behavior.getState() == 3) {
                    llHideSolution.setVisibility(View.GONE);
                    llViewSolution.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                hidePerformanceView();
                break;
            case R.id.rlViewSolution:
                // Opens the explanation only from the collapsed state; the rows are switched by
                // hand as well as through the callback.
                if (behavior.getState() == 4) {
                    llViewSolution.setVisibility(View.GONE);
                    llHideSolution.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                hidePerformanceView();
                break;
            case R.id.rlHideSolution:
                if (behavior.getState() == 3) {
                    llHideSolution.setVisibility(View.GONE);
                    llViewSolution.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                hidePerformanceView();
                break;
            case R.id.ivFilter:
                if (behavior.getState() == 3) {
                    llHideSolution.setVisibility(View.GONE);
                    llViewSolution.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                showorHidePerformanceView();
                break;
            case R.id.reportContentError:
                showContentErrorBox();
                break;
            case R.id.btnSubmitQuestion:
                // Submitting freezes the question clock through the flag, and pauses the overall
                // clock by banking the current run and removing its callbacks. For example, after
                // 40 s timeSwapBuffDialog becomes 40000, and the next question's overall clock
                // starts at 00:40.
                mRecyclerView.setClickable(false);
                startAndStopTimer = true;
                questionFalg = true;
                timeSwapBuffDialog += timeInMsDialog;
                dialogHandler.removeCallbacks(updateTimerDialog);
                hidePerformanceView();
                // The time taken is read back from the displayed mm:ss text, so it is whole
                // seconds. This must happen after the flag stops the label from changing.
                Constants.t_taken = String.valueOf(Constants.convertToseconds(tvQustionTimer.getText().toString()));
                if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
                    onClickNext();
                } else {

                    if (!isMultiselection) {
                        // The presenter grades the answer and answers through displayAfterSubmit.
                        presenter.submitQuestion(adaptiveQuizData, correctAnswerId, selectedOptions);
                    } else {
                        presenter.submitMultiQuestions(multiselectedIds);
                    }
                }
                break;
            case R.id.llViewNext:
                onClickNext();
                break;
            case R.id.llHideNext:
                onClickNext();
                break;
            default:
                break;
        }
    }

    private void onClickNext() {
        // Restarts both clocks before the presenter is called. displayWebViewData starts them
        // again when the new question arrives.
        mRecyclerView.setClickable(true);
        questionFalg = false;
        startAndStopTimer = false;
        if (behavior.getState() == 3) {
            llHideSolution.setVisibility(View.GONE);
            llViewSolution.setVisibility(View.VISIBLE);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        hidePerformanceView();
        initStopWatch();
        initStopWatchDialog();
        if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
            // In mode "1" the presenter receives the raw answer and decides between loading the
            // next question and calling endQuizForTest.
            presenter.submitQuestionForTest(correctAnswerId, selectedOptions,multiselectedIds,isMultiselection);
        } else {
            // Outside mode "1": with 10 questions, a pq_index of 9 still loads the next question,
            // and 10 (shown as END QUIZ) goes to the report. A null q_id also ends the quiz.
            if (pq_index < totalQuestions && Constants.q_id != null) {
                timeSwapBuff = 0L;
                nextQuestion();
            } else {
                openQuizReport();
            }
        }
    }

    private void openQuizReport() {
        // The presenter ends the quiz and then calls submitQuiz, which opens the report screen.
        presenter.endQuiz();
    }

    private void hidePerformanceView() {
        // Closes the performance overlay if it is open and always clears textUpdate. A closed
        // overlay is left as it is.
        textUpdate = false;
        if (llFilterView.getVisibility() == View.VISIBLE) {
            llAdaptiveMainView.setVisibility(View.VISIBLE);
            llFilterView.setVisibility(View.GONE);
        }
    }

    private void showorHidePerformanceView() {
        textUpdate = false;
        if (llFilterView.getVisibility() == View.VISIBLE) {
            llAdaptiveMainView.setVisibility(View.VISIBLE);
            llFilterView.setVisibility(View.GONE);
        } else {
            // Data is requested before the overlay is shown, so it appears empty, or with the
            // previous question's values, until displayPerformanceData fills it.
            presenter.getPerformaceByQuestion();
            llAdaptiveMainView.setVisibility(View.GONE);
            llFilterView.setVisibility(View.VISIBLE);
            textUpdate = true;
        }
    }

    /**
     * For displaying the Quiz Dailog Box
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.create_quiz_exit_dialog);
        tvDashboard = dialog.findViewById(R.id.tvDashboard);

        // Offline mode uses a different message and skips the colour span, whose fixed character
        // range suits only the online string.
        String dashBoard = (Constants.offlineMode) ? getResources().getString(R.string.offline_dashboard) :
                getResources().getString(R.string.dashboard);
        SpannableString spannable = new SpannableString(dashBoard);
        if (!Constants.offlineMode) {
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 56, 60, 0);
        }
        tvDashboard.setText(spannable);

        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvQuit = dialog.findViewById(R.id.tvQuit);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quitting ends the quiz through the presenter and shows the report.
                questionFalg = false;
                openQuizReport();
                dialog.dismiss();
            }
        });
        TextView tvContinueLater = dialog.findViewById(R.id.tvContinueLater);
        tvContinueLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionFalg = false;
                dialog.dismiss();
                // The dashboard is started without finishing this activity.
                openDashBoard();
            }
        });
        dialog.show();

    }

    TextView tvDashboard;
    EditText tevContentErorReport;

    private void showContentErrorBox() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.content_error_dialog);
        Button saveContentErorReport = dialog.findViewById(R.id.saveContentError);
        // Repoints the shared field to this dialog's input, so showCERConfirmationDialog also
        // reads text typed here.
        tevContentErorReport = dialog.findViewById(R.id.cerComments);
        saveContentErorReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               String comments = tevContentErorReport.getText().toString();
                // An empty comment keeps the dialog open and shows an alert for 3000 ms. Otherwise
                // the input is cleared and the report is filed against
                // Constants.current_questionId as type "Question".
                if (comments == null || "".equals(comments)) {
                    CustomAlertDialog.showCustomToastDialog(AdaptivePracticeActivity.this, "<font siz color='#FF0000'><big>Alert</big></font>", "Please enter you comments to report the error.", 3000);
                } else {
                    tevContentErorReport.setText("");
                    dialog.dismiss();
                    presenter.saveContentErrorIssue(Constants.current_questionId,"Question",comments);
                }
            }
        });
        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    private void showCERConfirmationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.cer_confirmation_dialog);
        TextView yesTextPart = dialog.findViewById(R.id.clickYesText);
        yesTextPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever is in the most recently bound comment field, with the same id and
                // type that showContentErrorBox uses, then clears it.
                String comments = tevContentErorReport.getText().toString();
                presenter.saveContentErrorIssue(Constants.current_questionId,"Question",comments);
                tevContentErorReport.setText("");
                dialog.dismiss();
            }
        });
        TextView noTextPart = dialog.findViewById(R.id.clickNoTextPart);
        noTextPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void openDashBoard() {
        Intent intent = new Intent(AdaptivePracticeActivity.this, DashBoardActivity.class);
        startActivity(intent);
    }

    private void nextQuestion() {
        // Assumes the presenter has already set Constants.q_id and next_question_index for the
        // question that follows.
        questionsUrl = "quiz/" + Constants.quiz_config_id + "/question/" + Constants.q_id + "?q_index=" + Constants.next_question_index;
        presenter.loadWebViewdata(questionsUrl);
    }

    private void clearView() {
        // Restores the pre-submit layout: the submit button comes back and the solution sheet is
        // hidden again.
        btnSubmitQuestion.setVisibility(View.VISIBLE);
        persistentbottomSheet.setVisibility(View.GONE);
        selectedAnswer = "";
    }

    @Override
    public void showProgressDialog() {
        // Relies on loading having been created in onCreate.
        loading.show();
    }

    @Override
    public void hideProgressDialog() {
        if (loading != null)
            loading.dismiss();
    }

    @Override
    public void displayWebViewData(final CustomQuizQuestionBean adaptiveQuizData) {
        try {
            // Called for each new question. Every step runs inside the try, so a parse or
            // rendering failure is logged and the progress dialog is still dismissed.
            this.adaptiveQuizData = adaptiveQuizData;

            // Converts the server's index to a 1-based position: a pq_index of "0" makes this the
            // first question. A non-numeric value throws and lands in the catch.
            pq_index = Integer.parseInt(adaptiveQuizData.getPq_index()) + 1;
            totalQuestions = Integer.parseInt(adaptiveQuizData.getTotal_question());
            // Outside mode "1" this undoes the layout left by displayAfterSubmit. When quiz_Mode
            // is null this step is skipped as well.
            if (Constants.quiz_Mode != null && !Constants.quiz_Mode.equalsIgnoreCase("1"))
                clearView();
            // On the last question the control that advances is relabelled: the submit button in
            // mode "1", and otherwise both Next rows in the solution sheet.
            if (pq_index == totalQuestions) {
                if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
                    btnSubmitQuestion.setText("END QUIZ");
                } else {
                    tvHideNext.setText("END QUIZ");
                    tvViewNext.setText("END QUIZ");
                }
            }

            // Unsupported display types hide the question and disable the solution row instead of
            // rendering.
            if (Constants.validateDisplayType(this.adaptiveQuizData.getQuestion().getDisplay_type())) {
                llAdaptiveMainView.setVisibility(View.VISIBLE);
                tvNotSupported.setVisibility(View.GONE);
                rlViewSolution.setEnabled(true);
                if (adaptiveQuizData.getQuestion().getDisplay_type().equalsIgnoreCase("QUESTION_TYPE_MULTIPLE_SELECTION")) {
                    isMultiselection = true;
                } else
                    isMultiselection = false;
                if (adaptiveQuizData.getQuestion().getDisplay_type().equalsIgnoreCase("QUESTION_TYPE_TRUE_FALSE"))
                    isTrueOrFalse = true;
                else
                    isTrueOrFalse = false;
                // Clears the previous question's selection so nothing is carried into the new
                // answer.
                multiselectedIds.clear();
                Constants.u_ans = "";
                selectedOptions = -1;
                // This plain client is replaced a few lines below by one that handles link taps.
                wvQuestionDetails.setWebViewClient(new WebViewClient());
                WebSettings settings = wvQuestionDetails.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
                settings.setAllowContentAccess(true);


                // Web links in the question open in an external browser.
                wvQuestionDetails.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        // http and https links are handed to an external viewer through
                        // ACTION_VIEW and consumed. Returning false lets the WebView load any
                        // other scheme itself.
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        return false;
                    }

                });
                // Bold prefix showing quiz number and position. For example, quiz 3, question 4
                // gives "Q 3.4:".
                String quizNumber = "<b>Q <span>" + adaptiveQuizData.getQuiz_number() + "</span>.<span>" + pq_index + "</span>:</b> ";
                if (Constants.offlineMode) {
                    // In offline mode the page is written to Q<id>.html, after any old copy is
                    // deleted, and loaded from the file so file-based content resolves. If
                    // saveFile returns null, the same HTML is loaded inline.
                    String fileName = "Q" + adaptiveQuizData.getQuestion().getId() + ".html";
                    fileService.deleteFile(fileName, getApplicationContext());
                    String filePath = fileService.saveFile(fileName, quizNumber + this.adaptiveQuizData.getQuestion().getRaw_content_data(), getApplicationContext());
                    if (filePath != null) {
                        wvQuestionDetails.loadUrl("file:///" + filePath);
                    } else
                        wvQuestionDetails.loadDataWithBaseURL(null, (quizNumber + this.adaptiveQuizData.getQuestion().getRaw_content_data()), "text/html", "utf-8", null);

                } else {
                    wvQuestionDetails.loadDataWithBaseURL(null, (quizNumber + this.adaptiveQuizData.getQuestion().getRaw_content_data()), "text/html", "utf-8", null);
                }
                // Hardware layers from KitKat on, software layers before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    wvQuestionDetails.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    wvQuestionDetails.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                tvQuizNo.setText("Quiz #" + adaptiveQuizData.getQuiz_number());
                // The third adapter argument is true here and false in displayAfterSubmit. Only
                // the pre-submit adapter gets this activity as its click listener.
                if (!isMultiselection) {
                    mAdapter = new AdaptiveQuizOptionsAdapter(this, this.adaptiveQuizData.getQuestion().getAnswer_choices(), true, isTrueOrFalse, true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(this);
                } else {
                    mMultiAdapter = new AdaptiveQuizMultiOptionsAdapter(this, this.adaptiveQuizData.getQuestion().getAnswer_choices(), true, true);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setAdapter(mMultiAdapter);
                    mMultiAdapter.setOnItemClickListener(this);
                }
                // Starts both stopwatches. The overall clock continues from its banked time.
                initStopWatch();
                initStopWatchDialog();
                mRecyclerView.setClickable(true);
                if (Constants.offlineMode) {
                    fileService.clearACOfflineTempFiles(this.adaptiveQuizData.getQuestion().getAnswer_choices(), getApplicationContext());
                }
            } else {
                llAdaptiveMainView.setVisibility(View.GONE);
                tvNotSupported.setVisibility(View.VISIBLE);
                rlViewSolution.setEnabled(false);
            }
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }

    }

    @Override
    public void displayAfterSubmit(CustomQuizQuestionBean adaptiveQuizData) {
        this.adaptiveQuizData = adaptiveQuizData;
        if (Constants.quiz_Mode != null && !Constants.quiz_Mode.equalsIgnoreCase("1")) {
            if (btnSubmitQuestion.getVisibility() == View.VISIBLE) {
                btnSubmitQuestion.setVisibility(View.GONE);
                persistentbottomSheet.setVisibility(View.VISIBLE);
            }
        }
        if (this.adaptiveQuizData != null && this.adaptiveQuizData.getQuestion() != null && this.adaptiveQuizData.getQuestion().getDisplay_type() != null &&
                Constants.validateDisplayType(this.adaptiveQuizData.getQuestion().getDisplay_type())) {
            wvQuestionExplanation.setWebViewClient(new WebViewClient());
            WebSettings settings = wvQuestionExplanation.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(true);
            // Only the first explanation entry is shown. In offline mode it goes to E<id>.html,
            // with the same inline fallback that the question uses.
            if(this.adaptiveQuizData.getExplanation()!=null && this.adaptiveQuizData.getExplanation().size()>0) {
                if (Constants.offlineMode) {
                    String fileName = "E" + this.adaptiveQuizData.getExplanation().get(0).getId() + ".html";
                    String filePath = FileService.getInstance().saveFile(fileName, this.adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), getApplicationContext());
                    if (filePath != null) {
                        wvQuestionExplanation.loadUrl("file:///" + filePath);
                    } else
                        wvQuestionExplanation.loadDataWithBaseURL(null, this.adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), "text/html", "utf-8", null);
                } else
                    wvQuestionExplanation.loadDataWithBaseURL(null, this.adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), "text/html", "utf-8", null);
            }
        }else {
            wvQuestionExplanation.setWebViewClient(new WebViewClient());
            WebSettings settings = wvQuestionExplanation.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(true);
            // Loading an empty page replaces any explanation left from the previous question.
            wvQuestionExplanation.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        // Rebuilds the list with the post-submit adapter flag and no click listener, so taps no
        // longer change the answer.
        if (this.adaptiveQuizData.getQuestion() != null && this.adaptiveQuizData.getQuestion().getAnswer_choices() != null) {
            if (!isMultiselection) {
                mAdapter = new AdaptiveQuizOptionsAdapter(this, this.adaptiveQuizData.getQuestion().getAnswer_choices(), false, isTrueOrFalse, true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mMultiAdapter = new AdaptiveQuizMultiOptionsAdapter(this, this.adaptiveQuizData.getQuestion().getAnswer_choices(), false, true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(mMultiAdapter);
                mRecyclerView.setClickable(false);
            }
            if (Constants.offlineMode) {
                fileService.clearACOfflineTempFiles(this.adaptiveQuizData.getQuestion().getAnswer_choices(), getApplicationContext());
            }
        }
    }

    @Override
    public void submitQuiz() {
        // finish() removes this activity, so going back from the report does not return to the
        // quiz.
        Intent intent = new Intent(this, EndQuizPerformanceReportActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of Submit Quiz Activity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops both self-reposting timers, which would otherwise keep running every second and
        // updating views after the activity is gone.
        customHandler.removeCallbacks(updateTimerThread);
        dialogHandler.removeCallbacks(updateTimerDialog);
        super.onDestroy();
    }

    @Override
    public void saveUserQuestionHistory(UserQuestionHistory userQuestionHistory) {
        // Both results are ignored; the history is sent and nothing here waits for the outcome.
        RRCallback callback = new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse bean) {
                return null;
            }

            @Override
            public String onFailure(RResponse error) {
                return null;
            }
        };

        Context context = getApplicationContext();
        /**
         * Task to Save the users progress.
         */
        RARTask task = new RARTask(context, "SAVE_UQH", callback);
        task.execute(userQuestionHistory);
    }

    /**
     * For getting the  PerformanceByQuestionBean Data.
     */
    PerformanceByQuestionBean performanceBeanData;
    private TextView tvStudyTopic, tvAttempted;
    private SeekBar sbDifficulty;
    LinearLayout llFilterView;


    /**
     * @Description : For Displaying the performance data of the current question.
     */
    @Override
    public void displayPerformanceData(PerformanceByQuestionBean performanceBeanData) {
        // Fills the performance overlay after showorHidePerformanceView requests the data.
        this.performanceBeanData = performanceBeanData;
        tvAttempted.setText("(" + this.performanceBeanData.getRaw_correct_answer() + ")");
        tvPercentage.setText(this.performanceBeanData.getPercentage_correct_answer() + "%");
        // Skill display names are joined with a blank line between them and none after the last.
        // For example, two skills give "A\n\nB".
        String studyTopic = "";
        if (this.performanceBeanData != null && this.performanceBeanData.getQuestion_skill() != null && this.performanceBeanData.getQuestion_skill().size() > 0) {
            ListIterator listIterator = this.performanceBeanData.getQuestion_skill().listIterator();
            while (listIterator.hasNext()) {
                if (listIterator.nextIndex() != this.performanceBeanData.getQuestion_skill().size() - 1) {
                    PerformanceByQuestionBean.QuestionSkill stSkill = (PerformanceByQuestionBean.QuestionSkill) listIterator.next();
                    studyTopic = studyTopic + stSkill.getMaster_skill().getDisplay_name() + "\n\n";
                } else {
                    PerformanceByQuestionBean.QuestionSkill stSkill = (PerformanceByQuestionBean.QuestionSkill) listIterator.next();
                    studyTopic = studyTopic + stSkill.getMaster_skill().getDisplay_name();
                }
            }
        }
        tvStudyTopic.setText(studyTopic);
        // The seek bar shows the correct-answer percentage truncated to an int, so "72.6" gives
        // 72. A null or single-space value gives 0.
        if (this.performanceBeanData.getPercentage_correct_answer() != null && !" ".equals(this.performanceBeanData.getPercentage_correct_answer()))
            sbDifficulty.setProgress((int) Double.parseDouble(this.performanceBeanData.getPercentage_correct_answer()));
        else
            sbDifficulty.setProgress(0);
        // The chart is built only when there is at least one history record, so setBarData never
        // sees an empty list.
        if (this.performanceBeanData != null && this.performanceBeanData.getLatest_ten_user_question_history_data() != null && this.performanceBeanData.getLatest_ten_user_question_history_data().size() > 0)
            barChartView();
    }

    @Override
    public void endQuizForTest(CustomQuizQuestionBean adaptiveQuizData) {
        // Callback for the end of a mode "1" quiz. It goes through the presenter's endQuiz, like
        // Quit and the last Next tap.
        openQuizReport();

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Answer list. It is bound with a new adapter for each question and again after each submit.
     */
    RecyclerView mRecyclerView;
}
