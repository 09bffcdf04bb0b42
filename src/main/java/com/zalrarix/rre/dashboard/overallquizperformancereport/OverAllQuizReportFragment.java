/*
 * Shows a learner's overall quiz results for one course. It has a donut chart of answer outcomes
 * as percentages, a stacked bar chart and text list of quizzes five per page, a quiz picker, and a
 * scrolling list of question cards that can be filtered by outcome, sort order and learning
 * objectives. Loading is a chain of Retrofit callbacks: quiz check, then course performance, then
 * the quiz page, then the full quiz list, then objectives, then question cards. Each step's
 * is...Data flag lets a later change rerun only the tail of that chain. Fields such as mode, Uid,
 * sortBy and selectedAnswer hold the filters used to build request URLs, and quiz choices are also
 * written into static Constants fields that the quiz activities read.
 */
package com.zalrarix.rre.dashboard.overallquizperformancereport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.CustomSpinnerAdapter;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.ContinueQuiz;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.Utils.model.OverAllQuizPerformanceBean;
import com.zalrarix.rre.Utils.model.OverAllQuizReportPerformance;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.FilterAdapter;
import com.zalrarix.rre.dashboard.filter.FilterBean;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;
import com.zalrarix.rre.startpractice.quizperformancereport.QuizPerformanceFragment;
import com.zalrarix.rre.startpractice.quizperformancereport.QuizPerformanceReportAdapter;
import com.zalrarix.rre.sync.PreferenceService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chart selection, clicks on the listed views, and objective check events all arrive here. The
 * class-level chart callbacks stay empty because the bar chart is given its own anonymous listener
 * in barChartView.
 */
public class OverAllQuizReportFragment extends Fragment implements OnChartValueSelectedListener,View.OnClickListener , CustomMultiSpinnerAdapter.OnItemCheckListener {
    protected BarChart barChart;
    private PieChart pieChart;
    /**
     * Two Retrofit services are created in onCreateView. Only the course performance request for
     * the donut chart uses the second one; every other request goes through the first.
     */
    BaseApiService mApiService, mApi2Service;
    /**
     * One progress dialog is shared by every request. Each chain step shows it and dismisses it
     * before it starts the next step.
     */
    ProgressDialog loading;
    ImageView ivSampleGraph;
    View rootView;
    TextView ivClose;
    ImageView ivFilter, ivPrevious, ivNext, ivEmail, ivLogo, ivBackArrow;
    List<FilterBean> beandata = new ArrayList<>();

    FilterAdapter mFilterAdapter;
    RecyclerView recyclerView, rvObjectives;
    TextView tvNoRecords;
    /**
     * Holds the learning objective ids checked in the objectives list. onItemCheck appends,
     * onItemUncheck removes the first matching entry, refreshData clears the list, and
     * setVisibilty joins the ids into the tloIds query value.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    ImageView ivArrow;


    TextView tvFilterHeader, tvFilterQuestions, tvPerformanceTitle, tvObjectives, tvUnselect, tvCancel;

    /**
     * Holds the question cards on screen. A first-page response replaces this object, and a later
     * page is appended to its uqh_data list. The FilterAdapter was built on that same list, so
     * notifyDataSetChanged is enough to show appended cards.
     */
    EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    /**
     * Holds the current bar-chart page of at most five quizzes. Bar x value i, the axis label for
     * i and the selection handler all index this list directly.
     */
    List<OverAllQuizPerformanceBean> beanFinalData = new ArrayList<>();
    ContinueQuiz continueResponse = new ContinueQuiz();
    /**
     * Holds the full quiz list for the course. Quiz picker position k + 1 corresponds to element k
     * here, because position 0 is the "All Quizzes" entry.
     */
    List<OverAllQuizPerformanceBean> allQuizesData = new ArrayList<>();
    /**
     * Holds the course totals and the four outcome colour strings. The legend swatches, getColors
     * and setData all read the colours from here.
     */
    OverAllQuizReportPerformance pieChartData = new OverAllQuizReportPerformance();
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour, spQuizModeFive;

    /**
     * Percentages from 0 to 100 computed in the performance callback. A value of exactly 0 hides
     * that outcome's legend entry and pie slice.
     */
    double correct = 0, inCorrect = 0, skipped = 0, partial = 0;
    int totalQuestions = 0;
    LinearLayout llHeaderView, llQuizMode, llFiltersSort, llMainObjectives;
    /**
     * The 1-based bar-chart page. ivPrevious never lets it go below 1, and it is reset to 1
     * whenever the quiz mode changes.
     */
    int page_number = 1;
    /**
     * True when the last page request returned at least one quiz. It controls the next arrow and
     * whether y-axis labels are drawn.
     */
    boolean isQuizData = false;

    TextView tvCorrect, tvInCorrect, tvInSkipped, tvPartiallyCorrect;
    Button ivFilterView;
    /**
     * URL passed to QuizPerformanceFragment.onRefresh. It stays null until a filter spinner, the
     * objectives filter or a completed-quiz selection sets it, and the refresh is skipped while it
     * is null.
     */
    private String barChartUrl;
    List<String> quizSpinner = new ArrayList<>();
    /**
     * Visibility of the four pie slices. setFalgsForView sets them from the data and legend taps
     * flip them. setData and getColors test them in the same order, correct, incorrect, skipped,
     * partial, so each slice keeps its own colour.
     */
    boolean correctF = true, inCorrectF = true, skippedF = true, partialF = true;
    LinearLayout llQuizListData, llFilterView, llQuizPerformanceView, llObjectivesItem, llMainView;
    /**
     * Comma-separated user assessment ids sent as uaIds. It holds either every quiz's id, copied
     * from allUid, or the single id of the quiz being viewed.
     */
    private String Uid = "";
    private String allUid = "";
    /**
     * Quiz-mode filter sent as mode: "" for all modes, or "0", "1" or "3" from the first spinner.
     * It is set back to "" when a single completed quiz is opened.
     */
    private String mode = "";
    private String selectedQuizMode = "";
    private String selectedAnswer = "";
    private String sortBy = "";
    FilterObjectivesBean filterObjectiveData = new FilterObjectivesBean();
    /**
     * URL for the next question-card request. The filter handlers rebuild it, and the scroll
     * listener changes only its pageNumber value.
     */
    private String questionCards;
    private String objectivesUrl;
    private String questionCardsPerformance;
    private int pageNoQuestionCard = 1;
    /**
     * Allows only one next-page request at a time. It is cleared when a page is requested and set
     * again when a page arrives with cards or the request fails. It stays false after an empty
     * page, so scrolling further does not request past the end.
     */
    private boolean isScrollLoadData = true;
    /**
     * Each flag says whether its chain step sends a request. A false flag skips straight to the
     * next step. For example, paging sets only isBarchartData, so only the bar chart and quiz list
     * reload.
     */
    private boolean isPiechartData = true, isBarchartData = true, isAllQuizesData = true, isLearningObjectivesData = true, isQuestionsCard = true;
    /**
     * Chooses which content panel the filter toggle swaps with: the overall view when true, the
     * single-quiz performance view when false.
     */
    private boolean isMainView = true;


    /**
     * Pager adapter for the single-quiz view. Its fragment at position 0 is refreshed from
     * getQuestionCards.
     */
    private QuizPerformanceReportAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Set by casting the host context, so the hosting activity must implement FragmentCallback or
     * the cast throws ClassCastException.
     */
    public FragmentCallback mCallback;
    SharedPreferences prefs = null;

    ImageView ivLegendRed, ivLegendGrey, ivLegendGreen, ivLegendYellow;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so none
     * of the state is passed in here.
     */
    public OverAllQuizReportFragment() {
    }

