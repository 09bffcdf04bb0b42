/*
 * Shows one user assessment's results per question, using three requests to one paged performance
 * endpoint. A pie chart gives category percentages, a bar chart gives points for five questions at
 * a time, and a scrolling list shows question cards twenty at a time. Control runs from onCreate
 * to getPiechartData, then getbarChartData, then getQuestionCards(true), and each step starts only
 * after the previous one gets a successful HTTP response. All three share the questionCards path
 * field, which each caller rebuilds with its own page size and page number, and quizChartsData,
 * which holds the latest chart response. Tapping a bar opens question details, and tapping a
 * legend text toggles that category and redraws the pie.
 */
package com.zalrarix.rre.myAssignment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the arrows, filter, filter rows and legend texts, and onClick
 * dispatches all of them by view id. Its own chart-selection callbacks are empty, because bar taps
 * are handled by the listener that bcCategoriesView installs.
 */
public class MyAssignmentQuestionsActivity extends AppCompatActivity implements View.OnClickListener, OnChartValueSelectedListener {

    BaseApiService mApiService;
    protected BarChart bcQuestions;
    TextView tvCorrect, tvInCorrect,  tvTitle,tvInSkipped, tvPartiallyCorrect,tvNoRecords, tvNotGraded;
    RecyclerView recyclerView;
    MyAssignmentQuestionAdapter mFilterAdapter;
    ImageView ivBackArrow,ivNext, ivPrevious, ivFilter, ivArrow,ivLegendRed, ivLegendGreen,ivLegendGrey,ivLegendYellow, ivLegendNotGraded, ivLogo;
    RelativeLayout rlFilterTitle;
    private PieChart pcQuestions;
    LinearLayout llQuizMode, llFilterView, llFiltersSort, llFliterSortview, llMainObjectives,llMainView;
    LinearLayout llObjectivesItem;
    RecyclerView rvObjectives;
    /**
     * Response behind the question-card list; later scroll pages are appended into its uqh_data
     * list instead of replacing it.
     */
    private EndQuizCharts quizQuestionCards = new EndQuizCharts();
    /**
     * Latest chart response, overwritten by both chart fetches. Legend taps, pie colours and bar
     * colours read it later, so they reflect whichever page arrived last.
     */
    private EndQuizCharts quizChartsData = new EndQuizCharts();
    /**
     * Request path shared by all three fetches. The list fetch leaves it at page_size=20 and the
     * charts use page_size=5, so every caller rebuilds it before enqueuing.
     */
    private String questionCards = "";
    private String chartDataUrl = "";
    private String sortBy = "ASC";
    private String selectionType = "";
    private String title = "";
    /**
     * 1-based page of the question list; reset to 1 on every full list reload and raised by the
     * scroll listener.
     */
    int pageNoQuestions = 1;
    /**
     * 1-based page of the bar chart; ivPrevious puts it back to 1 whenever it would drop below 1.
     */
    int pageNoChart = 1;
    /**
     * Gate for scroll paging: false while a follow-up request is in flight or after an empty page
     * came back, true when another page may be requested.
     */
    private boolean isScrollLoadData = true;
    int selectedChapter = 0;
    /**
     * True when the current bar page held at least one question; it controls whether ivNext
     * fetches or shows a toast.
     */
    boolean isDataAvailable = false;
    /**
     * Category percentages in the range 0 to 100 of totalQuestions, set by populatePiechartValue;
     * a value of exactly 0 hides that category's legend.
     */
    double correct = 0;
    double inCorrect = 0;
    double skipped = 0;
    double partially = 0;
    double notGraded = 0;
    int totalQuestions = 0;
    /**
     * Whether each category is drawn in the pie. setFalgsForView derives them from the
     * percentages, legend taps toggle them, and both setData and getPieChartColors read them.
     */
    boolean correctFlag = true;
    boolean inCorrectFlag = true;
    boolean skippedFlag = true;
    boolean partialFalg = true;
    boolean notGradedFlag = true;

