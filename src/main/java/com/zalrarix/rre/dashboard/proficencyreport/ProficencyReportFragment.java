/*
 * Shows a per-chapter mastery report: a bar for each chapter, colour legends, a category list, and
 * a paged list of answered questions that can be filtered and sorted. onCreateView binds the
 * views, builds the request paths and calls getProficencyChapterDetails. Its success callback
 * fills the chart, legends and category spinner, then calls getQuestionCards(true) for page one.
 * Scrolling to the bottom asks for further pages, which are appended to the list. The filter
 * spinner, the sort spinner and the scroll listener share chId, sortBy, selectionType and
 * pageNoQuestionCard, and rebuild questionCards from them before each request.
 */
package com.zalrarix.rre.dashboard.proficencyreport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;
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
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.ProficiencyChapterBean;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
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

public class ProficencyReportFragment extends Fragment implements OnChartValueSelectedListener, View.OnClickListener, CustomMultiSpinnerAdapter.OnItemCheckListener {

    View rootView;
    ImageView ivFilter;
    TextView ivClose;
    ImageView ivEmail;
    TextView tvFilterHeader, tvFilterQuestions;
    /**
     * Retrofit service used for the chapter, question-page and email requests.
     */
    BaseApiService mApiService;
    /**
     * Progress dialog shared by every request; each request shows it and each of its callbacks
     * dismisses it.
     */
    ProgressDialog loading;
    /**
     * One-based page number sent as pageNumber. It is reset to 1 on data load and on each filter
     * or sort change, and only the scroll listener increments it.
     */
    int pageNoQuestionCard = 1;
    /**
     * Paging gate. The scroll listener clears it before asking for a page, so only one page
     * request is in flight. A non-empty page sets it back to true. An empty, failed or
     * unsuccessful page leaves it false, so paging stops until a filter or sort change sets it
     * true again.
     */
    private boolean isScrollLoadData = true;
    protected BarChart bcCategories;
    private PieChart pcCategories;
    TextView tvNoRecords, tvCategories;

    /**
     * Y pixel of the last single tap on the bar chart, stored by the gesture listener and compared
     * with the tapped bar's top in onValueSelected.
     */
    float actualYselected;
    /**
     * Position in chapterArray, where 0 is the "Show All Categories" entry. The spinner stores its
     * position directly; a bar tap stores its zero-based index plus one, so both use the same
     * numbering.
     */
    int selectedChapter = 0;
    /**
     * Spinner positions for the filter and sort choices, passed to the objectives screen as
     * extras.
     */
    int selectedOptions = 0;
    int selectedSortBy = 0;
    LinearLayout llQuizMode, llFiltersSort, llFilterView, llMainView, llMainObjectives,llObjectivesItem;
    Button ivFilterView;
    TextView tvUnselect;
    RecyclerView rvObjectives;
    TextView tvCancel;
    TextView tvObjectives;
    GridLayout llSkillLegendsView;
    ImageView ivArrow;
    ProficiencyFilterAdapter mFilterAdapter;

    /**
     * Names checked in the objectives multi-select list. onItemCheck adds without checking for
     * duplicates, and onItemUncheck removes only the first equal entry.
     */
    private List<String> currentSelectedItems = new ArrayList<>();

    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour, spQuizModeFive;
    /**
     * Holds the question list currently on screen; later pages are appended to its uqh_data before
     * the adapter is notified.
     */
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    RecyclerView recyclerView;
    ProficiencyChapterBean chapterData = new ProficiencyChapterBean();
    ArrayAdapter<String> adapterChapter = null;
    /**
     * Chapter names for the category spinner, with a "Show All Categories" entry first. Position i
     * here therefore matches position i - 1 in chapterArrayIds and in the chapter list.
     */
    ArrayList<String> chapterArray = new ArrayList<>();
    ArrayList<String> chapterArrayIds = new ArrayList<>();
    /**
     * Relative path of the next question-page request, rebuilt from chId, pageNoQuestionCard,
     * sortBy, selectionType and getGradedQuestions before each call.
     */
    private String questionCards = "";
    private String proficencyChapterURL = "";
    private String chId = "";
    /**
     * Sort order sent as "so": empty until the sort spinner is used, then "DESC" or "ASC".
     */
    private String sortBy = "";
    /**
     * Filter sent as "fs": empty means no filter, otherwise an upper-case status name such as
     * "PARTIALCORRECT".
     */
    private String selectionType = "";
    /**
     * Text for tvCategories, one "number: name" block per chapter.
     */
    private String categoriesText = "";
    private String selectedCategories = "";
    /**
     * Callback counters for the category, filter and sort spinners. A spinner only reacts once its
     * counter passes 1, so the first onItemSelected call, fired when its adapter or selection is
     * set, does not trigger a reload or navigation.
     */
    int spQuizMode1 = 0, spQuizMode3 = 0, spQuizMode5 = 0;
    /**
     * Sent as isGraded on every question-page request; the shown code never changes it from true.
     */
    boolean getGradedQuestions = true;