    /**
     * Binds the views and sets up the single performance tab, then starts the loading chain.
     * initFilterViews must run before the first request, because later callbacks use views such as
     * llQuizListData and recyclerView that it looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_over_all_quiz_report, container, false);

        mApiService = UtilsApi.getAPIService();
        mApi2Service = UtilsApi.getAPI2Service();
        // The stored "application" value picks the header logo through ThemeManager below.
        prefs = getContext().getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        loading = Constants.getProgressDilaog(loading, getContext());
        ivSampleGraph = (ImageView) rootView.findViewById(R.id.ivSampleGraph);
        ivFilter = (ImageView) rootView.findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(this);
        tvFilterHeader = (TextView) rootView.findViewById(R.id.tvFilterHeader);
        tvPerformanceTitle = (TextView) rootView.findViewById(R.id.tvPerformanceTitle);
        tvFilterQuestions = (TextView) rootView.findViewById(R.id.tvFilterQuestions);
        tvFilterHeader.setText("Performance by Questions");
        tvPerformanceTitle.setText("Practice Performance");
        tvFilterQuestions.setText("Filter & Sort Questions");
        ivClose = (TextView) rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ivPrevious = (ImageView) rootView.findViewById(R.id.ivPrevious);
        ivPrevious.setOnClickListener(this);
        ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        ivEmail = (ImageView) rootView.findViewById(R.id.ivEmail);
        ivLogo = (ImageView) rootView.findViewById(R.id.ivLogo);
        ivEmail.setOnClickListener(this);
        tvNoRecords = (TextView) rootView.findViewById(R.id.tvNoRecords);
        llHeaderView = (LinearLayout) rootView.findViewById(R.id.llHeaderView);
        tvCorrect = (TextView) rootView.findViewById(R.id.tvCorrect);
        tvInCorrect = (TextView) rootView.findViewById(R.id.tvInCorrect);
        tvInSkipped = (TextView) rootView.findViewById(R.id.tvInSkipped);
        tvPartiallyCorrect = (TextView) rootView.findViewById(R.id.tvPartiallyCorrect);

        ivLegendRed = (ImageView) rootView.findViewById(R.id.ivLegendRed);
        ivLegendGrey = (ImageView) rootView.findViewById(R.id.ivLegendGrey);
        ivLegendGreen = (ImageView) rootView.findViewById(R.id.ivLegendGreen);
        ivLegendYellow = (ImageView) rootView.findViewById(R.id.ivLegendYellow);

        tvPartiallyCorrect.setOnClickListener(this);
        tvInSkipped.setOnClickListener(this);
        tvInCorrect.setOnClickListener(this);
        tvCorrect.setOnClickListener(this);
        // The bar chart starts on page 1, so there is no earlier page to go back to.
        ivPrevious.setVisibility(View.INVISIBLE);

        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application", "")));



        // The objectives URL depends only on the user and course constants, so it is built once
        // per view.
        objectivesUrl = Constants.UID + "/course/" + Constants.CID + "/objectives";

        initFilterViews();
        setQuizPerforamnceView(false);
        // The first request uses page 1, a page size of 5 and an empty mode, the same query that
        // getOverAllQuizPerformance later repeats for the bar chart.
        checkForQuizesData(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&page_size=5&include_assignment=false");
        return rootView;
    }

    /**
     * Checks only whether the learner has any quiz at all. With an empty list nothing else loads,
     * and the next arrow and filter icon are hidden. With quizzes, the chain continues to the
     * course performance request. A non-successful response only dismisses the dialog.
     */
    private void checkForQuizesData(String url) {
        loading.show();
        mApiService.getOverAllQuizes(url).enqueue(new Callback<ArrayList<OverAllQuizPerformanceBean>>() {
            @Override
            public void onResponse(Call<ArrayList<OverAllQuizPerformanceBean>> call, Response<ArrayList<OverAllQuizPerformanceBean>> response) {
                loading.dismiss();
                if (response.isSuccessful()) {
                    allQuizesData = response.body();
                    if (!allQuizesData.isEmpty()) {
                        getOverAllQuizPerformance(Constants.UID + "/course/" + Constants.CID + "/performance");
                    }else{
                        ivNext.setVisibility(View.INVISIBLE);
                        ivFilter.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OverAllQuizPerformanceBean>> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * For each outcome, a zero percentage clears its flag and hides its legend text and swatch. A
     * non-zero percentage shows them and tints the swatch with the server colour. Because it
     * rewrites all four flags, it also undoes earlier legend taps, and it must run before setData
     * and getColors, which read those flags.
     */
    private void setFalgsForView() {
        if (skipped == 0) {
            skippedF = false;
            tvInSkipped.setVisibility(View.GONE);
            ivLegendGrey.setVisibility(View.GONE);
        } else {
            skippedF = true;
            tvInSkipped.setVisibility(View.VISIBLE);
            ivLegendGrey.setVisibility(View.VISIBLE);
            tvInSkipped.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            ivLegendGrey.setColorFilter(Color.parseColor(pieChartData.getSkipped_color()), PorterDuff.Mode.SRC_IN);
        }

        if (inCorrect == 0) {
            inCorrectF = false;
            tvInCorrect.setVisibility(View.GONE);
            ivLegendRed.setVisibility(View.GONE);
        } else {
            inCorrectF = true;
            tvInCorrect.setVisibility(View.VISIBLE);
            ivLegendRed.setVisibility(View.VISIBLE);
            tvInCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            ivLegendRed.setColorFilter(Color.parseColor(pieChartData.getIncorrect_color()), PorterDuff.Mode.SRC_IN);
        }


        if (correct == 0) {
            correctF = false;
            tvCorrect.setVisibility(View.GONE);
            ivLegendGreen.setVisibility(View.GONE);
        } else {
            correctF = true;
            tvCorrect.setVisibility(View.VISIBLE);
            ivLegendGreen.setVisibility(View.VISIBLE);
            tvCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            ivLegendGreen.setColorFilter(Color.parseColor(pieChartData.getCorrect_color()), PorterDuff.Mode.SRC_IN);
        }

        if (partial == 0) {
            partialF = false;
            tvPartiallyCorrect.setVisibility(View.GONE);
            ivLegendYellow.setVisibility(View.GONE);
        } else {
            partialF = true;
            tvPartiallyCorrect.setVisibility(View.VISIBLE);
            ivLegendYellow.setVisibility(View.VISIBLE);
            tvPartiallyCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            ivLegendYellow.setColorFilter(Color.parseColor(pieChartData.getPartial_correct_color()), PorterDuff.Mode.SRC_IN);

        }

    }

    /**
     * When isPiechartData is set, fetches course totals, turns them into percentages, and builds
     * the donut chart and its hidden legend, then moves on to the bar chart. When the flag is
     * clear it goes straight to getOverAllQuizReport. The chain continues only from a successful
     * response.
     */
    private void getOverAllQuizPerformance(String url) {
        if (isPiechartData) {
            loading.show();
            mApi2Service.getOverAllQuizesPerforamce(url).enqueue(new Callback<OverAllQuizReportPerformance>() {
                @Override
                public void onResponse(Call<OverAllQuizReportPerformance> call, Response<OverAllQuizReportPerformance> response) {
                    if (response.isSuccessful()) {
                        pieChartData = response.body();
                        // Total questions across the course; it is the divisor for the four
                        // percentages below.
                        totalQuestions = pieChartData.getTotal_questions();
                        // The values are percentages of all questions, not counts. For example, 15
                        // correct out of 20 gives 75.0. The division is done in double, and a zero
                        // total gives 0 for every value.
                        correct = totalQuestions == 0 ? 0 : (double) pieChartData.getTotal_correct() / totalQuestions * 100;
                        inCorrect = totalQuestions == 0 ? 0 : (double) pieChartData.getTotal_wrong() / totalQuestions * 100;
                        skipped = totalQuestions == 0 ? 0 : (double) pieChartData.getTotal_skipped() / totalQuestions * 100;
                        partial = totalQuestions == 0 ? 0 : (double) pieChartData.getTotal_partial_correct() / totalQuestions * 100;
                        // Flags come first, then chart setup, then data, because setData and
                        // getColors read the flags and setData needs pieChart to be set.
                        setFalgsForView();
                        pieChartView();
                        setData();
                        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        Legend l = pieChart.getLegend();
                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                        l.setDrawInside(false);
                        l.setForm(Legend.LegendForm.SQUARE);
                        l.setFormSize(10f);
                        l.setTextSize(12f);
                        l.setTextColor(getContext().getResources().getColor(R.color.primaryDarkColor));
                        l.setXEntrySpace(20f);
                        // The chart's own legend is configured but disabled; the four tinted text
                        // views work as the legend instead.
                        l.setEnabled(false);
                        loading.dismiss();
                        getOverAllQuizReport(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&page_size=5&include_assignment=false");
                    } else {
                        loading.dismiss();

                    }
                }

                @Override
                public void onFailure(Call<OverAllQuizReportPerformance> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    loading.dismiss();
                }
            });
        } else {
            getOverAllQuizReport(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&page_size=5&include_assignment=false");
        }
    }

    /**
     * When isBarchartData is set, fetches one page of five quizzes for the current mode and page.
     * It redraws the text list and bar chart and updates both arrows, then continues to the full
     * quiz list. When the flag is clear it goes straight to getAllQuizesData.
     */
    private void getOverAllQuizReport(String url) {
        if (isBarchartData) {
            loading.show();
            mApiService.getOverAllQuizes(url).enqueue(new Callback<ArrayList<OverAllQuizPerformanceBean>>() {
                @Override
                public void onResponse(Call<ArrayList<OverAllQuizPerformanceBean>> call, Response<ArrayList<OverAllQuizPerformanceBean>> response) {
                    if (response.isSuccessful()) {
                        beanFinalData = response.body();
                        // Rows are rebuilt from scratch, so a new page replaces the old rows
                        // instead of adding to them, and an empty page leaves the list blank.
                        llQuizListData.removeAllViews();
                        if (beanFinalData != null && beanFinalData.size() > 0) {
                            isQuizData = true;
                            showQuizListDData(beanFinalData);
                        } else {
                            isQuizData = false;
                        }
                        // page_number is always at least 1 here, so the next arrow shows exactly
                        // when this page returned quizzes. For example, an empty page 3 hides next
                        // and keeps previous visible.
                        if (!(page_number >= 1) || isQuizData) {
                            ivNext.setVisibility(View.VISIBLE);
                        } else {
                            ivNext.setVisibility(View.INVISIBLE);
                        }
                        if (page_number <= 1) {
                            ivPrevious.setVisibility(View.INVISIBLE);
                        } else {
                            ivPrevious.setVisibility(View.VISIBLE);
                        }
                        // The bar chart is rebuilt from beanFinalData on every page, including an
                        // empty one, which gives a chart with no bars.
                        barChartView();
                        loading.dismiss();
                        // This request has no page_size, so it returns the whole list used for the
                        // quiz picker and for uaIds.
                        getAllQuizesData(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&include_assignment=false");
                    } else {
                        loading.dismiss();

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<OverAllQuizPerformanceBean>> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    loading.dismiss();
                }
            });
        } else {
            getAllQuizesData(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&include_assignment=false");

        }
    }

    /**
     * Adds one horizontal row per quiz to llQuizListData: the bold quiz number, then the bold name
     * and its counts. The local correct and skipped are whole counts and hide the percentage
     * fields of the same names. For example, 3 correct, 0 incorrect, 1 partial and 1 skipped out
     * of 5 gives "Name ( Performance - 3/5 : Correct - 3, Partially Correct - 1, Skipped - 1 )".
     */
    private void showQuizListDData(List<OverAllQuizPerformanceBean> beanFinalData) {
        for (int i = 0; i < beanFinalData.size(); i++) {
            OverAllQuizPerformanceBean bean = beanFinalData.get(i);
            int totalques = bean.getTotalQuestions();
            int correct = bean.getCorrect();
            int wrong = bean.getIncorrect();
            int skipped = bean.getSkipped();
            int partialQuestion = bean.getPartial();

            LinearLayout list = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            list.setLayoutParams(layoutparams);
            layoutparams.setMargins(0, 8, 0, 8);
            list.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvRowStyle = new TextView(getContext());
            tvRowStyle.setText(Html.fromHtml("<b>" + bean.getQuizNumber() + ". " + "</b>"));
            LinearLayout.LayoutParams layoutparamsone = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparamsone.setMarginEnd(5);
            tvRowStyle.setLayoutParams(layoutparamsone);
            list.addView(tvRowStyle);

            StringBuilder scoreBuilder = new StringBuilder(" <b>" + bean.getQuizName() + "</b> ");
            scoreBuilder.append("( ");
            scoreBuilder.append("Performance - " + correct + "/" + totalques + " : ");
            // Records whether any count has been written yet, so ", " goes only between parts. The
            // skipped branch does not set it because skipped is always the last part.
            Boolean isPrefixRequired = Boolean.FALSE;
            if (correct > 0) {
                isPrefixRequired = Boolean.TRUE;
                scoreBuilder.append("Correct - " + correct);
            }
            if (wrong > 0) {
                if (Boolean.TRUE.equals(isPrefixRequired)) {
                    scoreBuilder.append(", ");
                } else {
                    isPrefixRequired = true;
                }
                scoreBuilder.append("InCorrect - " + wrong);
            }
            if (partialQuestion > 0) {
                if (Boolean.TRUE.equals(isPrefixRequired)) {
                    scoreBuilder.append(", ");
                } else {
                    isPrefixRequired = true;
                }
                scoreBuilder.append("Partially Correct - " + partialQuestion);
            }
            if (skipped > 0) {
                if (Boolean.TRUE.equals(isPrefixRequired)) {
                    scoreBuilder.append(", ");
                }
                scoreBuilder.append("Skipped - " + skipped);
            }
            scoreBuilder.append(" )");

            TextView tvRowTitle = new TextView(getContext());
            LinearLayout.LayoutParams datalayoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tvRowTitle.setLayoutParams(datalayoutparams);
            tvRowTitle.setText(Html.fromHtml(scoreBuilder.toString()));

            list.addView(tvRowTitle);
            llQuizListData.addView(list);
        }
    }

    /**
     * When isAllQuizesData is set, loads every quiz and rebuilds the picker labels and the uaIds
     * list. It also resets the question-card URL to page 1 with all ids, then continues to the
     * objectives. When the flag is clear it goes straight to getFilterObjectives.
     */
    private void getAllQuizesData(String url) {
        if (isAllQuizesData) {
            loading.show();
            mApiService.getOverAllQuizes(url).enqueue(new Callback<ArrayList<OverAllQuizPerformanceBean>>() {
                @Override
                public void onResponse(Call<ArrayList<OverAllQuizPerformanceBean>> call, Response<ArrayList<OverAllQuizPerformanceBean>> response) {
                    if (response.isSuccessful()) {
                        allQuizesData = response.body();
                        quizSpinner.clear();
                        Uid = "";
                        // "All Quizzes" is always position 0, which is why the picker listener
                        // subtracts one to index allQuizesData.
                        quizSpinner.add("All Quizzes");
                        for (OverAllQuizPerformanceBean record : allQuizesData) {
                            String datas = "";
                            // Mode 0 is labelled Practice, 1 Test, 3 Random Quiz, and any other
                            // value Simulation. Each branch appends " - ", so datas is never empty
                            // and every quiz gets a label.
                            if (record.getQuizMode() == 0) {
                                datas = record.getQuizName() + " - " + "Practice";
                            } else if (record.getQuizMode() == 1) {
                                datas = record.getQuizName() + " - " + "Test";
                            } else if (record.getQuizMode() == 3) {
                                datas = record.getQuizName() + " - " + "Random Quiz";
                            } else {
                                datas = record.getQuizName() + " - " + "Simulation";
                            }
                            if (!TextUtils.isEmpty(datas)) {
                                // Only a status of COMPLETED, in any case, is labelled Completed.
                                // A null or any other status is labelled Started.
                                if (record.getStatus() != null && record.getStatus().equalsIgnoreCase("COMPLETED")) {
                                    quizSpinner.add(Constants.getSpannabletext(datas + " (Completed)", getContext()).toString());

                                } else {
                                    quizSpinner.add(datas + " (Started)");

                                }
                            }
                        }
                        // Comma-separated list of all user assessment ids
                        for (ListIterator<OverAllQuizPerformanceBean> iter = allQuizesData.listIterator(); iter.hasNext(); ) {
                            // nextIndex() is the index of the element that next() is about to
                            // return, so only the last element is written without a trailing
                            // comma. For example, ids a, b and c give "a,b,c", and an empty list
                            // leaves Uid as "".
                            if (iter.nextIndex() != allQuizesData.size() - 1) {
                                Uid = Uid + iter.next().getUahId() + ",";
                            } else {
                                Uid = Uid + iter.next().getUahId();
                            }
                        }
                        // Keeps the all-quizzes id list so that choosing "All Quizzes" or the back
                        // arrow can restore it after one quiz has been viewed.
                        allUid = Uid;
                        questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + 1 + "&uaIds=" + Uid + "&pageSize=20&so=ASC&so=" + sortBy;
                        loading.dismiss();
                        getFilterObjectives();
                    } else {
                        loading.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<OverAllQuizPerformanceBean>> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    loading.dismiss();
                }
            });
        } else {
            getFilterObjectives();

        }
    }

    /**
     * Set once the quiz picker has its adapter. After that, getQuestionCards only resets the
     * selection counter and does not set the picker up again.
     */
    boolean intializeSpinner = false;
    boolean isfromQuizsp = false;

    /**
     * Fills the quiz picker and handles choices. "All Quizzes" returns to the overall view with
     * every id. A completed quiz loads its cards and opens the single-quiz view. Any other quiz is
     * resumed through checkOfflineAndContinueQuiz. spQuizSelction is 0 when this is called, so the
     * first callback raises it to 1 and is ignored.
     */
    private void setAllQuizesSpinner(List<String> quizSpinner) {
        intializeSpinner = true;
        CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(getContext(), R.layout.spinner_layout, quizSpinner);
        spQuizModeTwo.setAdapter(dataAdapter);
        spQuizModeTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // Ignore the selection callback fired while the spinner is being set up
                spQuizSelction++;
                if (spQuizSelction <= 1) {
                    return;
                }
                // Position 0 resets the card list to page 1 for every assessment id, keeping the
                // current mode and sort.
                if (i == 0) {
                    isMainView = true;
                    llFilterView.setVisibility(View.GONE);
                    llMainView.setVisibility(View.VISIBLE);
                    llQuizPerformanceView.setVisibility(View.GONE);
                    Uid = allUid;
                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + 1 + "&uaIds=" + allUid + "&pageSize=20&so=ASC&so=" + sortBy;
                    isQuestionsCard = true;
                    getQuestionCards(true,false);

                } else {
                    // Removes the "All Quizzes" offset so that i indexes allQuizesData.
                    i = i - 1;
                    // These static values are read later by checkOfflineAndContinueQuiz,
                    // continueQuiz and the email request for this quiz.
                    Constants.user_assessment_id = allQuizesData.get(i).getUahId();
                    Constants.custom_quiz_config_id = allQuizesData.get(i).getCustomQuizId();
                    if (allQuizesData.get(i).getStatus() != null && allQuizesData.get(i).getStatus().equalsIgnoreCase("COMPLETED")) {
                        Uid = allQuizesData.get(i).getUahId();
                        pageNoQuestionCard = 1;
                        // Mode and sort are cleared so that the single-quiz request is not
                        // narrowed by the overall view's filters. They stay cleared afterwards.
                        mode = "";
                        sortBy = "";
                        questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + 1 + "&uaIds=" + Uid + "&pageSize=20&so=ASC&so=" + sortBy;
                        barChartUrl = Constants.UID + "/performance/questions/?mode=" + mode + "&uaIds=" + Uid + "&pageSize=5&so=ASC&so=" + sortBy;
                        isQuestionsCard = true;

                        getQuestionCards(true,true);
                    } else {
                        checkOfflineAndContinueQuiz();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Resets the offline answer state and copies the saved progress into Constants, then opens the
     * practice screen in offline mode. If the bean or its config id is null, only the reset values
     * are set and the other Constants keep their earlier values. pq_index falls back to "0" when
     * the saved index is null.
     */
    private void startOrContinueOfflineQuiz(CustomQuizResponseBean data) {
        loading.show();
        Constants.pq_index = "0";
        Constants.offlineMode = true;
        Constants.u_ans = "";
        if (data != null && data.getCustom_quiz_config_id() != null) {
            Constants.custom_quiz_config_id = data.getCustom_quiz_config_id();
            Constants.position = data.getPosition();
            Constants.q_id = data.getQ_id();
            Constants.quiz_Mode = data.getQuiz_mode();
            Constants.current_questionId = data.getQ_id();
            Constants.assessment_id = data.getAssessment_id();
            Constants.user_assessment_id = data.getUser_assessment_id();
            Constants.quiz_name = data.getQuiz_name();
            Constants.pq_index = data.getPq_index() != null ? data.getPq_index() : "0";
        }
        startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
        loading.dismiss();


    }

    /**
     * Sets up the performance pager with a single "Practice Performance" tab and a fresh adapter.
     * With isReset true, the old tabs are removed first, so repeated calls leave exactly one tab.
     * Tab taps move the pager, and the page-change listener keeps the tab indicator in step with
     * swipes.
     */
    private void setQuizPerforamnceView(boolean isReset) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager1);

        if (isReset) {
            tabLayout.removeAllTabs();
        }
        tabLayout.addTab(tabLayout.newTab().setText("Practice Performance"));

        adapter = new QuizPerformanceReportAdapter(getChildFragmentManager(), false);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * When isLearningObjectivesData is set, loads the course's learning objectives into the
     * objectives list, then requests the first page of question cards. When the flag is clear it
     * goes straight to getQuestionCards. Mode changes clear this flag, so objectives are fetched
     * only on the first pass.
     */
    private void getFilterObjectives() {
        if (isLearningObjectivesData) {
            loading.show();
            mApiService.getFilterObjectives(objectivesUrl).enqueue(new Callback<FilterObjectivesBean>() {
                @Override
                public void onResponse(Call<FilterObjectivesBean> call, retrofit2.Response<FilterObjectivesBean> response) {
                    if (response.isSuccessful()) {
                        filterObjectiveData = response.body();
                        filterObjectiveData.getResult();
                        intializeListItems();
                        loading.dismiss();

                        getQuestionCards(true,false);
                    } else {
                        loading.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FilterObjectivesBean> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    loading.dismiss();
                }
            });
        } else {
            getQuestionCards(true,false);
        }
    }

    /**
     * Requests questionCards. isFirst replaces the card list and rebuilds its adapter, and
     * otherwise the response's cards are appended to the current list. isQuizSelection switches
     * the screen to the single-quiz view and tells the host. When isQuestionsCard is clear, no
     * request is made and scroll loading is only re-enabled.
     */
    private void getQuestionCards(final boolean isFirst, boolean isQuizSelection) {
        if (isQuestionsCard) {
            loading.show();
            mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
                @Override
                public void onResponse(Call<EndQuizCharts> call, retrofit2.Response<EndQuizCharts> response) {
                    if (response.isSuccessful()) {
                        response.body().getUqh_data();
                        // isScrollLoadData is set again only when the page had cards. So an empty
                        // first or later page stops further scroll requests until a filter or
                        // selection resets it.
                        if (isFirst) {
                            endQuizQuestionCards = response.body();
                            if (response.body().getUqh_data() != null && response.body().getUqh_data().size() > 0) {
                                isScrollLoadData = true;
                            } else {
                                isScrollLoadData = false;
                            }
                            intializeQuestionCards();
                        } else {
                            if (response.body().getUqh_data() != null && response.body().getUqh_data().size() > 0) {
                                endQuizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                                mFilterAdapter.notifyDataSetChanged();
                                isScrollLoadData = true;
                            } else {
                                isScrollLoadData = false;
                            }
                        }
                        // Only in the overall flow: tells the pager's first fragment to reload
                        // from barChartUrl, passing the number of cards now loaded. It is skipped
                        // while barChartUrl is null or the fragment has not been created.
                        if (tvPerformanceTitle.getText().toString().equalsIgnoreCase("Practice Performance") && !isQuizSelection) {
                            QuizPerformanceFragment QuizPerformanceFragment = (QuizPerformanceFragment) adapter.getFragment(0);
                            if (QuizPerformanceFragment != null) {
                                if (barChartUrl != null)
                                    QuizPerformanceFragment.onRefresh(barChartUrl, endQuizQuestionCards.getUqh_data().size());
                            } else {
                                Log.i("EQP", "Fragment 2 is not initialized");
                            }
                        }
                        if (isQuizSelection) {
                            tvPerformanceTitle.setText("Practice Performance");
                            isMainView = false;
                            llFilterView.setVisibility(View.GONE);
                            llMainView.setVisibility(View.GONE);
                            llQuizPerformanceView.setVisibility(View.VISIBLE);
                            llHeaderView.setVisibility(View.VISIBLE);
                            // Rebuilds the single tab and a new pager adapter, so the performance
                            // fragment shown belongs to the quiz just chosen.
                            setQuizPerforamnceView(true);
                            // false tells the host that the single-quiz view is opening; the back
                            // arrow later sends true.
                            mCallback = (FragmentCallback) getContext();
                            mCallback.onOpenQuizPerformance(false);
                        }

                        loading.dismiss();
                    } else {
                        loading.dismiss();
                        isScrollLoadData = true;
                    }
                    // The quiz picker is first set up here, after the first card response, even an
                    // unsuccessful one, so that quizSpinner is already filled. Later responses set
                    // the counter to 1, so the next user choice raises it to 2 and is handled.
                    if (!intializeSpinner) {
                        spQuizSelction = 0;
                        setAllQuizesSpinner(quizSpinner);
                    } else {
                        spQuizSelction = 1;
                    }
                }

                @Override
                public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    isScrollLoadData = true;
                    loading.dismiss();
                }
            });
        } else {
            isScrollLoadData = true;
        }
    }

    /**
     * With cards, builds a FilterAdapter on endQuizQuestionCards' own list and shows the list.
     * Without cards, it shows the no-records text instead. The scroll listener is replaced rather
     * than added, so only one listener fires for each scroll.
     */
    private void intializeQuestionCards() {
        if (endQuizQuestionCards != null && endQuizQuestionCards.getUqh_data() != null
                && endQuizQuestionCards.getUqh_data().size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mFilterAdapter = new FilterAdapter(endQuizQuestionCards.getUqh_data(), getContext(), true, false);
            recyclerView.setAdapter(mFilterAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list is scrolled to the bottom
                if (!recyclerView.canScrollVertically(1) && isScrollLoadData) {
                    // Cleared before the request so that further scroll events at the bottom
                    // cannot send a second request while this page is loading.
                    isScrollLoadData = false;
                    pageNoQuestionCard = pageNoQuestionCard + 1;
                    isQuestionsCard = true;
                    // The next page keeps every filter of the page before it, tloIds included.
                    questionCards = questionCards.replaceFirst("pageNumber=\\d+", "pageNumber=" + pageNoQuestionCard);
                    getQuestionCards(false,false);
                }
            }
        });
    }

    /**
     * Binds the filter panel and its four fixed spinners, then attaches listeners to the mode,
     * answer and sort spinners. setSpinnerArrays selects position 0 before the listeners are
     * attached.
     */
    private void initFilterViews() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ivBackArrow = (ImageView) rootView.findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(this);
        llQuizMode = (LinearLayout) rootView.findViewById(R.id.llQuizMode);
        llFiltersSort = (LinearLayout) rootView.findViewById(R.id.llFiltersSort);
        ivArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);
        llQuizListData = (LinearLayout) rootView.findViewById(R.id.quizListDetails);
        llMainObjectives = (LinearLayout) rootView.findViewById(R.id.llMainObjectives);
        llObjectivesItem = (LinearLayout) rootView.findViewById(R.id.llObjectivesItem);
        llQuizPerformanceView = (LinearLayout) rootView.findViewById(R.id.llQuizPerformanceView);
        llFilterView = (LinearLayout) rootView.findViewById(R.id.llFilterView);
        llMainView = (LinearLayout) rootView.findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager1);
        tvObjectives = (TextView) rootView.findViewById(R.id.tvObjectives);
        tvUnselect = (TextView) rootView.findViewById(R.id.tvUnselect);
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        ivFilterView = (Button) rootView.findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);
        spQuizModeOne = (Spinner) rootView.findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = (Spinner) rootView.findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = (Spinner) rootView.findViewById(R.id.spQuizModeThree);
        spQuizModeFour = (Spinner) rootView.findViewById(R.id.spQuizModeFour);
        spQuizModeFive = (Spinner) rootView.findViewById(R.id.spQuizModeFive);
        setSpinnerArrays(spQuizModeOne, R.array.quiz_mode_one);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour, R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive, R.array.quiz_mode_five);
        spQuizModeOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                selectedQuizMode = spQuizModeOne.getSelectedItem().toString();
                // Positions 1, 2 and 3 map to mode "0", "1" and "3", the same values that
                // getAllQuizesData labels Practice, Test and Random Quiz. Position 0 and any other
                // position mean all modes.
                if (i == 1) {
                    mode = "0";
                } else if (i == 2) {
                    mode = "1";
                } else if (i == 3) {
                    mode = "3";
                } else {
                    mode = "";
                }
                // Reruns the chain from the performance step on page 1, with objectives skipped,
                // so the donut, bar page, picker and cards all follow the new mode.
                isPiechartData = true;
                isBarchartData = true;
                isAllQuizesData = true;
                isLearningObjectivesData = false;
                isQuestionsCard = true;
                page_number = 1;
                getOverAllQuizPerformance(Constants.UID + "/course/" + Constants.CID + "/performance");
                isScrollLoadData = true;
                // If the single-quiz view was open, the screen returns to the overall view,
                // because the new mode applies to every quiz.
                if (llQuizPerformanceView.getVisibility() == View.VISIBLE) {
                    llQuizPerformanceView.setVisibility(View.GONE);
                    llMainView.setVisibility(View.VISIBLE);
                    tvPerformanceTitle.setText("Practice Performance");
                    llFilterView.setVisibility(View.GONE);
                    isMainView = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spQuizModeThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                selectedAnswer = spQuizModeThree.getSelectedItem().toString();
                // The label's last character is dropped before matching. "Show All" becomes an
                // empty fs value, the two-word labels map to single-word codes, and any other
                // label is upper-cased; for example, "Incorrect" becomes "INCORRECT".
                selectedAnswer = selectedAnswer.substring(0, selectedAnswer.length() - 1);
                if (selectedAnswer.equalsIgnoreCase("Show All")) {
                    selectedAnswer = "";
                }
                selectedAnswer.trim();
                if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.equalsIgnoreCase("Partially Correct")) {
                    selectedAnswer = "PARTIALCORRECT";
                } else if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.equalsIgnoreCase("Marked For Review")) {
                    selectedAnswer = "MARKEDFORREVIEW";
                }
                selectedAnswer = selectedAnswer.toUpperCase();
                pageNoQuestionCard = 1;
                // Both URLs are rebuilt from page 1 with the current mode, ids and sort. They
                // carry no tloIds, so any objectives filter applied earlier is not kept.
                questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + pageNoQuestionCard + "&uaIds=" + Uid + "&pageSize=20&fs=" + selectedAnswer + "&so=" + sortBy;
                barChartUrl = Constants.UID + "/performance/questions/?mode=" + mode + "&uaIds=" + Uid + "&pageSize=5&fs=" + selectedAnswer + "&so=" + sortBy;
                isQuestionsCard = true;
                getQuestionCards(true,false);
                isScrollLoadData = true;
                llQuizPerformanceView.getVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spQuizModeFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                sortBy = spQuizModeFive.getSelectedItem().toString();
                // The label's last character is removed, then "Most Recent" sorts DESC and every
                // other choice sorts ASC.
                sortBy = sortBy.substring(0, sortBy.length() - 1);
                if (sortBy.equalsIgnoreCase("Most Recent")) {
                    sortBy = "DESC";
                } else {
                    sortBy = "ASC";
                }
                pageNoQuestionCard = 1;
                questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + pageNoQuestionCard + "&uaIds=" + Uid + "&pageSize=20&fs=" + selectedAnswer + "&so=" + sortBy;
                barChartUrl = Constants.UID + "/performance/questions/?mode=" + mode + "&uaIds=" + Uid + "&pageSize=5&fs=" + selectedAnswer + "&so=" + sortBy;
                isQuestionsCard = true;
                getQuestionCards(true,false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the objectives with check boxes. This fragment is the check listener, so each tick or
     * untick updates currentSelectedItems.
     */
    private void intializeListItems() {
        rvObjectives = (RecyclerView) rootView.findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomMultiSpinnerAdapter adapter = new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this);
        rvObjectives.setAdapter(adapter);
    }


    /**
     * Loads a string-array resource into the spinner and selects position 0 without animation.
     */
    private void setSpinnerArrays(Spinner sp, int id) {
        final ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getContext(), id, R.layout.spinner_layout);
        dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
        sp.setAdapter(dataAdapter);
        sp.setSelection(0, false);
    }

    /**
     * Sets up the quiz bar chart with zoom, drag and scaling turned off and values hidden, then
     * loads the current page through setBarData. The listener set to this is replaced a few lines
     * later by the anonymous one, which does the real work.
     */
    private void barChartView() {
        barChart = (BarChart) rootView.findViewById(R.id.bcQuizzes);
        barChart.setOnChartValueSelectedListener(this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");
                // setBarData uses each quiz's list index as its x value, so the tapped bar's x is
                // its index in beanFinalData.
                int i = (int) e.getX();
                Constants.user_assessment_id = beanFinalData.get(i).getUahId();
                Constants.custom_quiz_config_id = beanFinalData.get(i).getCustomQuizId();
                Constants.current_questionId = beanFinalData.get(i).getaId();
                Constants.assessment_id = beanFinalData.get(i).getUahId();
                Constants.quiz_name = beanFinalData.get(i).getQuizName();
                // Only COMPLETED opens the question cards, and STARTED or a missing status resumes
                // the quiz. Any other status does nothing here.
                if (beanFinalData.get(i).getStatus() != null && beanFinalData.get(i).getStatus().equalsIgnoreCase("COMPLETED")) {
                    Uid = beanFinalData.get(i).getUahId();
                    pageNoQuestionCard = 1;
                    mode = "";
                    sortBy = "";
                    questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + 1 + "&uaIds=" + Uid + "&pageSize=20&so=ASC&so=" + sortBy;
                    isQuestionsCard = true;

                    // Spinner position is page offset plus bar index plus one for the "All
                    // Quizzes" header. For example, page 2 and the third bar (i = 2) give 5 + 3 =
                    // 8, which is allQuizesData index 7. This holds only while pages hold 5
                    // quizzes in the same order as the full list. Without animation the picker
                    // reports this selection now, even in the hidden panel, and its listener
                    // ignores that callback, so that the cards load once, here.
                    spQuizSelction = 0;
                    spQuizModeTwo.setSelection(((page_number - 1) * 5) + (i + 1), false);
                    getQuestionCards(true,true);
                } else if (beanFinalData.get(i).getStatus() == null || beanFinalData.get(i).getStatus().equalsIgnoreCase("STARTED")) {
                    checkOfflineAndContinueQuiz();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        new OverAllQuizAxisValueFormatter();
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole bar indices. The formatter shows the quiz
        // number for an index inside the page and a blank label beyond it.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (beanFinalData != null && beanFinalData.size() > 0 && beanFinalData.size() > (int) value) {
                    return String.valueOf(beanFinalData.get((int) value).getQuizNumber());
                } else {
                    return "";
                }
            }
        });
        OverAllQuizAxisValueFormatter custom1 = new OverAllQuizAxisValueFormatter();
        YAxis yAxisLeft = barChart.getAxisLeft();

        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Hides y-axis numbers when the page has no quizzes, so an empty chart shows no
                // scale.
                if (isQuizData) {
                    return String.valueOf((int) value);
                } else {
                    return "";
                }
            }
        });
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Adds 55 percent of the axis range as empty space above the tallest stack.
        yAxisLeft.setSpaceTop(55);
        yAxisLeft.setDrawGridLines(false);
        // Forces exactly four evenly spaced labels from the minimum of 0 to the top of the axis.
        yAxisLeft.setLabelCount(4, true);
        yAxisLeft.setAxisMinimum(0);
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setLabelCount(8, false);
        yAxisRight.setValueFormatter(custom1);
        yAxisRight.setAxisMinimum(0);
        yAxisRight.setEnabled(false);
        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setEnabled(false);
        l.setExtra(ColorTemplate.VORDIPLOM_COLORS, new String[]{"abc", "def", "ghj", "ikl", "mno"});
        setBarData(7, 5f);
    }

