/*
 * Shows a quiz performance report with two charts. A donut chart gives the share of correct,
 * incorrect, skipped and partially correct answers, and a bar chart has one bar per question,
 * sized by its difficulty and paged five questions at a time. The data comes from a local RARTask
 * in offline mode or from the Retrofit service, and the response is stored in endQuizChartBean.
 * intializeCharts or refershwithNewData turns it into percentage fields; setFalgsForView then
 * hides empty categories, setData builds the pie, and barChartView with setBarData builds the
 * bars. Once onRefresh has been called, the paging arrows go through getQuestionCards instead of
 * getEndQuizReport, and percentages are counted from the page's question rows against a total the
 * caller supplies.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.customchartview.MyAxisValueFormatter;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment showing the charts. Its own onValueSelected and onNothingSelected are empty, because
 * barChartView installs an anonymous listener on the bar chart after registering this one. Clicks
 * on the arrows and on the category labels all go through onClick below.
 */
public class QuizPerformanceFragment extends Fragment implements OnChartValueSelectedListener ,View.OnClickListener{
    /**
     * Latest response, replaced by every successful load. setFalgsForView, getPieChartColors and
     * the charts read their colours and rows from it, so it must be assigned before those run.
     */
    EndQuizCharts endQuizChartBean = new EndQuizCharts();
    FilterObjectivesBean filterObjectiveData = new FilterObjectivesBean();
    /**
     * Set from the host context only when commingFrom is true. The cast needs the host to
     * implement FragmentCallback, otherwise it throws ClassCastException.
     */
    public   QuizPerformanceFragment.FragmentCallback mCallback;
    /**
     * Relative request URL. It is built in onCreateView and by the arrows before onRefresh, and is
     * replaced by the caller's URL in onRefresh.
     */
    String  endquizurl="";

    private PieChart pieChart;
    protected BarChart barChart;
    /**
     * Category shares as percentages of totalQuestions, from 0 to 100. For example, 7 correct out
     * of 10 questions gives 70.0. A value of exactly 0 makes setFalgsForView hide that category.
     */
    double correct = 0.0, inCorrect = 0.0, skipped = 0.0, partially = 0.0;
    /**
     * Denominator for the percentages and the number shown in the pie's centre text.
     */
    int totalQuestions = 0;
    /**
     * When true, the quiz name is handed to the host through mCallback and the hint toast is shown
     * once.
     */
    private boolean commingFrom;
    String quizName = "";
   /**
    * One-based page index. The arrows change it and it is appended to the request URL.
    */
   int page_number=1;
   /**
    * Total supplied by onRefresh. It is copied back into totalQuestions whenever a refreshed page
    * has rows.
    */
   int actualTotalQuestions=0;
   int pageSize=5;
   /**
    * True when the last response held at least one question row. The next arrow only fetches while
    * this is true.
    */
   boolean isQuizData=false;
    /**
     * Whether each category's slice is drawn. setFalgsForView resets them from whether the
     * percentage is non-zero, and tapping a label flips them. setData and getPieChartColors must
     * see the same values so that slices and colours line up.
     */
    boolean correctFlag =true;
     boolean inCorrectFlag =true;
     boolean skippedFlag =true;
     boolean partialFalg =true;
    /**
     * Ensures the hint toast is shown only once per fragment instance.
     */
    boolean  showAlert=true;
    /**
     * Becomes true once onRefresh runs, switching arrow paging to getQuestionCards with the
     * caller-supplied URL.
     */
    boolean  isRefresh=false;



    /**
     * Implemented by the host activity to receive the quiz name.
     */
    public interface FragmentCallback {
        public void quizName(String quizname);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * commingFrom decides whether the host is notified of the quiz name and whether the hint toast
     * appears.
     */
    public QuizPerformanceFragment(boolean commingFrom) {
        this.commingFrom = commingFrom;
    }
    View rootView;
    BaseApiService mApiService;
    ProgressDialog loading;
       TextView tvCorrect, tvInCorrect, tvInSkipped, tvPartiallyCorrect;

    ImageView  ivPrevious, ivNext;

    ImageView ivLegendRed, ivLegendGrey, ivLegendGreen, ivLegendYellow;
    LinearLayout llLegendPartially, llLegends;
   TextView tvQuizName;

