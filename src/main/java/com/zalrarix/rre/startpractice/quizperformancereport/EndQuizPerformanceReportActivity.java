/*
 * Shows a quiz's performance report: a paged list of question cards, one chart tab, and a filter
 * panel that narrows the list by result type, sort order and chosen objectives. Online, onCreate
 * fetches the course objectives first and only on their success loads the first page of question
 * cards. Offline, it skips the objectives and reads pages through RARTask instead of the API. Both
 * paths share the current query URL, the page counter, the scroll-load flag and the filter values.
 * requestFilterChanges folds these into a fresh first-page URL and a chart URL for the first
 * fragment, and further pages are appended when the list is scrolled to its end.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.FilterObjectivesBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.FilterAdapter;
import com.zalrarix.rre.dashboard.filter.FilterBean;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, the objectives adapter's check listener and the fragment's
 * quiz-name callback, so all three feed the same fields below.
 */
public class EndQuizPerformanceReportActivity extends AppCompatActivity implements View.OnClickListener, CustomMultiSpinnerAdapter.OnItemCheckListener, QuizPerformanceFragment.FragmentCallback {
    BaseApiService mApiService;
    TabLayout tabLayout;
    ViewPager viewPager;
    private QuizPerformanceReportAdapter adapter;
    ImageView ivFilter, ivBackArrow, ivLogo;
    LinearLayout llMainView, llFilterView, llFiltersSort, llQuizMode, llMainObjectives, llObjectivesItem;
    Button ivFilterView;
    RecyclerView rvObjectives;
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour, spQuizModeFive;
    ImageView ivArrow;
    RecyclerView recyclerView;
    TextView tvObjectives, tvUnselect, tvCancel, tvQuizName, tvFilterHeader,tvNoRecords;
    /**
     * False until the sort spinner has reported its first selection. While it is false,
     * requestFilterChanges does nothing, so selection events from setting up the spinners send no
     * request.
     */
    boolean isRequestFilterData;
    /**
     * Gate for scroll paging. It is true only after the last load returned at least one row, and
     * it is cleared while a next-page load is pending so repeated scroll events cannot start a
     * second one.
     */
    private boolean isScrollLoadData = true;
    List<FilterBean> beandata = new ArrayList<>();
    /**
     * Objective values ticked in the objectives list, in tick order. requestFilterChanges joins
     * them into the tloIds parameter.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    FilterObjectivesBean filterObjectiveData = new FilterObjectivesBean();
    /**
     * questionCards holds the URL of the next question-card request. The scroll listener and
     * requestFilterChanges rewrite it before each load.
     */
    String objectivesUrl = "",questionCards="",barchartUrl="";
    EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    /**
     * Server-side values derived from the result and sort spinners. An empty selectionType means
     * no result filter is applied.
     */
    String selectionType = "", sortBy = "";
    /**
     * Page of the most recently requested question cards, starting at 1. It is bumped before each
     * scroll load and reset to 1 by a filter change.
     */
    private int pageNoQuestionCard = 1 ;
    /**
     * concatenate is the comma-terminated list of selected objectives; for example, two ticks a
     * and b give a,b,
     */
    String concatenate="",strtext;
    TextView ivClose;
    ProgressDialog loading;
    FilterAdapter mFilterAdapter;
    SharedPreferences prefs = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_quiz_performance_report);
        mApiService = UtilsApi.getAPIService();
        prefs = getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE);
        ivClose = findViewById(R.id.ivClose);
        tvFilterHeader = findViewById(R.id.tvFilterHeader);
        tvFilterHeader.setText("Performance");
        loading = Constants.getProgressDilaog(loading,EndQuizPerformanceReportActivity.this);
        tabLayout = findViewById(R.id.tab_layout1);
        viewPager = findViewById(R.id.pager1);

        ivFilter = findViewById(R.id.ivFilter);
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivLogo = findViewById(R.id.ivLogo);
        // The header logo follows the stored application value, read as an empty string if none
        // was saved.
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));

        ivBackArrow.setVisibility(View.VISIBLE);
        ivFilter.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvQuizName = findViewById(R.id.tvQuizName);
        tvNoRecords = findViewById(R.id.tvNoRecords);

        // The shared quiz mode in Constants is cleared each time this screen is created.
        Constants.quiz_Mode = "";
        initFilterViews();
        objectivesUrl = Constants.UID + "/course/" + Constants.CID+"/objectives";
        // The first page is requested in ascending order with no fs or tloIds filters, because no
        // spinner or objective choice has been applied yet.
        questionCards = Constants.UID+"/performance/questions/?pageNumber=1&uaIds="+Constants.user_assessment_id+"&pageSize=20&so=ASC";
        // Offline, the filter icon is hidden so the filter panel cannot be opened, and the first
        // page is read locally. Online, getFilterObjectives runs first and its success triggers
        // the first question page.
        if (Constants.offlineMode){
            ivFilter.setVisibility(View.INVISIBLE);
            getQuizPerformanceData(true);
        }else {
            getFilterObjectives();
        }
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of End Quiz Performance Report Activity");
        super.onPause();
    }

    /**
     * Only a successful response fills the objectives list and chains into getQuestionCards(true).
     * An error response or a failure just dismisses the dialog, leaving no question cards or tabs.
     */
    private void getFilterObjectives() {
        loading.show();
        mApiService.getFilterObjectives(objectivesUrl).enqueue(new Callback<FilterObjectivesBean>() {
            @Override
            public void onResponse(Call<FilterObjectivesBean> call, final Response<FilterObjectivesBean> response) {
                if (response.isSuccessful()) {
                    filterObjectiveData = response.body();
                    filterObjectiveData.getResult();
                    intializeListItems();
                    loading.dismiss();
                    getQuestionCards(true);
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
    }

    /**
     * With intializerv true, the held cards are replaced, the list is rebuilt and the tab pager is
     * built. With false, a further page is appended to the existing rows and only the adapter is
     * notified.
     */
    private void getQuestionCards(boolean intializerv) {
        loading.show();
        mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
            @Override
            public void onResponse(Call<EndQuizCharts> call, final Response<EndQuizCharts> response) {
                if (response.isSuccessful()) {
                    if(intializerv) {
                        endQuizQuestionCards = response.body();
                        intializeQuestionCards();
                        // A non-empty first page allows scroll paging; an empty or missing list
                        // stops it.
                        if(response.body().getUqh_data()!=null && response.body().getUqh_data().size()>0){
                            isScrollLoadData =true;
                        }else{
                            isScrollLoadData =false;
                        }
                        setMainView();
                    }else{
                        // An empty next page ends paging. The flag stays false, so later scrolls
                        // at the bottom request nothing.
                        if(response.body().getUqh_data()!=null && response.body().getUqh_data().size()>0){
                            endQuizQuestionCards.getUqh_data().addAll(response.body().getUqh_data());
                            mFilterAdapter.notifyDataSetChanged();
                            isScrollLoadData =true;
                        }else{
                            isScrollLoadData =false;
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
     * Shows the list when there is at least one card, otherwise the no-records text. A fresh
     * FilterAdapter is built each time, so a filter change replaces the rows rather than extending
     * them.
     */
    private void intializeQuestionCards() {
        if(endQuizQuestionCards != null && endQuizQuestionCards.getUqh_data()!=null && endQuizQuestionCards.getUqh_data().size()>0){
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            mFilterAdapter = new FilterAdapter(endQuizQuestionCards.getUqh_data(), this,true,true);
            recyclerView.setAdapter(mFilterAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }

        // Loads the next page of question cards once the list is scrolled to the bottom
        recyclerView.clearOnScrollListeners();
        // The listeners are cleared first because this method runs on every first-page and filter
        // reload, and stacking listeners would fire one load per listener.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // canScrollVertically(1) is false once the list is at its bottom, and also when
                // the list is too short to scroll at all.
                if (!recyclerView.canScrollVertically(1)) {
                    if(isScrollLoadData) {
                        // The flag is cleared before the request so further scroll-state events
                        // wait for the response to decide.
                        isScrollLoadData = false;

                        pageNoQuestionCard++;
                        // The next-page URL keeps the current so, fs and tloIds values, so
                        // appended pages follow the same filters as the first page; only
                        // pageNumber changes, e.g. 2 on the first scroll load.
                        questionCards = Constants.UID + "/performance/questions/?pageNumber=" + pageNoQuestionCard + "&uaIds=" + Constants.user_assessment_id + "&pageSize=20&so="+sortBy+"" +
                                "&fs="+selectionType+"&tloIds=" + concatenate;
                        if(!Constants.offlineMode) {
                            getQuestionCards(false);
                        }else{
                            getQuizPerformanceData(false);
                        }
                    }
                }
            }
        });
    }
    /**
     * Offline counterpart of the online loads. GET_PERF_DATA gives the first page and rebuilds the
     * list and tabs; the same command gives each further page (five rows), which is appended.
     */
    private void getQuizPerformanceData(boolean intializerv) {
        loading.show();
        String command = "GET_PERF_DATA";
        // The current pageNoQuestionCard is passed as the task's argument, so the scroll
        // listener's increment selects the page that is read.
        new RARTask(getApplicationContext(), command, new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse response) {
                Log.d("Reading PerfData: ", "Successful: " + response.getBody());
                loading.dismiss();
                // Follows the same split as getQuestionCards, but the body arrives as a JSON
                // string and is parsed with Gson into EndQuizCharts.
                if(intializerv) {
                    filterObjectiveData.getResult();

                    // The objectives list is built from whatever filterObjectiveData holds, which
                    // on this path was not fetched by getFilterObjectives.
                    intializeListItems();
                    Gson gson = new Gson();
                    endQuizQuestionCards = gson.fromJson(response.getBody(),
                            EndQuizCharts.class);
                    intializeQuestionCards();
                    if(endQuizQuestionCards.getUqh_data()!=null && endQuizQuestionCards.getUqh_data().size()>0){
                        isScrollLoadData =true;
                    }else{
                        isScrollLoadData =false;
                    }
                    setMainView();
                }else{
                    Gson gson = new Gson();
                    EndQuizCharts endQuizQuestionCards2 = gson.fromJson(response.getBody(),EndQuizCharts.class);
                    if (endQuizQuestionCards2.getUqh_data() != null && endQuizQuestionCards2.getUqh_data().size() > 0) {
                        endQuizQuestionCards.getUqh_data().addAll(endQuizQuestionCards2.getUqh_data());
                        mFilterAdapter.notifyDataSetChanged();
                        isScrollLoadData = true;
                    } else {
                        isScrollLoadData = false;
                    }
                }
                loading.dismiss();
                return null;
            }

            @Override
            public String onFailure(RResponse response) {
                Log.d("Reading PerfData: ", "Un-Successful: " + response.getBody());
                // On failure, the user sees a toast and the scroll flag is left as it was.
                Toast.makeText(getApplicationContext(), "Exception while reading quiz performance data",

                        Toast.LENGTH_LONG).show();
                loading.dismiss();
                return null;
            }
        }).execute(pageNoQuestionCard);
    }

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
        // Only spinners three and five get selection listeners; one and two are hidden but still
        // given adapters.
        spQuizModeTwo.setVisibility(View.GONE);
        spQuizModeOne.setVisibility(View.GONE);
        setSpinnerArrays(spQuizModeOne, R.array.quiz_mode_one);
        setSpinnerArrays(spQuizModeTwo, R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour, R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive, R.array.quiz_mode_five);

        spQuizModeThree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectionType = spQuizModeThree.getSelectedItem().toString();
                // Drops the last character of the spinner label
                selectionType = selectionType.substring(0, selectionType.length() - 1);
                // Show All maps to an empty filter, so fs is sent with no value.
                if(selectionType.equalsIgnoreCase("Show All")){
                    selectionType = "";
                }
                selectionType.trim();
                // The two-word labels map to single tokens. Any other label is sent upper-cased as
                // it stands.
                if(!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Partially Correct")){
                    selectionType = "PARTIALCORRECT";
                } else if(!TextUtils.isEmpty(selectionType) && selectionType.equalsIgnoreCase("Marked For Review")){
                    selectionType = "MARKEDFORREVIEW";
                }
                selectionType = selectionType.toUpperCase();
                // This does nothing until the sort spinner has been selected once.
                requestFilterChanges();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spQuizModeFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sortBy = spQuizModeFive.getSelectedItem().toString();
                // Only Most Recent yields DESC; every other option yields ASC.
                sortBy = sortBy.substring(0, sortBy.length() - 1);
                if(sortBy.equalsIgnoreCase("Most Recent")){
                    sortBy = "DESC";
                }else{
                    sortBy = "ASC";
                }
                // This call comes before the flag is set, so the first selection of this spinner
                // only records sortBy, and every later selection reloads.
                requestFilterChanges();
                isRequestFilterData = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the query from the current filters and reloads from page 1. Objectives go into
     * tloIds comma-terminated, e.g. x and y give tloIds=x,y, and none gives an empty tloIds.
     */
    private void requestFilterChanges() {
        if (isRequestFilterData) {
            concatenate="";
            for (String s : currentSelectedItems) {
                concatenate = concatenate+ s + ",";
            }
            pageNoQuestionCard = 1;
            questionCards = Constants.UID + "/performance/questions/?pageNumber=1&uaIds=" + Constants.user_assessment_id + "&pageSize=20&so=" + sortBy + "" +
                    "&fs=" + selectionType + "&tloIds=" + concatenate;
            // The chart URL asks for pages of five without a page number. It goes to the first
            // fragment together with the row count of the new first page.
            barchartUrl = Constants.UID + "/performance/questions/?uaIds=" + Constants.user_assessment_id + "&pageSize=5&so=" + sortBy + "" +
                    "&fs=" + selectionType + "&tloIds=" + concatenate;
            loading.show();
            mApiService.getChartAfterEndQuiz(questionCards).enqueue(new Callback<EndQuizCharts>() {
                @Override
                public void onResponse(Call<EndQuizCharts> call, final Response<EndQuizCharts> response) {
                    if (response.isSuccessful()) {
                        response.body().getUqh_data();
                        endQuizQuestionCards = response.body();
                        // A filtered first page with rows re-enables paging, which may have
                        // stopped under the previous filters.
                        if(response.body().getUqh_data()!=null && response.body().getUqh_data().size()>0){
                            isScrollLoadData =true;
                        }else{
                            isScrollLoadData =false;
                        }
                        intializeQuestionCards();
                        int tabposition = tabLayout.getSelectedTabPosition();
                        // When the first fragment is not available, the chart is not refreshed and
                        // only a log line is written; the list itself is still updated above.
                        QuizPerformanceFragment f = adapter != null ? (QuizPerformanceFragment)adapter.getFragment(0) : null;
                        if(f != null) {
                            f.onRefresh(barchartUrl,endQuizQuestionCards.getUqh_data() != null ? endQuizQuestionCards.getUqh_data().size() : 0);
                        }else{
                            Log.i("EQP","Fragment 2 is not initialized");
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

    /**
     * Builds a new adapter over the objectives result each time. This is how tvCancel and
     * tvUnselect redraw the boxes after clearing their checked state.
     */
    private void intializeListItems() {
        rvObjectives = findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvObjectives.setLayoutManager(layoutManager);
        CustomMultiSpinnerAdapter itemList = new CustomMultiSpinnerAdapter(filterObjectiveData.getResult(), this);
        rvObjectives.setAdapter(itemList);
    }

    /**
     * The same layout serves as both the closed row and the drop-down row.
     */
    private void setSpinnerArrays(Spinner spinner, int Array) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, Array, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
    }

    /**
     * Adds one tab and sets the pager adapter. Tab selection moves the pager and page swipes move
     * the tab, keeping both in step. It runs on each first-page load from getQuestionCards or
     * getQuizPerformanceData.
     */
    private void setMainView() {
        tabLayout.addTab(tabLayout.newTab().setText("Quiz Performance"));
        Constants.offlineMode.booleanValue();
        adapter = new QuizPerformanceReportAdapter(getSupportFragmentManager(),true);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow opens the dashboard but, unlike onBackPressed, leaves this activity
            // in place.
            case R.id.ivBackArrow:
                Intent intent = new Intent(this, DashBoardActivity.class);
                startActivity(intent);
                break;
            case R.id.ivFilter:
            // The filter icon and the close control both toggle between the report view and the
            // filter panel.
            case R.id.ivClose:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;
            case R.id.ivFilterView:
                // Applies the panel's current choices through setVisibilty.
                setVisibilty();
                break;
            case R.id.llFiltersSort:
                // Opening the sort section turns the arrow by 180 degrees and tints it red;
                // closing it restores the arrow's rotation and grey tint.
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
            // Cancel and Unselect both untick every objective and clear the selection without
            // reloading. Cancel closes the objectives list while Unselect keeps it open, and both
            // reset the label to Show All Objectives.
            case R.id.tvCancel:
                for (FilterObjectivesBean.ObjectivesResult result : filterObjectiveData.getResult()) {
                    result.setChecked(false);
                }
                intializeListItems();
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.GONE);
                break;
            case R.id.tvUnselect:
                for (FilterObjectivesBean.ObjectivesResult result : filterObjectiveData.getResult()) {
                    result.setChecked(false);
                }
                intializeListItems();
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Updates the objectives label, closes the list and reloads with the current choices. With
     * nothing selected, the label is left as it was.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
        requestFilterChanges();
    }

    @Override
    public void onItemCheck(String val) {
        // Each tick is appended, so the count in the label grows by one. On untick, remove drops
        // the first equal value.
        currentSelectedItems.add(val);
        // For example, two ticked objectives give the label Show All Objectives(2selected).
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    @Override
    public void onItemUncheck(String val) {
        currentSelectedItems.remove(val);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    @Override
    public void quizName(String quizname) {
        tvQuizName.setVisibility(View.VISIBLE);
        tvQuizName.setText(quizname);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        startActivity(intent);
        finish();
    }
}
