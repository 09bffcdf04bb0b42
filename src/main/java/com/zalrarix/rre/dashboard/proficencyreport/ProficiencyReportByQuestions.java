/*
 * Shows a learner's proficiency for one learning objective as a performance donut, a paged bar
 * chart of question difficulty and a scrolling list of question cards, with a panel to filter,
 * sort and switch objectives or chapters. onCreate reads the chapter lists and objective id from
 * the launching intent, builds the request URLs and calls getProficiencyPieChart. Its success
 * fills the donut and chains getBarchartData, whose success draws the bars, colors the legend and,
 * on first load, chains getQuestionCards. The bar chart and the card list page separately:
 * page_number steps five questions at a time through the arrows, while pageNoQuestionCard loads
 * twenty more cards each time the list is scrolled to its end. Filter, sort and objective choices
 * rewrite the shared URL strings and re-run the fetches, while picking another chapter or clearing
 * the objective selection moves to another screen.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.Utils.model.ProficencyByObjectivesBean;
import com.zalrarix.rre.Utils.model.ProficiencyReportByQuestionsBean;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.customchartview.MyAxisValueFormatter;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.ProficiencyFilterAdapter;
import com.zalrarix.rre.questiondetail.QuestionDeatilsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click handler for each view wired with setOnClickListener(this), receives check and
 * uncheck events from the objective list adapter, and implements the chart value-selection
 * interface, though the bar chart is given its own listener in bcCategoriesView.
 */