    /**
     * Binds every view and listener first, because the load callbacks write to these fields. It
     * then builds the URL for page 1 and starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz_performance, container, false);
        mApiService = UtilsApi.getAPIService();
        barChart = rootView.findViewById(R.id.barChart);

        // Progress dialog obtained from the Constants helper. Every load shows it and each
        // callback path dismisses it.
        loading = Constants.getProgressDilaog(loading, getContext());
        ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ivPrevious.setOnClickListener(this);
        ivNext = rootView.findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        tvCorrect = rootView.findViewById(R.id.tvCorrect);
        tvInCorrect = rootView.findViewById(R.id.tvInCorrect);
        tvInSkipped = rootView.findViewById(R.id.tvInSkipped);
        tvPartiallyCorrect = rootView.findViewById(R.id.tvPartiallyCorrect);

        ivLegendRed = rootView.findViewById(R.id.ivLegendRed);
        ivLegendGrey = rootView.findViewById(R.id.ivLegendGrey);
        ivLegendGreen = rootView.findViewById(R.id.ivLegendGreen);
        ivLegendYellow = rootView.findViewById(R.id.ivLegendYellow);
        llLegendPartially=rootView.findViewById(R.id.llLegendPartially);
        llLegends=rootView.findViewById(R.id.llLegends);
        tvQuizName=rootView.findViewById(R.id.quizName);
        tvPartiallyCorrect.setOnClickListener(this);
        tvInSkipped.setOnClickListener(this);
        tvInCorrect.setOnClickListener(this);
        tvCorrect.setOnClickListener(this);
        // With UID "u" and assessment id "a", this gives
        // "u/userquiz/a/performance?userId=u&userAssessmentId=a&page_size=5&page_num=1".
        endquizurl=Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId" + "=" + Constants.UID +
                "&userAssessmentId" + "=" + Constants.user_assessment_id + "&page_size=5"+"&page_num=1";

        getEndQuizReport();
        return rootView;
    }

    /**
     * Loads one page of the report, either locally through RARTask when Constants.offlineMode is
     * set or through the Retrofit service. Both success paths update the quiz name, charts, legend
     * rows and arrow visibility in the same order.
     */
    private void getEndQuizReport() {

        loading.show();
        // The offline task is keyed by "GET_PERF_DATA" and receives page_number as its argument.
        // Its response body is JSON text.
        if (Constants.offlineMode){
            new RARTask(getContext(), "GET_PERF_DATA", new RRCallback<RResponse>() {
                @Override
                public String onSuccess(RResponse response) {
                    Log.d("Reading PerfData: ","Successful: "+response.getBody());
                    loading.dismiss();

                    Gson gson = new Gson();
                    // Gson maps the JSON fields onto EndQuizCharts.
                    endQuizChartBean = gson.fromJson(response.getBody(), EndQuizCharts.class);
                    quizName = endQuizChartBean.getQuiz_name();
                    if (quizName != null) {
                        tvQuizName.setText(quizName);
                    }
                    // Passes the quiz name to the host, which must implement FragmentCallback.
                    if (commingFrom) {
                        mCallback = (FragmentCallback) getContext();
                        mCallback.quizName(quizName);
                    }

                    // When rows exist, the charts are built and both legend rows are shown.
                    // Otherwise the legends are hidden and the bar chart is cleared, while the pie
                    // keeps whatever it last drew.
                    if (endQuizChartBean != null && endQuizChartBean.getUqh_data() != null &&
                            endQuizChartBean.getUqh_data().size() > 0) {
                        isQuizData = true;

                        intializeCharts();
                        llLegendPartially.setVisibility(View.VISIBLE);
                        llLegends.setVisibility(View.VISIBLE);

                    } else {
                        isQuizData = false;
                        llLegendPartially.setVisibility(View.GONE);
                        llLegends.setVisibility(View.GONE);
                        barChart.clear();
                    }
                    // Each arrow is shown only when its status string equals "block", ignoring
                    // case. An empty or missing status hides it, but INVISIBLE keeps its layout
                    // space.
                    if (endQuizChartBean != null &&
                            !TextUtils.isEmpty(endQuizChartBean.getNext_btn_status()) &&
                            endQuizChartBean.getNext_btn_status()
                                    .equalsIgnoreCase("block")) {
                        ivNext.setVisibility(View.VISIBLE);

                    } else {
                        ivNext.setVisibility(View.INVISIBLE);
                    }
                    if (endQuizChartBean != null &&
                            !TextUtils.isEmpty(endQuizChartBean.getPrevious_btn_status()) &&
                            endQuizChartBean.getPrevious_btn_status().equalsIgnoreCase("block")) {
                        ivPrevious.setVisibility(View.VISIBLE);

                    } else {
                        ivPrevious.setVisibility(View.INVISIBLE);
                    }
                    loading.dismiss();


                    // Shows the hint once and then clears showAlert, so later pages don't repeat
                    // it.
                    if (commingFrom &&showAlert){
                        Toast.makeText(getContext(), R.string.toast_qpr, Toast.LENGTH_LONG).show();
                        showAlert=false;
                    }
                    loading.dismiss();

                    return null;
                }

                @Override
                public String onFailure(RResponse response) {
                    Log.d("Reading PerfData: ","Un-Successful: "+response.getBody());
                    Toast.makeText(getContext(), "Exception while reading quiz performance data", Toast.LENGTH_LONG).show();
                    loading.dismiss();
                    return null;
                }
            }).execute(page_number);
        }else {
            // Same handling as the offline branch, except that the hint toast is shown twice.
            mApiService.getChartValuesEndQuiz(endquizurl).enqueue(new Callback<EndQuizCharts>() {
                @Override
                public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                    // A non-2xx response only dismisses the dialog and leaves the current charts
                    // as they are.
                    if (response.isSuccessful()) {

                        endQuizChartBean = response.body();
                        quizName = endQuizChartBean.getQuiz_name();
                        if (quizName != null) {
                            tvQuizName.setText(quizName);
                        }
                        if (commingFrom) {
                            mCallback = (FragmentCallback) getContext();
                            mCallback.quizName(quizName);
                        }

                        if (endQuizChartBean != null && endQuizChartBean.getUqh_data() != null &&
                                endQuizChartBean.getUqh_data().size() > 0) {
                            isQuizData = true;

                            intializeCharts();
                            llLegendPartially.setVisibility(View.VISIBLE);
                            llLegends.setVisibility(View.VISIBLE);

                        } else {
                            isQuizData = false;
                            llLegendPartially.setVisibility(View.GONE);
                            llLegends.setVisibility(View.GONE);
                            barChart.clear();
                        }
                        if (endQuizChartBean != null &&
                                !TextUtils.isEmpty(endQuizChartBean.getNext_btn_status()) &&
                                endQuizChartBean.getNext_btn_status()
                                        .equalsIgnoreCase("block")) {
                            ivNext.setVisibility(View.VISIBLE);

                        } else {
                            ivNext.setVisibility(View.INVISIBLE);
                        }
                        if (endQuizChartBean != null &&
                                !TextUtils.isEmpty(endQuizChartBean.getPrevious_btn_status()) &&
                                endQuizChartBean.getPrevious_btn_status().equalsIgnoreCase("block")) {
                            ivPrevious.setVisibility(View.VISIBLE);

                        } else {
                            ivPrevious.setVisibility(View.INVISIBLE);
                        }
                        loading.dismiss();


                        if (commingFrom &&showAlert){
                            Toast.makeText(getContext(), R.string.toast_qpr, Toast.LENGTH_LONG).show();
                            // Posts the second hint 3000 ms later on a Handler. The getContext
                            // check skips it if the fragment has been detached by then.
                            Handler handler=new Handler();
                            Runnable r=new Runnable() {
                                public void run() {
                                    // shows the hint a second time after 3 seconds

                                    if (getContext()!=null) {
                                        Toast.makeText(getContext(), R.string.toast_qpr, Toast.LENGTH_LONG).show();
                                    }


                                }
                            };

                            handler.postDelayed(r, 3000);
                            showAlert=false;
                        }

                    } else {
                        loading.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                    // Network or parsing failures are only logged. The view stays unchanged.
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    loading.dismiss();
                }


            });
        }
    }



