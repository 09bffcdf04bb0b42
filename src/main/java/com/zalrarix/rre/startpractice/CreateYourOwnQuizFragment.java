/*
 * Lets a user build a custom quiz from a question filter, difficulty toggles, chosen learning
 * objectives and a question count, then start it online or download it for offline use. Each
 * filter change goes through formqueries, which writes Constants.LOLURL; getLearningObjectivesData
 * fetches that URL and refreshes the available count, the recommended time and the per-category
 * learning-objective list. An online start posts the filters, copies the reply into Constants
 * static fields and opens AdaptivePracticeActivity. An offline download checks the stored quiz and
 * the PIN, creates the quiz on the server, then runs syncOfflineQuizData, checkForPooling and
 * processOfflineAssessmentData once per page of ten questions, until every page is stored. Sync
 * and quiz status live in PreferenceService, and setOfflineQuizButtons reads them to decide which
 * offline button to show.
 */
package com.zalrarix.rre.startpractice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.OfflineQuizBean;
import com.zalrarix.rre.Utils.model.SelectLearningObjectivesBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;
import com.zalrarix.rre.sync.ConnectionService;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.image.DownloadListener;
import com.zalrarix.rre.sync.image.DownloadService;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;
import com.zalrarix.rre.sync.uploadquiz.UploadService;
import com.weiwangcn.betterspinner.library.BetterSpinner;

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
 * A simple {@link Fragment} subclass.
 */
public class CreateYourOwnQuizFragment extends Fragment implements View.OnClickListener, CreateQuizAdapter.OnItemCheckListener {
    private Button btnStartQuiz;
    private Button btnSaveQuiz;
    private Button btnUploadQuiz;
    private Button btnStartOfflineQuiz;
    private Button btnContinueOfflineQuiz;
    private Button btnOffQuizReport;
    /**
     * Assigned only when the back arrow is tapped, by casting the hosting context, so the host
     * activity must implement FragmentCallback.
     */
    private FragmentCallback mCallback;
    /**
     * Two panels swap with each other: llCreateOwnQuiz and llSaveQuiz form the main form, and
     * llQuestionsSelction and llDone form the learning-objective picker.
     */
    LinearLayout llQuestionsSelction, llCreateOwnQuiz, llDone, llSaveQuiz, llCreateYourOwnQuiz;
    Button btnLearningObjectives, btnAll, btnTest, btnPractice, btnPAll, btnPEasy, btnPMedium,
            btnPHard, btnSlected, btnDone;
    TextView tvNoOfQuestions, tvRecommendedTime, tvTotalSelected;
    EditText etQuestionCount;
    BetterSpinner spChooseQuestionType;
    RecyclerView questionSelection;
    /**
     * The spinner index is not the request value: onItemClick maps index 0 to delivery mode 1,
     * index 1 to 0, and every other index to itself.
     */
    String[] SPINNERLIST = new String[]{"Unanswered", "All", "Incorrect", "Marked", "Skipped", ""};
    /**
     * Category names from the last count response, in response order. getLearningObjectivesData
     * rebuilds categories only while this is empty, so callers clear it before a reload that
     * should redraw the list.
     */
    List<String> spLearningObjectives = new ArrayList<>();
    View iToolbar;
    /**
     * Integers added by onItemCheck and by the preselection in getLearningObjectivesData, and
     * removed by value in onItemUncheck. formqueries joins them into the loIds parameter, and
     * containsID matches them against learning-objective ids.
     */
    private List<Integer> currentSelectedItems = new ArrayList<>();
    BaseApiService mApiService;
    ProgressDialog loading;
    Dialog PINDialog;
    View PINView;
    BetterSpinner spQuestionsSelection;
    /**
     * Latest count response; the question-count watcher reads its question total and suggested
     * time to scale the recommended time.
     */
    SelectLearningObjectivesBean learningObjectivesBean = new SelectLearningObjectivesBean();
    /**
     * Flat list of every learning objective across all categories, each tagged with its category
     * name so that intializeListItems can filter by category.
     */
    List<SelectLearningObjectivesBean.LoList> lolist = new ArrayList<>();
    ImageView ivhelp, ivClose, ivLogo, ivBackArrow;
    /**
     * The rows shown for one category. The same list instance is cleared, refilled and handed to a
     * new CreateQuizAdapter on each category change.
     */
    List<SelectLearningObjectivesBean.LoList> adapterList = new ArrayList<>();
    /**
     * Difficulty flags read by formqueries. All start false, so until a difficulty button is
     * tapped a reload sends an empty difficulties value.
     */
    boolean toogleAll, toogleEasy, toogleMedium, toogleHard;
    View rootView;
    boolean isFreeUser = false;
    boolean isAssignment = false;
    /**
     * Index into spLearningObjectives of the category whose rows are shown.
     */
    int selectedLoType = 0;
    /**
     * Question count of the quiz being downloaded, set from the stored or requested total before
     * paging starts.
     */
    int totalQuestions = 0;
    /**
     * Number of download pages, the question count divided by syncPageSize and rounded up.
     */
    int totalNoPage = 0;
    /**
     * Questions asked for per download page; it sets both the page_size query value and the start
     * and end numbers in the progress message.
     */
    int syncPageSize = 10;
    int uploadChunkSize = 5;
    /**
     * One-based page being downloaded. initGetOfflineQuiz sets it to 1, and
     * processOfflineAssessmentData raises it after each stored page.
     */
    int currentPageNo = 0;
    /**
     * The "data" fragment argument. The back arrow tests whether it is empty to choose which host
     * callback to fire.
     */
    private String strtext = "";
    /**
     * Delivery mode sent as quiz_delivery_mode. The default 1 matches the first spinner entry and
     * the initial URL built in onCreateView.
     */
    int selectedQuestionType = 1;
    /**
     * Comma-terminated difficulty list built by formqueries, such as "0," for all or "1,3," for
     * easy plus hard.
     */
    String formingQuriesFordiffs = "0,";
    /**
     * Quiz mode sent to the server: "0" after tapping btnPractice, "1" after tapping btnTest.
     */
    String quizMode = "0";
    /**
     * Most questions allowed per quiz, taken from the count response; the question-count watcher
     * warns above it.
     */
    int questionLimit = 0;

    @Override
    public void onItemCheck(int position, int id) {
        currentSelectedItems.add(position);
        tvTotalSelected.setText("Total " + String.valueOf(currentSelectedItems.size()) + " selected");
        // Scans the whole list rather than stopping at the first hit, so every entry carrying this
        // id is flagged.
        for (int i = 0; i < lolist.size(); i++) {
            if (lolist.get(i).getId() == id) {
                lolist.get(i).setSelected(true);
            }
        }
    }

    @Override
    public void onItemUncheck(int position, int id) {
        // Boxing forces List.remove(Object), which removes the matching value; a bare int would
        // call remove(int index) and delete by position, or throw when the value is past the end.
        currentSelectedItems.remove(new Integer(position));
        tvTotalSelected.setText("Total " + String.valueOf(currentSelectedItems.size()) + " selected");
        // Clears the selected flag on every entry with this id, the mirror of onItemCheck.
        for (int i = 0; i < lolist.size(); i++) {
            if (lolist.get(i).getId() == id) {
                lolist.get(i).setSelected(false);
            }
        }
    }

    /**
     * Implemented by the hosting activity; the back arrow calls closeQuiz(false) or
     * onInProgressFragment(false) on it.
     */
    public interface FragmentCallback {
        public void onInProgressFragment(boolean status);

