/*
 * Shows one chapter's mastery report as a ring of overall performance, a bar chart of
 * per-objective scores paged five at a time, and a list of graded questions below it that can be
 * filtered and loads more as it scrolls. onCreate reads the chapter from the intent, builds two
 * relative request paths and fetches the report. When the report arrives, the charts, legends and
 * objective checklist are filled, and then the first question page is fetched. The chapter, type
 * and sort spinners rebuild the paths and fetch again, while the Previous and Next arrows page
 * through the objectives already loaded without any request. Tapping a bar or applying the
 * objective filter marks rows checked in filterObjectiveData, stores it in Constants.filterObject
 * and opens ProficiencyReportByQuestions with the chosen ids.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.ProficiencyFilterAdapter;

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
 * Acts as its own click handler for the header, filter and pager controls, and as the check
 * listener for CustomMultiSpinnerAdapter rows, which is how onItemCheck and onItemUncheck keep
 * currentSelectedItems in step with the rows' checked flags.
 */
public class ProficiencyReportByObjectives extends AppCompatActivity implements View.OnClickListener, CustomMultiSpinnerAdapter.OnItemCheckListener, OnChartValueSelectedListener {
    /**
     * The objectives drawn on the current bar-chart page, at most page_size of them. With more
     * than five objectives it is a separate list that the arrows refill in place; with five or
     * fewer it is the report's own terminal skills list.
     */
    List<ProficencyByObjectivesBean.TerminalSkills> paginatedObjectives;
    protected BarChart bcObjectives;
    ImageView ivLogo, ivPrevious, ivNext;
    /**
     * Ids of checked objectives in the order they were checked. Being a List, a repeated check
     * adds a second copy and one uncheck removes one copy. Its size feeds the "selected" count in
     * tvObjectives, and intentToQuestions joins it into the ids extra.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    TextView tvNoRecords, ivClose, tvFilterHeader, tvFilterQuestions, tvObjectives, tvUnselect, tvCancel;
    RecyclerView rvObjectives, recyclerView;
    GridLayout llSkillLegendsView;
    TextView tvObjectivesList;
    private PieChart pcObjectives;
    BaseApiService mApiService;
    ProgressDialog loading;
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    ImageView ivFilter, ivBackArrow, ivEmail, ivArrow;
    /**
     * Holds the last successful mastery report. The arrows page through this object, so paging
     * always uses the report loaded for the current chapter.
     */
    ProficencyByObjectivesBean objectivesData = new ProficencyByObjectivesBean();
    LinearLayout llFilterView, llMainView, llMainObjectives, llObjectivesItem;
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour, spQuizModeFive;
    ArrayAdapter<String> adapterChapter = null;
    /**
     * Chapter names for spQuizModeOne and the adapter title. chapterIdList is read one slot behind
     * the spinner position, both in the chapter listener and in sendMail.
     */
    ArrayList<String> chapterArray = new ArrayList<>();
    ArrayList<String> chapterIdList = new ArrayList<>();
    LinearLayout llQuizMode, llFiltersSort;
    Button ivFilterView;
    /**
     * Relative request paths. They are rebuilt from chapterId, sortBy, selectionType and
     * pageNoQuestionCard before each request whose values changed.
     */
    private String questionCards = "", proficencyObjectivesURL = "";
    ProficiencyFilterAdapter mFilterAdapter;
    /**
     * sortBy is empty until intializeDatatoUi defaults it to DESC; the sort spinner then sets DESC
     * or ASC. An empty selectionType means no question-type filter.
     */
    private String sortBy = "", selectionType = "", objectivesText = "";
    private String selectedCategories = "", chapterId = "";
    /**
     * The y pixel of the last single tap on the bar chart. The gesture listener writes it and the
     * value listener compares it with the highlight's top.
     */
    float actualYselected;
    /**
     * pageNoQuestionCard counts question pages of 20. page_number and page_size page the bar
     * chart, starting from 1, so page 3 begins at index (3 - 1) * 5 = 10.
     */
    int pageNoQuestionCard = 1, page_number = 1, page_size = 5;
    /**
     * Gates scroll loading so that only one next-page request is pending at a time; a filter, sort
     * or chapter change sets it again.
     */
    private boolean isScrollLoadData = true;
    int selectedChapter = 0, selectedOptions = 0, selectedSortBy = 0;
    /**
     * Rows of the objective checklist with their checked flags. It is rebuilt from each report and
     * handed to ProficiencyReportByQuestions through Constants.filterObject.
     */
    FilterObjectivesBean filterObjectiveData = new FilterObjectivesBean();
    /**
     * Count onItemSelected calls for spinners one, three and five. The first call each spinner
     * reports after setup is ignored, and only later calls act.
     */
    int spQuizMode1 = 0, spQuizMode3 = 0, spQuizMode5 = 0;
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proficiency_report_by_objectives);
        prefs = this.getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(this);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivBackArrow.setOnClickListener(this);
        ivEmail = (ImageView) findViewById(R.id.ivEmail);
        ivEmail.setOnClickListener(this);
        mApiService = UtilsApi.getAPIService();
        loading = Constants.getProgressDilaog(loading, this);
        // Must run before initFilterViews, which builds the chapter spinner from chapterArray and
        // selects selectedChapter, and before the paths below, which embed chapterId.
        getDataFromIntent();

        ivClose = (TextView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvFilterHeader = (TextView) findViewById(R.id.tvFilterHeader);
        tvFilterQuestions = (TextView) findViewById(R.id.tvFilterQuestions);
        tvFilterHeader.setText("Questions Summary");
        tvFilterQuestions.setText("Filter & Sort Questions");
        ivPrevious = (ImageView) findViewById(R.id.ivPrevious);
        ivPrevious.setOnClickListener(this);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        ivNext.setOnClickListener(this);
        TextView tvQuizMode = (TextView) findViewById(R.id.tvQuizMode);
        tvQuizMode.setVisibility(View.GONE);
        intializeViews();
        initFilterViews();
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application", "")));
        // Both paths start at page 1 for the chapter from the intent. The spinner and scroll
        // listeners rebuild them whenever a value in them changes.
        proficencyObjectivesURL = Constants.UID + "/chapter/" + chapterId + "/report/mastery";
        questionCards = Constants.UID + "/performance/questions/?chId=" + chapterId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&isGraded=true";
        getProficiencyObjectives();
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            // Checks that each extra is present through getSerializableExtra, then reads it as a
            // string ArrayList. A missing list keeps its empty default, while a missing ChapterId
            // leaves chapterId null.
            if (getIntent().getSerializableExtra("chapterList") != null) {
                chapterArray = getIntent().getStringArrayListExtra("chapterList");
            }
            if (getIntent().getSerializableExtra("chapterIdList") != null) {
                chapterIdList = getIntent().getStringArrayListExtra("chapterIdList");
            }

            selectedChapter = getIntent().getIntExtra("Chapter", 0);
            selectedOptions = getIntent().getIntExtra("Options", 0);
            selectedSortBy = getIntent().getIntExtra("SortBy", 0);
            chapterId = getIntent().getStringExtra("ChapterId");
        }
    }

    /**
     * Fetches the mastery report for chapterId. On success the order matters: intializeDatatoUi
     * rebuilds filterObjectiveData before intializeListItems gives its rows to a new adapter, and
     * only then is the first question page fetched. An unsuccessful response or a failure only
     * dismisses the dialog, and objectivesData and the checklist stay as they were.
     */
    private void getProficiencyObjectives() {
        loading.show();
        mApiService.getProficiencyObjectives(proficencyObjectivesURL).enqueue(new Callback<ProficencyByObjectivesBean>() {
            @Override
            public void onResponse(Call<ProficencyByObjectivesBean> call, Response<ProficencyByObjectivesBean> response) {
                if (response.isSuccessful()) {
                    objectivesData = response.body();
                    // Also handles a null body or an empty skills list, by emptying the checklist,
                    // legends and pie.
                    intializeDatatoUi();
                    intializeListItems();
                    getQuestionCards(true);
                    loading.dismiss();
                } else {
                    loading.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ProficencyByObjectivesBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Builds a new checklist adapter over filterObjectiveData's rows on every call, so checked
     * flags changed elsewhere show. The activity receives the row check events.
     */
    private void intializeListItems() {
        rvObjectives = (RecyclerView) findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(this));
        rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this));

    }

    /**
     * With ismain true, the response replaces the list and a new adapter is built. With false, the
     * page is appended to the current list. Scroll loading stays off while the page is asked for,
     * and only a non-empty page turns it back on; otherwise a filter or sort change does.
     */
    private void getQuestionCards(boolean ismain) {
        loading.show();
        mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    response.body().getUqh_data();
                    // ismain is true for the first page and after any filter, sort or chapter
                    // change. endQuizQuestionCards is then replaced as a whole and the adapter is
                    // rebuilt.
                    if (ismain) {
                        endQuizQuestionCards = response.body();
                        intializeQuestionCards();
                    } else {
                        if (response.body().getUqh_data() != null && response.body().getUqh_data().size() > 0) {
                            // Appends to the list inside endQuizQuestionCards and then notifies
                            // mFilterAdapter, which intializeQuestionCards built over that list.
                            endQuizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                            mFilterAdapter.notifyDataSetChanged();
                            isScrollLoadData = true;
                        } else {
                            isScrollLoadData = false;
                        }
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

    /**
     * Builds a ProficiencyFilterAdapter over the current question list when it has rows, with the
     * title "Personalized Practice - " plus the chapter name at selectedChapter. With no rows it
     * shows tvNoRecords instead.
     */
    private void intializeQuestionCards() {
        if (endQuizQuestionCards != null && endQuizQuestionCards.getUqh_data() != null && endQuizQuestionCards.getUqh_data().size() > 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ProficiencyFilterAdapter filterAdapter = new ProficiencyFilterAdapter(endQuizQuestionCards.getUqh_data(), ProficiencyReportByObjectives.this, true, true, "Personalized Practice - " + chapterArray.get(selectedChapter));
            mFilterAdapter = filterAdapter;
            recyclerView.setAdapter(filterAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
        // Cleared first because this runs after every fresh load. Without it, each reload would
        // add another listener, and one scroll to the bottom would request several pages.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1)) {
                    if (isScrollLoadData) {
                        // Cleared until a non-empty page arrives, so that further scroll events
                        // at the bottom ask for no page while this one is pending.
                        isScrollLoadData = false;
                        // For example, after the first page, reaching the bottom asks for
                        // pageNumber 2 with the same sort and type, 20 rows per page.
                        pageNoQuestionCard++;
                        questionCards = Constants.UID + "/performance/questions/?chId=" + chapterId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&isGraded=true";
                        getQuestionCards(false);
                    }
                }
            }
        });
    }

    /**
     * Turns the report into screen state. With skills present, it resets both pagers to page 1,
     * defaults sortBy to DESC, rebuilds the checklist rows and objective text, redraws the legends
     * and the pie, and draws the first five objectives as bars. A null report or an empty skills
     * list empties the checklist, legends and pie and hides both arrows, leaving the bar chart
     * untouched.
     */
    private void intializeDatatoUi() {
        if (objectivesData != null && objectivesData.getTerminal_skills() != null && objectivesData.getTerminal_skills().size() > 0) {
            List<ProficencyByObjectivesBean.TerminalSkills> objectives = objectivesData.getTerminal_skills();
            objectivesText = "";
            pageNoQuestionCard = 1;
            page_number = 1;
            if (TextUtils.isEmpty(sortBy)) {
                sortBy = "DESC";
            }
            List<FilterObjectivesBean.ObjectivesResult> list = new ArrayList<>();
            for (ProficencyByObjectivesBean.TerminalSkills skills : objectives) {
                FilterObjectivesBean.ObjectivesResult result = new FilterObjectivesBean.ObjectivesResult();
                // For example, identifier A1 and name Recall add "A1: Recall" and a blank line to
                // the text. The row shows the same label and takes enc_skill_id as its id.
                objectivesText = objectivesText + skills.getIndentifier() + ": " + skills.getName() + "\n\n";
                result.setId(skills.getEnc_skill_id());
                result.setDisplay_name(skills.getIndentifier() + ": " + skills.getName());
                result.setName(skills.getName());
                list.add(result);
            }

            filterObjectiveData.setResult(list);
            // The new rows start unchecked, so no objective is selected.
            currentSelectedItems.clear();
            tvObjectives.setText("Show All Objectives");
            tvObjectivesList.setText(objectivesText);

            List<ProficencyByObjectivesBean.LegendDO> legends = objectivesData.getLegends();
            // Removes the previous report's views first, so repeated loads don't stack legend
            // entries.
            llSkillLegendsView.removeAllViews();
            if (legends != null && legends.size() > 0) {
                for (ProficencyByObjectivesBean.LegendDO ldo : legends) {


                    // Each legend is a small layout: a fixed 80 by 64 pixel rectangle tinted with
                    // the legend colour, with the bold name placed to its right.
                    RelativeLayout relativeLayout = new RelativeLayout(getBaseContext());
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl.setMargins(0, 10, 20, 10);
                    relativeLayout.setLayoutParams(rl);
                    ImageView imageView = new ImageView(getBaseContext());
                    int width = 80;
                    int height = 64;
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(parms);
                    imageView.setImageResource(R.drawable.legend_rec);
                    // Color.parseColor throws on a string it can't parse, so each legend colour
                    // must be in a form it accepts, such as #RRGGBB.
                    imageView.setColorFilter(Color.parseColor(ldo.getColor()));
                    // A generated id lets the RIGHT_OF rule below refer to the icon within this
                    // layout.
                    int iconId = View.generateViewId();
                    imageView.setId(iconId);
                    relativeLayout.addView(imageView);
                    TextView tv = new TextView(getBaseContext());
                    tv.setText(ldo.getName());
                    tv.setTextSize(16);
                    tv.setTypeface(null, Typeface.BOLD);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.RIGHT_OF, iconId);
                    lp.setMargins(20, 0, 20, 0);
                    relativeLayout.addView(tv, lp);
                    llSkillLegendsView.addView(relativeLayout);
                }
            }
            pcCategoriesView(pcObjectives, objectivesData);
            // page_number was reset to 1 above, so start is 0 here.
            int start = (page_number - 1) * page_size;
            int size = objectivesData.getTerminal_skills().size();
            // For example, 12 skills give a new list holding skills 0 to 4. Four skills are used
            // as they are, with no copy.
            if (size > 5) {
                List<ProficencyByObjectivesBean.TerminalSkills> data = objectivesData.getTerminal_skills();
                paginatedObjectives = new ArrayList<>();
                for (int i = start; i < data.size(); i++) {
                    paginatedObjectives.add(data.get(i));
                    if (paginatedObjectives.size() >= page_size) {
                        break;
                    }
                }
            } else {
                paginatedObjectives = objectivesData.getTerminal_skills();
            }

            bcCategoriesView(bcObjectives, paginatedObjectives);

            // page_number is 1 at this point, so Previous is hidden after every load that has
            // skills.
            if (page_number <= 1) {
                ivPrevious.setVisibility(View.INVISIBLE);
            } else {
                ivPrevious.setVisibility(View.VISIBLE);
            }

            // Next shows only with more than five objectives, that is, with more than one page.
            if (size <= 5) {
                ivNext.setVisibility(View.INVISIBLE);
            } else {
                ivNext.setVisibility(View.VISIBLE);
            }
        } else {
            objectivesText = "";
            filterObjectiveData.setResult(new ArrayList<>());
            currentSelectedItems.clear();
            tvObjectives.setText("Show All Objectives");
            tvObjectivesList.setText(objectivesText);
            llSkillLegendsView.removeAllViews();
            pcObjectives.clear();
            ivPrevious.setVisibility(View.INVISIBLE);
            ivNext.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only looks up views. The charts are configured later, each time a report arrives.
     */
    private void intializeViews() {
        pcObjectives = (PieChart) findViewById(R.id.pcObjectives);
        bcObjectives = (BarChart) findViewById(R.id.bcObjectives);
        tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
        tvObjectivesList = (TextView) findViewById(R.id.tvObjectivesList);
        llSkillLegendsView = findViewById(R.id.skillReportLegendsWrapper);
    }

    /**
     * Looks up the filter panel views and attaches the spinner listeners. chapterArray and
     * selectedChapter must already have been read from the intent, because the chapter spinner is
     * built from them.
     */
    private void initFilterViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llQuizMode = findViewById(R.id.llQuizMode);
        llFiltersSort = findViewById(R.id.llFiltersSort);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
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

        adapterChapter = new ArrayAdapter<>(this, R.layout.spinner_layout, chapterArray);
        adapterChapter.setDropDownViewResource(R.layout.spinner_layout);
        spQuizModeOne.setAdapter(adapterChapter);
        spQuizModeOne.setSelection(selectedChapter);
        spQuizModeOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spQuizMode1++;
                // the first callback comes from the initial selection, not the user
                if (spQuizMode1 > 1) {

                    // "Show All Categories" leaves this screen for DashBoardActivity. Any other
                    // chapter reloads this screen's data in place.
                    selectedCategories = spQuizModeOne.getSelectedItem().toString();
                    if (selectedCategories.equalsIgnoreCase("Show All Categories")) {
                        intentToOpenProficiencyReport();
                    } else {
                        // Removes the old bars, data and axis labels before the new report loads,
                        // so no stale page shows while the request runs.
                        BarData data = bcObjectives.getData();
                        if (data != null) {
                            data.clearValues();
                        }
                        bcObjectives.getXAxis().setValueFormatter(null);
                        bcObjectives.invalidate();
                        bcObjectives.clear();
                        selectedChapter = position;
                        // chapterIdList is read one slot behind the spinner: position 3 reads
                        // index 2, so position 0 has no id slot.
                        chapterId = chapterIdList.get(position - 1);
                        pageNoQuestionCard = 1;
                        // Paging and scroll loading restart for the new chapter.
                        // getProficiencyObjectives then fetches the first question page itself.
                        isScrollLoadData = true;
                        proficencyObjectivesURL = Constants.UID + "/chapter/" + chapterId + "/report/mastery";
                        questionCards = Constants.UID + "/performance/questions/?chId=" + chapterId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&isGraded=true";
                        getProficiencyObjectives();
                    }


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spQuizModeThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spQuizMode3++;
                if (spQuizMode3 > 1) {
                    // The item text loses its last character before any comparison. "Show All"
                    // then becomes empty, which means no type filter.
                    selectionType = spQuizModeThree.getSelectedItem().toString();
                    selectionType = selectionType.substring(0, selectionType.length() - 1);
                    if (selectionType.equalsIgnoreCase("Show All")) {
                        selectionType = "";
                    }
                    selectionType.trim();

                    // Two labels map to fixed codes. Any other text is only upper-cased below, and
                    // the empty show-all value stays empty.
                    if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Partially Correct")) {
                        selectionType = "PARTIALCORRECT";
                    } else if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Marked For Review")) {
                        selectionType = "MARKEDFORREVIEW";
                    }
                    selectionType = selectionType.toUpperCase();

                    // A new type restarts question paging at page 1 and replaces the list. The
                    // flag is set after the request is queued, but the response callback runs on
                    // the main thread after this handler returns, so the flag is already true when
                    // it arrives.
                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?chId=" + chapterId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&isGraded=true";
                    getQuestionCards(true);
                    isScrollLoadData = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spQuizModeFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spQuizMode5++;

                // the first callback comes from the initial selection, not the user
                if (spQuizMode5 <= 1) {
                    return;
                }
                // As with the type spinner, the last character is dropped. "Most Recent" sorts
                // DESC and every other choice sorts ASC.
                sortBy = spQuizModeFive.getSelectedItem().toString();
                sortBy = sortBy.substring(0, sortBy.length() - 1);

                if (sortBy.equalsIgnoreCase("Most Recent")) {
                    sortBy = "DESC";
                } else {
                    sortBy = "ASC";
                }
                pageNoQuestionCard = 1;
                questionCards = Constants.UID + "/performance/questions/?chId=" + chapterId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType + "&isGraded=true";
                getQuestionCards(true);
                isScrollLoadData = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Returns to DashBoardActivity with comingFrom set to proficiency and finishes this activity,
     * so Back does not return here.
     */
    private void intentToOpenProficiencyReport() {
        Intent intent = new Intent(ProficiencyReportByObjectives.this, DashBoardActivity.class);
        intent.putExtra("comingFrom", "proficiency");
        startActivity(intent);
        finish();
    }

    /**
     * Fills a spinner from a string-array resource, using spinner_layout for both the closed and
     * drop-down views, and starts on the first item.
     */
    private void setSpinnerArrays(Spinner spinner, int arrayRes) {
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, arrayRes, R.layout.spinner_layout);
        adapter1.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter1);
        spinner.setSelection(0);
    }

    /**
     * Configures the bar chart and draws one bar per objective in terminalSkills, the current
     * page. Bars are indexed 0 to size - 1 within the page, and both the x-axis labels and the tap
     * handler look back into this same list by that index. A bar's x value is therefore a position
     * in the page, not in the full report.
     */
    private void bcCategoriesView(BarChart bcObjectives, List<ProficencyByObjectivesBean.TerminalSkills> terminalSkills) {
        bcObjectives.setOnChartValueSelectedListener(this);
        bcObjectives.setDrawBarShadow(false);
        bcObjectives.setDrawValueAboveBar(true);
        bcObjectives.getDescription().setEnabled(false);
        bcObjectives.setMaxVisibleValueCount(60);
        bcObjectives.setPinchZoom(false);
        bcObjectives.setDoubleTapToZoomEnabled(false);
        // Zoom, scaling, dragging and double-tap zoom are all off; only the arrows change what the
        // chart shows.
        bcObjectives.setScaleEnabled(false);
        bcObjectives.setDragEnabled(false);
        bcObjectives.setDrawGridBackground(false);
        bcObjectives.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");
                // only react to taps on or below the top of the bar
                if (actualYselected >= h.getYPx()) {
                    // e.getX() is the bar's index within the page. For example, the third bar on
                    // page 2 gives x 2 and opens the objective at page index 2, which is report
                    // index 7.
                    intentToQuestions(terminalSkills.get((int) e.getX()).getEnc_skill_id(), false);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        bcObjectives.setOnChartGestureListener(new OnChartGestureListener() {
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
                // Records the tap's y in pixels for the check in the value listener above.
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

        XAxis xAxis = bcObjectives.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Labels each bar with its objective's identifier. A value beyond the page, such as index
        // 4 on a page of three, gives an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                if ((int) value < terminalSkills.size()) {
                    return String.valueOf(terminalSkills.get((int) value).getIndentifier());
                }

                return "";
            }
        });

        YAxis leftAxis = bcObjectives.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Left-axis labels are whole numbers, with the fraction dropped.
                int val = (int) value;
                return String.valueOf(val);
            }
        });
        // A fixed range of 0 to 100 with a step of 25 puts labels at 0, 25, 50, 75 and 100, and
        // performance values are drawn on that scale.
        leftAxis.setGranularity(25f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(55f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = bcObjectives.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = bcObjectives.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setEnabled(false);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // One colour per bar, at the same index as its entry.
        int colors[] = new int[terminalSkills.size()];
        for (int i = 0; i < terminalSkills.size(); i++) {
            yVals1.add(new BarEntry(i, terminalSkills.get(i).getPerformance()));
            // An explicit performance_color wins. Otherwise the colour comes from
            // Constants.getBarColors for the performance label.
            if (terminalSkills.get(i).getPerformance_color() != null) {
                colors[i] = Color.parseColor(terminalSkills.get(i).getPerformance_color());
            } else {
                colors[i] = Constants.getBarColors(getApplicationContext(), terminalSkills.get(i).getPerformance_label());
            }
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);
        set1.setColors(colors);
        // A highlight colour and alpha of 0 keep a tapped bar looking unchanged.
        set1.setHighLightColor(0);
        set1.setHighLightAlpha(0);
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        // For example, a page of three bars gives a width of 0.3 and a full page of five gives
        // 0.5, in x-axis units where bars sit one unit apart.
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // bar width grows with the number of bars shown, up to 5
        data.setBarWidth((float) ((terminalSkills.size() <= 5 ? terminalSkills.size() : 5) / 10.0));
        bcObjectives.setData(data);

        // At most five bars are visible at once, matching page_size.
        bcObjectives.setVisibleXRangeMaximum(5f);
        bcObjectives.invalidate();
    }

    /**
     * Opens ProficiencyReportByQuestions for a set of objectives. With ismultiple false it is a
     * bar tap for objectiveId: that row is checked, the selection is recounted from all checked
     * rows, and only objectiveId is sent. With ismultiple true, the ids in currentSelectedItems
     * are sent joined by commas, each followed by one, as in "a,b,". In both cases the checklist
     * is stored in Constants.filterObject and redrawn before the activity starts, and this
     * activity stays open underneath.
     */
    private void intentToQuestions(String objectiveId, boolean ismultiple) {
        String ids = "";
        // Only the first row whose id matches, ignoring case, is marked. An id that matches no row
        // leaves every flag unchanged.
        for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
            if (filterObjectiveData.getResult().get(i).getId().equalsIgnoreCase(objectiveId)) {
                filterObjectiveData.getResult().get(i).setChecked(true);
                break;
            }
        }
        if (ismultiple) {
            for (String item : currentSelectedItems) {
                ids = ids + item + ",";
            }
        } else {
            // The shared filter is cleared here and set again below. The selection is counted
            // afresh from the checked rows, and the tapped objective is already marked checked.
            Constants.filterObject = null;
            currentSelectedItems.clear();
            for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
                if (filterObjectiveData.getResult().get(i).isChecked()) {
                    currentSelectedItems.add(filterObjectiveData.getResult().get(i).getId());
                }

            }


            // For example, after tapping two different bars in turn, both rows are checked and the
            // label reads "Show All Objectives(2selected)".
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
            ids = objectiveId;
        }
        Constants.filterObject = filterObjectiveData;
        intializeListItems();
        Intent intent = new Intent(ProficiencyReportByObjectives.this, ProficiencyReportByQuestions.class);
        // chapterArray is sent under both the mylist and chapterList keys.
        intent.putStringArrayListExtra("mylist", chapterArray);
        intent.putExtra("chapterList", chapterArray);
        intent.putExtra("chapterIdList", chapterIdList);
        intent.putExtra("ChapterId", chapterId);
        intent.putExtra("Chapter", selectedChapter);
        intent.putExtra("objectivesId", ids);
        startActivity(intent);
    }


    /**
     * Draws overall performance as a two-slice ring: performance_for_display and its remainder up
     * to 100, with the value as the centre text. For example, 72 gives slices of 72 and 28 and the
     * text "72%". The hole and the first slice take colours 0 and 1 from
     * Constants.getColorForPerformanceLabel for the report's label, and the second slice uses
     * primaryColor.
     */
    private void pcCategoriesView(PieChart pcObjectives, ProficencyByObjectivesBean skillReportData) {
        pcObjectives.setUsePercentValues(true);
        pcObjectives.getDescription().setEnabled(false);
        pcObjectives.setExtraOffsets(5, 10, 5, 5);

        pcObjectives.setDragDecelerationFrictionCoef(0.95f);

        pcObjectives.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pcObjectives.setDrawHoleEnabled(true);
        String holeColor = Constants.getColorForPerformanceLabel(skillReportData.getPerformance_label()).get(0);
        pcObjectives.setHoleColor(Color.parseColor(holeColor));
        pcObjectives.setTransparentCircleColor(Color.WHITE);
        pcObjectives.setTransparentCircleAlpha(10);
        pcObjectives.setCenterTextColor(getResources().getColor(R.color.primaryColor));
        pcObjectives.setCenterTextSize(30f);
        pcObjectives.setHoleRadius(64f);
        pcObjectives.setTransparentCircleRadius(20f);
        pcObjectives.setDrawCenterText(true);

        pcObjectives.setDrawEntryLabels(false);

        pcObjectives.setRotationAngle(0);
        // enable rotation of the chart by touch
        pcObjectives.setRotationEnabled(true);
        pcObjectives.setHighlightPerTapEnabled(true);

        pcObjectives.setClickable(false);
        pcObjectives.setTouchEnabled(false);

        pcObjectives.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pcObjectives.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        List<String> labelsArray = new ArrayList<>();
        labelsArray.add("Correct");
        labelsArray.add("Incorrect");
        labelsArray.add("Skipped");

        entries.add(new PieEntry(skillReportData.getPerformance_for_display(), ""));
        entries.add(new PieEntry((100 - skillReportData.getPerformance_for_display()), ""));

        pcObjectives.setCenterText(String.valueOf(skillReportData.getPerformance_for_display()) + "%");
        entries.get(0).getValue();

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(13f);
        dataSet.setSelectionShift(5f);

        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor(Constants.getColorForPerformanceLabel(skillReportData.getPerformance_label()).get(1) + ""));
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
        pcObjectives.setData(data);

        pcObjectives.setRotationAngle(250);

        // undo all highlights
        pcObjectives.highlightValues(null);

        pcObjectives.invalidate();
    }

    /**
     * Dispatches clicks from the header, the filter panel and the bar-chart arrows by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                finish();
                break;
            // The filter icon and the close control both swap between llMainView and llFilterView,
            // so each press shows whichever view was hidden.
            case R.id.ivFilter: {
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.ivClose:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            // Opening the quiz-mode panel turns the arrow 180 degrees and tints it red. Closing
            // the panel restores rotation 0 and the faded black tint.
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
            // Cancel closes the checklist, unchecks every row, rebuilds the checklist adapter and
            // empties currentSelectedItems, so the row flags and the id list agree again.
            case R.id.tvCancel:
                if (llObjectivesItem.getVisibility() == View.VISIBLE) {
                    llObjectivesItem.setVisibility(View.GONE);
                }
                for (FilterObjectivesBean.ObjectivesResult model : filterObjectiveData.getResult()) {
                    model.setChecked(false);
                }
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(this));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
            // The same reset as Cancel, except the checklist stays open for a new choice.
            case R.id.tvUnselect:
                for (FilterObjectivesBean.ObjectivesResult model : filterObjectiveData.getResult()) {
                    model.setChecked(false);
                }
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(this));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
            case R.id.ivFilterView:
                setVisibilty();
                break;
            case R.id.ivEmail:
                sendMail();
                break;
            case R.id.ivPrevious:
                // Decrements first: from page 3, page_number becomes 2 and the page starts at
                // index 5.
                int prevStart = (--page_number - 1) * page_size;

                // The arrows are visible only with more than five objectives, when
                // paginatedObjectives is the separate page list, so clearing it leaves the
                // report's list intact.
                if (paginatedObjectives != null)
                    paginatedObjectives.clear();
                for (int i = prevStart; i < objectivesData.getTerminal_skills().size(); i++) {
                    paginatedObjectives.add(objectivesData.getTerminal_skills().get(i));
                    if (paginatedObjectives.size() >= page_size) {
                        break;
                    }
                }
                bcCategoriesView(bcObjectives, paginatedObjectives);
                // Previous hides again on page 1. Next is shown because a later page now exists.
                if (page_number == 1) {
                    ivPrevious.setVisibility(View.INVISIBLE);
                }
                ivNext.setVisibility(View.VISIBLE);
                break;
            case R.id.ivNext:
                // Increments first: from page 1, page_number becomes 2 and the page starts at
                // index 5.
                int start = (++page_number - 1) * page_size;
                List<ProficencyByObjectivesBean.TerminalSkills> nextData = objectivesData.getTerminal_skills();

                if (paginatedObjectives != null)
                    paginatedObjectives.clear();
                // start is kept after the loop. It stops on the last index added when the page
                // fills, or at the list size when the data runs out.
                for (; start < nextData.size(); start++) {
                    paginatedObjectives.add(nextData.get(start));
                    if (paginatedObjectives.size() >= page_size) {
                        break;
                    }
                }
                // With 12 objectives, page 2 stops at index 9, which is below 11, so Next stays;
                // page 3 ends at 12 and Next hides. With exactly 10, page 2 stops at 9, which
                // equals 9, so Next hides.
                bcCategoriesView(bcObjectives, paginatedObjectives);
                // hide "next" once the last objective has been reached
                if (start >= nextData.size() - 1) {
                    ivNext.setVisibility(View.INVISIBLE);
                }
                ivPrevious.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server to email this chapter's mastery report. chapterIdList is read at
     * selectedChapter - 1, the same one-behind mapping as the chapter spinner, and the dialog is
     * dismissed first on every response.
     */
    private void sendMail() {
        loading.show();
        mApiService.sendMail(Constants.UID + "/chapter/" + chapterIdList.get(selectedChapter - 1) + "/mastery/email").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a string once and then parsed twice: first for the
                        // status code, then, on code 0, for the success message. Any other code
                        // shows the API message instead.
                        JSONObject jObj = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean result = gson.fromJson(jObj.toString(), ApiStatusAnalysisBean.class);
                        if (result.getApi_status_code() == 0) {
                            ResponseSuccessBean responseMsg = gson.fromJson(jObj.toString(), ResponseSuccessBean.class);
                            Constants.showAlert(responseMsg.getMsg(), ProficiencyReportByObjectives.this);
                        } else {
                            Constants.showAlert(result.getApi_msg(), ProficiencyReportByObjectives.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Responses outside the 2xx range show a generic toast. Transport failures in
                    // onFailure are only logged.
                    Toast.makeText(ProficiencyReportByObjectives.this, "Error Occured!", Toast.LENGTH_LONG).show();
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
     * Applies the objective filter: refreshes the count label, closes the checklist and filter
     * panel, returns to the main view and opens the questions screen for every id in
     * currentSelectedItems. With none checked, the ids extra is empty.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
        llFilterView.setVisibility(View.GONE);
        llMainView.setVisibility(View.VISIBLE);
        intentToQuestions("", true);
    }

    /**
     * Called by the checklist adapter. It marks the first row with this id as checked, ids
     * compared ignoring case, appends the id, and shows the count, as in "Show All
     * Objectives(3selected)".
     */
    @Override
    public void onItemCheck(String id) {
        for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
            if (filterObjectiveData.getResult().get(i).getId().equalsIgnoreCase(id)) {
                filterObjectiveData.getResult().get(i).setChecked(true);
                break;
            }
        }
        currentSelectedItems.add(id);

        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Mirrors onItemCheck: it unchecks the row and removes one copy of the id, and at zero the
     * label returns to plain "Show All Objectives".
     */
    @Override
    public void onItemUncheck(String id) {
        for (int i = 0; i < filterObjectiveData.getResult().size(); i++) {
            if (filterObjectiveData.getResult().get(i).getId().equalsIgnoreCase(id)) {
                filterObjectiveData.getResult().get(i).setChecked(false);
                break;
            }
        }
        currentSelectedItems.remove(id);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Bar taps are handled by the listener that bcCategoriesView sets on the chart, not here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