    /**
     * Converts the server's string counts into percentages and then draws both charts.
     * Integer.parseInt throws NumberFormatException on non-numeric counts. Example: total "10"
     * with correct "7", incorrect "2" and skipped "1" gives 70.0, 20.0 and 10.0. The order
     * matters: pieChartView assigns pieChart, setFalgsForView sets the flags, and setData reads
     * both.
     */
    private void intializeCharts() {
        totalQuestions = Integer.parseInt(endQuizChartBean.getTotal_questions());
        Log.d("value", "sd00" + Integer.parseInt(endQuizChartBean.getPerformance_data().getIncorrect()) + "f--" + Integer.parseInt(endQuizChartBean.getPerformance_data().getIncorrect()) / totalQuestions);
        int incorrect = Integer.parseInt(endQuizChartBean.getPerformance_data().getIncorrect()) / totalQuestions;
        correct = (Double.valueOf(Integer.parseInt(endQuizChartBean.getPerformance_data().getCorrect())) / totalQuestions) * 100;
        inCorrect = (Double.valueOf(Integer.parseInt(endQuizChartBean.getPerformance_data().getIncorrect())) / totalQuestions) * 100;
        skipped = (Double.valueOf(Integer.parseInt(endQuizChartBean.getPerformance_data().getSkipped())) / totalQuestions) * 100;
        partially = (Double.valueOf(Integer.parseInt(endQuizChartBean.getPerformance_data().getPartialy_correct())) / totalQuestions) * 100;


        pieChartView(endQuizChartBean.getTotal_questions());
        setFalgsForView();
        setData();
        // Animates the slices in over 1400 ms.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(13f);
        l.setTextColor(getContext().getResources().getColor(R.color.primaryDarkColor));
        l.setXEntrySpace(40f);
        // The chart's built-in legend is turned off, and the image and text legend views in the
        // layout take its place.
        l.setEnabled(false);
        barChartView(endQuizChartBean);
    }