    ProgressDialog loading;
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assignment);
        prefs=getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE);
        ivFilter = findViewById(R.id.ivFilter);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivLogo = findViewById(R.id.ivLogo);

        ivFilter.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivPrevious.setOnClickListener(this);
        ivNext = findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        tvCorrect = findViewById(R.id.tvCorrect);
        tvInCorrect = findViewById(R.id.tvInCorrect);
        tvInSkipped = findViewById(R.id.tvInSkipped);
        tvPartiallyCorrect = findViewById(R.id.tvPartiallyCorrect);
        tvTitle = findViewById(R.id.tvTitle);
        tvNotGraded = findViewById(R.id.tvNotGraded);
        ivLegendRed = findViewById(R.id.ivLegendRed);
        ivLegendGrey = findViewById(R.id.ivLegendGrey);
        ivLegendGreen = findViewById(R.id.ivLegendGreen);
        ivLegendYellow = findViewById(R.id.ivLegendYellow);
        rlFilterTitle = findViewById(R.id.rlFilterTitle);
        ivLegendNotGraded = findViewById(R.id.ivLegendNotGraded);

        rlFilterTitle.setVisibility(View.GONE);
        tvInSkipped.setOnClickListener(this);
        tvInCorrect.setOnClickListener(this);
        tvCorrect.setOnClickListener(this);
        tvPartiallyCorrect.setOnClickListener(this);
        tvNotGraded.setOnClickListener(this);

        mApiService = UtilsApi.getAPIService();
        // The dialog is created before any fetch because every request shows it and every callback
        // dismisses it.
        loading = Constants.getProgressDilaog(loading, this);

        // Reads the title into tvTitle, which must already be bound above; the same title is later
        // passed to the adapter and to the details screen.
        getDataFromIntent();
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application", "")));
        TextView tvQuizMode=(TextView) findViewById(R.id.tvQuizMode);
        tvQuizMode.setVisibility(View.GONE);
        // The charts, the list and the no-records text must be bound before the first response
        // arrives, since the callbacks draw straight into these fields.
        intializeViews();
        initFilterViews();

        // First request: chart page 1 with five questions, the same size the bar pages use, so
        // this response can feed the pie totals.
        questionCards = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId="
                + Constants.UID + "&userAssessmentId=" + Constants.user_assessment_id + "&page_size=5&page_num="
                + pageNoChart;
        getPiechartData();
    }

    /**
     * Fetches the current chart page and, when it holds questions, computes the percentages, sets
     * the legends and draws the pie. It then chains to the bar chart fetch.
     */
    private void getPiechartData() {
        loading.show();
        mApiService.getChartValuesEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {

                    quizChartsData = response.body();
                    // A null body or an empty question list leaves the pie undrawn and every
                    // percentage at its previous value.
                    if(quizChartsData != null && quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().size()> 0) {
                        populatePiechartValue();
                        setFalgsForView();
                        pcCategoriesView(pcQuestions, quizChartsData);
                    }
                    loading.dismiss();
                    // The bar fetch runs after any successful HTTP response, even an empty one. An
                    // HTTP error or a failure stops the chain, so neither the bar chart nor the
                    // list loads.
                    getbarChartData();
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
    /**
     * Re-fetches the page named by questionCards for the bar chart, then reloads the question list
     * from page 1. Because of this, every Next or Previous tap also resets the list to its first
     * page.
     */
    private void getbarChartData() {

        loading.show();
        mApiService.getChartValuesEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    // A null body is stored as is; intializeDatatoUi treats it like an empty page
                    // and clears the bar chart.
                    quizChartsData = response.body();
                    intializeDatatoUi();
                    loading.dismiss();
                    getQuestionCards(true);

                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                Log.e("getbarChartData", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    private void getDataFromIntent() {
        // Only the title extra is read, and a missing extra gives a null title.
        if (getIntent() != null){
            title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
        }
    }

    /**
     * Fetches question cards into the list. With intializerv true it rebuilds the path for page
     * 1 and replaces the whole list. With false it appends the page fetched by the
     * scroll listener.
     */
    private void getQuestionCards(final boolean intializerv) {

        // A full reload forgets earlier scroll pages and reopens scroll paging before rebuilding
        // the page-1 path.
        if(intializerv){
            pageNoQuestions = 1;
            isScrollLoadData = true;
            questionCards = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId="
                    + Constants.UID + "&userAssessmentId=" + Constants.user_assessment_id + "&page_size=20&page_num="
                    + pageNoQuestions;
        }

          loading.show();
        mApiService.getChartValuesEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {

                    response.body().getUqh_data();
                    // A non-empty follow-up page is appended and the adapter notified. An empty
                    // one sets isScrollLoadData to false. It stays false until the list is
                    // reloaded from page 1, so no further pages are requested.
                    if(intializerv) {
                        // The whole response replaces the list data, and intializeQuestionCards
                        // builds a new adapter over it.
                        quizQuestionCards = response.body();
                        intializeQuestionCards();

                    }else if(response.body().getUqh_data() != null && response.body().getUqh_data().size() >0){
                        quizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                        mFilterAdapter.notifyDataSetChanged();
                        isScrollLoadData = true;
                    }else{
                        isScrollLoadData = false;
                    }
                    if(loading!= null) {
                        loading.dismiss();
                    }
                } else {
                    // An HTTP error or a failure sets the gate back to true, so a later scroll to
                    // the bottom sends another request; pageNoQuestions keeps its earlier
                    // increment.
                    isScrollLoadData = true;
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                isScrollLoadData = true;
                loading.dismiss();
            }
        });
    }

    /**
     * Binds the list to quizQuestionCards, or shows the no-records text when there are no
     * questions, and then installs the bottom-of-list pager.
     */
    private void intializeQuestionCards() {

        if(quizQuestionCards != null && quizQuestionCards.getUqh_data()!= null && quizQuestionCards.getUqh_data().size() > 0) {
            recyclerView.setHasFixedSize(true);

            RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);

            // The adapter also gets the title and the grade-release flag from this same response.
            mFilterAdapter = new MyAssignmentQuestionAdapter(quizQuestionCards.getUqh_data(), this, true,true,title,quizQuestionCards.getIs_grades_released());
            recyclerView.setAdapter(mFilterAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);


        }else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
       // Old listeners are removed first, so repeated reloads do not stack pagers that would each
       // fire a request on one scroll.
       recyclerView.clearOnScrollListeners();
       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);

               // load the next page once the list reaches its bottom
               if(!recyclerView.canScrollVertically(1) && isScrollLoadData == true) {
                   // Closing the gate before the request means further scroll-state events at the
                   // bottom cannot queue duplicate page requests while this one is in flight.
                   isScrollLoadData = false;
                   pageNoQuestions++;

                   questionCards = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId="
                           + Constants.UID + "&userAssessmentId=" + Constants.user_assessment_id + "&page_size=20&page_num="
                           + pageNoQuestions;
                   getQuestionCards(false);
               }
           }
       });

    }
    /**
     * Shows or hides each category's legend text and colour swatch depending on whether its
     * percentage is zero, and sets the matching pie flag to the same choice. When the server
     * supplies a colour string, the swatch is tinted with it.
     */
    private void setFalgsForView() {

        // Counts the categories with a nonzero percentage, so it ends between 0 and 5.
        int count = 0;
        if(skipped == 0) {

            skippedFlag = false;
            tvInSkipped.setVisibility(View.GONE);
            ivLegendGrey.setVisibility(View.GONE);
        }else{
            skippedFlag = true;
            tvInSkipped.setVisibility(View.VISIBLE);
            ivLegendGrey.setVisibility(View.VISIBLE);
            tvInSkipped.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
            // Without a server colour string the swatch keeps the colour of its own drawable.
            if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getSkipped_color() != null){
                ivLegendGrey.setColorFilter(Color.parseColor(quizChartsData.getPerformance_data().getSkipped_color()), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            count++;
        }
        if(inCorrect == 0) {

            inCorrectFlag = false;
            tvInCorrect.setVisibility(View.GONE);
            ivLegendRed.setVisibility(View.GONE);
        }else{
            inCorrectFlag = true;
            tvInCorrect.setVisibility(View.VISIBLE);
            ivLegendRed.setVisibility(View.VISIBLE);
            tvInCorrect.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
            if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getIncorrect_color() != null){
                ivLegendRed.setColorFilter(Color.parseColor(quizChartsData.getPerformance_data().getIncorrect_color()), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            count++;
        }
        if(correct == 0) {

            correctFlag = false;
            tvCorrect.setVisibility(View.GONE);
            ivLegendGreen.setVisibility(View.GONE);
        }else{
            correctFlag = true;
            tvCorrect.setVisibility(View.VISIBLE);
            ivLegendGreen.setVisibility(View.VISIBLE);
            tvCorrect.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
            if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getCorrect_color() != null){
                ivLegendGreen.setColorFilter(Color.parseColor(quizChartsData.getPerformance_data().getCorrect_color()), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            count++;
        }
        if(partially == 0) {

            partialFalg = false;
            tvPartiallyCorrect.setVisibility(View.GONE);
            ivLegendYellow.setVisibility(View.GONE);
        }else{
            partialFalg = true;
            tvPartiallyCorrect.setVisibility(View.VISIBLE);
            ivLegendYellow.setVisibility(View.VISIBLE);
            tvPartiallyCorrect.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
            if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getPartially_correct_color() != null){
                ivLegendYellow.setColorFilter(Color.parseColor(quizChartsData.getPerformance_data().getPartially_correct_color()), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            count++;
        }
        if(notGraded == 0) {

            notGradedFlag = false;
            tvNotGraded.setVisibility(View.GONE);
            ivLegendNotGraded.setVisibility(View.GONE);
        }else{
            notGradedFlag = true;
            tvNotGraded.setVisibility(View.VISIBLE);
            ivLegendNotGraded.setVisibility(View.VISIBLE);
            tvNotGraded.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
            if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getNot_graded_color() !=null){
                ivLegendNotGraded.setColorFilter(Color.parseColor(quizChartsData.getPerformance_data().getNot_graded_color()), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            count++;
        }
        // with fewer legends shown, move the partially-correct legend into the main row
        if(count < 4) {
            LinearLayout llPartiallyCorrect = (LinearLayout)
                    findViewById(R.id.llPartiallyCorrectAssignLegends);
            // The secondary row is emptied so the yellow swatch and its text can be re-parented
            // into the main row; addView throws for a view that still has a parent, and the catch
            // absorbs that. Example: correct 60 and incorrect 40 give count 2, so the move
            // happens.
            llPartiallyCorrect.removeAllViews();
            LinearLayout llAssignmentReportLegends = (LinearLayout)
                    findViewById(R.id.llAssignmentReportLegends);
            try{
                llAssignmentReportLegends.addView(ivLegendYellow);
                llAssignmentReportLegends.addView(tvPartiallyCorrect);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws the bar chart for the current page, or clears it when the page is empty, and then sets
     * the visibility of the page arrows.
     */
    private void intializeDatatoUi() {

        if(quizChartsData != null && quizChartsData.getUqh_data()!= null && quizChartsData.getUqh_data().size() > 0) {
            bcCategoriesView(bcQuestions, quizChartsData);
            isDataAvailable = true;
        }else{
            isDataAvailable = false;
            bcQuestions.clear();
        }
        // pageNoChart never falls below 1, so Next is hidden exactly when the current page is
        // empty. Example: with 12 questions and pages of 5, pages 1 to 3 hold 5, 5 and 2 bars, and
        // page 4 comes back empty and hides Next.
        if (pageNoChart >= 1 && isDataAvailable != true) {
            ivNext.setVisibility(View.INVISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
        }
        // Previous is hidden only on the first page.
        if (pageNoChart <= 1) {
            ivPrevious.setVisibility(View.INVISIBLE);
        } else {
            ivPrevious.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the server's per-category counts into percentages of the total question count.
     * Example: 12 correct out of 20 gives 12 / 20.0 * 100 = 60.0.
     */
    private void populatePiechartValue() {

        if(quizChartsData!= null && quizChartsData.getUqh_data()!= null
                && quizChartsData.getUqh_data().size() > 0){
            // Total and counts arrive as strings and are parsed as ints; dividing by a double
            // keeps the fraction, so 1 of 3 gives 33.33 and not 0.
            totalQuestions = Integer.parseInt(quizChartsData.getTotal_questions());
        correct = (double)(Integer.parseInt(quizChartsData.getPerformance_data().getCorrect())/ (double)totalQuestions)*100;
        inCorrect = (double)(Integer.parseInt(quizChartsData.getPerformance_data().getIncorrect())/ (double)totalQuestions)*100;
        skipped = (double)(Integer.parseInt(quizChartsData.getPerformance_data().getSkipped())/ (double)totalQuestions)*100;
        partially = (double)(Integer.parseInt(quizChartsData.getPerformance_data().getPartialy_correct())/ (double)totalQuestions)*100;
        notGraded = (double)(Integer.parseInt(quizChartsData.getPerformance_data().getNot_graded())/ (double)totalQuestions)*100;
        }else{

            correct = 0;
            inCorrect = 0;
            skipped = 0;
            partially = 0;
            totalQuestions = 0;
            notGraded = 0;
        }
    }

    private void intializeViews() {
        pcQuestions = (PieChart)findViewById(R.id.pieChart);
        bcQuestions = (BarChart)findViewById(R.id.barChart);
        tvNoRecords = findViewById(R.id.tvNoRecords);

    }

    /**
     * Binds the list and the filter and sort views; the sort panel starts hidden and only the
     * objectives row and the sort row get click handling.
     */
    private void initFilterViews() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        llQuizMode = (LinearLayout)findViewById(R.id.llQuizMode);
        llFiltersSort = (LinearLayout)findViewById(R.id.llFiltersSort);
        ivArrow = (ImageView)findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);
        llMainObjectives = (LinearLayout)findViewById(R.id.llMainObjectives);
        llObjectivesItem = (LinearLayout)findViewById(R.id.llObjectivesItem);
        llFilterView = (LinearLayout)findViewById(R.id.llFilterView);
        llFliterSortview = (LinearLayout)findViewById(R.id.llFliterSortview);
        llFliterSortview.setVisibility(View.GONE);
        llMainView = (LinearLayout)findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
    }

    /**
     * Configures a fixed bar chart with no zoom, drag or scaling. It draws one bar per question in
     * the page, with the bar height set to the question's points and the colour chosen by
     * getColors.
     */
    private void bcCategoriesView(BarChart mChart, EndQuizCharts quizChartsData) {

        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setDrawGridBackground(false);
        // This listener takes the place of the activity listener set above. The tapped bar's x
        // value is its index in uqh_data, so it selects the question whose details open.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds","df");
                int i = (int) e.getX();
                // The question id travels to the details screen through a static Constants field
                // and not through an intent extra.
                Constants.questionID_fordetails= quizChartsData.getUqh_data().get(i).getId();
                Intent intent = new Intent(MyAssignmentQuestionsActivity.this, QuestionDeatilsActivity.class);
                intent.putExtra("MyAssignment",true);
                intent.putExtra("title", title);
                // The grade flag is read from the activity field, meaning the latest response, and
                // not from the parameter captured when the chart was drawn.
                intent.putExtra("isGradeReleased",MyAssignmentQuestionsActivity.this.quizChartsData.getIs_grades_released() );
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per question
        // Labels each integer x with that question's number. Positions past the last entry, such
        // as axis padding, get an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int valueInt = (int)value;
                if(valueInt < quizChartsData.getUqh_data().size())
                return String.valueOf(quizChartsData.getUqh_data().get(valueInt).getQn());
                else
                    return "";
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        // Three forced labels over the fixed range 0 to 2 give integer labels 0, 1 and 2.
        leftAxis.setLabelCount(3, true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMaximum(2f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(0);
        rightAxis.setAxisMinimum(0f);
        // The right axis only sets spacing; it is not displayed.
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        // The library legend is off; the layout's own swatches and texts from setFalgsForView act
        // as the legend.
        l.setEnabled(false);


        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        // x equals the list index, which is what both the axis formatter and the tap listener rely
        // on to find the question again.
        for (int i = 0; i < quizChartsData.getUqh_data().size(); i++) {
            yVals1.add(new BarEntry(i, quizChartsData.getUqh_data().get(i).getPoints()));
        }

        BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);
        set1.setColors(getColors(quizChartsData));
        // A zero highlight colour and zero alpha mean a tapped bar shows no visible highlight
        // before the details screen opens.
        set1.setHighLightColor(0);

        set1.setHighLightAlpha(0);
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bar width grows with the page size: five questions give 5 / 10.0 = 0.5, and two give
            // 0.2.
            if(quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().size() >0)
            data.setBarWidth((float)(quizChartsData.getUqh_data().size()/10.0));

                mChart.setData(data);

        // At most five x units are visible at once, which matches the five questions per bar page.
        mChart.setVisibleXRangeMaximum(5);
        mChart.invalidate();

    }

    /**
     * Builds one colour per question, in list order, for the bar data set. An empty or null list
     * gives a zero-length array.
     */
    private int[] getColors(EndQuizCharts quizChartsData ) {
        int colors[] = new int[0];
        if(quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().size() > 0) {
            colors = new int[quizChartsData.getUqh_data().size()];

            for (int i = 0; i < quizChartsData.getUqh_data().size(); i++) {
                if(quizChartsData.getUqh_data().get(i).getColor_code() != null ){

                    // A colour code from the server takes precedence over all local rules.
                    colors[i] = Color.parseColor(quizChartsData.getUqh_data().get(i).getColor_code());

                }else if(this.quizChartsData.getIs_grades_released()){
                    // The order of checks sets priority: partial wins over skipped, and skipped
                    // over incorrect. A skipped question that is also not marked correct is
                    // therefore grey, not red.
                    if (quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().get(i).isIs_partial_correct()) {
                        colors[i] = getResources().getColor(R.color.yellow_light);
                    } else if (quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().get(i).isIs_skipped()) {
                        colors[i] = getResources().getColor(R.color.light_grey);
                    } else if (quizChartsData.getUqh_data() != null &&
                            !quizChartsData.getUqh_data().get(i).isCorrect_answer()) {
                        colors[i] = getResources().getColor(R.color.solid_red);
                    } else if (quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().get(i).isCorrect_answer()) {
                        colors[i] = getResources().getColor(R.color.green);
                    }
                }else{
                    // Before grades are released, every question that was not skipped gets the
                    // not-graded colour.
                    if (quizChartsData.getUqh_data() != null && quizChartsData.getUqh_data().get(i).isIs_skipped()) {
                        colors[i] = getResources().getColor(R.color.light_grey);
                    }else{
                        colors[i] = getResources().getColor(R.color.not_graded_color);
                    }
                }
            }
        }
        return colors;
    }

    /**
     * Configures a donut pie that shows the question total in its centre and the category
     * percentages as slices, then fills it through setData.
     */
    private void pcCategoriesView(PieChart mChart, EndQuizCharts questionsData) {

        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        // The centre text shows totalQuestions from populatePiechartValue, so that method must run
        // first.
        mChart.setCenterText(generateCenterSpannableText(String.valueOf(totalQuestions)));
        mChart.setCenterTextSize(20f);
        mChart.setExtraOffsets(20f, 0f, 20f, 10f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(10);

        // A hole radius of 73 percent leaves a thin ring of slices around the centre text.
        mChart.setHoleRadius(73f);
        mChart.setTransparentCircleRadius(20f);

        mChart.setDrawCenterText(true);

        mChart.setDrawEntryLabels(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setClickable(false);
        // With touch disabled, the chart does not respond to taps or drags on itself.
        mChart.setTouchEnabled(false);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(10f);
        l.setTextSize(12f);
        l.setTextColor(getResources().getColor(R.color.primaryDarkColor));
        l.setXEntrySpace(20f);
        // The library legend is off here as well; the category texts in the layout act as legend
        // and as toggles.
        l.setEnabled(false);

        setData();

    }

    /**
     * Creates a SpannableString populated with center text elements
     */
    private SpannableString generateCenterSpannableText(String centerColor) {

        // The count is followed by a newline and the nine letters of "Questions", so s.length() -
        // 9 is where that word starts. Example: for 20 the text is "20\nQuestions" with length 12;
        // the range 0 to 3 is the enlarged bold "20\n", and 3 to 12 is the small grey bold word.
        SpannableString s = new SpannableString(centerColor + "\nQuestions");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length() - 9, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() - 9, 0);
        // This colour span always covers the first two characters: "20" for a two-digit total,
        // "7\n" for one digit, and only "12" of "120".
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.territoryTextColor)), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 9, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(.65f), s.length() - 9, s.length(), 0);
        return s;
    }

    /**
     * One switch handles every view registered in onCreate and initFilterViews; other ids, such as
     * the filter rows, fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBackArrow:
                finish();
                break;
            case R.id.ivFilter:
                // Filter and main content swap visibility, so exactly one of the two is shown
                // after each tap.
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivNext:
                // The next page is fetched only when the current page had data; otherwise a toast
                // is shown and the page number stays the same.
                if(isDataAvailable){
                pageNoChart++;
                    questionCards = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId="
                            + Constants.UID + "&userAssessmentId=" + Constants.user_assessment_id
                            + "&page_size=5&page_num=" + pageNoChart;
                getbarChartData();}else{
                    Toast.makeText(this,"No Data Found ",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivPrevious:
                // Decrementing first and then checking means a tap on page 1 goes to 0, is reset
                // to 1 and shows a toast, with no request sent.
                pageNoChart--;

                if (pageNoChart >= 1) {
                    questionCards = Constants.UID + "/userquiz/" + Constants.user_assessment_id + "/performance?userId="
                            + Constants.UID + "&userAssessmentId=" + Constants.user_assessment_id
                            + "&page_size=5&page_num=" + pageNoChart;
                    getbarChartData();
                } else {
                    pageNoChart = 1;
                    Toast.makeText(this,"No Data Found ",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tvCorrect:
                // Each legend tap flips that category's flag, mirrors it in the text's focusable
                // state, and redraws the pie without a new request.
                if(correctFlag) {
                    correctFlag = false;
                    tvCorrect.setFocusable(false);
                }else{
                    correctFlag = true;
                    tvCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInCorrect:
                if(inCorrectFlag) {
                    inCorrectFlag = false;
                    tvInCorrect.setFocusable(false);
                }else{
                    inCorrectFlag = true;
                    tvInCorrect.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvInSkipped:
                if(skippedFlag) {
                    skippedFlag = false;
                    tvInSkipped.setFocusable(false);
                }else{
                    skippedFlag = true;
                    tvInSkipped.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvNotGraded:
                if(notGradedFlag) {
                    notGradedFlag = false;
                    tvNotGraded.setFocusable(false);
                }else{
                    notGradedFlag = true;
                    tvNotGraded.setFocusable(true);
                }
                setData();
                break;
            case R.id.tvPartiallyCorrect:
                if(partialFalg) {
                    partialFalg = false;
                    tvPartiallyCorrect.setFocusable(false);
                }else{
                    partialFalg = true;
                    tvPartiallyCorrect.setFocusable(true);
                }
                setData();
                break;
        }
    }

    /**
     * Builds the pie slices from the percentages and flags and redraws pcQuestions. After grades
     * are released the pie holds correct, incorrect, skipped and partially correct; before that it
     * holds only skipped and not graded.
     */
    private void setData() {

        ArrayList<PieEntry> values = new ArrayList<>();
        if (quizChartsData.getIs_grades_released()) {

            // When all four released categories are zero, fixed placeholder sizes of 40, 20, 20
            // and 20 are used for whichever flags are on.
            if(correct == 0 && inCorrect == 0 && skipped == 0 && partially == 0){
                if(correctFlag)
                values.add(new PieEntry((float) 40, "Correct"));
                if(inCorrectFlag)
                    values.add(new PieEntry((float) 20, "Incorrect"));
                if(skippedFlag)
                    values.add(new PieEntry((float) 20, "Skipped"));
                if(partialFalg)
                    values.add(new PieEntry((float) 20, "Partially Correct"));

            }else{
                // Because the chart shows percent values, each slice shows its share of the slices
                // included here. Example: correct 60 and incorrect 40 with correct toggled off
                // makes incorrect show 100%.
                if(correctFlag)
                values.add(new PieEntry((float) correct, "Correct"));
                if(inCorrectFlag)
                    values.add(new PieEntry((float) inCorrect, "Incorrect"));
                if(skippedFlag)
                    values.add(new PieEntry((float) skipped, "Skipped"));
                if(partialFalg)
                    values.add(new PieEntry((float) partially, "Partially Correct"));

            }

        }else{
            if(skippedFlag)
                values.add(new PieEntry((float) skipped, "Skipped"));
            if(notGradedFlag)
            values.add(new PieEntry((float) notGraded, "Not Graded"));
        }

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Colours are applied by position, and getPieChartColors adds categories under the same
        // flags and in the same order as the entries above.
        dataSet.setColors(getPieChartColors());
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(.8f);
        dataSet.setValueLineColor(Color.BLACK);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Formats each slice value with a percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pcQuestions.setData(data);

        // Clears any highlight left from earlier data before redrawing.
        pcQuestions.highlightValues(null);
        pcQuestions.invalidate();

    }

    /**
     * Empty because the bar chart uses its own anonymous listener; these methods exist to satisfy
     * the interface.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns one colour per category that setData draws, in the fixed order correct, incorrect,
     * skipped, partially correct, not graded. The data set applies colours by position, so this
     * order must follow the order entries are added in setData.
     */
    private int[] getPieChartColors() {
        int colors[];
        List<String> arrayList = new ArrayList<String>();
        if(correctFlag && quizChartsData.getIs_grades_released())
            arrayList.add("correct");
        if(inCorrectFlag && quizChartsData.getIs_grades_released())
            arrayList.add("incorrect");
        if(skippedFlag)
            arrayList.add("skipped");
        if(partialFalg && quizChartsData.getIs_grades_released())
            arrayList.add("Partially Correct");
        if(notGradedFlag && !quizChartsData.getIs_grades_released())
            arrayList.add("Not Graded");

         // One colour slot per category in the list, so the array length always equals the number
         // of slices setData adds under the same flags.
         colors = new int[arrayList.size()];
        for(int i =0; i < arrayList.size(); i++){
            if(arrayList.get(i).equalsIgnoreCase("correct")){
                // With performance_data and its colour string present, the server colour string is
                // parsed. Otherwise the local resource colour is used.
                if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getCorrect_color() != null) {
                    colors[i] = Color.parseColor(quizChartsData.getPerformance_data().getCorrect_color());
                }else{
                    colors[i] = getResources().getColor(R.color.green);
                }
            }else if(arrayList.get(i).equalsIgnoreCase("incorrect")){
                // Incorrect, skipped, partially correct and not graded follow the same rule: the
                // server colour string is used when present, otherwise the local resource colour.
                if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getIncorrect_color() != null) {
                    colors[i] = Color.parseColor(quizChartsData.getPerformance_data().getIncorrect_color());
                }else{
                    colors[i] = getResources().getColor(R.color.solid_red);
                }
            }else if(arrayList.get(i).equalsIgnoreCase("skipped")){
                if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getSkipped_color() != null) {
                    colors[i] = Color.parseColor(quizChartsData.getPerformance_data().getSkipped_color());
                }else{
                    colors[i] = getResources().getColor(R.color.light_grey);
                }
            }else if(arrayList.get(i).equalsIgnoreCase("Partially Correct")){
                if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getPartially_correct_color() != null) {
                    colors[i] = Color.parseColor(quizChartsData.getPerformance_data().getPartially_correct_color());
                }else{
                    colors[i] = getResources().getColor(R.color.yellow_light);
                }
            }else if(arrayList.get(i).equalsIgnoreCase("Not Graded")){
                if(quizChartsData.getPerformance_data() != null && quizChartsData.getPerformance_data().getNot_graded_color() != null) {
                    colors[i] = Color.parseColor(quizChartsData.getPerformance_data().getNot_graded_color());
                }else{
                    colors[i] = getResources().getColor(R.color.not_graded_color);
                }
            }
        }

        return colors;

    }


}