    /**
     * All views are bound and their listeners set before the first request starts, because the
     * response callbacks write into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_proficency_report, container, false);
        ivFilter = rootView.findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(this);
        mApiService = UtilsApi.getAPIService();
        // Creates or reuses the shared progress dialog through the Constants helper.
        loading = Constants.getProgressDilaog(loading, getContext());

        ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ivEmail = rootView.findViewById(R.id.ivEmail);
        ivEmail.setOnClickListener(this);

        tvFilterHeader = rootView.findViewById(R.id.tvFilterHeader);
        tvFilterQuestions = rootView.findViewById(R.id.tvFilterQuestions);
        tvFilterQuestions = rootView.findViewById(R.id.tvFilterQuestions);
        ((TextView)rootView.findViewById(R.id.tvQuizMode)).setVisibility(View.GONE);
        tvFilterHeader.setText("Questions Summary");
        tvFilterQuestions.setText("Filter & Sort Questions");
        intializeViews();
        initFilterViews();


        // Mastery path built from the user and course ids, giving
        // "<UID>/course/<CID>/report/mastery".
        proficencyChapterURL = Constants.UID + "/course/" + Constants.CID + "/report/mastery";
        // With the initial empty values this gives
        // "<UID>/performance/questions/?chId=&pageNumber=1&pageSize=20&so=&fs=&isGraded=true".
        questionCards = Constants.UID + "/performance/questions/?chId=" + chId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType+ "&isGraded=" +getGradedQuestions;
        // Only the chapter request starts here. The question request is chained from its success
        // callback, so the list loads after the chart and spinner are filled.
        getProficencyChapterDetails();
        return rootView;

    }

    /**
     * Loads the chapter mastery data. On success it fills the UI and then starts the page-one
     * question request. On an unsuccessful response or a failure it only dismisses the dialog, so
     * the chart and the list stay empty.
     */
    private void getProficencyChapterDetails() {
        loading.show();
        mApiService.getProficiencyChapter(proficencyChapterURL).enqueue(new Callback<ProficiencyChapterBean>() {
            @Override
            public void onResponse(Call<ProficiencyChapterBean> call, Response<ProficiencyChapterBean> response) {

                // The body may be null; intializeDatatoUi checks for that before reading it.
                if (response.isSuccessful()) {
                    chapterData = response.body();
                    intializeDatatoUi();
                    loading.dismiss();
                    // The dialog is dismissed and then shown again by getQuestionCards, so it
                    // stays up across both requests.
                    getQuestionCards(true);
                } else {
                    loading.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ProficiencyChapterBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches one page of questions from questionCards. When intializerv is true the response
     * replaces the list and a new adapter is built, which is used for page one and after filter or
     * sort changes. When false, the page is appended for infinite scroll.
     */
    private void getQuestionCards(final boolean intializerv) {
        loading.show();
        mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, Response<EndQuizCharts> response) {

                if (response.isSuccessful()) {
                    EndQuizCharts data = response.body();
                    data.getUqh_data();
                    // A replacing load goes through intializeQuestionCards, which also handles an
                    // empty result by showing tvNoRecords.
                    if (intializerv) {
                        endQuizQuestionCards = response.body();
                        intializeQuestionCards();
                    } else {
                        // An empty or missing page means no more data. isScrollLoadData stays
                        // false, which the scroll listener cleared before the request, so no
                        // further pages are requested.
                        if (response.body().getUqh_data() != null && response.body().getUqh_data().size() > 0) {
                            endQuizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                            // mFilterAdapter exists here because appending only happens from the
                            // scroll listener, which intializeQuestionCards attaches after a
                            // replacing load.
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
     * Shows the list, or the no-records text when there are no questions. It then attaches the
     * bottom-of-list listener in both cases.
     */
    private void intializeQuestionCards() {


        if (endQuizQuestionCards != null && endQuizQuestionCards.getUqh_data() != null && endQuizQuestionCards.getUqh_data().size() > 0) {
            recyclerView.setHasFixedSize(true);
            // A new layout manager and adapter are created on each replacing load, so the list
            // restarts from the top after a filter or sort change.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            mFilterAdapter = new ProficiencyFilterAdapter(endQuizQuestionCards.getUqh_data(), getContext(), true, true, "");
            recyclerView.setAdapter(mFilterAdapter);

            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);

        }


        // load the next page once the list is scrolled to the bottom
        recyclerView.clearOnScrollListeners();
        // clearOnScrollListeners runs first, so repeated calls after filter or sort changes leave
        // a single listener and one page request per bottom reach.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when no content is left below. The check runs on
                // every scroll-state change, including when scrolling settles.
                if (!recyclerView.canScrollVertically(1)) {
                    if (isScrollLoadData) {
                        // The gate is cleared before the request, so more state changes during
                        // loading cannot request the same page twice.
                        isScrollLoadData = false;
                        // For example, after page 1 is shown, reaching the bottom requests
                        // pageNumber=2 with the current sort and filter values.
                        pageNoQuestionCard++;
                        questionCards = Constants.UID + "/performance/questions/?chId=" + chId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType+ "&isGraded=" +getGradedQuestions;
                        getQuestionCards(false);
                    }
                }
            }
        });

    }

    /**
     * Fills the category text, legends, category spinner and bar chart from chapterData. If the
     * chapter list is null or empty, nothing is updated.
     */
    private void intializeDatatoUi() {
        if (chapterData != null && chapterData.getChapter_list() != null && chapterData.getChapter_list().size() > 0) {
            // Resets the lists and the request state so that a repeated call starts from fresh
            // arrays and page 1, not from appended ones.
            chapterArray.clear();
            chapterArrayIds.clear();
            categoriesText = "";
            chId = "";
            pageNoQuestionCard = 1;
            sortBy = "";
            selectionType = "";
            // This placeholder shifts every chapter name one position later than its id in
            // chapterArrayIds.
            chapterArray.add("Show All Categories");

            for (ProficiencyChapterBean.ChapterList chapterItem : chapterData.getChapter_list()) {
                chapterArray.add(chapterItem.getName());
                chapterArrayIds.add(chapterItem.getEnc_chapter_id());
                // A chapter with number 3 and name "X" adds "3: X" followed by a blank line.
                categoriesText += chapterItem.getChapter_number() + ": " + chapterItem.getName() + "\n\n";
            }

            List<ProficiencyChapterBean.LegendDO> legends = chapterData.getLegends();
            if (legends != null && legends.size() > 0) {
                // Each legend becomes a RelativeLayout holding a tinted rectangle image with a
                // bold label to its right, added to the grid.
                for (ProficiencyChapterBean.LegendDO ldo : legends){
                    RelativeLayout mainLayout = new RelativeLayout(getContext());
                    RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );

                    mainParams.setMargins(0,10,20,10);

                    mainLayout.setLayoutParams(mainParams);

                    ImageView legendColor = new ImageView(getContext());
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(80,64);
                    legendColor.setLayoutParams(llParams);
                    legendColor.setImageResource(R.drawable.legend_rec);

                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the legend colour must be a valid colour string.
                    legendColor.setColorFilter(Color.parseColor(ldo.getColor()));
                    // A generated id is needed so the label's RIGHT_OF rule can refer to the image
                    // inside the same RelativeLayout.
                    int legendImageId = View.generateViewId();
                    legendColor.setId(legendImageId);


                    mainLayout.addView(legendColor);

                    TextView legendText = new TextView(getContext());
                    legendText.setText(ldo.getName());
                    legendText.setTextSize(16);
                    legendText.setTypeface(null, Typeface.BOLD);


                    RelativeLayout.LayoutParams legendParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    legendParams.addRule(RelativeLayout.RIGHT_OF, legendImageId);
                    legendParams.setMargins(20,0,20,0);
                    mainLayout.addView(legendText , legendParams);

                    llSkillLegendsView.addView(mainLayout);
                }
            }

            tvCategories.setText(categoriesText);
            adapterChapter = new ArrayAdapter<>(getContext(), R.layout.spinner_layout, chapterArray);
            adapterChapter.setDropDownViewResource(R.layout.spinner_layout);
            spQuizModeOne.setAdapter(adapterChapter);
            spQuizModeOne.setSelected(false);
            spQuizModeOne.setSelection(-1, true);
            spQuizModeOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // skip the initial selection callback
                    if (++spQuizMode1 > 1) {
                        // Position 0, "Show All Categories", is only recorded. Any other position
                        // opens the objectives screen for chapter_list entry i - 1; for example,
                        // position 2 maps to chapter index 1, which is also chapterArrayIds index
                        // 1.
                        selectedChapter = i;
                        selectedCategories = spQuizModeOne.getSelectedItem().toString();
                        if (!selectedCategories.equalsIgnoreCase("Show All Categories")) {
                            intentToObjectives(chapterData.getChapter_list().get(i - 1).getEnc_chapter_id());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });
            // The bar chart is built last from the same chapterData, so its bar indices match the
            // chapter list order.
            bcCategoriesView(bcCategories, chapterData);

        }
    }

    /**
     * Binds the chart and text views that intializeDatatoUi and intializeQuestionCards write to.
     */
    private void intializeViews() {
        pcCategories = rootView.findViewById(R.id.pcCategories);
        bcCategories = rootView.findViewById(R.id.bcCategories);
        tvNoRecords = rootView.findViewById(R.id.tvNoRecords);
        tvCategories = rootView.findViewById(R.id.tvCategories);
    }

    /**
     * Binds the filter panel views and sets up the filter and sort spinners, whose listeners
     * rebuild questionCards and reload page one.
     */
    private void initFilterViews() {

        recyclerView = rootView.findViewById(R.id.recycler_view);
        llQuizMode = rootView.findViewById(R.id.llQuizMode);
        llFiltersSort = rootView.findViewById(R.id.llFiltersSort);
        ivArrow = rootView.findViewById(R.id.ivArrow);
        llFiltersSort.setOnClickListener(this);
        llMainObjectives = rootView.findViewById(R.id.llMainObjectives);
        llObjectivesItem = rootView.findViewById(R.id.llObjectivesItem);
        llSkillLegendsView = rootView.findViewById(R.id.skillReportLegendsWrapper);
        llFilterView = rootView.findViewById(R.id.llFilterView);
        llMainView = rootView.findViewById(R.id.llMainView);
        llMainObjectives.setOnClickListener(this);
        tvObjectives = rootView.findViewById(R.id.tvObjectives);
        rvObjectives = rootView.findViewById(R.id.rvObjectives);
        tvUnselect = rootView.findViewById(R.id.tvUnselect);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        ivFilterView = rootView.findViewById(R.id.ivFilterView);
        tvUnselect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivFilterView.setOnClickListener(this);





        spQuizModeOne = rootView.findViewById(R.id.spQuizModeOne);
        spQuizModeTwo = rootView.findViewById(R.id.spQuizModeTwo);
        spQuizModeThree = rootView.findViewById(R.id.spQuizModeThree);
        spQuizModeFour = rootView.findViewById(R.id.spQuizModeFour);
        spQuizModeFive = rootView.findViewById(R.id.spQuizModeFive);
        // The second spinner is hidden but still gets its adapter like the others.
        spQuizModeTwo.setVisibility(View.GONE);
        setSpinnerArrays(spQuizModeTwo, R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour, R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive, R.array.quiz_mode_five);
        spQuizModeThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Turns the chosen label into the fs value. The last character is removed, "Show
                // All" becomes empty, two-word labels are mapped to their joined names, and the
                // rest are upper-cased. For example, "Partially Correct" becomes "PARTIALCORRECT",
                // and any other label such as "Incorrect" becomes "INCORRECT".
                if (++spQuizMode3 > 1) {
                    selectedOptions = i;
                    selectionType = spQuizModeThree.getSelectedItem().toString();
                    selectionType = selectionType.substring(0, selectionType.length() - 1);
                    if (selectionType.equalsIgnoreCase("Show All")) {
                        selectionType = "";
                    }
                    selectionType = selectionType.trim();
                    if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Partially Correct")) {
                        selectionType = "PARTIALCORRECT";
                    } else if (!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Marked For Review")) {
                        selectionType = "MARKEDFORREVIEW";
                    }
                    selectionType = selectionType.toUpperCase();


                    // Resets to page 1 with the new filter and replaces the list. isScrollLoadData
                    // is set after the call is queued, so paging is allowed again for the new
                    // result.
                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?chId=" + chId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType+ "&isGraded=" +getGradedQuestions;
                    getQuestionCards(true);
                    isScrollLoadData = true;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The objectives selector starts disabled and greyed, so its click handler does not run
        // until it is enabled.
        llMainObjectives.setEnabled(false);
        llMainObjectives.setBackgroundColor(getContext().getResources().getColor(R.color.grey_dark));


        spQuizModeFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // "Most Recent" maps to "DESC" and every other choice to "ASC", after the same
                // last-character trim used by the filter. Page 1 is then reloaded with
                // replacement.
                if (++spQuizMode5 > 1) {
                    selectedSortBy = i;
                    sortBy = spQuizModeFive.getSelectedItem().toString();
                    sortBy = sortBy.substring(0, sortBy.length() - 1);
                    if (sortBy.equalsIgnoreCase("Most Recent")) {
                        sortBy = "DESC";
                    } else {
                        sortBy = "ASC";
                    }

                    pageNoQuestionCard = 1;
                    questionCards = Constants.UID + "/performance/questions/?chId=" + chId + "&pageNumber=" + pageNoQuestionCard + "&pageSize=20&so=" + sortBy + "&fs=" + selectionType+ "&isGraded=" +getGradedQuestions;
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
     * Fills a spinner from a string-array resource using the shared spinner layout for both the
     * closed view and the drop-down.
     */
    private void setSpinnerArrays(Spinner spinner, int arrays) {
        ArrayAdapter<CharSequence> adapterOne = ArrayAdapter.createFromResource(getContext(),
                arrays, R.layout.spinner_layout);
        adapterOne.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapterOne);
        spinner.setSelection(-1, false);
    }


    /**
     * Sets up the chapter bar chart: one bar per chapter, a y-axis from 0 to 100, x-axis labels
     * showing chapter numbers, and bar colours from the data. A tap inside a bar opens that
     * chapter's objectives.
     */
    private void bcCategoriesView(BarChart mChart, final ProficiencyChapterBean chapterData) {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDrawGridBackground(false);

        // This listener replaces the one set at the top of the method, so taps are handled here
        // and not by the fragment's empty onValueSelected.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("ds", "df");
                // Stores the bar index plus one so the value matches the chapterArray position,
                // which starts with the placeholder entry.
                selectedChapter = (int) e.getX();
                selectedChapter++;
                // only open the chapter when the tap landed inside the bar
                if (actualYselected >= h.getYPx()) {
                    // Compares the stored tap Y with the top pixel of the highlighted bar. For
                    // example, with a bar top at 300px, a tap at 350px opens the chapter, while a
                    // tap at 200px above the bar is ignored.
                    intentToObjectives(chapterData.getChapter_list().get((int) e.getX()).getEnc_chapter_id());
                }

            }

            @Override
            public void onNothingSelected() {

            }

        });

        mChart.setOnChartGestureListener(new OnChartGestureListener() {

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
                // Only single taps record their Y position; the other gesture callbacks do
                // nothing.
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

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 gives at most one label per bar index, so the formatter is only asked for
        // whole-number positions.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis value is the bar index, so it is cast to int to read that chapter's
                // number from the list.
                return String.valueOf(chapterData.getChapter_list().get((int) value).getChapter_number());
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return String.valueOf((int) value);
            }
        });
        // Together with the fixed 0 to 100 range, this gives ticks at 0, 25, 50, 75 and 100.
        leftAxis.setGranularity(25f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(55f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.NONE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        // The built-in legend is turned off; the legend views added in intializeDatatoUi take its
        // place.
        l.setEnabled(false);


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Each bar uses the server's colour when one is given. Otherwise the colour comes from
        // Constants.getBarColors for the chapter's performance label.
        int[] colors = new int[chapterData.getChapter_list().size()];
        for (int i = 0; i < chapterData.getChapter_list().size(); i++) {
            // The x value is the list index i, which the axis formatter, the tap handler and
            // intentToObjectives all use to read the chapter.
            yVals1.add(new BarEntry(i, chapterData.getChapter_list().get(i).getPerformance_for_display()));
            if (chapterData.getChapter_list().get(i).getPerformance_color() != null) {
                colors[i] = Color.parseColor(chapterData.getChapter_list().get(i).getPerformance_color());
            } else {
                colors[i] = Constants.getBarColors(getContext(), chapterData.getChapter_list().get(i).getPerformance_label());
            }
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);
        set1.setColors(colors);
        // A zero highlight colour and alpha make selection invisible, so a tap selects a bar
        // without changing how it looks.
        set1.setHighLightColor(0);
        set1.setHighLightAlpha(0);

        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        // Bars get narrower when there are five chapters or fewer. For example, 3 chapters give
        // 0.3 and 8 chapters give 0.5.
        float barWidth = 0.5f;
        if (chapterData.getChapter_list().size() <= 5) {
            barWidth = (float) (chapterData.getChapter_list().size() / 10.0);
        } else {
            barWidth = (float) (5 / 10.0);

        }
        data.setBarWidth(barWidth);

        mChart.setData(data);
        // At most five bars show at once; with more chapters the chart scrolls sideways.
        mChart.setVisibleXRangeMaximum(5);
        mChart.invalidate();
    }

    /**
     * Opens the objectives screen for one chapter. It passes the chapter names with the
     * placeholder entry first, the ids without it, the chosen chapter id, and the current spinner
     * positions.
     */
    private void intentToObjectives(String chapterId) {
        Intent objectivesIntent = new Intent(getContext(), ProficiencyReportByObjectives.class);
        objectivesIntent.putStringArrayListExtra("mylist", chapterArray);
        objectivesIntent.putExtra("chapterList", chapterArray);
        objectivesIntent.putExtra("chapterIdList", chapterArrayIds);
        objectivesIntent.putExtra("ChapterId", chapterId);
        // This is a chapterArray position, so 0 means "Show All Categories" and chapter k of the
        // list is k + 1.
        objectivesIntent.putExtra("Chapter", selectedChapter);
        objectivesIntent.putExtra("Options", selectedOptions);
        objectivesIntent.putExtra("SortBy", selectedSortBy);
        startActivity(objectivesIntent);
    }


    private void pcCategoriesView(PieChart mChart, ProficiencyChapterBean chapterData) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mChart.setDrawHoleEnabled(true);
        if (chapterData.getPerformance_color() != null) {
            mChart.setHoleColor(Color.parseColor(chapterData.getPerformance_color()));
        } else {
            mChart.setHoleColor(Color.parseColor(Constants.getColorForPerformanceLabel(chapterData.getPerformance_label()).get(0)));
        }


        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(10);

        // center text
        mChart.setCenterTextColor(getActivity().getResources().getColor(R.color.primaryColor));
        mChart.setCenterTextSize(30f);

        mChart.setHoleRadius(64f);
        mChart.setTransparentCircleRadius(20f);

        mChart.setDrawCenterText(true);

        mChart.setDrawEntryLabels(false);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setClickable(false);
        mChart.setTouchEnabled(false);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        List<String> labelList = new ArrayList<String>();
        labelList.add("Correct");
        labelList.add("Incorrect");
        labelList.add("Skipped");

        entries.add(new PieEntry(chapterData.getPerformance(), ""));
        entries.add(new PieEntry(100 - chapterData.getPerformance(), ""));

        mChart.setCenterText(String.valueOf(chapterData.getPerformance()) + "%");
        float value = entries.get(0).getValue();

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(13f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);
        ArrayList<Integer> colorsSet = new ArrayList<>();
        colorsSet.add(Color.parseColor(Constants.getColorForPerformanceLabel(chapterData.getPerformance_label()).get(1)));
        colorsSet.add(getActivity().getResources().getColor(R.color.primaryColor));
        dataSet.setColors(colorsSet);


        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(Color.BLACK);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        mChart.setRotationAngle(250f);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private int[] getColors() {

        int[] colorsSet = new int[]{getContext().getResources().getColor(R.color.light_grey), getContext().getResources().getColor(R.color.green), getContext().getResources().getColor(R.color.solid_red)};

        return colorsSet;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Both ivFilter and ivClose switch between the main view and the filter view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFilter:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivFilterView:
                // Closes the objectives drop-down and, if any objectives are checked, shows their
                // count in the header.
                setVisibilty();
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
            case R.id.ivEmail:
                sendMail();
                break;
            // Expands or collapses the filter options. The arrow points up and turns red when
            // open, and points down and turns grey when closed.
            case R.id.llFiltersSort:
                if (llQuizMode.getVisibility() == View.VISIBLE) {
                    llQuizMode.setVisibility(View.GONE);
                    ivArrow.setRotation(0f);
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
            // A new adapter clears every check mark, and the header and the selection list are
            // reset to match. The drop-down stays open.
            case R.id.tvUnselect:
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30,  ProficencyReportFragment.this));
                tvObjectives.setText("Show All Objectives");

                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
            // Same reset as tvUnselect, but setVisibilty runs first and the drop-down is then
            // closed.
            case R.id.tvCancel:
                setVisibilty();
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(getContext()));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30,  ProficencyReportFragment.this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
        }
    }