    /**
     * Handles the paging arrows and the four category labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNext:
                // Next only advances while the current page returned rows. Otherwise it shows a
                // toast and the page stays the same.
                if (isQuizData) {

                    page_number++;

                    // Before onRefresh, the URL is rebuilt with the new page_num and loaded
                    // through getEndQuizReport. After onRefresh, "&pageNumber=N" is appended to
                    // the stored URL and the page is loaded through getQuestionCards.
                    if (!isRefresh) {

                        endquizurl = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId" + "=" + Constants.UID +
                                "&userAssessmentId" + "=" + Constants.user_assessment_id + "&page_size=5" + "&page_num=" + page_number;

                        getEndQuizReport();
                    } else {
                        getQuestionCards(false, false,endquizurl + "&pageNumber=" + page_number);


                    }
                }else {
                    Toast.makeText(getContext(), "No Data Found " , Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.ivPrevious:
                // The page is decremented first and only then checked. Going back from page 1
                // gives 0, which is reset to 1 without any request.
                page_number--;
                if (page_number >= 1) {

                    if (!isRefresh) {

                        endquizurl = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId" + "=" + Constants.UID +
                                "&userAssessmentId" + "=" + Constants.user_assessment_id + "&page_size=5" + "&page_num=" + page_number;

                        getEndQuizReport();
                    } else {
                        getQuestionCards(false, false, endquizurl + "&pageNumber=" + page_number);

                    }
                }else {
                    page_number=1;
                }
                break;


            // Each label toggles its category's flag and redraws the pie from the unchanged
            // percentages. Because the pie uses percent values, the remaining slices are rescaled:
            // with 70, 20 and 10, hiding correct shows 20 and 10 as 66.7% and 33.3%.
            case R.id.tvCorrect:
                if (correctFlag) {
                    correctFlag = false;
                    tvCorrect.setFocusable(false);
                }
                else {
                    correctFlag = true;
                    tvCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInCorrect:
                if (inCorrectFlag) {
                    inCorrectFlag = false;
                    tvInCorrect.setFocusable(false);
                }
                else {
                    inCorrectFlag = true;
                    tvInCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInSkipped:

                if (skippedFlag) {
                    skippedFlag = false;
                    tvInSkipped.setFocusable(false);
                }
                else {
                    skippedFlag = true;
                    tvInSkipped.setFocusable(true);
                }
                setData();
                break;

            case R.id.tvPartiallyCorrect:
                if (partialFalg) {
                    partialFalg = false;
                    tvPartiallyCorrect.setFocusable(false);
                }
                else {
                    partialFalg = true;
                    tvPartiallyCorrect.setFocusable(true);
                }
                setData();
                break;
        }
    }
    /**
     * Switches the fragment to caller-supplied paging and loads page 1. The url must already
     * contain a query string, because "&pageNumber=1" is appended to it. totalQuestions becomes
     * the denominator for every refreshed page.
     */
    public void onRefresh( String url ,int totalQuestions) {
        isRefresh=true;
        page_number = 1;
        endquizurl = url;
        String pagedUrl = endquizurl + "&pageNumber=" + page_number;
        if (commingFrom) {
            mCallback = (FragmentCallback) getContext();
            mCallback.quizName(quizName);
        }
        this.actualTotalQuestions=totalQuestions;
        this.totalQuestions=totalQuestions;
        getQuestionCards(false, false, pagedUrl);
    }