    /**
     * Left empty; bar taps go to the anonymous listener in barChartView and the donut chart has
     * touch disabled.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Decides how to reopen an unfinished quiz. It relies on Constants.user_assessment_id and
     * custom_quiz_config_id having been set by the caller, and both must be non-null because
     * equals is called on them. A locally saved quiz with the same ids opens its report if
     * finished, or resumes offline otherwise. In every other case the server is asked where to
     * continue.
     */
    private void checkOfflineAndContinueQuiz() {

        final CustomQuizResponseBean data = PreferenceService.getInstance().getOfflineQuizBean(getContext());
        if (data != null) {
            if (Constants.user_assessment_id.equals(data.getUser_assessment_id()) && Constants.custom_quiz_config_id.equals(data.getCustom_quiz_config_id())) {
                if (data.getQuiz_status() == Constants.QUIZ_COMPLETED) {
                    Constants.offlineMode = true;
                    startActivity(new Intent(getContext(), EndQuizPerformanceReportActivity.class));
                } else {
                    // The saved quiz is marked in progress before resuming, so the stored state
                    // matches the quiz being reopened.
                    PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_IN_PROGRESS, getContext());
                    startOrContinueOfflineQuiz(data);
                }
            } else {
                continueQuiz();
            }
        } else {
            continueQuiz();
        }
    }

    /**
     * Asks the server for the question to continue from in Constants.custom_quiz_config_id. The
     * practice screen opens from the first question index when an id comes back. A null id shows a
     * "not found" alert instead.
     */
    private void continueQuiz() {
        loading.show();
        mApiService.continueQuiz(Constants.UID + "/quiz/" + Constants.custom_quiz_config_id + "/continue" + "?assessmentType=Custom Practice").enqueue(new Callback<ContinueQuiz>() {
            @Override
            public void onResponse(Call<ContinueQuiz> call, retrofit2.Response<ContinueQuiz> response) {
                if (response.isSuccessful()) {
                    continueResponse = response.body();
                    Constants.q_id = continueResponse.getQuestion_id();
                    Constants.pq_index = "0";
                    loading.dismiss();
                    if (Constants.q_id != null) {
                        startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                    } else {
                        Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                    }
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ContinueQuiz> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Sets up the donut chart: a large white hole with centre text, no entry labels and no touch,
     * so the slices cannot be rotated or tapped.
     */
    private void pieChartView() {
        pieChart = (PieChart) rootView.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText("Practice \n Performance");
        pieChart.setCenterTextSize(15f);
        pieChart.setCenterTextColor(getContext().getResources().getColor(R.color.primaryDarkColor));
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 10.f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);
        pieChart.setHoleRadius(73f);
        pieChart.setTransparentCircleRadius(20f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawEntryLabels(false);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setClickable(false);
        pieChart.setTouchEnabled(false);
    }

    /**
     * Builds one slice for each outcome whose flag is set, always in the order correct, incorrect,
     * skipped, partial, which matches getColors. With every percentage at zero, it uses fixed
     * 40/20/20/20 weights and shows the sample image instead. usePercentValues recomputes shares
     * from the visible slices only. For example, 75 correct and 25 incorrect with incorrect hidden
     * shows correct as 100%.
     */
    private void setData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (correct == 0 && inCorrect == 0 && skipped == 0 && partial == 0) {
            ivSampleGraph.setVisibility(View.VISIBLE);

            if (correctF) {
                entries.add(new PieEntry(40f, "Correct"));
            }
            if (inCorrectF) {
                entries.add(new PieEntry(20f, "Incorrect"));
            }
            if (skippedF) {
                entries.add(new PieEntry(20f, "Skipped"));
            }
            if (partialF) {
                entries.add(new PieEntry(20f, "Partially Correct"));
            }
        } else {
            ivSampleGraph.setVisibility(View.GONE);

            if (correctF) {
                entries.add(new PieEntry((float) correct, "Correct"));
            }
            if (inCorrectF) {
                entries.add(new PieEntry((float) inCorrect, "Incorrect"));
            }
            if (skippedF) {
                entries.add(new PieEntry((float) skipped, "Skipped"));
            }
            if (partialF) {
                entries.add(new PieEntry((float) partial, "Partially Correct"));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(getColors());
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        if (pieChart != null) {
            pieChart.setData(data);
            // Clears any leftover highlight when the data set is replaced.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }

    }

    /**
     * Builds one stacked bar per quiz on the current page, stacked from the bottom as skipped,
     * partial, incorrect, correct. The stack colours come from the first quiz's colour strings in
     * the same order. Bar width is the quiz count divided by 10, so 5 quizzes give 0.5. An empty
     * page gives no entries and a width of 0.
     */
    private void setBarData(int count, float range) {
        ArrayList<BarEntry> correctvalues = new ArrayList<>();
        int colors[] = new int[4];
        for (int i = 0; i < beanFinalData.size(); i++) {
            float val1 = beanFinalData.get(i).getCorrect();
            float val2 = beanFinalData.get(i).getIncorrect();
            float val3 = beanFinalData.get(i).getSkipped();
            float val4 = beanFinalData.get(i).getPartial();

            System.out.println(" getCorrect: " + val1 + " getIncorrect: " + val2 + " getSkipped:" + val3 + " getPartial" + val4);

            // An icon is attached to each entry, but setDrawIcons(false) below keeps it from being
            // drawn.
            BarEntry entry = new BarEntry(i, new float[]{val3, val4, val2, val1}, getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
            correctvalues.add(entry);
            if (i == 0) {
                colors[0] = Color.parseColor(beanFinalData.get(i).getSkippedColor());
                colors[1] = Color.parseColor(beanFinalData.get(i).getPartialColor());
                colors[2] = Color.parseColor(beanFinalData.get(i).getIncorrectColor());
                colors[3] = Color.parseColor(beanFinalData.get(i).getCorrectColor());
            }
        }
        BarDataSet set1;
        set1 = new BarDataSet(correctvalues, "");
        set1.setDrawIcons(false);
        set1.setColors(colors);
        // Highlight alpha and colour of 0 keep a tapped bar looking the same; the tap is used only
        // for navigation.
        set1.setHighLightAlpha(0);
        set1.setHighLightColor(0);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextColor(Color.WHITE);

        data.setDrawValues(false);
        double average = (double) beanFinalData.size() / 10;
        float barWidtnew = (float) average;
        data.setBarWidth(barWidtnew);
        barChart.setData(data);
        barChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        barChart.invalidate();
        barChart.notifyDataSetChanged();
    }

    /**
     * Returns the colours of the visible slices in setData's order, so slice n gets colour n. For
     * example, with incorrect hidden the result is correct, skipped, partial.
     */
    private int[] getColors() {
        List<String> list = new ArrayList<>();
        if (correctF) {
            list.add("correct");
        }
        if (inCorrectF) {
            list.add("incorrect");
        }
        if (skippedF) {
            list.add("skipped");
        }
        if (partialF) {
            list.add("Partially Correct");
        }
        int colors[] = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase("correct")) {
                colors[i] = Color.parseColor(pieChartData.getCorrect_color());
            } else if (list.get(i).equalsIgnoreCase("incorrect")) {
                colors[i] = Color.parseColor(pieChartData.getIncorrect_color());
            } else if (list.get(i).equalsIgnoreCase("skipped")) {
                colors[i] = Color.parseColor(pieChartData.getSkipped_color());
            } else if (list.get(i).equalsIgnoreCase("Partially Correct")) {
                colors[i] = Color.parseColor(pieChartData.getPartial_correct_color());
            }
        }
        return colors;
    }

    private int[] getBarColors() {
        int colors[] = {Color.parseColor(pieChartData.getPartial_correct_color()), Color.parseColor(pieChartData.getSkipped_color()), Color.parseColor(pieChartData.getIncorrect_color()), Color.parseColor(pieChartData.getCorrect_color())};
        return colors;
    }

    /**
     * Counts quiz-picker callbacks since the last reset. The picker listener ignores a callback
     * while the count is at most 1, which is how selections made by code rather than by the user
     * are skipped.
     */
    int spQuizSelction = 0;

    /**
     * The close and filter icons both swap the filter panel with the active content panel: the
     * overall view when isMainView is set, the single-quiz view otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                if (isMainView) {
                    if (llMainView.getVisibility() == View.VISIBLE) {
                        llMainView.setVisibility(View.GONE);
                        llFilterView.setVisibility(View.VISIBLE);
                    } else {
                        llMainView.setVisibility(View.VISIBLE);
                        llFilterView.setVisibility(View.GONE);
                    }
                } else {
                    if (llQuizPerformanceView.getVisibility() == View.VISIBLE) {
                        llQuizPerformanceView.setVisibility(View.GONE);
                        llFilterView.setVisibility(View.VISIBLE);
                    } else {
                        llQuizPerformanceView.setVisibility(View.VISIBLE);
                        llFilterView.setVisibility(View.GONE);
                    }

                }

                break;
            case R.id.ivFilter:
                if (isMainView) {
                    if (llMainView.getVisibility() == View.VISIBLE) {
                        llMainView.setVisibility(View.GONE);
                        llFilterView.setVisibility(View.VISIBLE);
                    } else {
                        llMainView.setVisibility(View.VISIBLE);
                        llFilterView.setVisibility(View.GONE);
                    }
                } else {
                    if (llQuizPerformanceView.getVisibility() == View.VISIBLE) {
                        llQuizPerformanceView.setVisibility(View.GONE);
                        llFilterView.setVisibility(View.VISIBLE);
                    } else {
                        llQuizPerformanceView.setVisibility(View.VISIBLE);
                        llFilterView.setVisibility(View.GONE);
                    }

                }
                break;
            case R.id.ivPrevious:
                // Goes back one page and reloads only the bar chart and quiz list. With the other
                // flags clear, the chain then skips the full list and objectives, and
                // getQuestionCards only re-enables scrolling. Going below page 1 puts the value
                // back to 1 with no request.
                page_number = page_number - 1;
                if (page_number >= 1) {
                    isBarchartData = true;
                    isAllQuizesData = false;
                    isLearningObjectivesData = false;
                    isQuestionsCard = false;
                    getOverAllQuizReport(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&page_size=5&include_assignment=false");
                } else {
                    page_number = 1;
                }
                break;
            case R.id.ivNext:
                // Only moves forward when the current page had quizzes, so an empty page ends
                // forward paging.
                if (isQuizData) {
                    page_number = page_number + 1;
                    isBarchartData = true;
                    isAllQuizesData = false;
                    isLearningObjectivesData = false;
                    isQuestionsCard = false;
                    getOverAllQuizReport(Constants.UID + "/course/" + Constants.CID + "/quizzes?mode=" + mode + "&page_number=" + page_number + "&page_size=5&include_assignment=false");
                }
                break;


            case R.id.llFiltersSort:
                if (llQuizMode.getVisibility() == View.VISIBLE) {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0);
                    ivArrow.setColorFilter(getResources().getColor(R.color.black_alpha_40), PorterDuff.Mode.SRC_ATOP);

                } else {
                    ivArrow.setRotation(180);
                    ivArrow.setColorFilter(getResources().getColor(R.color.solid_red), PorterDuff.Mode.SRC_ATOP);
                    llQuizMode.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.llMainObjectives:
                if (llObjectivesItem.getVisibility() == View.VISIBLE) {
                    llObjectivesItem.setVisibility(View.GONE);
                } else {
                    llObjectivesItem.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvUnselect:
                refreshData();
                break;
            case R.id.tvCancel:
                refreshData();
                if (llObjectivesItem.getVisibility() == View.VISIBLE) {
                    llObjectivesItem.setVisibility(View.GONE);
                }
                break;
            case R.id.ivFilterView:
                setVisibilty();
                break;
            case R.id.tvCorrect:
                // Each legend tap flips one slice's flag and redraws the donut. setData rebuilds
                // the slices from the remaining flags, and the percent values are rescaled over
                // the slices that are left.
                if (correctF) {
                    correctF = false;
                    tvCorrect.setFocusable(false);
                } else {
                    correctF = true;
                    tvCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInCorrect:
                if (inCorrectF) {
                    inCorrectF = false;
                    tvInCorrect.setFocusable(false);
                } else {
                    inCorrectF = true;
                    tvInCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInSkipped:
                if (skippedF) {
                    skippedF = false;
                    tvInSkipped.setFocusable(false);
                } else {
                    skippedF = true;
                    tvInSkipped.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvPartiallyCorrect:
                if (partialF) {
                    partialF = false;
                    tvPartiallyCorrect.setFocusable(false);
                } else {
                    partialF = true;
                    tvPartiallyCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.ivEmail:
                // The overall view emails the course report. Otherwise the report for
                // Constants.user_assessment_id, the quiz last chosen, is emailed.
                if (llMainView.getVisibility() == View.VISIBLE) {
                    sendMail(Constants.UID + "/performance/email");
                } else {
                    sendMail(Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance/email");
                }
                break;
            case R.id.ivBackArrow:
                // true tells the host that the screen is back on the overall view. The card list
                // is then reloaded from page 1 for every assessment id.
                mCallback = (FragmentCallback) getContext();
                mCallback.onOpenQuizPerformance(true);
                llHeaderView.setVisibility(View.GONE);
                isMainView = true;
                llFilterView.setVisibility(View.GONE);
                llMainView.setVisibility(View.VISIBLE);
                llQuizPerformanceView.setVisibility(View.GONE);
                tvPerformanceTitle.setText("Practice Performance");
                isQuestionsCard = true;
                Uid = allUid;
                questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + 1 + "&uaIds=" + allUid + "&pageSize=20&so=ASC&so=" + sortBy;
                getQuestionCards(true,false);
                break;

        }
    }

    /**
     * Asks the server to email a report and shows the result. The body is read once and parsed
     * twice: first for the status, then, when api_status_code is 0, for the success message. Any
     * other code shows the server's api_msg. JSON or read errors are only printed, and a
     * non-successful HTTP response shows a toast.
     */
    private void sendMail(final String email) {
        loading.show();
        mApiService.sendMail(email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                loading.dismiss();
                if (response.isSuccessful()) {
                    JSONObject responseObject = null;
                    try {
                        responseObject = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean bean = gson.fromJson(responseObject.toString(), ApiStatusAnalysisBean.class);
                        if (bean.getApi_status_code() == 0) {
                            ResponseSuccessBean successBean = gson.fromJson(responseObject.toString(), ResponseSuccessBean.class);
                            Constants.showAlert(successBean.getMsg(), getContext());
                        } else {
                            Constants.showAlert(bean.getApi_msg(), getContext());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getContext(), "Error Occured!", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Unticks every objective and rebinds a new adapter so the check boxes redraw unticked, then
     * resets the label and clears the selected ids. No cards are reloaded here; the next request
     * simply carries no tloIds.
     */
    private void refreshData() {
        for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
            ((FilterObjectivesBean.ObjectivesResult) filterObjectiveData.getResult().get(i)).setChecked(false);
        }
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomMultiSpinnerAdapter adapter = new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this);
        rvObjectives.setAdapter(adapter);
        tvObjectives.setText("Show All Objectives");
        currentSelectedItems.clear();

    }

    /**
     * Applies the ticked objectives to the card list and the performance chart URL, starting again
     * from page 1. Each id is followed by a comma, so ids 4 and 9 give "tloIds=4,9,", and no ids
     * gives an empty tloIds value.
     */
    private void setVisibilty() {

        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
        String tloId = "";
        for (String s : currentSelectedItems) {
            tloId = tloId + s + ",";
        }
        pageNoQuestionCard = 1;
        questionCards = Constants.UID + "/performance/questions/?mode=" + mode + "&pageNumber=" + pageNoQuestionCard + "&uaIds=" + Uid + "&pageSize=20&fs=" + selectedAnswer + "&so=" + sortBy + "&tloIds=" + tloId;
        barChartUrl = Constants.UID + "/performance/questions/?mode=" + mode + "&uaIds=" + Uid + "&pageSize=5&fs=" + selectedAnswer + "&so=" + sortBy + "&tloIds=" + tloId;
        isQuestionsCard = true;
        getQuestionCards(true,false);
    }

    @Override
    public void onItemCheck(String learningObjectiveid) {
        currentSelectedItems.add(learningObjectiveid);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");

        }
    }

    @Override
    public void onItemUncheck(String learningObjectiveid) {
        // Removes one entry for the id. When none are left, the label goes back to "Show All
        // Objectives".
        currentSelectedItems.remove(learningObjectiveid);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Implemented by the hosting activity. isData is false when the single-quiz view opens and
     * true when the back arrow returns to the overall view.
     */
    public interface FragmentCallback {
        void onOpenQuizPerformance(boolean isData);
    }

}
