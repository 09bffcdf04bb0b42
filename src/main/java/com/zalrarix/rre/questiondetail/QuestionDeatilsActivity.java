/*
 * Shows one already-answered quiz question in read-only form: the question and its explanation as
 * HTML, plus its answer choices marked as correct, wrong or selected. onCreate reads the intent
 * extras, binds the views, and builds the explanation bottom sheet and the objectives filter
 * panel. It then asks AdaptivePracticePresenter to load the question from a path made from
 * Constants.UID and Constants.questionID_fordetails. The loaded bean is expected back through
 * displayWebViewData, bracketed by showProgressDialog and hideProgressDialog. Objective checkboxes
 * feed currentSelectedItems, which only drives the summary label; onClick dispatches every tap on
 * the sheet, the filter panel and the header icons.
 */
package com.zalrarix.rre.questiondetail;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.filter.CustomMultiSpinnerAdapter;
import com.zalrarix.rre.dashboard.filter.FilterAdapter;
import com.zalrarix.rre.dashboard.filter.FilterBean;
import com.zalrarix.rre.startpractice.AdaptiveQuizMultiOptionsAdapter;
import com.zalrarix.rre.startpractice.AdaptiveQuizOptionsAdapter;
import com.zalrarix.rre.startpractice.adaptivepractivemvp.AdaptivePracticePresenter;
import com.zalrarix.rre.startpractice.adaptivepractivemvp.IAdaptivePracticePresenter;
import com.zalrarix.rre.sync.FileService;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler, objective check listener, presenter callback target and
 * option-list item listener, so every view event and presenter result lands in a method of this
 * class.
 */