    /**
     * Recomputes percentages by counting the question rows of the current page against
     * totalQuestions, then rebuilds both charts. For example, rows [partial, skipped, wrong,
     * right, right] with totalQuestions 20 give correct 10, incorrect 5, skipped 5 and partially
     * 5.
     */
    private void refershwithNewData(EndQuizCharts endQuizChartBean) {

        if (endQuizChartBean != null && endQuizChartBean.getUqh_data() != null &&
                endQuizChartBean.getUqh_data().size() > 0) {
            isQuizData = true;
            int correctCounter = 0, incorrectCounter = 0, skippedCounter = 0, partialCounter = 0;
            // Each row is counted once, and the checks run in this order: a row marked both
            // partial and skipped counts only as partial.
            for (EndQuizCharts.UqhData uqhData : endQuizChartBean.getUqh_data()) {
                if (uqhData.isIs_partial_correct()) {
                    partialCounter++;

                } else if (uqhData.isIs_skipped()) {
                    skippedCounter++;

                } else if (!uqhData.isCorrect_answer()) {
                    incorrectCounter++;

                } else if (uqhData.isCorrect_answer()) {
                    correctCounter++;

                }
            }

            correct = Double.valueOf(correctCounter) / Double.valueOf(totalQuestions) * 100;
            inCorrect = Double.valueOf(incorrectCounter) / Double.valueOf(totalQuestions) * 100;
            skipped = Double.valueOf(skippedCounter) / Double.valueOf(totalQuestions) * 100;
            partially = Double.valueOf(partialCounter) / Double.valueOf(totalQuestions) * 100;
        } else {
            // With no rows, every share and the total become 0. The centre text then reads 0 and
            // setFalgsForView hides every category.
            isQuizData = false;
            correct = 0;
            inCorrect = 0;
            skipped =0;
            totalQuestions = 0;
            partially = 0;

        }
        // Uses the caller's total for the centre text, not the number of rows on the page.
        pieChartView(String.valueOf(totalQuestions));

        setFalgsForView();
        setData();
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(13f);
        l.setTextColor(getContext().getResources().getColor(R.color.primaryDarkColor));
        l.setXEntrySpace(20f);
        l.setEnabled(false);
        // The bar chart is cleared first, so a page without rows leaves it empty rather than
        // showing the previous page.
        barChart.clear();
        barChart.invalidate();
        if (endQuizChartBean.getUqh_data() != null && endQuizChartBean.getUqh_data().size() > 0) {
            barChartView(endQuizChartBean);
        }

    }
    /**
     * For each category, a zero share clears its flag and hides its label and legend icon. A
     * non-zero share sets the flag, shows both views and tints the icon with the server colour
     * when one is given. Color.parseColor throws IllegalArgumentException on an unparsable colour.
     * The function also counts how many categories are visible.
     */
    private void setFalgsForView() {
        int showHideLeagends = 0;
        if (skipped == 0) {
            skippedFlag = false;
            tvInSkipped.setVisibility(View.GONE);
            ivLegendGrey.setVisibility(View.GONE);
        } else {
            skippedFlag = true;
            tvInSkipped.setVisibility(View.VISIBLE);
            ivLegendGrey.setVisibility(View.VISIBLE);
            tvInSkipped.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            if (endQuizChartBean.getPerformance_data()!=null&&endQuizChartBean.getPerformance_data().getSkipped_color()!=null) {
                // SRC_IN replaces the icon's opaque pixels with the server colour.
                ivLegendGrey.setColorFilter(Color.parseColor(endQuizChartBean.getPerformance_data().getSkipped_color()), PorterDuff.Mode.SRC_IN);
            }
            showHideLeagends++;
        }
        if (inCorrect == 0) {
            inCorrectFlag = false;
            tvInCorrect.setVisibility(View.GONE);
            ivLegendRed.setVisibility(View.GONE);
        } else {
            inCorrectFlag = true;
            tvInCorrect.setVisibility(View.VISIBLE);
            ivLegendRed.setVisibility(View.VISIBLE);

            tvInCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));