        public void onOpenPracticeSeesion(boolean status);

        public void closeQuiz(boolean isSubmitClicked);
    }

    public CreateYourOwnQuizFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout first, because initViews and the spinner setup look views up in
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_create_your_own_quiz, container, false);
        // A non-null "data" argument marks that the fragment was opened with data, which later
        // routes the back arrow to onInProgressFragment.
        if (getArguments() != null && getArguments().getString("data") != null) {
            strtext = getArguments().getString("data");
        }
        mApiService = UtilsApi.getAPIService();
        loading = Constants.getProgressDilaog(loading, getContext());
        // Free-user and assignment flags from this preferences file decide in
        // callStartOrDownloadQuiz whether a quiz may be created at all.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        isFreeUser = sharedPreferences.getBoolean("isFreeUser", false);
        isAssignment = sharedPreferences.getBoolean("isAssignment", false);
        // Must run before the logo and button colours below, which dereference the views it binds.
        initViews();
        ivLogo.setImageResource(ThemeManager.headerLogo(sharedPreferences.getString("application", "")));
        // Each quiz button takes the same themed colour, looked up from the stored "application"
        // preference value.
        btnStartQuiz.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        btnSaveQuiz.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        btnStartOfflineQuiz.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        btnContinueOfflineQuiz.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        btnUploadQuiz.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        btnOffQuizReport.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(sharedPreferences.getString("application", ""))));
        // Registers this fragment as the click listener for the six quiz buttons; the other
        // buttons are registered inside initViews.
        initOnClickListeners();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, SPINNERLIST);
        spChooseQuestionType = (BetterSpinner) rootView.findViewById(R.id.spChooseQuestionType);
        spChooseQuestionType.setAdapter(adapter);
        spChooseQuestionType.setBottom(1);
        // Picking a filter changes the delivery mode and reloads counts for the current
        // difficulties and selection.
        spChooseQuestionType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: "Unanswered" (index 0) sends mode 1, "All" (index 1) sends mode 0, and
                // "Incorrect" (index 2) sends mode 2.
                if (i == 0) {
                    selectedQuestionType = 1;
                } else if (i == 1) {
                    selectedQuestionType = 0;
                } else {
                    selectedQuestionType = i;
                }
                // Clearing the category names makes getLearningObjectivesData rebuild the
                // learning-objective list instead of keeping the old one.
                spLearningObjectives.clear();
                formqueries(false, false);
            }
        });
        // The first count request uses delivery mode 1 and difficulty 0, and narrows to
        // Constants.loIdQuiz when that holds an id.
        Constants.LOLURL = "quiz/question/count/?quiz_delivery_mode=" + "1" + "&difficulties=0&loIds=" + Constants.loIdQuiz;
        getLearningObjectivesData();
        etQuestionCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The available-question total shown on screen is the upper bound; an empty label
                // counts as 0.
                int maxQuestionLimit = TextUtils.isEmpty(tvNoOfQuestions.getText().toString()) ? 0 : Integer.parseInt(tvNoOfQuestions.getText().toString());
                try {

                    // Example with 25 available and a limit of 20: typing 30 warns and clears, 22
                    // warns but keeps the text, 0 warns and clears, and 15 sets the recommended
                    // time scaled from the suggested time for all 25 questions down to 15.
                    if (s.length() > 0) {
                        int maxValue = Integer.parseInt(s.toString());
                        if (maxValue > maxQuestionLimit) {
                            Toast.makeText(getContext(), "Should not greater than Available Question", Toast.LENGTH_SHORT).show();
                            // setText fires this watcher again with empty text, which falls to the
                            // empty branch below and resets the recommended time to 00:00:00.
                            etQuestionCount.setText("");
                        } else if (maxValue > questionLimit) {
                            Toast.makeText(getContext(), "Maximum Limit to Attempt Question is " + String.valueOf(questionLimit), Toast.LENGTH_SHORT).show();
                        } else if (maxValue <= 0) {
                            Toast.makeText(getContext(), "Minimum Limit to Attempt Question should be greater than 0", Toast.LENGTH_SHORT).show();
                            etQuestionCount.setText("");
                        } else if (Integer.parseInt(s.toString()) <= learningObjectivesBean.getNum_questions()) {
                            tvRecommendedTime.setText(Constants.getConvertedTimeByQuestions(learningObjectivesBean.getSugg_time(), learningObjectivesBean.getNum_questions(), Integer.parseInt(s.toString())));
                        } else {
                            tvRecommendedTime.setText("00:00:00");
                        }
                    } else {
                        Toast.makeText(getContext(), "Minimum Limit to Attempt Question should'nt be empty or 0", Toast.LENGTH_SHORT).show();
                        tvRecommendedTime.setText("00:00:00");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Each newly created view starts in online mode; the offline start and continue buttons
        // set this flag to true before opening the quiz.
        Constants.offlineMode = false;
        return rootView;
    }

    /**
     * Creates an online quiz from the given filters. On a usable reply it copies the quiz
     * identifiers into Constants static fields and opens AdaptivePracticeActivity; every failure
     * path dismisses the dialog and shows the questions-not-found alert.
     */
    private void postCreateCustomQuiz(String uid, String quizMode, int quizDeliveryMode, String followURL, String loKey, String questionCount, String assessmentId) {
        if (!ConnectionService.getInstance().isConnected(getContext())) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }
        // Shown before the call; both response branches and onFailure dismiss it.
        loading.show();
        loading.setMessage("");
        mApiService.createCustomQuiz(uid, quizMode, String.valueOf(quizDeliveryMode), followURL, loKey, questionCount, assessmentId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The screen was left (its activity destroyed) while the quiz was asked for.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                // The body stream is read once here; the JSONObject is then turned
                                // back into text for Gson.
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                CustomQuizResponseBean customQuizResponseBean = gson.fromJson(jsonRESULTS.toString(), CustomQuizResponseBean.class);
                                // A reply counts as a quiz only with a non-empty config id and a
                                // non-null first question id; anything else is treated as no
                                // questions found.
                                if (!TextUtils.isEmpty(customQuizResponseBean.getCustom_quiz_config_id()) && customQuizResponseBean.getQ_id() != null) {
                                    Constants.custom_quiz_config_id = customQuizResponseBean.getCustom_quiz_config_id();
                                    Constants.position = customQuizResponseBean.getPosition();
                                    Constants.q_id = customQuizResponseBean.getQ_id();
                                    Constants.quiz_Mode = quizMode;
                                    Constants.current_questionId = customQuizResponseBean.getQ_id();
                                    Constants.assessment_id = customQuizResponseBean.getAssessment_id();
                                    Constants.user_assessment_id = customQuizResponseBean.getUser_assessment_id();
                                    Constants.quiz_name = customQuizResponseBean.getQuiz_name();
                                    Constants.pq_index = customQuizResponseBean.getPq_index();
                                    // The quiz screen is started only after every Constants field
                                    // above is set.
                                    startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                                } else {
                                    Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                            }
                        } else {
                            loading.dismiss();
                            Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("debug", "onFailure: ERROR > " + t.toString());
                        if (getContext() == null) {
                            return;
                        }
                        loading.dismiss();
                        Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                    }
                });
    }

    /**
     * Entry point of the offline download. It checks connectivity, looks at the stored offline
     * quiz, and either clears the offline tables first or goes straight to creating a new offline
     * quiz on the server.
     */
    private void initQuizSync(String uid, String quizMode, int quizDeliveryMode, String followURL, String loKey, String questionCount, String assessmentId) {
        if (!ConnectionService.getInstance().isConnected(getContext())) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        } else {
            // Read before the dialog is shown, so the stored state decides the branch below.
            CustomQuizResponseBean currentBean = PreferenceService.getInstance().getOfflineQuizBean(getContext());
            loading.show();
            loading.setMessage("");
            if (currentBean != null) {
                if (currentBean.getCustom_quiz_config_id() != null) {
                    // A stored quiz with a config id that has not finished syncing has its local
                    // tables deleted before a new quiz is created.
                    if (currentBean.getQuiz_sync_status() != Constants.SYNC_COMPLETED) {
                        totalQuestions = Integer.parseInt((currentBean.getTotal_questions()));
                        // Rounds up: 23 questions give 2 + 1 = 3 pages, and 20 give exactly 2.
                        totalNoPage = (totalQuestions / syncPageSize) + ((totalQuestions % syncPageSize) > 0 ? 1 : 0);
                        // The table wipe runs as an async task; the new quiz is requested only
                        // from its success callback, so the server call never overlaps the wipe.
                        new RARTask(getContext(), "DELETE_OFFLINE_TABLES", new RRCallback<RResponse>() {
                            @Override
                            public String onSuccess(RResponse rResponse) {
                                createOfflineCustomQuiz(uid, quizMode, quizDeliveryMode, followURL, loKey, questionCount, assessmentId);
                                return null;
                            }

                            @Override
                            public String onFailure(RResponse rResponse) {
                                notifySyncException("");
                                return null;
                            }
                        }).execute();
                    }
                } else {
                    // A stored bean with no config id is treated like no stored quiz at all.
                    createOfflineCustomQuiz(uid, quizMode, quizDeliveryMode, followURL, loKey, questionCount, assessmentId);
                }
            } else {
                createOfflineCustomQuiz(uid, quizMode, quizDeliveryMode, followURL, loKey, questionCount, assessmentId);
            }
        }
    }

    /**
     * Asks the server to create an offline quiz. On status code 0 with a config id it stores the
     * quiz locally as not yet synced, computes the page count and starts the page-by-page
     * download; every other outcome goes to notifySyncException.
     */
    private void createOfflineCustomQuiz(String uid, String quizMode, int quizDeliveryMode, String followURL, String loKey, String questionCount, String assessmentId) {
        mApiService.createOfflineCustomQuiz(uid, quizMode, String.valueOf(quizDeliveryMode), followURL, loKey, questionCount, assessmentId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                                // A status code of 0 means success; any other code shows the
                                // server's message through notifySyncException.
                                if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                                    CustomQuizResponseBean customQuizResponseBean = gson.fromJson(jsonRESULTS.toString(), CustomQuizResponseBean.class);
                                    if (!TextUtils.isEmpty(customQuizResponseBean.getCustom_quiz_config_id())) {
                                        // The stored bean takes its mode and total from this
                                        // request, not from the reply, and starts with quiz status
                                        // -1 and SYNC_NOT_STARTED.
                                        customQuizResponseBean.setQuiz_mode(quizMode);
                                        customQuizResponseBean.setTotal_questions(questionCount);
                                        customQuizResponseBean.setQuiz_status(-1);
                                        customQuizResponseBean.setQuiz_sync_status(Constants.SYNC_NOT_STARTED);
                                        // Persisted before the download begins, so onClick and
                                        // setOfflineQuizButtons can find the quiz in preferences.
                                        PreferenceService.getInstance().saveOfflineQuizDetails(gson.toJson(customQuizResponseBean), getContext(), true);
                                        // Paging is based on the requested count: a request of
                                        // "15" gives 1 + 1 = 2 pages.
                                        totalQuestions = Integer.parseInt((customQuizResponseBean.getTotal_questions()));
                                        totalNoPage = (totalQuestions / syncPageSize) + ((totalQuestions % syncPageSize) > 0 ? 1 : 0);
                                        initGetOfflineQuiz(customQuizResponseBean, uid, customQuizResponseBean.getCustom_quiz_config_id());
                                    } else {
                                        notifySyncException("");
                                    }
                                } else {
                                    notifySyncException(apiStatusAnalysisBean.getApi_msg());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                notifySyncException("");
                            }
                        } else {
                            notifySyncException("");
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("debug", "onFailure: ERROR > " + t.toString());
                        notifySyncException("");
                    }
                });
    }

    /**
     * Copies the new quiz's identifiers into Constants and starts downloading from page one. Quiz
     * mode comes from this fragment's quizMode field.
     */
    private void initGetOfflineQuiz(CustomQuizResponseBean customQuizResponseBean, String uid, String quizConfigId) {
        Constants.custom_quiz_config_id = customQuizResponseBean.getCustom_quiz_config_id();
        Constants.position = customQuizResponseBean.getPosition();
        Constants.q_id = customQuizResponseBean.getQ_id();
        Constants.quiz_Mode = quizMode;
        Constants.current_questionId = customQuizResponseBean.getQ_id();
        Constants.assessment_id = customQuizResponseBean.getAssessment_id();
        Constants.user_assessment_id = customQuizResponseBean.getUser_assessment_id();
        Constants.quiz_name = customQuizResponseBean.getQuiz_name();
        Constants.pq_index = customQuizResponseBean.getPq_index();
        Constants.total_question = customQuizResponseBean.getTotal_questions();
        currentPageNo = 1;
        // Starts the first page; later pages are chained from processOfflineAssessmentData.
        syncOfflineQuizData(uid, Constants.custom_quiz_config_id, currentPageNo);
    }

    /**
     * Requests one page of questions and shows which question numbers it covers. The reply carries
     * a polling key that checkForPooling follows until the server job finishes.
     */
    private void syncOfflineQuizData(String uid, String quizConfigId, int currentPageNo) {
        // Example with 23 questions: page 3 gives start 21 and end 30, which is clamped to 23;
        // with 21 questions page 3 gives 21 to 21 and the singular "question".
        int start = ((currentPageNo - 1) * syncPageSize) + 1;
        int end = ((currentPageNo - 1) * syncPageSize) + syncPageSize;
        end = end > totalQuestions ? totalQuestions : end;
        loading.setMessage("Downloading " + (end == 1 ? "question " : "questions ") + "\n# " + start + " to " + end);
        // Marks the stored quiz SYNC_IN_PROGRESS before each page request, with -1 as the
        // quiz-status argument.
        PreferenceService.getInstance().updateOfflineQuizData(Constants.SYNC_IN_PROGRESS, -1, getContext());
        // The path embeds the user id, config id, page number and page size.
        mApiService.syncOfflineQuiz(uid + "/quiz/" + quizConfigId + "/offline/questions?page_no=" + currentPageNo + "&page_size=" + syncPageSize)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                                if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                                    // A success reply must carry a non-empty polling_key; the page
                                    // data is fetched through the poll, not from this reply.
                                    if (!jsonRESULTS.getString("polling_key").isEmpty()) {
                                        checkForPooling(jsonRESULTS.getString("polling_key"));
                                    } else {
                                        notifySyncException("");
                                    }
                                } else {
                                    notifySyncException("");
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                notifySyncException("");
                            }
                        } else {
                            notifySyncException("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("debug", "onFailure: ERROR > " + t.toString());
                        notifySyncException("");
                    }
                });
    }

    /**
     * Polls the server job named by the key and, once the job reports DONE, hands the whole reply
     * to processOfflineAssessmentData.
     */
    private void checkForPooling(String polling_key) {
        // Same service method as the page request, with a polling path in place of a quiz path.
        mApiService.syncOfflineQuiz("/api/v1/user/poll/" + polling_key)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                                if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                                    // Until the status is "DONE", this polls again 5000 ms later,
                                    // posted so that the main thread is not held while it waits.
                                    // The loop ends only on DONE, a non-zero api status code, a
                                    // missing body, a parse error or a failed call. There is no
                                    // limit on the number of attempts.
                                    if (!jsonRESULTS.getString("status").equals("DONE")) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                checkForPooling(polling_key);
                                            }
                                        }, 5000);
                                    } else {
                                        processOfflineAssessmentData(jsonRESULTS);
                                    }
                                } else {
                                    notifySyncException("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                notifySyncException("");
                            } catch (IOException e) {
                                e.printStackTrace();
                                notifySyncException("");
                            }
                        } else {
                            notifySyncException("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        notifySyncException("");
                    }
                });

    }

    /**
     * Common failure sink for the offline download: it shows a message, stores SYNC_EXCEPTION and
     * closes the progress dialog. A null or empty message falls back to the generic download text.
     */
    private void notifySyncException(String message) {
        String msgToShow = "Exception: While downloading offline quiz.";
        if (message != null && !message.isEmpty()) {
            msgToShow = message;
        }
        Constants.showAlertWithOutTitle(msgToShow, getContext());
        // Every sync failure stores SYNC_EXCEPTION and dismisses the progress dialog.
        PreferenceService.getInstance().updateOfflineQuizData(Constants.SYNC_EXCEPTION, -1, getContext());
        loading.setMessage("");
        loading.dismiss();
    }

    /**
     * Stores one downloaded page. The "message" field is itself a JSON string holding the page's
     * quiz bean. After DownloadService and the DOWNLOAD_QUIZ task both succeed, it requests the
     * next page or marks the quiz fully synced.
     */
    private void processOfflineAssessmentData(JSONObject jsonData) {
        try {
            OfflineQuizBean offlineQuizBean = new Gson().fromJson(jsonData.getString("message"), OfflineQuizBean.class);
            // A page is processed only when its config id is non-empty; the id then replaces the
            // one in Constants.
            if (!offlineQuizBean.getCustom_quiz_config_id().isEmpty()) {
                Constants.custom_quiz_config_id = offlineQuizBean.getCustom_quiz_config_id();
                new DownloadService(offlineQuizBean.getQuestions(), getContext(), new DownloadListener() {
                    @Override
                    public String onComplete(RResponse rResponse) {
                        // The table write runs only after DownloadService reports completion, and
                        // it gets the same question list.
                        if (rResponse.getCompleted()) {
                            new RARTask(getContext(), "DOWNLOAD_QUIZ", new RRCallback<RResponse>() {
                                @Override
                                public String onSuccess(RResponse rResponse) {
                                    if (rResponse.getCompleted()) {
                                        // With 3 pages: after page 1 or 2 it requests the next
                                        // page; after page 3 it finishes the sync.
                                        if (currentPageNo < totalNoPage) {
                                            currentPageNo++;
                                            // Later pages use the user id and config id held in
                                            // Constants, not the values passed to the first
                                            // request.
                                            syncOfflineQuizData(Constants.UID, Constants.custom_quiz_config_id, currentPageNo);
                                        } else {
                                            loading.setMessage("");
                                            loading.dismiss();
                                            // Resets the question index so the offline quiz opens
                                            // at its start.
                                            Constants.pq_index = "0";
                                            Constants.showAlertWithOutTitle("Successfully downloaded questions", getContext());
                                            // Records sync complete and quiz not started together,
                                            // which makes setOfflineQuizButtons show the start
                                            // button.
                                            PreferenceService.getInstance().updateOfflineQuizData(Constants.SYNC_COMPLETED, Constants.QUIZ_NOT_STARTED, getContext());
                                            setOfflineQuizButtons();
                                        }
                                    } else {
                                        notifySyncException("");
                                    }
                                    return null;
                                }

                                @Override
                                public String onFailure(RResponse rResponse) {
                                    Log.d("DOWNLOAD_QUIZ", rResponse.getException().getMessage());
                                    notifySyncException("");
                                    return null;
                                }
                            }).execute(offlineQuizBean.getQuestions());
                        } else {
                            notifySyncException("");
                        }
                        return null;
                    }

                    @Override
                    public void updateOfflineButtons() {
                    }
                }).initializeDownload();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifySyncException("");
        }
    }

    /**
     * Hides all five offline-related buttons, then shows at most one, chosen from the stored sync
     * status, quiz status and connectivity.
     */
    private void setOfflineQuizButtons() {
        btnSaveQuiz.setVisibility(View.GONE);
        btnUploadQuiz.setVisibility(View.GONE);
        btnStartOfflineQuiz.setVisibility(View.GONE);
        btnContinueOfflineQuiz.setVisibility(View.GONE);
        btnOffQuizReport.setVisibility(View.GONE);
        int quizStatus = PreferenceService.getInstance().getOfflineQuizStatus(getContext());
        int quizSyncStatus = PreferenceService.getInstance().getOfflineQuizSyncStatus(getContext());
        boolean isConnected = ConnectionService.getInstance().isConnected(getContext());
        String cid = PreferenceService.getInstance().getOfflineQuizCID(getContext());
        String instId = PreferenceService.getInstance().getOfflineQuizInstitutionID(getContext());
        // A synced quiz drives the buttons only when it belongs to the current course and
        // institution; otherwise the save button lets the user start a new download.
        if (quizSyncStatus == Constants.SYNC_COMPLETED && Constants.CID.equals(cid) && Constants.institution_id.equals(instId)) {
            // Example: a synced, completed quiz shows upload when online and the report button
            // when offline. A status not listed here leaves every button hidden.
            switch (quizStatus) {
                case Constants.QUIZ_NOT_STARTED:
                    btnStartOfflineQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_IN_PROGRESS:
                    btnContinueOfflineQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_COMPLETED:
                    if (isConnected) {
                        btnUploadQuiz.setVisibility(View.VISIBLE);
                    } else {
                        btnOffQuizReport.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            btnSaveQuiz.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows errorMessage as a short toast.
     */
    private void notifyStatus(Integer errorCode, String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches question counts and learning objectives for Constants.LOLURL. On success it updates
     * the available count, the default question count, the recommended time and, when the category
     * list is empty, the whole learning-objective picker.
     */
    private void getLearningObjectivesData() {
        if (!ConnectionService.getInstance().isConnected(getContext())) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }
        loading.show();
        mApiService.getSelectiveLearningObjectives(Constants.LOLURL).enqueue(new Callback<SelectLearningObjectivesBean>() {
            @Override
            public void onResponse(Call<SelectLearningObjectivesBean> call, Response<SelectLearningObjectivesBean> response) {
                if (response.isSuccessful()) {
                    // Kept in a field because the question-count watcher reads it later.
                    learningObjectivesBean = response.body();
                    tvNoOfQuestions.setText(String.valueOf(learningObjectivesBean.getNum_questions()));
                    questionLimit = learningObjectivesBean.getQuiz_question_limit();
                    // The default count is the smaller of 10 and the available total: 7 available
                    // gives 7, 42 gives 10.
                    if (learningObjectivesBean.getNum_questions() < 10) {
                        // setText also fires the question-count watcher, which validates this
                        // value against the new limits.
                        etQuestionCount.setText(String.valueOf(learningObjectivesBean.getNum_questions()));
                    } else {
                        etQuestionCount.setText(String.valueOf(10));
                    }
                    if (!etQuestionCount.getText().toString().equalsIgnoreCase("")) {
                        tvRecommendedTime.setText(Constants.getConvertedTimeByQuestions(learningObjectivesBean.getSugg_time(), learningObjectivesBean.getNum_questions(), Integer.parseInt(etQuestionCount.getText().toString())));
                    } else {
                        tvRecommendedTime.setText(learningObjectivesBean.getSugg_time());
                    }
                    // The picker is rebuilt only after a caller has cleared the category names;
                    // otherwise just the counts above change.
                    if (spLearningObjectives.size() <= 0) {
                        spLearningObjectives.clear();
                        lolist.clear();
                        if (learningObjectivesBean.getCategory_list() != null) {
                            for (SelectLearningObjectivesBean.CategoryList cl : learningObjectivesBean.getCategory_list()) {
                                spLearningObjectives.add(cl.getCategory_name());
                                for (SelectLearningObjectivesBean.LoList lol : cl.getLo_list()) {
                                    // An entry is preselected if its id equals the id in
                                    // Constants.loIdQuiz or is already in currentSelectedItems. An
                                    // empty loIdQuiz skips the parse.
                                    if ((!Constants.loIdQuiz.equalsIgnoreCase("") && lol.getId() == Integer.parseInt(Constants.loIdQuiz)) || (currentSelectedItems.size() > 0 && containsID(lol.getId()))) {
                                        lol.setSelected(true);
                                        // Only the preselected id from loIdQuiz is added; entries
                                        // matched through currentSelectedItems are already there.
                                        if (!Constants.loIdQuiz.equalsIgnoreCase("")) {
                                            currentSelectedItems.add(Integer.parseInt(Constants.loIdQuiz));
                                        }
                                        // A preselection switches the tab styling from All to
                                        // Learning Objectives.
                                        btnLearningObjectives.setBackground(getResources().getDrawable(R.drawable.btn_right_rad));
                                        btnLearningObjectives.setTextColor(getResources().getColor(R.color.primaryColor));
                                        btnAll.setBackground(getResources().getDrawable(R.drawable.button_left_radius));
                                        btnAll.setTextColor(getResources().getColor(R.color.blue_tint));
                                        // Cleared after the first match, so the preselected id is
                                        // applied to a single entry and is ignored on later
                                        // reloads.
                                        Constants.loIdQuiz = "";
                                    }
                                    // The category tag is what intializeListItems later filters
                                    // by.
                                    lol.setCategory_name(cl.getCategory_name());
                                    lolist.add(lol);
                                }

                            }
                        }

                        // With no categories the dialog is dismissed here, and the toast tells the
                        // user there are no learning objectives.
                        if (spLearningObjectives != null && spLearningObjectives.size() > 0) {
                            populateSpinnerItems();
                            spQuestionsSelection.setHint(spLearningObjectives.get(0));
                            // selectedLoType keeps the category the user last picked across
                            // reloads, or goes back to the first when the reload has fewer.
                            if (selectedLoType >= spLearningObjectives.size()) {
                                selectedLoType = 0;
                            }
                            intializeListItems(lolist, spLearningObjectives.get(selectedLoType));
                        } else {
                            loading.dismiss();
                            Toast.makeText(getContext(), "There are no learning objective for your quiz.", Toast.LENGTH_LONG).show();
                        }

                    }

                    // With a selection both labels show its size; with none, the button shows the
                    // number of learning objectives and the total label shows 0.
                    if (currentSelectedItems.size() > 0) {
                        btnSlected.setText(String.valueOf(currentSelectedItems.size()) + " Selected");
                        tvTotalSelected.setText("Total " + String.valueOf(currentSelectedItems.size()) + " selected");
                    } else {
                        btnSlected.setText(String.valueOf(lolist.size()) + " Selected");
                        tvTotalSelected.setText("Total " + "0" + " selected");
                    }
                    // Dismissed on every successful reply, even when the picker was not rebuilt.
                    loading.dismiss();
                    // The offline note is shown only when the reply carries one for Android.
                    if (learningObjectivesBean.getOffline_info() != null && learningObjectivesBean.getOffline_info().getAndroid_note() != null) {
                        TextView tvOfflineInfo = (TextView) rootView.findViewById(R.id.tvOfflineInfo);
                        tvOfflineInfo.setText(learningObjectivesBean.getOffline_info().getAndroid_note());
                    }
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SelectLearningObjectivesBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Linear scan of the selection; comparing an Integer with an int unboxes, so values are
     * compared, not references.
     */
    private boolean containsID(int id) {
        if (currentSelectedItems.size() > 0) {
            for (Integer object : currentSelectedItems) {
                if (object == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Sets spinner custom Items
     * */
    private void populateSpinnerItems() {
        // Looked up and rebound on each rebuild, so the adapter always reflects the current
        // category names.
        spQuestionsSelection = (BetterSpinner) rootView.findViewById(R.id.spQuestionsSelection);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, spLearningObjectives);
        spQuestionsSelection.setAdapter(adapter);
        spQuestionsSelection.setBottom(1);
        spQuestionsSelection.setListSelection(0);
        spQuestionsSelection.setHint(spLearningObjectives.get(0));
        spQuestionsSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembers the pick so that a later reload can show the same category if it still
                // exists.
                selectedLoType = i;
                intializeListItems(lolist, spLearningObjectives.get(i));
            }
        });
    }

    /*
     * Sets Recycler view items for LO
     * */
    private void intializeListItems(List<SelectLearningObjectivesBean.LoList> listItems, String categoryName) {
        // Keeps entries whose category matches the name, ignoring case, and then builds a new
        // adapter over them with this fragment as the check listener.
        adapterList.clear();
        for (SelectLearningObjectivesBean.LoList object : listItems) {
            if (object.getCategory_name().equalsIgnoreCase(categoryName)) {
                adapterList.add(object);
            }
        }
        // The layout manager and adapter are set on every category change, replacing the previous
        // ones.
        questionSelection.setHasFixedSize(true);
        questionSelection.setLayoutManager(new LinearLayoutManager(getContext()));
        questionSelection.setAdapter(new CreateQuizAdapter(adapterList, categoryName, this));
    }

    /*
     * Initialise click listener
     * */
    private void initOnClickListeners() {
        // All six buttons share onClick, which tells them apart by view id.
        btnStartQuiz.setOnClickListener(this);
        btnSaveQuiz.setOnClickListener(this);
        btnUploadQuiz.setOnClickListener(this);
        btnStartOfflineQuiz.setOnClickListener(this);
        btnContinueOfflineQuiz.setOnClickListener(this);
        btnOffQuizReport.setOnClickListener(this);
    }

    /*
     * Initialise Views
     * */
    private void initViews() {
        // The three offline-quiz button fields bind to ids with the "Off" spelling that onClick
        // switches on.
        btnSaveQuiz = (Button) rootView.findViewById(R.id.btnSaveQuiz);
        btnUploadQuiz = (Button) rootView.findViewById(R.id.btnUploadQuiz);
        btnStartQuiz = (Button) rootView.findViewById(R.id.btnStartQuiz);
        btnStartOfflineQuiz = (Button) rootView.findViewById(R.id.btnStartOffQuiz);
        btnContinueOfflineQuiz = (Button) rootView.findViewById(R.id.btnContinueOffQuiz);
        btnOffQuizReport = (Button) rootView.findViewById(R.id.btnOffQuizReport);
        btnLearningObjectives = (Button) rootView.findViewById(R.id.btnLearningObjectives);
        btnAll = (Button) rootView.findViewById(R.id.btnAll);
        // Tab, mode, difficulty, Done, close and back controls are registered here; the quiz
        // buttons are registered in initOnClickListeners.
        btnAll.setOnClickListener(this);
        btnLearningObjectives.setOnClickListener(this);
        btnPractice = (Button) rootView.findViewById(R.id.btnPractice);
        btnPractice.setOnClickListener(this);
        btnTest = (Button) rootView.findViewById(R.id.btnTest);
        btnTest.setOnClickListener(this);
        btnPAll = (Button) rootView.findViewById(R.id.btnPAll);
        btnPAll.setOnClickListener(this);
        btnPEasy = (Button) rootView.findViewById(R.id.btnPEasy);
        btnPEasy.setOnClickListener(this);
        btnPMedium = (Button) rootView.findViewById(R.id.btnPMedium);
        btnPMedium.setOnClickListener(this);
        btnPHard = (Button) rootView.findViewById(R.id.btnPHard);
        btnPHard.setOnClickListener(this);
        btnSlected = (Button) rootView.findViewById(R.id.btnSlected);
        btnDone = (Button) rootView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        questionSelection = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        ivhelp = (ImageView) rootView.findViewById(R.id.ivhelp);
        ivBackArrow = (ImageView) rootView.findViewById(R.id.ivBackArrow);
        ivLogo = (ImageView) rootView.findViewById(R.id.ivLogo);
        // The back arrow is made visible in this screen; its tap goes to the ivBackArrow case in
        // onClick.
        ivBackArrow.setVisibility(View.VISIBLE);
        ivBackArrow.setOnClickListener(this);
        llQuestionsSelction = (LinearLayout) rootView.findViewById(R.id.llQuestionsSelction);
        llCreateOwnQuiz = (LinearLayout) rootView.findViewById(R.id.llCreateOwnQuiz);
        llDone = (LinearLayout) rootView.findViewById(R.id.llDone);
        llSaveQuiz = (LinearLayout) rootView.findViewById(R.id.llSaveQuiz);
        llCreateYourOwnQuiz = (LinearLayout) rootView.findViewById(R.id.llCreateYourOwnQuiz);
        iToolbar = (View) rootView.findViewById(R.id.iToolbar);
        tvNoOfQuestions = rootView.findViewById(R.id.tvNoOfQuestions);
        tvRecommendedTime = rootView.findViewById(R.id.tvRecommendedTime);
        tvTotalSelected = rootView.findViewById(R.id.tvTotalSelected);
        etQuestionCount = rootView.findViewById(R.id.etQuestionCount);
    }

    /*
     * Creates an online or offline custom quiz for paid users, otherwise shows an alert
     * */
    private void callStartOrDownloadQuiz(boolean isOfflineQuiz) {
        // paid users can create a custom quiz
        if (!isFreeUser) {
            formqueries(true, isOfflineQuiz);
        } else { // free users can't create a custom quiz

            // Free users on an assignment see a subscription message; other free users get an
            // upgrade dialog.
            if (isAssignment) {
                Constants.showAlert("Course subscription is expired. Please contact institution admin to renew subscription", getContext());
                loading.dismiss();
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyTheme);
                    builder.setMessage("Upgrade your account to use this feature")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // OK returns to the dashboard and closes every activity in this
                                // task below it.
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Intent intent = new Intent(getContext(), DashBoardActivity.class);
                                    startActivity(intent);
                                    getActivity().finishAffinity();
                                }
                            });
                    builder.setTitle("Alert");
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog may already be showing when this runs after saveOfflinePIN, so every
                // free-user path dismisses it.
                loading.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the quiz buttons, the PIN dialog buttons, the tabs and toggles, and the back
        // arrow in one switch on view id.
        switch (v.getId()) {
            case R.id.btnUploadQuiz:
                callUploadOfflineQuizData();
                break;
            case R.id.btnSaveQuiz:
                if (!ConnectionService.getInstance().isConnected(getContext())) {
                    Constants.showAlertWithOutTitle("The internet connection appears to be offline", getContext());
                    return;
                } else {
                    // These stored values describe any offline quiz already on the device; a quiz
                    // status of -1 is treated as no stored quiz.
                    int quizStatus = PreferenceService.getInstance().getOfflineQuizStatus(getContext());
                    String cid = PreferenceService.getInstance().getOfflineQuizCID(getContext());
                    String courseName = PreferenceService.getInstance().getOfflineQuizCourseName(getContext());
                    String instId = PreferenceService.getInstance().getOfflineQuizInstitutionID(getContext());
                    String instName = PreferenceService.getInstance().getOfflineQuizInstitutionName(getContext());
                    // A stored quiz from another institution blocks a new download before the
                    // course check runs, so the institution message wins when both differ.
                    if (quizStatus != -1 && instId != null && !Constants.institution_id.equals(instId)) {
                        Constants.showAlertWithOutTitle(getResources().getString(R.string.has_other_institution_offline_quiz, courseName, instName), getContext());
                        return;
                    } else if (quizStatus != -1 && !Constants.CID.equals(cid)) {
                        Constants.showAlertWithOutTitle(getResources().getString(R.string.has_other_course_offline_quiz, courseName), getContext());
                        return;
                    } else if (PreferenceService.getInstance().getOfflinePIN(getContext()) == null) {
                        saveOfflinePIN(Constants.DEFAULT_OFFLINE_PIN);
                        return;
                    } else {
                        callStartOrDownloadQuiz(true);
                    }
                }
                break;
            case R.id.btnContinueOffQuiz:
                // Restores the stored quiz into Constants and reopens it in offline mode; without
                // a stored bean only the mode and question index are set.
                loading.show();
                Constants.pq_index = "0";
                Constants.offlineMode = true;
                CustomQuizResponseBean currentBean = PreferenceService.getInstance().getOfflineQuizBean(getContext());
                if (currentBean != null && currentBean.getCustom_quiz_config_id() != null) {
                    Constants.custom_quiz_config_id = currentBean.getCustom_quiz_config_id();
                    Constants.position = currentBean.getPosition();
                    Constants.q_id = currentBean.getQ_id();
                    Constants.quiz_Mode = currentBean.getQuiz_mode();
                    Constants.current_questionId = currentBean.getQ_id();
                    Constants.assessment_id = currentBean.getAssessment_id();
                    Constants.user_assessment_id = currentBean.getUser_assessment_id();
                    Constants.quiz_name = currentBean.getQuiz_name();
                    // A missing question index resumes from "0".
                    Constants.pq_index = currentBean.getPq_index() != null ? currentBean.getPq_index() : "0";
                }
                startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                loading.dismiss();
                break;
            case R.id.btnStartOffQuiz:
                // Starts the downloaded quiz from its first question and records it as in
                // progress, with -1 as the sync-status argument.
                loading.show();
                Constants.pq_index = "0";
                Constants.offlineMode = true;
                startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_IN_PROGRESS, getContext());
                // Refreshing here swaps the start button for the continue button.
                setOfflineQuizButtons();
                loading.dismiss();
                break;
            case R.id.btnOffQuizReport:
                startActivity(new Intent(getContext(), EndQuizPerformanceReportActivity.class));
                break;
            case R.id.btnStartQuiz:
                if (!ConnectionService.getInstance().isConnected(getContext())) {
                    Constants.showAlertWithOutTitle("The internet connection appears to be offline", getContext());
                    return;
                } else {
                    callStartOrDownloadQuiz(false);
                }

                break;
            // Save button in the PIN dialog: a PIN that passes pinValidated is sent only when
            // online, after the dialog is closed.
            case R.id.btnOffPINCreate:
                Log.d("PIN DIALOG: ", "Save");
                EditText etPIN = (EditText) PINView.findViewById(R.id.etPIN);
                String strPIN = etPIN.getText().toString();
                String pinError = pinValidated(strPIN);
                // pinValidated returns an empty string when the PIN is acceptable, and the error
                // text otherwise.
                if (pinError.equalsIgnoreCase("")) {
                    if (!ConnectionService.getInstance().isConnected(getContext())) {
                        Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
                        return;
                    } else {
                        clearPINDialog();
                        saveOfflinePIN(strPIN);
                    }
                } else {
                    Constants.showAlertWithOutTitle(pinError, getContext());
                }
                break;
            case R.id.btnOffPINCancel:
                Log.d("PIN DIALOG: ", "Cancel");
                clearPINDialog();
                break;
            // Opens the learning-objective picker: it restyles the tabs and header and swaps the
            // main form for the selection panel.
            case R.id.btnLearningObjectives:
                btnLearningObjectives.setBackground(getResources().getDrawable(R.drawable.btn_right_rad));
                btnLearningObjectives.setTextColor(getResources().getColor(R.color.primaryColor));
                btnAll.setBackground(getResources().getDrawable(R.drawable.button_left_radius));
                btnAll.setTextColor(getResources().getColor(R.color.blue_tint));
                llCreateYourOwnQuiz.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
                iToolbar.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
                llCreateOwnQuiz.setVisibility(View.GONE);
                llSaveQuiz.setVisibility(View.GONE);
                llQuestionsSelction.setVisibility(View.VISIBLE);
                llDone.setVisibility(View.VISIBLE);
                break;
            // Choosing All drops every selected learning objective and reloads counts and the
            // picker without an loIds filter.
            case R.id.btnAll:
                btnLearningObjectives.setBackground(getResources().getDrawable(R.drawable.btn_right_rad_tint));
                btnLearningObjectives.setTextColor(getResources().getColor(R.color.blue_tint));
                btnAll.setBackground(getResources().getDrawable(R.drawable.btn_left_rad_tint));
                btnAll.setTextColor(getResources().getColor(R.color.primaryColor));
                currentSelectedItems.clear();
                spLearningObjectives.clear();
                formqueries(false, false);
                break;
            // Done with nothing selected falls back to the All tab styling, then closes the picker
            // and reloads with the current selection.
            case R.id.btnDone:
                if (currentSelectedItems.size() <= 0) {
                    btnLearningObjectives.setBackground(getResources().getDrawable(R.drawable.btn_right_rad_tint));
                    btnLearningObjectives.setTextColor(getResources().getColor(R.color.blue_tint));
                    btnAll.setBackground(getResources().getDrawable(R.drawable.btn_left_rad_tint));
                    btnAll.setTextColor(getResources().getColor(R.color.primaryColor));
                }
                learningObjectivesSlection(true);
                break;
            case R.id.btnPractice:
                btnPractice.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                btnPractice.setTextColor(getResources().getColor(R.color.primaryColor));
                btnTest.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnTest.setTextColor(getResources().getColor(R.color.blue_tint));
                // Only the stored mode changes here; it is sent with the next create call.
                quizMode = "0";
                break;
            case R.id.btnTest:
                btnPractice.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPractice.setTextColor(getResources().getColor(R.color.blue_tint));
                btnTest.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                btnTest.setTextColor(getResources().getColor(R.color.primaryColor));
                quizMode = "1";
                break;
            // All turns off the three single difficulties and sends difficulty 0.
            case R.id.btnPAll:
                spLearningObjectives.clear();
                btnPAll.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                btnPAll.setTextColor(getResources().getColor(R.color.primaryColor));
                btnPEasy.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPEasy.setTextColor(getResources().getColor(R.color.blue_tint));
                btnPMedium.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPMedium.setTextColor(getResources().getColor(R.color.blue_tint));
                btnPHard.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPHard.setTextColor(getResources().getColor(R.color.blue_tint));
                toogleAll = true;
                toogleEasy = false;
                toogleMedium = false;
                toogleHard = false;
                formqueries(false, false);
                break;
            // Easy, Medium and Hard toggle independently and switch All off; example: Easy then
            // Hard sends "1,3,". Turning all three off again sends an empty list.
            case R.id.btnPEasy:
                spLearningObjectives.clear();
                btnPAll.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPAll.setTextColor(getResources().getColor(R.color.blue_tint));
                toogleAll = false;
                if (!toogleEasy) {
                    btnPEasy.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                    btnPEasy.setTextColor(getResources().getColor(R.color.primaryColor));
                    toogleEasy = true;
                } else {
                    btnPEasy.setBackground(getResources().getDrawable(R.drawable.button_border));
                    btnPEasy.setTextColor(getResources().getColor(R.color.blue_tint));
                    toogleEasy = false;
                }
                formqueries(false, false);
                break;
            case R.id.btnPMedium:
                spLearningObjectives.clear();
                btnPAll.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPAll.setTextColor(getResources().getColor(R.color.blue_tint));
                toogleAll = false;
                if (!toogleMedium) {
                    btnPMedium.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                    btnPMedium.setTextColor(getResources().getColor(R.color.primaryColor));
                    toogleMedium = true;
                } else {
                    btnPMedium.setBackground(getResources().getDrawable(R.drawable.button_border));
                    btnPMedium.setTextColor(getResources().getColor(R.color.blue_tint));
                    toogleMedium = false;
                }
                formqueries(false, false);
                break;
            case R.id.btnPHard:
                spLearningObjectives.clear();
                btnPAll.setBackground(getResources().getDrawable(R.drawable.button_border));
                btnPAll.setTextColor(getResources().getColor(R.color.blue_tint));
                toogleAll = false;
                if (!toogleHard) {
                    btnPHard.setBackground(getResources().getDrawable(R.drawable.button_blue_tint));
                    btnPHard.setTextColor(getResources().getColor(R.color.primaryColor));
                    toogleHard = true;
                } else {
                    btnPHard.setBackground(getResources().getDrawable(R.drawable.button_border));
                    btnPHard.setTextColor(getResources().getColor(R.color.blue_tint));
                    toogleHard = false;
                }
                formqueries(false, false);
                break;
            // Closing the picker returns to the main form without reloading, so the counts are not
            // refreshed for the current selection.
            case R.id.ivClose:
                learningObjectivesSlection(false);
                break;
            case R.id.ivBackArrow:
                // Without a "data" argument the host closes the quiz; with one it returns to the
                // in-progress view. Both pass false.
                if (strtext == null || strtext.isEmpty()) {
                    Constants.hideKeyboard(getActivity());
                    mCallback = (FragmentCallback) getContext();
                    mCallback.closeQuiz(false);
                } else {
                    Constants.hideKeyboard(getActivity());
                    mCallback = (FragmentCallback) getContext();
                    mCallback.onInProgressFragment(false);
                }
                break;
        }
    }

    /**
     * Only the length is checked: "123" yields the message, and any string of four or more
     * characters yields the empty string.
     */
    private String pinValidated(String strPIN) {
        String strError = "";
        if (strPIN.length() < 4) {
            strError = strError + "PIN Should not be empty. PIN length should be 4 digits";
        }
        return strError;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, for example after the quiz activity closes, so the
        // buttons follow the latest stored status.
        setOfflineQuizButtons();
    }

    /**
     * Registers the PIN with the server and, when it reports status 0, stores it locally for this
     * user and starts the offline download.
     */
    private void saveOfflinePIN(final String offlinePIN) {
        loading.show();
        loading.setMessage("Please wait...");
        mApiService.saveOfflineUserPin(Constants.UID, offlinePIN)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Parses the error body when the call is not successful, so the status
                            // code in either body decides the outcome.
                            JSONObject jsonRESULTS = new JSONObject(response.isSuccessful() ? response.body().string() : response.errorBody().string());
                            Gson gson = new Gson();
                            ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                            if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                                clearPINDialog();
                                PreferenceService.getInstance().saveOfflinePIN(Constants.UID, offlinePIN, getContext());
                                // The download continues only after the PIN is stored locally.
                                callStartOrDownloadQuiz(true);
                            } else {
                                clearPINDialog();
                                Toast.makeText(getContext(), "Exception while saving default offline pin", Toast.LENGTH_LONG).show();
                                loading.dismiss();
                            }
                        } catch (IOException | JSONException e) {
                            clearPINDialog();
                            Toast.makeText(getContext(), "Exception while saving default offline pin", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        clearPINDialog();
                        Toast.makeText(getContext(), "Exception while saving offline pin", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                });
    }

    /*
     * Form filters queries !!!
     * */
    private void formqueries(boolean isFromCreateQuiz, Boolean isOfflineQuiz) {
        // Builds the difficulty list and the count URL from the current toggles, delivery mode and
        // selection, then either reloads counts or creates the quiz.
        formingQuriesFordiffs = "";
        String loKey = "";
        // With All on, the single difficulties are not added even if their flags are still true.
        if (toogleAll) {
            formingQuriesFordiffs = formingQuriesFordiffs + "0,";
        } else {
            if (toogleEasy) {
                formingQuriesFordiffs = formingQuriesFordiffs + "1,";
            }
            if (toogleMedium) {
                formingQuriesFordiffs = formingQuriesFordiffs + "2,";
            }
            if (toogleHard) {
                formingQuriesFordiffs = formingQuriesFordiffs + "3,";
            }
        }

        // Example: mode 2, Easy and Hard on, selection [12, 30] gives
        // "quiz/question/count/?quiz_delivery_mode=2&difficulties=1,3,&loIds=12,30,".
        if (currentSelectedItems.size() > 0) {
            for (int id : currentSelectedItems) {
                loKey = loKey + id + ",";
            }
            Constants.LOLURL = "quiz/question/count/?quiz_delivery_mode=" + selectedQuestionType + "&difficulties=" + formingQuriesFordiffs + "&loIds=" + loKey;
        } else {
            Constants.LOLURL = "quiz/question/count/?quiz_delivery_mode=" + selectedQuestionType + "&difficulties=" + formingQuriesFordiffs;
        }
        // A filter change only reloads counts; the create buttons send the same filters and the
        // typed count to the online or offline create path.
        if (!isFromCreateQuiz) {
            getLearningObjectivesData();
        } else {
            Constants.hideKeyboard(getActivity());
            // An empty count stops creation and dismisses any showing dialog.
            if (!TextUtils.isEmpty(etQuestionCount.getText().toString())) {
                if (isOfflineQuiz) {
                    // The assessment id is passed as empty in both create paths.
                    initQuizSync(Constants.UID, quizMode, selectedQuestionType, formingQuriesFordiffs, loKey, etQuestionCount.getText().toString(), "");
                } else {
                    postCreateCustomQuiz(Constants.UID, quizMode, selectedQuestionType, formingQuriesFordiffs, loKey, etQuestionCount.getText().toString(), "");
                }
            } else {
                Constants.showAlertWithOutTitle("Minimum Limit to Attempt Question should'nt be empty or 0", getContext());
                loading.dismiss();
            }
        }

    }

    /**
     * Does nothing when Constants.DISABLE_PIN is set; otherwise it dismisses the stored dialog and
     * drops both references.
     */
    private void clearPINDialog() {
        if (!Constants.DISABLE_PIN) {
            if (PINDialog != null) {
                PINDialog.dismiss();
                PINDialog = null;
                PINView = null;
            }
        }
    }

    /**
     * Builds the PIN set-up dialog with its buttons wired to onClick. It returns the dialog
     * without showing it or storing it in PINDialog, and clearPINDialog works only on what
     * PINDialog holds.
     */
    private Dialog getOfflinePINDialog() {
        clearPINDialog();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        // PINView is kept in a field because the save case in onClick reads the PIN from it.
        PINView = requireActivity().getLayoutInflater().inflate(R.layout.pin_offline_create, null);
        TextView tvPINTitle = (TextView) PINView.findViewById(R.id.tOffPinTitle);
        tvPINTitle.setText("Set Up Offline PIN Number");
        Button btnPINSave = (Button) PINView.findViewById(R.id.btnOffPINCreate);
        Button btnPINCancel = (Button) PINView.findViewById(R.id.btnOffPINCancel);
        btnPINSave.setOnClickListener(this);
        btnPINCancel.setOnClickListener(this);
        builder.setView(PINView);
        return builder.create();
    }

    /**
     * Returns from the picker to the main form; a return via Done also updates the selected label
     * and reloads counts with the new selection.
     */
    private void learningObjectivesSlection(boolean isFromDone) {
        llCreateYourOwnQuiz.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        iToolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        llCreateOwnQuiz.setVisibility(View.VISIBLE);
        llSaveQuiz.setVisibility(View.VISIBLE);
        llQuestionsSelction.setVisibility(View.GONE);
        llDone.setVisibility(View.GONE);
        if (isFromDone) {
            btnSlected.setText(String.valueOf(currentSelectedItems.size()) + " Selected");
            formqueries(false, false);
        }
    }

    /**
     * Uploads the finished offline quiz through UploadService, which shares this fragment's
     * progress dialog. On completion it shows the result, leaves offline mode and refreshes the
     * buttons.
     */
    private void callUploadOfflineQuizData() {
        if (ConnectionService.getInstance().isConnected(getContext())) {
            new UploadService(getContext(), loading, new DownloadListener() {
                @Override
                public String onComplete(RResponse rResponse) {
                    loading.setMessage("");
                    loading.dismiss();
                    // A successful upload shows the reply body; a failure shows the exception
                    // message; with neither, no dialog appears.
                    if (rResponse.getCompleted()) {
                        showCompletionDialog("", rResponse.getBody());
                    } else if (rResponse.getException() != null) {
                        showCompletionDialog("Alert", rResponse.getException().getMessage());
                    }
                    Constants.offlineMode = false;
                    // The buttons are refreshed whatever the upload outcome, from the status now
                    // stored in preferences.
                    setOfflineQuizButtons();
                    return null;
                }

                @Override
                public void updateOfflineButtons() {
                    Log.d("Upload Offline Quiz: ", "Update Offline Buttons");
                }
            }).uploadOfflineQuizData();
        } else {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
        }
    }

    /**
     * Shows the upload result; pressing OK reloads the counts and learning objectives.
     */
    private void showCompletionDialog(String title, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getLearningObjectivesData();
                    }
                })
                .show();
    }
}