public class QuestionDeatilsActivity extends AppCompatActivity implements View.OnClickListener,
        CustomMultiSpinnerAdapter.OnItemCheckListener, IAdaptivePracticePresenter, AdapterView.OnItemClickListener {
    /**
     * Parent that init_persistent_bottomsheet searches for the bottom sheet, so it must be bound
     * before that method runs.
     */
    CoordinatorLayout coordinatorLayout;
    /**
     * Created from persistentbottomSheet; its COLLAPSED and EXPANDED states decide which of the
     * view and hide explanation rows is visible and whether rlQuestions is dimmed.
     */
    BottomSheetBehavior behavior;
    View persistentbottomSheet;
    RelativeLayout rlHideExplanation;
    RelativeLayout rlViewExplanation;
    LinearLayout llViewExplanation, llHideExplanation;
    RecyclerView recyclerView;
    List<FilterBean> beandata = new ArrayList<>();
    ImageView ivBackArrow, ivLogo, ivChart, ivFilter;
    TextView tvCloseExplanation, tvNotSupported;
    RecyclerView mRecyclerView;
    RelativeLayout rlQuestions;
    WebView wvQuestionDetails, wvQuestionExplanation;
    /**
     * Relative path handed to the presenter, in the form UID/question/response/questionId.
     */
    private String questionsUrl;
    private AdaptiveQuizOptionsAdapter mAdapter;
    private AdaptiveQuizMultiOptionsAdapter mMultiAdapter;
    /**
     * Stays empty when the intent has no non-empty titleName, which makes displayWebViewData fall
     * back to a "Quiz #" header built from the question label.
     */
    private String proficiencyTitle = "";
    /**
     * Objective names checked in the objectives list. Each check appends and each uncheck removes
     * one equal entry, so its size is the count shown in tvObjectives.
     */
    private List<String> currentSelectedItems = new ArrayList<>();
    /**
     * Fresh, empty-by-construction bean whose uqh data backs the FilterAdapter; nothing in this
     * class fills it later.
     */
    private EndQuizCharts endQuizQuestionCards = new EndQuizCharts();
    AdaptivePracticePresenter presenter;
    private ProgressDialog loading;
    /**
     * Replaced wholesale by the bean that displayWebViewData receives; the empty default exists
     * only until that call.
     */
    CustomQuizQuestionBean adaptiveQuizData = new CustomQuizQuestionBean();
    /**
     * When true, the header shows the title extra and the question prefix is a plain bold label
     * instead of the "Q <span>" form.
     */
    boolean fromMyAssignment = false;


    LinearLayout llQuizMode, llFiltersSort, llMainObjectives, llObjectivesItem, llFilterView, llMainView;
    ImageView ivArrow;
    RecyclerView rvObjectives;
    TextView tvQuizNo, tvObjectives, tvUnselect, tvCancel, ivClose;
    Button ivFilterView;
    Spinner spQuizModeOne, spQuizModeTwo, spQuizModeThree, spQuizModeFour, spQuizModeFive;
    String title = "";
    SharedPreferences prefs = null;
    FileService fileService;
    /**
     * Defaults to true when the extra is absent and is passed unchanged to whichever options
     * adapter displayWebViewData creates.
     */
    boolean isGradeReleased = true;

    /**
     * Binding order matters here: prefs must be read before init_persistent_bottomsheet, which
     * uses it for theme colours. coordinatorLayout and rlQuestions must be found before that call
     * too, and initFilterViews must bind llMainView before the presenter can deliver data to
     * displayWebViewData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_deatils);
        if (getIntent() != null) {
            fromMyAssignment = getIntent().getBooleanExtra("MyAssignment", false);
            title = getIntent().getStringExtra("title");
            isGradeReleased = getIntent().getBooleanExtra("isGradeReleased", true);
            // TextUtils.isEmpty treats both a missing and an empty titleName as absent, so
            // proficiencyTitle is never null.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("titleName"))) {
                proficiencyTitle = getIntent().getStringExtra("titleName");
            } else {
                proficiencyTitle = "";
            }
        }
        // The "application" entry, defaulting to an empty string, selects the header logo here and
        // the explanation bar colour in init_persistent_bottomsheet.
        prefs = getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE);
        fileService = FileService.getInstance();
        ivBackArrow = findViewById(R.id.ivBackArrow);
        ivLogo = findViewById(R.id.ivLogo);
        ivChart = findViewById(R.id.ivChart);
        ivFilter = findViewById(R.id.ivFilter);
        tvCloseExplanation = findViewById(R.id.tvCloseExplanation);
        tvCloseExplanation.setOnClickListener(this);
        tvNotSupported = findViewById(R.id.tvNotSupported);
        ivBackArrow.setVisibility(View.VISIBLE);
        ivBackArrow.setOnClickListener(this);
        ivChart.setOnClickListener(this);
        ivFilter.setOnClickListener(this);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.options_recycler_view);
        wvQuestionDetails = findViewById(R.id.wvQuestionDetails);
        wvQuestionExplanation = findViewById(R.id.wvQuestionExplanation);
        tvQuizNo = findViewById(R.id.tvQuizNo);
        coordinatorLayout = findViewById(R.id.coordinator);
        rlQuestions = findViewById(R.id.rlQuestions);
        // Runs after coordinatorLayout and rlQuestions are bound, because the sheet is looked up
        // inside coordinatorLayout and its state callback recolours rlQuestions.
        init_persistent_bottomsheet();
        initFilterViews();
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application", "")));
        presenter = new AdaptivePracticePresenter(this, this, this);
        // With UID "u1" and question id "42" the path is "u1/question/response/42".
        questionsUrl = Constants.UID + "/" + "question/response/" + Constants.questionID_fordetails;
        // Starts the load; the result is expected in displayWebViewData, which also dismisses the
        // progress dialog.
        presenter.loadWebViewdata(questionsUrl);
    }

    /**
     * Binds the filter panel: a list over endQuizQuestionCards' data, the quiz-mode spinners, and
     * the objectives toggle with its Unselect, Cancel and apply controls. The second spinner is
     * filled but hidden.
     */
    private void initFilterViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FilterAdapter(endQuizQuestionCards.getUqh_data(), this, false, false));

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
        setSpinnerArrays(spQuizModeOne, R.array.quiz_mode_one_one);
        setSpinnerArrays(spQuizModeTwo, R.array.quiz_mode_two);
        setSpinnerArrays(spQuizModeThree, R.array.quiz_mode_three);
        setSpinnerArrays(spQuizModeFour, R.array.quiz_mode_four);
        setSpinnerArrays(spQuizModeFive, R.array.quiz_mode_five);

        // Called last so rvObjectives gets its first adapter only after the label and buttons it
        // updates are bound.
        intializeListItems();
    }

    /**
     * Gives rvObjectives a new CustomMultiSpinnerAdapter with this activity as the check listener.
     * The Unselect and Cancel branches of onClick repeat these steps to discard all check marks.
     */
    private void intializeListItems() {
        rvObjectives = findViewById(R.id.rvObjectives);
        rvObjectives.setHasFixedSize(true);
        rvObjectives.setLayoutManager(new LinearLayoutManager(this));
        rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, this));
    }

    /**
     * Fills a spinner from a string-array resource, using spinner_layout for both the closed view
     * and the drop-down rows.
     */
    private void setSpinnerArrays(Spinner spinner, int id) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, id, R.layout.spinner_layout);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(adapter);
    }

    /**
     * Finds the sheet and its view and hide explanation rows, paints both bars with the theme
     * colour, and registers a state callback. The callback applies the same row and dimming
     * changes that onClick applies, so dragging the sheet keeps the UI in step with tapping.
     */
    public void init_persistent_bottomsheet() {
        persistentbottomSheet = coordinatorLayout.findViewById(R.id.bottomsheet);
        llViewExplanation = persistentbottomSheet.findViewById(R.id.llViewExplanation);
        llHideExplanation = persistentbottomSheet.findViewById(R.id.llHideExplanation);
        rlViewExplanation = persistentbottomSheet.findViewById(R.id.rlViewExplanation);
        rlHideExplanation = persistentbottomSheet.findViewById(R.id.rlHideExplanation);
        rlViewExplanation.setOnClickListener(this);
        rlHideExplanation.setOnClickListener(this);
        rlViewExplanation.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        rlHideExplanation.setBackgroundColor(getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        behavior = BottomSheetBehavior.from(persistentbottomSheet);
        if (behavior != null) {
            // Covers state changes caused by drags and by setState calls in onClick; intermediate
            // states such as dragging or settling change nothing.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    switch (newState) {
                        // Collapsed: shows the view-explanation row and makes the question
                        // background fully transparent with alpha 0.
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            llHideExplanation.setVisibility(View.GONE);
                            llViewExplanation.setVisibility(View.VISIBLE);
                            rlQuestions.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                            rlQuestions.getBackground().setAlpha(0);
                            break;
                        case BottomSheetBehavior.STATE_EXPANDED:
                            llViewExplanation.setVisibility(View.GONE);
                            llHideExplanation.setVisibility(View.VISIBLE);

                            // dim the question area behind the expanded sheet
                            rlQuestions.setBackgroundColor(getResources().getColor(R.color.solid_light_black));
                            // 64 out of 255 is roughly 25 percent opacity, enough to dim the
                            // question area without hiding it.
                            rlQuestions.getBackground().setAlpha(64); // 0-255
                            break;

                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });

        }
    }

    /**
     * Dispatches on the id of the tapped view. Several branches only act when the sheet is already
     * in the matching state, so repeated taps are harmless.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                finish();
                break;

            // The chart icon also just closes the screen, the same as the back arrow.
            case R.id.ivChart:
                finish();
                break;

            // Expands only from the collapsed state and applies the dim overlay at once, without
            // waiting for the callback. If the filter panel is open it is swapped back to the main
            // view, so the explanation is never shown over the filters.
            case R.id.rlViewExplanation:
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    llViewExplanation.setVisibility(View.GONE);
                    llHideExplanation.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    rlQuestions.setBackgroundColor(getResources().getColor(R.color.solid_light_black));
                    rlQuestions.getBackground().setAlpha(64); // 0-255
                }
                if (llFilterView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }
                break;

            // Toggles the quiz-mode panel. An open panel shows the arrow rotated 180 degrees and
            // tinted red; a closed one shows it unrotated and tinted grey.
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
            // Collapses only from the expanded state and clears the dim overlay; the
            // tvCloseExplanation branch below applies the identical steps.
            case R.id.rlHideExplanation:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    llHideExplanation.setVisibility(View.GONE);
                    llViewExplanation.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    rlQuestions.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                    rlQuestions.getBackground().setAlpha(0);
                }
                break;
            case R.id.tvCloseExplanation:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    llHideExplanation.setVisibility(View.GONE);
                    llViewExplanation.setVisibility(View.VISIBLE);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    rlQuestions.setBackgroundColor(getResources().getColor(R.color.primaryColor));
                    rlQuestions.getBackground().setAlpha(0);
                }
                break;
            // Applies the objectives selection: updates the count label if anything is selected
            // and hides the list.
            case R.id.ivFilterView:
                setVisibilty();
                break;
            // Replaces the adapter to wipe every check mark, empties currentSelectedItems and
            // resets the label, but leaves the list open for a new choice.
            case R.id.tvUnselect:
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(this));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                llObjectivesItem.setVisibility(View.VISIBLE);
                break;
            // setVisibilty hides the list first; the count label it may write is then overwritten,
            // so Cancel always ends with "Show All Objectives", no selections and the list closed.
            case R.id.tvCancel:
                setVisibilty();
                rvObjectives.setHasFixedSize(true);
                rvObjectives.setLayoutManager(new LinearLayoutManager(this));
                rvObjectives.setAdapter(new CustomMultiSpinnerAdapter(30, this));
                tvObjectives.setText("Show All Objectives");
                currentSelectedItems.clear();
                break;
            // Swaps between the main question view and the filter panel; exactly one of the two is
            // visible after each tap.
            case R.id.ivClose:
                if (llMainView.getVisibility() == View.VISIBLE) {
                    llMainView.setVisibility(View.GONE);
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    llMainView.setVisibility(View.VISIBLE);
                    llFilterView.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Writes the count label only when at least one objective is selected. With three selected it
     * reads "Show All Objectives(3selected)"; with none, the current text is kept. The list is
     * hidden in both cases.
     */
    private void setVisibilty() {
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        }
        llObjectivesItem.setVisibility(View.GONE);
    }

    /**
     * Called by CustomMultiSpinnerAdapter when a row is checked. After two checks the label reads
     * "Show All Objectives(2selected)".
     */
    @Override
    public void onItemCheck(String item) {
        currentSelectedItems.add(item);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Removes one matching entry; when the last one goes, the label returns to "Show All
     * Objectives".
     */
    @Override
    public void onItemUncheck(String item) {
        currentSelectedItems.remove(item);
        if (currentSelectedItems.size() > 0) {
            tvObjectives.setText("Show All Objectives(" + String.valueOf(currentSelectedItems.size()) + "selected)");
        } else {
            tvObjectives.setText("Show All Objectives");
        }
    }

    /**
     * Passes the current dialog to Constants.getProgressDilaog and keeps the returned one, so
     * hideProgressDialog dismisses the dialog that was shown.
     */
    @Override
    public void showProgressDialog() {
        loading = Constants.getProgressDilaog(loading, this);
        loading.show();
    }

    @Override
    public void hideProgressDialog() {
        // Guards against a hide call arriving before any show call.
        if (loading != null)
            loading.dismiss();
    }

    /**
     * Renders the loaded question. The whole body sits in one try block, so any exception, such as
     * a missing question or answer list, is logged and the progress dialog is still dismissed.
     */
    @Override
    public void displayWebViewData(CustomQuizQuestionBean quizQuestionDetails) {
        try {
            adaptiveQuizData = quizQuestionDetails;
            // An unsupported display type hides the main view and shows the notice, but the steps
            // below still load the WebViews and build the options list.
            if (Constants.validateDisplayType(adaptiveQuizData.getQuestion().getDisplay_type())) {
                llMainView.setVisibility(View.VISIBLE);
                tvNotSupported.setVisibility(View.GONE);
            } else {
                llMainView.setVisibility(View.GONE);
                tvNotSupported.setVisibility(View.VISIBLE);
            }
            // A plain WebViewClient keeps link loads inside this WebView. File access is allowed
            // so a saved HTML file can be opened, while file URLs may not read other files or
            // cross origins.
            wvQuestionDetails.setWebViewClient(new WebViewClient());
            wvQuestionDetails.getSettings().setJavaScriptEnabled(true);
            wvQuestionDetails.getSettings().setAllowFileAccess(true);
            wvQuestionDetails.getSettings().setAllowFileAccessFromFileURLs(false);
            wvQuestionDetails.getSettings().setAllowUniversalAccessFromFileURLs(false);
            wvQuestionDetails.getSettings().setAllowContentAccess(true);

            // Header source in priority order: the title extra for assignments, then
            // proficiencyTitle, then "Quiz #" plus the label floored to a whole number. A label of
            // "12.7" gives "Quiz #12"; a non-numeric label such as "Q5" makes parseDouble throw,
            // and the catch shows "Quiz #Q5".
            if (fromMyAssignment) {
                tvQuizNo.setText(title);
            } else {
                if (!TextUtils.isEmpty(proficiencyTitle)) {
                    tvQuizNo.setText(proficiencyTitle);
                } else {
                    try {
                        DecimalFormat format = new DecimalFormat("#");
                        format.setRoundingMode(RoundingMode.FLOOR);
                        tvQuizNo.setText(
                                "Quiz #" + format.format(Double.parseDouble(adaptiveQuizData.getQuestion_label())));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvQuizNo.setText("Quiz #" + adaptiveQuizData.getQuestion_label());
                    }
                }
            }

            // The question and explanation are rendered only when the question has raw content;
            // otherwise both WebViews stay blank.
            if (adaptiveQuizData != null && adaptiveQuizData.getQuestion() != null && adaptiveQuizData.getQuestion().getRaw_content_data() != null) {
                String qNo;
                // Outside assignments, a label without "Q" gets a "Q " prefix: label "7" becomes
                // "Q 7:" in bold. A label that already contains "Q" is shown as is.
                if (!fromMyAssignment) {
                    if (!adaptiveQuizData.getQuestion_label().contains("Q")) {
                        qNo = "<b>Q <span>" + adaptiveQuizData.getQuestion_label() + "</span>:</b> ";
                    } else {
                        qNo = "<b><span>" + adaptiveQuizData.getQuestion_label() + "</span>:</b> ";
                    }
                } else {
                    qNo = "<b>" + adaptiveQuizData.getQuestion_label() + ":</b> ";
                }

                // In offline mode the HTML is written to "Q<id>.html", loaded through a file URL,
                // and then deleted with FileService. If saving returns null, it falls back to
                // inline HTML with a null base URL, the same path used online.
                if (Constants.offlineMode) {
                    String questionfile = "Q" + adaptiveQuizData.getQuestion().getId() + ".html";
                    // Only the file version wraps the prefix in a paragraph tag; the inline
                    // fallback puts the prefix directly before the content.
                    String filepath = fileService.saveFile(questionfile, "<p>" + qNo + "</p>" + adaptiveQuizData.getQuestion().getRaw_content_data(), getApplicationContext());
                    if (filepath != null) {
                        wvQuestionDetails.loadUrl("file:///" + filepath);
                        fileService.deleteFile(filepath, getApplicationContext());
                    } else {
                        wvQuestionDetails.loadDataWithBaseURL(null, qNo + adaptiveQuizData.getQuestion().getRaw_content_data(), "text/html", "utf-8", null);
                    }
                } else {
                    wvQuestionDetails.loadDataWithBaseURL(null, qNo + adaptiveQuizData.getQuestion().getRaw_content_data(), "text/html", "utf-8", null);
                }
                // The explanation WebView gets the same client and access settings as the question
                // WebView.
                wvQuestionExplanation.setWebViewClient(new WebViewClient());
                wvQuestionExplanation.getSettings().setJavaScriptEnabled(true);
                wvQuestionExplanation.getSettings().setAllowFileAccess(true);
                wvQuestionExplanation.getSettings().setAllowFileAccessFromFileURLs(false);
                wvQuestionExplanation.getSettings().setAllowUniversalAccessFromFileURLs(false);
                wvQuestionExplanation.getSettings().setAllowContentAccess(true);

                // Only the first explanation entry is shown; a null or empty list leaves the
                // explanation WebView unloaded.
                if (adaptiveQuizData.getExplanation() != null && adaptiveQuizData.getExplanation().size() > 0) {
                    if (Constants.offlineMode) {
                        // Offline handling mirrors the question: write "E<id>.html", load it,
                        // delete it, or fall back to inline HTML if saving fails.
                        String filename = "E" + adaptiveQuizData.getExplanation().get(0).getId() + ".html";
                        String expPath = FileService.getInstance().saveFile(filename, adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), getApplicationContext());
                        if (expPath != null) {
                            wvQuestionExplanation.loadUrl("file:///" + expPath);
                            FileService.getInstance().deleteFile(expPath, getApplicationContext());
                        } else
                            wvQuestionExplanation.loadDataWithBaseURL(null, adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), "text/html", "utf-8", null);
                    } else {
                        wvQuestionExplanation.loadDataWithBaseURL(null, adaptiveQuizData.getExplanation().get(0).getRaw_content_data(), "text/html", "utf-8", null);
                    }

                }
            }
            // collect the encrypted ids of all correct answer choices
            List<String> answerChoicesId = new ArrayList<>();
            // Each of the twelve answer slots counts only when it is present and has a non-empty
            // encrypted id. A null correct answer leaves the list empty, so no choice is marked
            // correct below.
            if (adaptiveQuizData.getCorrect_answer() != null) {
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice1() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice1().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice1().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice2() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice2().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice2().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice3() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice3().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice3().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice4() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice4().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice4().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice5() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice5().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice5().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice6() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice6().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice6().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice7() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice7().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice7().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice8() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice8().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice8().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice9() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice9().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice9().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice10() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice10().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice10().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice11() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice11().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice11().getEncrypted_id());
                }
                if (adaptiveQuizData.getCorrect_answer().getAnswer_choice12() != null && !TextUtils.isEmpty(adaptiveQuizData.getCorrect_answer().getAnswer_choice12().getEncrypted_id())) {
                    answerChoicesId.add(adaptiveQuizData.getCorrect_answer().getAnswer_choice12().getEncrypted_id());
                }

            }
            // Flags each choice by its enc_id. Choices in the correct list get correct; choices
            // the user picked get selected, and also wrong when they are not correct. With correct
            // {A} and user picks {A, C}, A is correct and selected, C is wrong and selected, and B
            // has no flags. Null user ids leave only the correct flags.
            for (int i = 0; i < adaptiveQuizData.getQuestion().getAnswer_choices().size(); i++) {
                if (answerChoicesId.contains(adaptiveQuizData.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                    adaptiveQuizData.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                }
                if (adaptiveQuizData.getUser_answered_ids() != null) {
                    if (adaptiveQuizData.getUser_answered_ids().contains(adaptiveQuizData.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                        if (!answerChoicesId.contains(adaptiveQuizData.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                            adaptiveQuizData.getQuestion().getAnswer_choices().get(i).setWrong(true);
                        }
                    }
                    if (adaptiveQuizData.getUser_answered_ids().contains(adaptiveQuizData.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                        adaptiveQuizData.getQuestion().getAnswer_choices().get(i).setIsmultiSlected(true);
                    }
                }
            }

            // The display type picks the adapter: multiple selection uses the multi-options
            // adapter; true/false and all other types use the single-options adapter, with its
            // true/false flag set only for the true/false type. Each adapter gets the flagged
            // choices and isGradeReleased.
            if (adaptiveQuizData.getQuestion().getDisplay_type().equalsIgnoreCase("QUESTION_TYPE_MULTIPLE_SELECTION")) {
                mMultiAdapter = new AdaptiveQuizMultiOptionsAdapter(this, adaptiveQuizData.getQuestion().getAnswer_choices(), false, isGradeReleased);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(mMultiAdapter);
                mMultiAdapter.setOnItemClickListener(this);
            } else {
                if (adaptiveQuizData.getQuestion().getDisplay_type().equalsIgnoreCase("QUESTION_TYPE_TRUE_FALSE")) {
                    mAdapter = new AdaptiveQuizOptionsAdapter(this, adaptiveQuizData.getQuestion().getAnswer_choices(), false, true, isGradeReleased);
                } else {
                    mAdapter = new AdaptiveQuizOptionsAdapter(this, adaptiveQuizData.getQuestion().getAnswer_choices(), false, false, isGradeReleased);
                }
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
                mAdapter.notifyDataSetChanged();
            }

            // In offline mode, passes the answer choices to FileService to clear their temporary
            // offline files once the adapter holds them.
            if (Constants.offlineMode) {
                fileService.clearACOfflineTempFiles(adaptiveQuizData.getQuestion().getAnswer_choices(), getApplicationContext());
            }

            // Success path; the catch block below dismisses the dialog on failure, so it never
            // stays on screen after this call.
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }

    }

    /**
     * These presenter callbacks, up to the end of the class, have empty bodies here, so the
     * matching presenter events cause no change on this screen.
     */
    @Override
    public void endQuizForTest(CustomQuizQuestionBean quizQuestionDetails) {

    }

    @Override
    public void displayAfterSubmit(CustomQuizQuestionBean quizQuestionDetails) {

    }

    @Override
    public void displayPerformanceData(PerformanceByQuestionBean performanceByQuestionBean) {

    }

    /**
     * Registered with the options adapter in displayWebViewData; its body is empty, so tapping an
     * answer choice changes nothing in this read-only view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void submitQuiz() {

    }


    @Override
    public void saveUserQuestionHistory(UserQuestionHistory userQus) {

    }
}