            if (endQuizChartBean.getPerformance_data()!=null&&endQuizChartBean.getPerformance_data().getIncorrect_color()!=null) {
                ivLegendRed.setColorFilter(Color.parseColor(endQuizChartBean.getPerformance_data().getIncorrect_color()), PorterDuff.Mode.SRC_IN);
            }
            showHideLeagends++;
        }
        if (correct == 0) {
            correctFlag = false;
            tvCorrect.setVisibility(View.GONE);
            ivLegendGreen.setVisibility(View.GONE);
        } else {
            correctFlag = true;
            tvCorrect.setVisibility(View.VISIBLE);
            ivLegendGreen.setVisibility(View.VISIBLE);
            tvCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            if (endQuizChartBean.getPerformance_data()!=null&& endQuizChartBean.getPerformance_data().getCorrect_color()!=null) {
                ivLegendGreen.setColorFilter(Color.parseColor(endQuizChartBean.getPerformance_data().getCorrect_color()), PorterDuff.Mode.SRC_IN);
            }
            showHideLeagends++;
        }
        if (partially == 0) {
            partialFalg = false;
            tvPartiallyCorrect.setVisibility(View.GONE);
            ivLegendYellow.setVisibility(View.GONE);
        } else {
            partialFalg = true;
            tvPartiallyCorrect.setVisibility(View.VISIBLE);
            ivLegendYellow.setVisibility(View.VISIBLE);

            tvPartiallyCorrect.setTextColor(getContext().getResources().getColor(R.color.territoryTextColor));
            if (endQuizChartBean.getPerformance_data()!=null&&endQuizChartBean.getPerformance_data().getPartially_correct_color()!=null) {
                ivLegendYellow.setColorFilter(Color.parseColor(endQuizChartBean.getPerformance_data().getPartially_correct_color()), PorterDuff.Mode.SRC_IN);
            }
            showHideLeagends++;
        }
        // with fewer than four categories, the partially-correct legend moves into the main legend row
        if (showHideLeagends<4) {
            // removeAllViews detaches the yellow icon and label from their own row, so they can be
            // added to the main row. On a later call they already sit inside llLegends, addView
            // throws, and the catch leaves the layout as it is.
            LinearLayout llLegendPartially = rootView.findViewById(R.id.llLegendPartially);
            llLegendPartially.removeAllViews();
            LinearLayout llLegends = rootView.findViewById(R.id.llLegends);
            try {
                llLegends.addView(ivLegendYellow);
                llLegends.addView(tvPartiallyCorrect);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the pie view and sets it up as a donut with a 73% hole and the question count as
     * centre text. Touch is turned off last, so the chart doesn't react to taps or drags.
     */
    private void pieChartView(String total_questions) {

        pieChart =  rootView.findViewById(R.id.pieChart);
        pieChart.setUsePercentValues(true);

        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText(generateCenterSpannableText(total_questions));
        pieChart.setCenterTextSize(20f);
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
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setClickable(false);
        pieChart.setTouchEnabled(false);
    }

    /**
     * Builds the pie slices in the fixed order correct, incorrect, skipped, partially correct,
     * skipping any category whose flag is false. getPieChartColors walks the same order, so colour
     * i belongs to slice i.
     */
    private void setData() {

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        // with no results at all, placeholder slices are shown
        if ((correct == 0.0) && (inCorrect == 0.0) && (skipped == 0.0) && (partially == 0.0)) {
            // Placeholder slices of 40, 20, 20 and 20 add up to 100. They are only added for
            // categories whose flag is still true.
            if (correctFlag) {
                pieEntries.add(new PieEntry(40, "Correct"));
            }

            if (inCorrectFlag) {
                pieEntries.add(new PieEntry(20, "Incorrect"));
            }

            if (skippedFlag) {
                pieEntries.add(new PieEntry(20, "Skipped"));
            }

            if (partialFalg) {
                pieEntries.add(new PieEntry(20, "Partially Correct"));
            }

        } else {
            if (correctFlag) {
                pieEntries.add(new PieEntry((float) correct, "Correct"));
            }

            if (inCorrectFlag) {
                pieEntries.add(new PieEntry((float) inCorrect, "Incorrect"));
            }

            if (skippedFlag) {
                pieEntries.add(new PieEntry((float) skipped, "Skipped"));
            }

            if (partialFalg) {
                pieEntries.add(new PieEntry((float) partially, "Partially Correct"));
            }

        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // The colour array must have the same length and order as pieEntries, or the colours shift
        // onto the wrong slices.
        dataSet.setColors(getPieChartColors());

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(Color.BLACK);

        // Values are drawn outside their slices, joined to them by black lines made of the two
        // segment lengths above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        // PercentFormatter prints each value with a percent sign, which fits the chart's percent
        // mode.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        // Clears any highlight left from earlier data before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Builds the centre text as the count, a newline, then "Questions". The last nine characters
     * are always "Questions": with count "12" the string has 12 characters, so span 0..3 covers
     * "12\n" and 3..12 covers "Questions". The colour span 0..2 always covers the first two
     * characters, whatever the count's length.
     */
    private SpannableString generateCenterSpannableText(String count) {

        SpannableString s = new SpannableString(count + "\nQuestions");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length()-9, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() -9, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.territoryTextColor)), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 9, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(.65f), s.length() - 9, s.length(), 0);
        return s;
    }


    /**
     * Adds one bar per question row, with x equal to the row index so that tap handling and axis
     * labels can index back into the rows. The height is computed_difficulty when it is non-empty,
     * otherwise difficulty. Float.parseFloat throws on a null or non-numeric value.
     */
    private void setBarData(int count, float range, final EndQuizCharts forBarchart) {

        ArrayList<BarEntry> barEntry = new ArrayList<>();

        if (forBarchart.getUqh_data() != null && forBarchart.getUqh_data().size() > 0) {
            for (int i = 0; i < forBarchart.getUqh_data().size(); i++) {
                if ((forBarchart.getUqh_data().get(i).getComputed_difficulty() != null) && !("".equals(forBarchart.getUqh_data().get(i).getComputed_difficulty()))) {
                    barEntry.add(new BarEntry(i, Float.parseFloat(forBarchart.getUqh_data().get(i).getComputed_difficulty())));
                } else {
                    barEntry.add(new BarEntry(i, Float.parseFloat(forBarchart.getUqh_data().get(i).getDifficulty())));
                }
            }
        }


        BarDataSet barDataSet = new BarDataSet(barEntry, "");
        barDataSet.setDrawIcons(false);
        // Bar colours come from getColors, which is indexed the same way as the entries.
        barDataSet.setColors(getColors(forBarchart));
        barDataSet.setHighLightAlpha(0);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // The bar width is a tenth of the visible bar count, capped at 5. For example, 3 rows give
        // 0.3 and 8 rows give 0.5. With five or more rows, at most five bars are visible at a
        // time.
        int visibleRange = 0;
        if (forBarchart.getUqh_data() != null && forBarchart.getUqh_data().size() > 0) {
            visibleRange = (forBarchart.getUqh_data().size() <= 5) ? forBarchart.getUqh_data().size() : 5;

            data.setBarWidth((float) (visibleRange / 10.0));
        }

        barChart.setData(data);
        if (visibleRange>=5) {
            barChart.setVisibleXRangeMaximum(5);
        }

        ((BarData) barChart.getData()).notifyDataChanged();


        // Both notifications are needed so the chart recalculates its axis range for the new
        // entries before the invalidate redraws it.
        barChart.notifyDataSetChanged();

        barChart.invalidate();
    }

    /**
     * Picks one colour per row. The server's color_code wins, followed by yellow for partial, grey
     * for skipped, red for incorrect and green for correct. With no rows it returns an empty
     * array.
     */
    private int[] getColors(EndQuizCharts forBarChart) {
        int[] colors = new int[]{};
        if (forBarChart.getUqh_data() != null && forBarChart.getUqh_data().size() > 0) {
            colors = new int[forBarChart.getUqh_data().size()];
            for (int i = 0; i < forBarChart.getUqh_data().size(); i++) {

                if ((forBarChart).getUqh_data() != null && (forBarChart).getUqh_data().get(i) != null && (forBarChart).getUqh_data().get(i).getColor_code() != null) {
                    colors[i] = Color.parseColor(forBarChart.getUqh_data().get(i).getColor_code());
                } else if ((forBarChart).getUqh_data() != null && (forBarChart).getUqh_data().get(i).isIs_partial_correct()) {
                    colors[i] = getContext().getResources().getColor(R.color.yellow_light);

                } else if ((forBarChart).getUqh_data() != null && (forBarChart).getUqh_data().get(i).isIs_skipped()) {
                    colors[i] = getContext().getResources().getColor(R.color.light_grey);

                } else if ((forBarChart).getUqh_data() != null && !(forBarChart).getUqh_data().get(i).isCorrect_answer()) {
                    colors[i] = getContext().getResources().getColor(R.color.solid_red);

                } else if ((forBarChart).getUqh_data() != null && (forBarChart).getUqh_data().get(i).isCorrect_answer()) {
                    colors[i] = getContext().getResources().getColor(R.color.green);

                }
            }
        }
        return colors;
    }



    /**
     * Lists the categories whose flags are set, in the same order setData adds slices. Each one
     * gets the server colour from performance_data when present, otherwise a colour resource.
     */
    private int[] getPieChartColors() {

        List<String> list = new ArrayList<>();

        if (correctFlag) {
            list.add("correct");
        }

        if (inCorrectFlag) {
            list.add("incorrect");
        }

        if (skippedFlag) {
            list.add("skipped");
        }

        if (partialFalg) {
            list.add("Partially Correct");
        }

        int[] colors = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase("correct")) {
                if (endQuizChartBean.getPerformance_data() != null && endQuizChartBean.getPerformance_data().getCorrect_color() != null) {
                    colors[i] = Color.parseColor(endQuizChartBean.getPerformance_data().getCorrect_color());
                } else {
                    colors[i] = getContext().getResources().getColor(R.color.green);

                }
            } else if (list.get(i).equalsIgnoreCase("incorrect")) {
                if (endQuizChartBean.getPerformance_data() != null && endQuizChartBean.getPerformance_data().getIncorrect_color() != null) {
                    colors[i] = Color.parseColor(endQuizChartBean.getPerformance_data().getIncorrect_color());
                } else {
                    colors[i] = getContext().getResources().getColor(R.color.solid_red);
                }

            } else if (list.get(i).equalsIgnoreCase("skipped")) {
                if (endQuizChartBean.getPerformance_data() != null && endQuizChartBean.getPerformance_data().getSkipped_color() != null) {
                    colors[i] = Color.parseColor(endQuizChartBean.getPerformance_data().getSkipped_color());
                } else {
                    colors[i] = getContext().getResources().getColor(R.color.light_grey);
                }
            } else if (list.get(i).equalsIgnoreCase("Partially Correct")) {
                if (endQuizChartBean.getPerformance_data() != null && endQuizChartBean.getPerformance_data().getPartially_correct_color() != null) {
                    colors[i] = Color.parseColor(endQuizChartBean.getPerformance_data().getPartially_correct_color());
                } else {
                    colors[i] = getContext().getResources().getColor(R.color.yellow_light);
                }
            }
        }