    /**
     * Asks the server to email the mastery report and shows the server's message in an alert.
     */
    private void sendMail() {
        loading.show();
        mApiService.sendMail(Constants.UID + "/course/mastery/email").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                loading.dismiss();
                // The body is read as JSON and parsed twice: first as a status bean, then, when
                // the status code is 0, as a success bean for its message. A non-zero code shows
                // the API's own message.
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean apiStatus = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                        if (apiStatus.getApi_status_code() == 0) {
                            ResponseSuccessBean successMsg = gson.fromJson(jsonRESULTS.toString(), ResponseSuccessBean.class);
                            Constants.showAlert(successMsg.getMsg(), getContext());
                        } else {
                            Constants.showAlert(apiStatus.getApi_msg(), getContext());
                        }
                    } catch (JSONException | IOException e) {
                        // Parse or read failures are only printed, so no alert appears in that
                        // case.
                        e.printStackTrace();
                    }
                } else {
                    // Only non-2xx responses show this toast; network failures are only logged.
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
     * Closes the objectives drop-down. The header shows a count only when something is checked;
     * otherwise it keeps its current text.
     */
    private void setVisibilty() {

        if (currentSelectedItems.size() > 0) {
            // With two checked items this shows "Show All Objectives(2selected)".
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
    }

    /**
     * Adds the checked name and updates the count in the header.
     */
    @Override
    public void onItemCheck(String name) {
        currentSelectedItems.add(name);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Removes one matching name. The header goes back to "Show All Objectives" when no names are
     * left.
     */
    @Override
    public void onItemUncheck(String name) {
        currentSelectedItems.remove(name);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }else {
            tvObjectives.setText("Show All Objectives");
        }
    }
}