public class ProficiencyReportByQuestions extends AppCompatActivity implements View.OnClickListener, CustomMultiSpinnerAdapter.OnItemCheckListener, OnChartValueSelectedListener {
    /**
     * Objective list shown in the filter panel; it starts empty and is replaced by
     * Constants.filterObject when that is set, so check-state changes made here write into that
     * same shared object.
     */
    FilterObjectivesBean filterObjectiveData;
    ImageView ivBackArrow;
    TextView tvObjectiveName;
    ImageView ivEmail, ivLogo;
    private PieChart pcQuestions;
    BaseApiService mApiService;
    ProgressDialog loading;
    protected BarChart bcQuestions;
    /**
     * Ids of checked objectives, seeded from the shared filter object in onCreate and then kept in
     * step by onItemCheck and onItemUncheck; setVisibilty joins them into the tloIds query value.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    /**
     * Backing data of the question-card list; later pages are appended to its uqh_data list, which
     * the adapter was built over, so notifyDataSetChanged is enough to show them.
     */
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    /**
     * One bar chart page of up to five questions, replaced on each getBarchartData success.
     */
    private EndQuizCharts barChartData = new EndQuizCharts();
    /**
     * Objective proficiency report; besides the donut it supplies the legend entries that
     * getBarchartData applies, so it is loaded before any bar page is fetched.
     */
    ProficiencyReportByQuestionsBean questionsData = new ProficiencyReportByQuestionsBean();
    RecyclerView recyclerView;
    ProficiencyFilterAdapter mFilterAdapter;
    TextView tvLegendCorrect, tvLegendInCorrect, tvLegendPartialCorrect, tvInSkipped, tvNoRecords, tvFilterHeader, tvFilterQuestions;
    ImageView ivLegendCorrect, ivLegendInCorrect, ivLegendPartialCorrect, ivLegendSkipped, ivPrevious, ivNext;
    ImageView ivFilter;
    ArrayAdapter<String> adapterChapter = null;
    ArrayList<String> chapterArray = new ArrayList<String>();
    ArrayList<String> chapterIdList = new ArrayList<String>();
    private String chapterID;
    /**
     * questionCards holds the URL of the next card page. proficencyQuestionsURL first holds the
     * objective report URL and is then rewritten to the bar chart page URL, so both fetches share
     * one field. sortBy and selectionType stay empty until a sort or filter is picked.
     */
    private String questionCards = "", proficencyQuestionsURL = "", sortBy = "", selectionType = "",
            objectivesText = "", selectedCategories = "", objectiveID = "";
    /**
     * Card page number, reset to 1 on each new filter, sort or objective choice and advanced by
     * the scroll listener.
     */
    int pageNoQuestionCard = 1;
    /**
     * Gate for scroll loading: cleared when a page request starts and set again only when a
     * non-empty page arrives, so an empty page stops further requests.
     */
    private boolean isScrollLoadData = true;
    int selectedChapter = 0, selectedOptions = 0, selectedSortBy = 0;
    LinearLayout llQuizMode, llObjectivesItem, llFiltersSort, llMainObjectives, llMainView, llFilterView;
    ImageView ivArrow;
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour,
            spQuizModeFive;
    TextView tvObjectives, tvCancel, tvUnselect;
    Button ivFilterView;
    RecyclerView rvObjectives;
    /**
     * True when the current bar chart page had questions; the next arrow only advances while it
     * holds.
     */
    boolean isDataAvailable = false;
    /**
     * Bar chart page number, held at 1 or above by the previous arrow.
     */
    int page_number = 1;
    /**
     * Counts of onItemSelected calls per spinner. Each handler acts only from the second call on,
     * because a Spinner reports its initial selection once laid out, and that first report must
     * not trigger navigation or a reload.
     */
    int spQuizMode1 = 0, spQuizMode3 = 0, spQuizMode5 = 0;
    SharedPreferences prefs = null;
    TextView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proficiency_report_by_questions);
        prefs = getSharedPreferences("USMLEAppPrefs",
                Context.MODE_PRIVATE);
        filterObjectiveData = new FilterObjectivesBean();
        ivFilter = findViewById(R.id.ivFilter);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivFilter.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
        ivPrevious = findViewById(R.id.ivPrevious);
        ivLogo = findViewById(R.id.ivLogo);
        ivPrevious.setOnClickListener(this);
        ivNext = findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        ivEmail = findViewById(R.id.ivEmail);
        ivEmail.setOnClickListener(this);
        mApiService = UtilsApi.getAPIService();
        loading = Constants.getProgressDilaog(loading, this);
        // Must run before initFilterViews, which builds the chapter spinner from the chapterArray
        // and selectedChapter read here.
        getDataFromIntent();

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvFilterHeader = findViewById(R.id.tvFilterHeader);
        tvFilterQuestions = findViewById(R.id.tvFilterQuestions);
        tvFilterHeader.setText("Questions Summary");
        tvFilterQuestions.setText("Filter & Sort Questions");


        TextView tvQuizMode = findViewById(R.id.tvQuizMode);
        tvQuizMode.setVisibility(View.GONE);
        ivLegendCorrect = findViewById(R.id.ivLegendCorrect);
        tvLegendCorrect = findViewById(R.id.tvLegendCorrect);
        ivLegendInCorrect = findViewById(R.id.ivLegendInCorrect);
        tvLegendInCorrect = findViewById(R.id.tvLegendInCorrect);
        ivLegendSkipped = findViewById(R.id.ivLegendSkipped);
        tvInSkipped = findViewById(R.id.tvInSkipped);
        ivLegendPartialCorrect = findViewById(R.id.ivLegendYellow);
        tvLegendPartialCorrect = findViewById(R.id.tvPartiallyCorrect);


        intializeViews();
        initFilterViews();
        // The header logo follows the stored "application" preference, mapped to a drawable by
        // ThemeManager.
        int drawRef = ThemeManager.headerLogo((prefs.getString("application", "")));
        ivLogo.setImageResource(drawRef);
        // Initial URLs: the first asks for the objective proficiency report, the second for the
        // first page of twenty question cards; both still carry empty so and fs values because no
        // sort or filter has been picked yet.
        proficencyQuestionsURL = Constants.UID + "/objective/" + objectiveID + "/report/proficiency/" +
                "?page_size=5&so=" + sortBy + "&fs=" + selectionType + "&page_num=1&isGraded=true";
        questionCards = Constants.UID + "/performance/questions/?pageNumber=" +
                pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";

        // When a filter object is already held in Constants, its checked ids become the starting
        // selection and the objective list is built from it; otherwise the selection starts empty.
        if (Constants.filterObject != null) {
            filterObjectiveData = Constants.filterObject;
            for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
                if (filterObjectiveData.getResult().get(i).isChecked()) {
                    currentSelectedItems.add(filterObjectiveData.getResult().get(i).getId());
                }
            }
            // Label shows the count, e.g. two checked ids give "Show All Objectives(2selected)".
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
            intializeListItems();
        }
        // Starts the fetch chain; the bar chart and the cards follow from its callback.
        getProficiencyPieChart();
    }


    /**
     * Fetches the objective proficiency report and, on success, draws the donut only when the
     * report lists at least one question. It then repoints proficencyQuestionsURL at page
     * page_number of the performance questions endpoint with five per page and calls
     * getBarchartData(true), so bars and then cards load in sequence. The dialog is dismissed
     * before the next call shows it again; an unsuccessful response or a failure ends the chain
     * here.
     */
    private void getProficiencyPieChart() {
        loading.show();
        mApiService.getProficiencyQuestions(proficencyQuestionsURL).enqueue(new Callback<ProficiencyReportByQuestionsBean>() {
            @Override
            public void onResponse(Call<ProficiencyReportByQuestionsBean> call, Response<ProficiencyReportByQuestionsBean> response) {
                if (response.isSuccessful()) {
                    questionsData = response.body();
                    String name = questionsData.getTerminal_learning_objective().getName();
                    tvObjectiveName.setText(name);
                    if (questionsData != null && questionsData.getQuestions() != null && questionsData.getQuestions().size() > 0)
                        pcCategoriesView(pcQuestions, questionsData);
                    proficencyQuestionsURL = Constants.UID + "/performance/questions/?pageNumber=" + page_number + "&pageSize=5&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                    loading.dismiss();
                    getBarchartData(true);
                } else
                    loading.dismiss();
            }

            @Override
            public void onFailure(Call<ProficiencyReportByQuestionsBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Loads one bar chart page from proficencyQuestionsURL, which each caller sets first. On
     * success it redraws the bars and arrows, optionally starts the card fetch, then recolors the
     * legend. The paging arrows pass false so moving between bar pages leaves the card list as it
     * is.
     */
    private void getBarchartData(boolean isQuestionCardsRequired) {
        loading.show();
        mApiService.getChartAfterEndQuiz(proficencyQuestionsURL).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    List<EndQuizCharts.UqhData> listPractices = response.body().getUqh_data();
                    barChartData = response.body();
                    intializeDatatoUi();
                    if (isQuestionCardsRequired)
                        getQuestionCards(true);
                    // Legend entries come from the proficiency report, not from this response.
                    // Each known name selects one icon and label pair: "correct", "incorrect",
                    // "pCorrect" and "skipped"; any other name leaves both null and changes
                    // nothing. Entries missing a name or color are skipped because the color is
                    // parsed below.
                    List<ProficencyByObjectivesBean.LegendDO> legendData = questionsData.getQuestion_legends();
                    if (legendData != null) {
                        for (ProficencyByObjectivesBean.LegendDO legendDO : legendData) {
                            System.out.println(" legendDO name " + legendDO.getName() +
                                    " dname: " + legendDO.getDisplay_name() + " color:" + legendDO.getColor());
                            String name = legendDO.getName(), dname = legendDO.getDisplay_name(), color = legendDO.getColor();
                            if (name == null || color == null)
                                continue;
                            android.widget.TextView legendYellowText = null;
                            android.widget.ImageView legendTeal_green = null;
                            if ("correct".equals(name)) {
                                legendYellowText = tvLegendCorrect;
                                legendTeal_green = ivLegendCorrect;
                            }
                            if ("incorrect".equals(name)) {
                                legendYellowText = tvLegendInCorrect;
                                legendTeal_green = ivLegendInCorrect;
                            }
                            if ("pCorrect".equals(name)) {
                                legendYellowText = tvLegendPartialCorrect;
                                legendTeal_green = ivLegendPartialCorrect;
                            }
                            if ("skipped".equals(name)) {
                                legendYellowText = tvInSkipped;
                                legendTeal_green = ivLegendSkipped;
                            }
                            if (legendTeal_green != null) {
                                // Color.parseColor accepts forms such as #RRGGBB and throws on
                                // text it cannot parse; the icon is tinted with the result and
                                // made visible.
                                legendTeal_green.setColorFilter(Color.parseColor(color));
                                legendTeal_green.setVisibility(View.VISIBLE);
                            }
                            if (legendYellowText != null) {
                                // Label shows the server display name in the territoryTextColor
                                // resource color.
                                legendYellowText.setTextColor(getApplicationContext().getResources().getColor(R.color.territoryTextColor));
                                legendYellowText.setText(dname);
                                legendYellowText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    loading.dismiss();
                } else loading.dismiss();
            }

            @Override
            public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }


    /**
     * Reads the launch extras. chapterArray is replaced only when the "chapterList" extra exists,
     * otherwise the empty list stays, while chapterIdList, the chapter index and both ids are read
     * unconditionally. selectedChapter indexes chapterArray directly but chapterIdList with an
     * offset of one, as the chapter spinner handler and sendMail show.
     */
    private void getDataFromIntent() {
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("chapterList") != null)
                chapterArray = getIntent().getStringArrayListExtra("chapterList");
            chapterIdList = getIntent().getStringArrayListExtra("chapterIdList");
            selectedChapter = getIntent().getIntExtra("Chapter", 0);
            chapterID = getIntent().getStringExtra("ChapterId");
            objectiveID = getIntent().getStringExtra("objectivesId");
        }
    }

    /**
     * Builds a new adapter over filterObjectiveData's result list on each call, which is how check
     * boxes redraw after tvCancel or tvUnselect clears them; check and uncheck events come back
     * here through onItemCheck and onItemUncheck.
     */
    private void intializeListItems() {
        rvObjectives = findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(this));
        CustomMultiSpinnerAdapter adapter = new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this);
        rvObjectives.setAdapter(adapter);
    }

    /**
     * Fetches the card page at questionCards. With isIntialize true the response replaces the
     * whole list and the adapter is rebuilt, as after first load and each new filter or sort. With
     * false the new rows are appended; a non-empty page reopens scroll loading and an empty one
     * keeps it closed, e.g. when page 3 returns nothing no request is made for page 4.
     */
    private void getQuestionCards(boolean isIntialize) {
        loading.show();
        mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    List<EndQuizCharts.UqhData> listPractices = response.body().getUqh_data();
                    if (isIntialize) {
                        endQuizQuestionCards = response.body();
                        intializeQuestionCards();
                    } else {
                        if (response.body().getUqh_data() != null && response.body().getUqh_data().size() > 0) {
                            endQuizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                            mFilterAdapter.notifyDataSetChanged();
                            isScrollLoadData = true;
                        } else
                            isScrollLoadData = false;
                    }
                    loading.dismiss();
                } else loading.dismiss();
            }

            @Override
            public void onFailure(Call<EndQuizCharts> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Shows the list when the first page has rows, otherwise the no-records text. The adapter
     * title joins "Personalized Practice - " with the chapter name at selectedChapter, so that
     * index must be valid for chapterArray.
     */
    private void intializeQuestionCards() {
        if (endQuizQuestionCards != null && endQuizQuestionCards.getUqh_data() != null && endQuizQuestionCards.getUqh_data().size() > 0) {
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            mFilterAdapter = new ProficiencyFilterAdapter(endQuizQuestionCards.getUqh_data(),
                    this, true, true, "Personalized Practice - " + chapterArray.get(selectedChapter));
            recyclerView.setAdapter(mFilterAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
        // Old scroll listeners are removed first; this method runs again on each filter or sort
        // change, and stacked listeners would each request a page from one scroll.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // check for last recycler item
                if (!recyclerView.canScrollVertically(1)) {
                    // The flag is cleared before the request so further scroll-state changes while
                    // it is in flight do not request the same page twice; the callback sets it
                    // again on a non-empty page.
                    if (isScrollLoadData) {
                        isScrollLoadData = false;
                        pageNoQuestionCard++;
                        questionCards = Constants.UID + "/performance/questions/?pageNumber=" +
                                pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                        getQuestionCards(false);
                    }
                }
            }
        });
    }

    /**
     * Draws the current bar page, or clears the chart when the page is empty, then sets the
     * arrows. Since page_number is never below 1, next is hidden whenever a page comes back empty,
     * and previous is hidden on page 1. For example moving from page 2 to an empty page 3 clears
     * the bars and hides next, leaving previous to go back.
     */
    private void intializeDatatoUi() {
        if (barChartData != null && barChartData.getUqh_data() != null && barChartData.getUqh_data().size() > 0) {
            bcCategoriesView(bcQuestions, barChartData);
            isDataAvailable = true;
        } else {
            isDataAvailable = false;
            bcQuestions.clear();
        }
        if (page_number >= 1 && !isDataAvailable)
            ivNext.setVisibility(View.INVISIBLE);
        else
            ivNext.setVisibility(View.VISIBLE);

        if (page_number <= 1) {
            ivPrevious.setVisibility(View.INVISIBLE);
        } else
            ivPrevious.setVisibility(View.VISIBLE);

    }


    /**
     * Looks up the chart and header views the fetch callbacks write to; onCreate calls it before
     * any fetch starts.
     */
    private void intializeViews() {
        pcQuestions = findViewById(R.id.pcQuestions);
        bcQuestions = findViewById(R.id.bcQuestions);
        tvNoRecords = findViewById(R.id.tvNoRecords);
        tvObjectiveName = findViewById(R.id.tvObjectiveName);
    }

    /**
     * Wires the filter panel: the chapter spinner lists chapterArray with selectedChapter
     * preselected, and the other spinners take fixed string-array resources. spQuizModeTwo is
     * hidden though still given its options.
     */
    private void initFilterViews() {
        recyclerView = findViewById(R.id.recycler_view);
        llQuizMode = findViewById(R.id.llQuizMode);
        llFiltersSort = findViewById(R.id.llFiltersSort);
        ivArrow = findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);
        llMainObjectives = findViewById(R.id.llMainObjectives);
        llObjectivesItem = findViewById(R.id.llObjectivesItem);
        llFilterView = findViewById(R.id.llFilterView);
        llMainView = findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
        tvObjectives = findViewById(R.id.tvObjectives);
        tvUnselect = findViewById(R.id.tvUnselect);
        tvCancel = findViewById(R.id.tvCancel);
        ivFilterView = findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);
        spQuizModeOne = findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = findViewById(R.id.spQuizModeThree);
        spQuizModeFour = findViewById(R.id.spQuizModeFour);
        spQuizModeFive = findViewById(R.id.spQuizModeFive);
        spQuizModeTwo.setVisibility(View.GONE);
        setSpinnerArrays(spQuizModeTwo, R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour, R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive, R.array.quiz_mode_five);

        adapterChapter = new
                ArrayAdapter<String>(this, R.layout.spinner_layout, chapterArray);
        adapterChapter.setDropDownViewResource(R.layout.spinner_layout);
        spQuizModeOne.setAdapter(adapterChapter);
        spQuizModeOne.setSelection(selectedChapter);
        spQuizModeOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "Show All Categories" returns to the dashboard's proficiency view. Any other
                // chapter at position i reads its id from chapterIdList at i - 1, e.g. position 2
                // uses the id at index 1, and then opens the objectives screen for that chapter.
                spQuizMode1++;
                if (spQuizMode1 > 1) {
                    selectedCategories = spQuizModeOne.getSelectedItem().toString();
                    if (selectedCategories.equalsIgnoreCase("Show All Categories")) {
                        intentToProficiencyReport();
                    } else {
                        selectedChapter = i;
                        chapterID = chapterIdList.get(i - 1);
                        intentToObjectives();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spQuizModeThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spQuizMode3++;
                if (spQuizMode3 > 1) {
                    selectionType = spQuizModeThree.getSelectedItem().toString();
                    // The label loses its last character before matching, so the resource labels
                    // carry one trailing character beyond the words compared here.
                    selectionType = selectionType.substring(0, selectionType.length() - 1);
                    // "Show All" becomes an empty filter, so fs is sent with no value.
                    if (selectionType.equalsIgnoreCase("Show All")) {
                        selectionType = "";
                    }
                    selectionType.trim();
                    // The two multi-word labels map to PARTIALCORRECT and MARKEDFORREVIEW; any
                    // other label is upper-cased below, e.g. "Incorrect" gives INCORRECT.
                    if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Partially Correct")) {
                        selectionType = "PARTIALCORRECT";
                    } else if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Marked For Review")) {
                        selectionType = "MARKEDFORREVIEW";
                    }
                    selectionType = selectionType.toUpperCase();
                    // A new filter restarts cards at page 1 and replaces the list; the bar chart
                    // keeps its URL until the arrows or setVisibilty rebuild it with the new
                    // filter.
                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?pageNumber=" +
                            pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                    getQuestionCards(true);
                    // Reopens scroll loading in case an earlier empty page had closed it.
                    isScrollLoadData = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spQuizModeFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spQuizMode5++;
                if (spQuizMode5 > 1) {
                    sortBy = spQuizModeFive.getSelectedItem().toString();
                    // Same trailing-character trim as the filter; "Most Recent" sorts DESC and any
                    // other label ASC.
                    sortBy = sortBy.substring(0, sortBy.length() - 1);
                    if (sortBy.equalsIgnoreCase("Most Recent")) {
                        sortBy = "DESC";
                    } else {
                        sortBy = "ASC";
                    }
                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?pageNumber=" +
                            pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                    getQuestionCards(true);
                    isScrollLoadData = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns to DashBoardActivity with comingFrom set to "proficiency"; FLAG_ACTIVITY_CLEAR_TOP
     * brings an existing dashboard forward and drops the screens above it, and finish closes this
     * one.
     */
    private void intentToProficiencyReport() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.putExtra("comingFrom", "proficiency");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Fills a spinner from a string-array resource, using the shared spinner layout for both the
     * closed and dropdown views, and preselects the first entry, whose selection report the
     * handlers skip.
     */
    private void setSpinnerArrays(Spinner spinner, int q) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                q, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }

    /**
     * Y pixel of the latest single tap on the bar chart, written by the gesture listener and read
     * when a bar is selected.
     */
    float actualYselected;

    /**
     * Sets up a fixed bar chart with zoom, scaling and dragging off and one bar per question of
     * the page: x is the question's position, height its computed_difficulty, label its question
     * number and color from getColors. Tapping a bar opens that question's detail screen.
     */
    private void bcCategoriesView(BarChart chart, EndQuizCharts questionsData) {
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setDrawGridBackground(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");

                {
                    // only open the question when the tap was at or above the bar's top
                    if (actualYselected >= h.getYPx()) {
                        // Screen y grows downward, so the check passes when the tap's y is at or
                        // below the highlighted bar's top pixel, that is on the bar body; it
                        // depends on onChartSingleTapped having stored the tap's y. The bar's x
                        // value indexes uqh_data, and the chosen id is handed over through
                        // Constants.questionID_fordetails, not the intent.
                        Constants.questionID_fordetails = questionsData.getUqh_data().get((int) e.getX()).getId();
                        Intent intent = new Intent(ProficiencyReportByQuestions.this, QuestionDeatilsActivity.class);
                        intent.putExtra("titleName", "Personalized Practice - " + chapterArray.get(selectedChapter));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                actualYselected = me.getY();
            }


            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps one label per whole x value, so each label belongs to one question.
        xAxis.setGranularity(1f);


        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis value is used as an index, e.g. 2.0 shows the question number of the
                // third question; values past the page end give an empty label.
                int index = (int) value;
                if (index < questionsData.getUqh_data().size()) {
                    return String.valueOf(questionsData.getUqh_data().get(index).getQn());
                } else {
                    return "";
                }
            }
        };
        xAxis.setValueFormatter(xAxisFormatter);


        MyAxisValueFormatter custom = new MyAxisValueFormatter();

        // The axis held in rightAxis is the chart's left axis and the visible one: three evenly
        // spaced labels from 0 with 55 percent headroom above the tallest bar. The right axis is
        // disabled below.
        YAxis rightAxis = chart.getAxisLeft();
        rightAxis.setLabelCount(3, true);
        rightAxis.setValueFormatter(custom);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setSpaceTop(55f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);


        YAxis leftAxis = chart.getAxisRight();

        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        // The chart's own legend is off; the icon and label views colored in getBarchartData serve
        // as the legend.
        l.setEnabled(false);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < questionsData.getUqh_data().size(); i++) {
            // computed_difficulty arrives as text and is parsed, e.g. "0.35" gives a bar of height
            // 0.35; text that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            yVals1.add(new BarEntry(i, (float) Double.parseDouble(questionsData.getUqh_data().get(i).getComputed_difficulty())));
        }

        BarDataSet dataSet;

        dataSet = new BarDataSet(yVals1, "");
        dataSet.setDrawIcons(false);
        dataSet.setColors(getColors(questionsData));
        // Zero highlight color and alpha make a tapped bar look unchanged.
        dataSet.setHighLightColor(0);
        dataSet.setHighLightAlpha(0);
        dataSet.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar width scales with page size up to five, e.g. three questions give width 0.3 and five
        // or more give 0.5, in x units where bars sit one unit apart.
        int visibilityCount = 5;
        if (questionsData.getUqh_data().size() <= 5) {
            visibilityCount = questionsData.getUqh_data().size();
        }
        // custom width for the bars
        data.setBarWidth((float) (visibilityCount / 10.0));
        chart.setData(data);
        // At most five bars are in view, matching the page size.
        chart.setVisibleXRangeMaximum(5);
        chart.invalidate();
    }

    /**
     * Returns one color per question in page order. A server color_code wins; otherwise the checks
     * run partial correct (yellow_light), skipped (light_grey), incorrect (solid_red), correct
     * (green) in that order, so a partial answer also flagged as skipped is yellow. A missing or
     * empty list yields an empty array.
     */
    private int[] getColors(EndQuizCharts listData) {
        int[] colors = new int[0];
        if (listData.getUqh_data() != null && listData.getUqh_data().size() > 0) {
            colors = new int[listData.getUqh_data().size()];
            for (int i = 0; i < listData.getUqh_data().size(); i++) {
                String color = listData.getUqh_data().get(i).getColor_code();
                if (color != null) {
                    colors[i] = Color.parseColor(color);
                } else if ((listData.getUqh_data() != null && listData.getUqh_data().get(i).isIs_partial_correct())) {
                    colors[i] = getResources().getColor(R.color.yellow_light);
                } else if ((listData.getUqh_data() != null && listData.getUqh_data().get(i).isIs_skipped())) {
                    colors[i] = getResources().getColor(R.color.light_grey);
                } else if (listData.getUqh_data() != null && !listData.getUqh_data().get(i).isCorrect_answer()) {
                    colors[i] = getResources().getColor(R.color.solid_red);
                } else if (listData.getUqh_data() != null && listData.getUqh_data().get(i).isCorrect_answer()) {
                    colors[i] = getResources().getColor(R.color.green);
                }
            }
        }
        return colors;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Draws the objective's performance as a two-slice donut: the first slice is the performance
     * value and the second the rest of 100, e.g. performance 72 gives slices 72 and 28 with center
     * text "72%". The hole color and the first slice color come from
     * Constants.getColorForPerformanceLabel for the report's performance label, at positions 0 and
     * 1.
     */
    private void pcCategoriesView(PieChart chart, ProficiencyReportByQuestionsBean questionsData) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);


        // This call replaces the offsets set just above.
        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.parseColor(Constants.getColorForPerformanceLabel(questionsData.getPerformance_label()).get(0)));

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(10);

        chart.setCenterTextColor(getResources().getColor(R.color.primaryColor));
        chart.setCenterTextSize(30f);

        chart.setHoleRadius(64f);
        chart.setTransparentCircleRadius(20f);

        chart.setDrawCenterText(true);
        chart.setDrawEntryLabels(false);
        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setClickable(false);

        // The donut is display-only: with touch off, the rotation and tap-highlight settings above
        // are not reached by user input.
        chart.setTouchEnabled(false);

        // Slices grow in along y over 1400 milliseconds.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        //set data
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        List<String> arrQuestions = new ArrayList<String>();
        arrQuestions.add("Correct");
        arrQuestions.add("Incorrect");
        arrQuestions.add("Skipped");
        yVals1.add(new PieEntry(questionsData.getPerformance(), ""));
        yVals1.add(new PieEntry(100 - questionsData.getPerformance(), ""));

        chart.setCenterText(String.valueOf(questionsData.getPerformance()) + "%");
        PieEntry value = yVals1.get(0);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(13f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor(Constants.getColorForPerformanceLabel(questionsData.getPerformance_label()).get(1)));
        colors.add(getResources().getColor(R.color.primaryColor));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(Color.BLACK);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.setRotationAngle(250);
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Dispatches clicks from each view wired with this activity as listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackArrow:
                finish();
                break;
            // Close and filter share one toggle that swaps the main content and the filter panel.
            case R.id.ivClose:
            case R.id.ivFilter:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivEmail:
                sendMail();
                break;
            case R.id.ivFilterView:
                setVisibilty();
                break;
            // Next only advances while the current page had data; the page number is raised before
            // the fetch, and getBarchartData(false) leaves the card list untouched.
            case R.id.ivNext:
                if (isDataAvailable) {
                    page_number++;
                    proficencyQuestionsURL = Constants.UID + "/performance/questions/?pageNumber=" + page_number + "&pageSize=5&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                    getBarchartData(false);
                }
                break;
            // Previous lowers the page first and undoes that below 1, e.g. from page 1 it stays on
            // 1 with no request, and from page 3 it fetches page 2.
            case R.id.ivPrevious:
                page_number--;
                if (page_number >= 1) {
                    proficencyQuestionsURL = Constants.UID + "/performance/questions/?pageNumber=" + page_number + "&pageSize=5&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
                    getBarchartData(false);
                } else
                    page_number = 1;
                break;
            // Expands or collapses the sort and filter spinners, rotating the arrow and tinting it
            // solid_red while open and black_alpha_40 while closed.
            case R.id.llFiltersSort:
                if (llQuizMode.getVisibility() == View.VISIBLE) {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0f);
                    ivArrow.setColorFilter(getResources().getColor(R.color.black_alpha_40), PorterDuff.Mode.SRC_ATOP);
                } else {
                    ivArrow.setRotation(180f);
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
            // Cancel unchecks every objective in the shared result list and rebuilds the list so
            // boxes redraw, then collapses it; currentSelectedItems and the label are left as they
            // were.
            case R.id.tvCancel:
                for (FilterObjectivesBean.ObjectivesResult categoriesBean : filterObjectiveData.getResult()) {
                    categoriesBean.setChecked(false);
                }
                intializeListItems();
                if (llObjectivesItem.getVisibility() == View.VISIBLE) {
                    llObjectivesItem.setVisibility(View.GONE);
                }
                break;
            // Unselect also empties currentSelectedItems and resets the label, and keeps the list
            // open for a new choice.
            case R.id.tvUnselect:
                for (FilterObjectivesBean.ObjectivesResult categoriesBean : filterObjectiveData.getResult()) {
                    categoriesBean.setChecked(false);
                }
                intializeListItems();
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to email the chapter's objective mastery report; the chapter id is
     * chapterIdList at selectedChapter - 1, the same offset the chapter spinner uses. The body is
     * read with Gson twice: api_status_code 0 shows the msg of the success shape, any other code
     * shows api_msg. Parse and read errors are only printed, and a non-success HTTP status shows a
     * toast.
     */
    private void sendMail() {
        loading.show();
        mApiService.sendMail(Constants.UID + "/chapter/" + chapterIdList.get(selectedChapter - 1) + "/objectives/mastery/email").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                loading.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean bookBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                        if (bookBean.getApi_status_code() == 0) {
                            String msg = gson.fromJson(jsonRESULTS.toString(), ResponseSuccessBean.class).getMsg();
                            Constants.showAlert(msg, ProficiencyReportByQuestions.this);
                        } else
                            Constants.showAlert(bookBean.getApi_msg(), ProficiencyReportByQuestions.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ProficiencyReportByQuestions.this, "Error Occured!", Toast.LENGTH_LONG).show();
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
     * Applies the objective selection. With ids checked, tloIds becomes their comma join with a
     * trailing comma, e.g. ids a and b give "a,b,"; both URLs are rebuilt, cards restart at page 1
     * while bars keep the current page_number, and bars then cards reload in that order. With
     * nothing checked it returns to the objectives screen.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
            objectiveID = "";
            for (String id : currentSelectedItems) {
                objectiveID += id + ",";
            }

            pageNoQuestionCard = 1;
            proficencyQuestionsURL = Constants.UID + "/performance/questions/?pageNumber=" + page_number + "&pageSize=5&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
            questionCards = Constants.UID + "/performance/questions/?pageNumber=" +
                    pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&tloIds=" + objectiveID + "&isGraded=true";
            getBarchartData(true);

        } else
            intentToObjectives();
        llObjectivesItem.setVisibility(View.GONE);
    }

    /**
     * Opens ProficiencyReportByObjectives with the chapter names, ids, selected index and chapter
     * id, the same extras getDataFromIntent reads; the names go under both "mylist" and
     * "chapterList". CLEAR_TOP plus finish leaves that screen in place of this one.
     */
    private void intentToObjectives() {
        Intent intent = new Intent(ProficiencyReportByQuestions.this, ProficiencyReportByObjectives.class);
        intent.putStringArrayListExtra("mylist", chapterArray);
        intent.putExtra("chapterList", chapterArray);
        intent.putExtra("chapterIdList", chapterIdList);
        intent.putExtra("Chapter", selectedChapter);
        intent.putExtra("ChapterId", chapterID);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Adds a checked id and shows the count in the label; the count is of list entries, so it
     * rises by one on every check event.
     */
    @Override
    public void onItemCheck(String id) {
        currentSelectedItems.add(id);
        if (currentSelectedItems.size() > 0)
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        else
            tvObjectives.setText("Show All Objectives");
    }

    /**
     * Removes one occurrence of the id; when none remain the label falls back to "Show All
     * Objectives".
     */
    @Override
    public void onItemUncheck(String id) {
        currentSelectedItems.remove(id);
        if (currentSelectedItems.size() > 0)
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        else
            tvObjectives.setText("Show All Objectives");
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Left empty; bar taps are handled by the listener set in bcCategoriesView.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }
}