        return colors;
    }


    /**
     * Sets up the bar chart with zoom, drag and scale turned off, a hidden legend, labels under
     * the bars and a left Y axis starting at 0. It finishes by loading the bars through
     * setBarData.
     */
    private void barChartView(final EndQuizCharts forBarchart) {

        barChart.setOnChartValueSelectedListener(this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the barChart, no values will be
        // drawn
        barChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        barChart.setDrawGridBackground(false);
        // This replaces the listener set a few lines above. Tapping a bar stores its question id
        // in Constants.questionID_fordetails and opens QuestionDeatilsActivity.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                Log.d("ds", "df");
                float position = e.getX();
                if (forBarchart != null && forBarchart.getUqh_data().size() > 0) {
                    // Entry x is the row index assigned in setBarData. Offline rows supply
                    // question_id, while online rows supply id.
                    Constants.questionID_fordetails= Constants.offlineMode?forBarchart.getUqh_data().get((int) position).getQuestion_id():forBarchart.getUqh_data().get((int) position).getId();

                    startActivity(new Intent(getContext(), QuestionDeatilsActivity.class));
                }
            }

            @Override
            public void onNothingSelected() {

            }


        });

        XAxis xAxis = barChart.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per bar
        xAxis.setLabelCount(7);

        // Each x position is labelled with its row's display_label, and positions outside the rows
        // get an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return (forBarchart.getUqh_data() != null && forBarchart.getUqh_data().size() > 0 && forBarchart.getUqh_data().size() > (int) value) ? forBarchart.getUqh_data().get((int) value).getDisplay_label() : "";
            }
        });


        // MyAxisValueFormatter formats the difficulty values on the Y axis.
        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = barChart.getAxisLeft();


        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 55% of headroom above the tallest bar.
        leftAxis.setSpaceTop(55f);
        leftAxis.setDrawGridLines(false);
        // Forces exactly three evenly spaced labels on the left axis.
        leftAxis.setLabelCount(3, true);
        leftAxis.setTextSize(11f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = barChart.getAxisRight();

        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setEnabled(false);
        setBarData(7, 50, forBarchart);
    }

    /**
     * Loads one page through the refresh URL and redraws it with refershwithNewData. Unlike
     * getEndQuizReport, the arrows here depend on local state rather than the server's status
     * strings. A failure or a non-2xx response only dismisses the dialog.
     */
    private void getQuestionCards(boolean firstOption, boolean secondOption, String url) {
        loading.show();
        mApiService.getChartAfterEndQuiz(url).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    response.body().getUqh_data();
                    endQuizChartBean = response.body();
                    if (endQuizChartBean != null && endQuizChartBean.getUqh_data() != null &&
                            endQuizChartBean.getUqh_data().size() > 0) {
                        isQuizData = true;
                        // Rows present restore the caller's total, while an empty page sets it to
                        // 0 so the pie shows 0.
                        totalQuestions = actualTotalQuestions;
                    } else {
                        isQuizData = false;
                        totalQuestions = 0;
                    }
                    refershwithNewData(endQuizChartBean);
                    // Next is shown only when this page returned rows, and previous is hidden on
                    // page 1.
                    if (page_number >= 1 && !isQuizData) {
                        ivNext.setVisibility(View.INVISIBLE);
                    } else {
                        ivNext.setVisibility(View.VISIBLE);
                    }
                    if (page_number <= 1) {
                        ivPrevious.setVisibility(View.INVISIBLE);
                    } else {
                        ivPrevious.setVisibility(View.VISIBLE);
                    }
                    loading.dismiss();
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }
}
