/*
 * Runs the dashboard summary screen. On creation it checks connectivity, fetches the current
 * course and then the summary, and uses them to fill the header, a stats pager with page
 * indicators, and a start-practice bottom sheet. Without a connection it skips the network: it
 * takes the course id from preferences and replaces the cards with a themed offline graph and
 * offline quiz buttons, whose visibility follows the saved offline quiz status, course id and
 * institution id. One onClick, keyed by view id, handles adaptive or own quizzes, offline quiz
 * continue and upload, upgrade, and course or class-section changes. Shared state lives in static
 * Constants fields and one preferences file.
 */
package com.zalrarix.rre.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.RetrofitClient;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.ClassSectionBean;
import com.zalrarix.rre.Utils.model.CourseBean;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.LoginBean;
import com.zalrarix.rre.Utils.model.SummaryBean;
import com.zalrarix.rre.Utils.model.UpgradeAccountBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.changeCourse.course.ChangeClassSectionAdapter;
import com.zalrarix.rre.dashboard.changeCourse.course.ChangeCourseAdapter;
import com.zalrarix.rre.dashboard.changeCourse.course.data.Course;
import com.zalrarix.rre.dashboard.skillreport.SkillSummaryResult;
import com.zalrarix.rre.dashboard.upgrade.WebViewUpgradeActivity;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;
import com.zalrarix.rre.startpractice.quizperformancereport.EndQuizPerformanceReportActivity;
import com.zalrarix.rre.sync.ConnectionService;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.image.DownloadListener;
import com.zalrarix.rre.sync.tasks.RResponse;
import com.zalrarix.rre.sync.uploadquiz.UploadService;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This fragment is the click listener for most of its buttons, so every such button id needs a
 * case in onClick; an id without one falls through to the empty default branch and nothing
 * happens.
 */
public class DashBoardSummaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Alert texts for the course and class-section lookup and switch calls. Each one is shown
     * through Constants.showAlertWithOutTitle when its request fails, returns a non-success
     * result, or cannot be parsed.
     */
    public static final String FAILED_COURSE_SUBSCRIPTION = "Failed course subscription";
    public static final String FAILED_CLASS_SECTION_SUBSCRIPTION = "Failed class section subscription";
    public static final String FAILED_TO_GET_COURSE_SUBSCRIPTION = "Failed to get course subscription";
    public static final String FAILED_TO_GET_USER_CLASS_SECTION = "Failed to get user class sections";
    /**
     * Compared with the running app's package name in initButton. Only on a match can a course
     * found in Constants.USMLE_COURSES bring the Change Course link back.
     */
    public static final String USMLE_PACKAGE_NAME = "com.mgh.usmleeasy";

    TextView tvCourse, tvCourseName;
    TextView upgradeLayout, tvAssessmentSummary, tvAssignmentQuestionTitle, tvAssignmentQuestionCount, tvCourseProgress;
    private DashboardPagerAdapter adapter;
    View rootView;
    RelativeLayout rlStartPractice;
    /**
     * Read from preferences in onCreateView, with false when missing. The upgrade link is shown
     * only when isFreeUser is true and isAssignment is false.
     */
    boolean isFreeUser = false;
    boolean isAssignment = false;
    boolean hasInstitutionalData = false;
    /**
     * mApiService carries the course, quiz, subscription, class-section and payment calls;
     * mApi2Service is used here only for the summary request.
     */
    BaseApiService mApiService;
    BaseApiService mApi2Service;
    Context mContext;
    BaseApiService mLoginApiService;
    /**
     * One progress dialog shared by all requests, so overlapping requests show and dismiss the
     * same instance; callUploadOfflineQuizData replaces it with a fresh dialog once an upload
     * reports back.
     */
    ProgressDialog loading;
    /**
     * Assigned right before each use by casting getContext(), so the host activity must implement
     * FragmentCallback or that cast throws ClassCastException.
     */
    private FragmentCallback mCallback;
    private Button btn_pagerOne;
    private Button btn_pagertTwo;
    private Button btn_pagertThree;
    private ViewPager mViewPager;
    /**
     * Set only by requestSummaryData. setAssignmentQuestionCountData, setUpView, initButton and
     * btnAction all dereference it, so they may run only after a successful summary response.
     */
    SummaryBean summarybeanData;
    BottomSheetDialog dialog;
    /**
     * Reader and editor for the same private preferences file. apply() updates the in-memory
     * values at once, so prefs sees a write immediately even though the disk write is
     * asynchronous.
     */
    SharedPreferences prefs = null;
    Button btnDaysRemaining, btnPerWeek;
    SharedPreferences.Editor sharePrefsEditor;
    Button btnQwnquiz, btnAdaptivepractice;
    CourseBean coursebeanData;
    ImageView ivRRCourse, iv_trigger;
    UpgradeAccountBean upgradeAccountBeanData;

    CoordinatorLayout coordinatorLayout;

    TextView tvChangeClassSection;
    TextView tvChangeCourse;
    RelativeLayout changeCourseClassWrapper;
    ImageView changeCourseClassPipe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below must run in this order. Views are looked up first, then the dialog is
        // created, then the offline flag is set, and only then are the network chain and the
        // bottom area started, because each later step reads state the earlier ones set.
        rootView = inflater.inflate(R.layout.fragment_connect, container, false);
        // Kept in a field so the network callbacks can still pass a context to Constants alert
        // helpers.
        mContext = getContext();
        mApiService = UtilsApi.getAPIService();
        mApi2Service = UtilsApi.getAPI2Service();

        prefs = getContext().getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        sharePrefsEditor = getContext().getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE).edit();

        // These flags only decide whether the upgrade link is visible; a missing key reads as
        // false, which hides the link.
        isFreeUser = prefs.getBoolean("isFreeUser", false);
        isAssignment = prefs.getBoolean("isAssignment", false);

        mViewPager = rootView.findViewById(R.id.viewPager);
        //Persistent Bottom Sheet
        coordinatorLayout = rootView.findViewById(R.id.coordinator);

        tvAssessmentSummary = rootView.findViewById(R.id.tvAssessmentSummary);
        tvAssignmentQuestionTitle = rootView.findViewById(R.id.tvAssignmentQuestionTitle);
        tvAssignmentQuestionCount = rootView.findViewById(R.id.tvAssignmentQuestionCount);

        tvCourseProgress = rootView.findViewById(R.id.tvCourseProgress);
        tvCourse = rootView.findViewById(R.id.upgrade_course);
        tvCourseName = rootView.findViewById(R.id.tvCourseName);
        tvCourse.setOnClickListener(this);

        changeCourseClassWrapper = rootView.findViewById(R.id.change_cc_wrapper);
        changeCourseClassPipe = rootView.findViewById(R.id.change_class_pipe);

        tvChangeCourse = rootView.findViewById(R.id.change_course);
        tvChangeCourse.setOnClickListener(this);


        ivRRCourse = rootView.findViewById(R.id.ivRRCourse);
        btnPerWeek = rootView.findViewById(R.id.btnPerWeek);
        btnDaysRemaining = rootView.findViewById(R.id.btnDaysRemaining);

        // Created before requestCourseData, which shows it immediately when a connection exists.
        loading = Constants.getProgressDilaog(loading, getContext());

        // Resets the shared skill-summary holder to a new empty result each time this view is
        // created.
        Constants.summarListData = new SkillSummaryResult();

        // Same view as tvCourse, since both look up upgrade_course; its click goes through onClick
        // to upgradeAccount.
        upgradeLayout = rootView.findViewById(R.id.upgrade_course);
        if (isFreeUser && !isAssignment) {
            upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            upgradeLayout.setVisibility(View.GONE);
        }

        tvChangeClassSection = rootView.findViewById(R.id.change_class);
        tvChangeClassSection.setOnClickListener(this);

        // Themes both start-practice bars from the saved application name before any network
        // result arrives, so the offline path gets the right colour as well.
        setOfflineButtonProps();

        // Must run before requestCourseData and init_persistent_bottomsheet, because both branch
        // on Constants.offlineMode or on connectivity.
        checkOfflineMode();

        // When online, this starts the course request, which then chains to the summary request.
        // When offline, it sets the course id from preferences and builds the offline bottom area
        // at once.
        requestCourseData();

        // Builds the bottom area from the offline flag as it stands now. setUpView calls it again
        // once summary data has arrived.
        init_persistent_bottomsheet();

        return rootView;
    }


    /**
     * Sets Constants.offlineMode to the opposite of current connectivity. This overwrites any
     * value a quiz screen left behind, for example true after an offline quiz.
     */
    private void checkOfflineMode() {
        // Set Offline Constant flag
        if (!ConnectionService.getInstance().isConnected(getContext()))
            Constants.offlineMode = true;
        else
            Constants.offlineMode = false;
    }

    /**
     * Fetches the summary through mApi2Service. On HTTP success it sets the change-link
     * visibility, days left, the assignment or questions tile, the pager and the bottom sheet, in
     * that order. A non-success HTTP code or a network failure only dismisses the dialog and
     * leaves the views as they were inflated.
     */
    private void requestSummaryData() {
        loading.show();
        mApi2Service.getSummary("summary").enqueue(new Callback<SummaryBean>() {
            @Override
            public void onResponse(Call<SummaryBean> call, Response<SummaryBean> response) {
                if (response.isSuccessful()) {
                    loading.dismiss();
                    summarybeanData = response.body();

                    summarybeanData.getQuiz_percentile();
                    // Both flags are nullable Boolean. Boolean.FALSE.equals returns false for
                    // null, so a flag the server leaves out keeps its link visible.
                    Boolean isCourseAvailable = summarybeanData.getIs_change_course_available();
                    Boolean isClassAvailable = summarybeanData.getIs_change_class_available();

                    // Turns false when either link is hidden, which also hides the separator pipe.
                    // For example, course true and class false hides the class link and the pipe
                    // but keeps the wrapper; both false hides the wrapper as well.
                    Boolean isVisible = true;

                    if (Boolean.FALSE.equals(isCourseAvailable)) {
                        tvChangeCourse.setVisibility(View.GONE);
                        isVisible = false;
                    }
                    if (Boolean.FALSE.equals(isClassAvailable)) {
                        tvChangeClassSection.setVisibility(View.GONE);
                        isVisible = false;
                    }
                    if (Boolean.FALSE.equals(isVisible)) {
                        changeCourseClassPipe.setVisibility(View.GONE);
                    }

                    if (Boolean.FALSE.equals(isCourseAvailable) && Boolean.FALSE.equals(isClassAvailable)) {
                        changeCourseClassWrapper.setVisibility(View.GONE);
                    }

                    // Total time spent.
                    int totalSeconds = summarybeanData.getTime_spent();

                    int hours = totalSeconds / 3600;
                    int remainder = totalSeconds % 3600;
                    int minutes = remainder / 60;
                    int seconds = totalSeconds % 60;

                    String METRIC_FORMAT = "%02d Hour %02d Minutes %02d Seconds ";
                    String.format(METRIC_FORMAT, hours, minutes, seconds);


                    // Set Days left.
                    tvCourseProgress.setText(summarybeanData.getDays_left() != null ? summarybeanData.getDays_left() + "" : "");

                    // Update assignment questions completed.
                    setAssignmentQuestionCountData();

                    // setUpView builds the pager through getChildFragmentManager, which needs the
                    // fragment attached to its host. A response that arrives after detachment gets
                    // a toast instead, and only if a context is still available.
                    if (isAdded()) {
                        setUpView();
                        setTab();
                    } else {
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Fragment not added , please try again ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SummaryBean> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });

    }

    /**
     * Fills the second tile. If total_assignment_count is present it shows assignment counts, with
     * a Not Started button that opens the assignment report. Otherwise, if question usage exists,
     * it shows answered questions, with a button that opens the mastery report. When tiles_data is
     * null nothing changes and neither tile button gets a listener.
     */
    private void setAssignmentQuestionCountData() {

        if (summarybeanData.getTiles_data() != null) {
            // A non-null total assignment count selects assignment mode, even if question usage
            // data is also present.
            if (summarybeanData.getTiles_data().getAssignment_status_counts().getTotal_assignment_count() != null) {

                hasInstitutionalData = true;

                tvAssignmentQuestionTitle.setText("ASSIGNMENTS");
                tvAssignmentQuestionCount.setText("" + summarybeanData.getTiles_data().getAssignment_status_counts().getTotal_assignment_count());
                btnPerWeek.setText("Not Started: " + summarybeanData.getTiles_data().getAssignment_status_counts().getTotal_not_started());
                btnPerWeek.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open assignment report
                        mCallback = (FragmentCallback) getContext();
                        mCallback.onOpenMyAssignment();
                    }
                });
            } else {
                if (summarybeanData.getTiles_data().getQuestion_usage_summary() != null) {
                    hasInstitutionalData = false;
                    tvAssignmentQuestionTitle.setText("QUESTIONS");
                    tvAssignmentQuestionCount.setText("" + summarybeanData.getTiles_data().getQuestion_usage_summary().getQuestions_answered());
                    // The plural form is used only above one. For example, 3 gives "Answered in  3
                    // days", while 1 or 0 gives "Answered in  1 day" or "Answered in  0 day".
                    if (summarybeanData.getTiles_data().getQuestion_usage_summary().getQuestions_answered_days() > 1) {
                        btnPerWeek.setText("Answered in  " + summarybeanData.getTiles_data().getQuestion_usage_summary().getQuestions_answered_days() + " days");
                    } else {
                        btnPerWeek.setText("Answered in  " + summarybeanData.getTiles_data().getQuestion_usage_summary().getQuestions_answered_days() + " day");
                    }
                    btnPerWeek.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Open mastery report
                            mCallback = (FragmentCallback) getContext();
                            mCallback.onOpenMasteryReport();
                        }
                    });
                }
            }
            // The study-plan button is bound whenever tiles_data exists, in both tile modes, and
            // reaches the host through the FragmentCallback cast.
            btnDaysRemaining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open view study plan
                    mCallback = (FragmentCallback) getContext();
                    mCallback.openMyStudyPlan();
                }
            });

        }

    }

    /**
     * Online, it loads the current course, stores its id and name in Constants, shows the name and
     * thumbnail, then hands off to requestSummaryData. Offline, it reads the course id from
     * preferences and builds the bottom area without any request.
     */
    private void requestCourseData() {

        if (ConnectionService.getInstance().isConnected(getContext())) {
            loading.show();

            mApiService.getCourse("course").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The error body is parsed too on HTTP failure, so the server's
                        // api_status_code is read either way. A body that is not JSON, or cannot
                        // be read, ends in the catch with the generic course alert.
                        JSONObject responseObject = new JSONObject((response.isSuccessful() ? response.body() : response.errorBody()).string());
                        final Gson gson = new Gson();

                        ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(responseObject.toString(), ApiStatusAnalysisBean.class);
                        // Only status 0 leads on to the summary. 401 shows the login exit dialog,
                        // and any other code shows the course alert, with no further request.
                        if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                            //Cast object to a bean
                            final CourseBean coursebeanData = gson.fromJson(responseObject.toString(), CourseBean.class);
                            // Course fields are applied only on HTTP success, but the summary is
                            // requested in both branches once the status code is 0.
                            if (response.isSuccessful()) {
                                Constants.CID = coursebeanData.getId();
                                Constants.CNAME = coursebeanData.getName();
                                tvCourseName.setText(coursebeanData.getName());

                                Constants.loadImageFromGlide(getContext(), coursebeanData.getThumbnail(), ivRRCourse, false);
                                ivRRCourse.setVisibility(View.VISIBLE);

                                // Dismissed before requestSummaryData shows the same dialog again
                                // for its own call.
                                loading.dismiss();
                                requestSummaryData();
                            } else {
                                loading.dismiss();
                                requestSummaryData();
                            }
                        } else if (apiStatusAnalysisBean.getApi_status_code() == 401) {
                            loading.dismiss();
                            Constants.showAlertExitDialog(getContext(), "Alert", "Login failed, please login...");
                        } else {
                            loading.dismiss();
                            Constants.showAlertWithOutTitle("Failed while getting course data", mContext);
                        }
                    } catch (IOException | JSONException e) {
                        loading.dismiss();
                        Constants.showAlertWithOutTitle("Failed while getting course data", mContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("debug", "onFailure: ERROR > " + t.toString());
                    Constants.showAlertWithOutTitle("Failed while getting course data", mContext);
                    loading.dismiss();
                }
            });
        } else {
            // Offline: use the saved course id
            Constants.CID = prefs.getString("userCID", "");

            // Offline, no summary will arrive to trigger setUpView, so the bottom area and the
            // in-sheet offline quiz rows are built here directly.
            init_persistent_bottomsheet();
            initializeOfflineQuizButtonsInOnlineMode();
        }
    }

    private void requestLogin() {
        final String email = prefs.getString("emailId", null);
        final String password = prefs.getString("password", null);

        loading.show();

        // Set Token to be empty.
        Constants.Token = "";
        RetrofitClient.reintializeRetrofit();

        mLoginApiService = UtilsApi.getAPIServiceLogin();
        mLoginApiService.loginRequest(email, password, "Mobile-android").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    loading.dismiss();

                    try {
                        //Cast response to a JSON object
                        JSONObject responseObject = new JSONObject(response.body().string());
                        final Gson gson = new Gson();

                        //Validation checks
                        ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(responseObject.toString(), ApiStatusAnalysisBean.class);
                        if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                            //Cast object to a bean
                            final LoginBean loginbeanData = gson.fromJson(responseObject.toString(), LoginBean.class);
                            //If token not exists
                            if (loginbeanData.getToken() == null || loginbeanData.getToken().isEmpty()) {
                                Constants.showAlertWithOutTitle("Login Failed", mContext);
                            } else {
                                Constants.offlineMode = false;
                                Constants.Token = loginbeanData.getToken();
                                Constants.UID = loginbeanData.getUser_details().getUser_do().getUser_id();

                                PreferenceService.getInstance().getSavedUserID(mContext);

                                saveLoginDetails(loginbeanData, email, password);
                            }
                        } else {
                            Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), getActivity());
                        }
                    } catch (JSONException e) {
                        Constants.showAlertWithOutTitle("Login Failed", mContext);
                        e.printStackTrace();
                    } catch (IOException e) {
                        Constants.showAlertWithOutTitle("Login Failed", mContext);
                        e.printStackTrace();
                    }
                } else {
                    Constants.showAlertWithOutTitle("Login Failed", mContext);
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                Constants.showAlertWithOutTitle("Login Failed", mContext);
                loading.dismiss();
            }
        });
    }

    private void saveLoginDetails(LoginBean loginbeanData, String email, String password) {
        sharePrefsEditor.putString("emailId", email);
        sharePrefsEditor.putString("password", password);
        sharePrefsEditor.putString("token", Constants.Token);
        sharePrefsEditor.putString("userId", Constants.UID);
        sharePrefsEditor.putString("versionName", "1.0");

        // check if it is a logged in user to an institution.
        if (!TextUtils.isEmpty(loginbeanData.getUser_details().getUser_do().getInstitution_id()) && !(loginbeanData.getUser_details().getUser_do().getInstitution_id().equalsIgnoreCase("0"))) {
            sharePrefsEditor.putBoolean("isAssignment", true);
        } else {
            sharePrefsEditor.putBoolean("isAssignment", false);
        }

        if (loginbeanData.isIs_free_user()) {
            sharePrefsEditor.putBoolean("isFreeUser", true);
        } else {
            sharePrefsEditor.putBoolean("isFreeUser", false);
        }

        sharePrefsEditor.putBoolean("isLoggedIn", true);
        sharePrefsEditor.putString("application", ThemeManager.getapplicationName(loginbeanData.getUser_details().getUser_do().getC_id()));
        sharePrefsEditor.apply();

        loading.dismiss();

        mApi2Service = UtilsApi.getAPI2Service();
        mApiService = UtilsApi.getAPIService();

        requestCourseData();
    }

    /**
     * Switches the bottom area between online and offline layouts, then wires the start-practice
     * bar, its expand and collapse toggle, and the adaptive and own-quiz buttons. It is called
     * from onCreateView, from the offline branch of requestCourseData and from setUpView, so it
     * must be safe to repeat; it only sets visibility and replaces listeners.
     */
    public void init_persistent_bottomsheet() {

        View bottomSheetView = coordinatorLayout.findViewById(R.id.bottomsheet);
        View bottomButtonsOffline = coordinatorLayout.findViewById(R.id.offlineBottomButtonsView);

        // The offline layout needs both the offline flag and no current connection. If the flag is
        // stale but the network is back, the online layout is used.
        if (Constants.offlineMode && !ConnectionService.getInstance().isConnected(mContext)) {
            // Hide the practice cards
            LinearLayout lFragmentDashboard = coordinatorLayout.findViewById(R.id.lFragmentDashboard);
            lFragmentDashboard.setVisibility(View.INVISIBLE);
            // Set the offline dashboard
            LinearLayout lOffDashBoardGraph = coordinatorLayout.findViewById(R.id.lOffDashBoardGraph);
            ImageView iOffDashBoard = lOffDashBoardGraph.findViewById(R.id.iOffDashBoard);
            String localAppName = prefs.getString("application", "");
            // ThemeManager picks the graph drawable from the saved application name, and gets an
            // empty string when none has been saved.
            Drawable image = mContext.getDrawable(ThemeManager.getOfflineDashboardGraph(localAppName));
            iOffDashBoard.setImageDrawable(image);
            lOffDashBoardGraph.setVisibility(View.VISIBLE);

            // The bottom sheet is hidden offline, and the offline quiz buttons in
            // offlineBottomButtonsView take its place.
            bottomSheetView.setVisibility(View.GONE);
            initOfflineQuizButtons();
        } else {
            LinearLayout lFragmentDashboard = coordinatorLayout.findViewById(R.id.lFragmentDashboard);
            lFragmentDashboard.setVisibility(View.VISIBLE);

            LinearLayout lOffDashBoardGraph = coordinatorLayout.findViewById(R.id.lOffDashBoardGraph);
            lOffDashBoardGraph.setVisibility(View.INVISIBLE);

            // Online, the offline button strip is hidden, so any offline buttons that
            // showHideOfflineQuizButtons makes visible inside it stay off screen.
            bottomButtonsOffline.setVisibility(View.GONE);
        }
        //RelativeLayout
        rlStartPractice = bottomSheetView.findViewById(R.id.rlStartPractice);
        // Both bars use the id rlStartPractice but sit in different containers, so each is looked
        // up inside its own parent.
        RelativeLayout rlStartPractice1 = bottomButtonsOffline.findViewById(R.id.rlStartPractice);
        iv_trigger = bottomSheetView.findViewById(R.id.iv_fab);
        rlStartPractice = bottomSheetView.findViewById(R.id.rlStartPractice);


        //Bottom Sheet Initialization
        btnAdaptivepractice = bottomSheetView.findViewById(R.id.btnAdaptivepractice);
        // Setting a click listener replaces the previous one, so repeated calls of this method do
        // not stack handlers.
        btnAdaptivepractice.setOnClickListener(this);
        btnQwnquiz = bottomSheetView.findViewById(R.id.btnQwnquiz);
        btnQwnquiz.setOnClickListener(this);

        // BottomSheetBehavior.from needs the bottomsheet view to be a child of the
        // CoordinatorLayout with a bottom sheet behavior attached; otherwise it throws.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);

        // The bar colour comes from the saved application name through ThemeManager, the same
        // lookup setOfflineButtonProps uses.
        rlStartPractice.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        rlStartPractice1.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));

        rlStartPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the collapsed state expands the sheet and turns the arrow to 180 degrees
                // over 200 ms. Any other state, whether expanded, dragging or settling, collapses
                // the sheet and turns the arrow back to 0.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    iv_trigger.animate().setDuration(200).rotation(180);
                } else {
                    iv_trigger.animate().setDuration(200).rotation(0);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        if (behavior != null)
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
    }

    /**
     * Colours the start-practice bar in the bottom sheet and the one in the offline strip using
     * the saved application name. It runs before connectivity is known, so both bars are themed
     * whichever layout is shown.
     */
    private void setOfflineButtonProps() {
        View bottomSheetView = coordinatorLayout.findViewById(R.id.bottomsheet);
        View bottomButtonsOffline = coordinatorLayout.findViewById(R.id.offlineBottomButtonsView);

        //RelativeLayout
        RelativeLayout rlStartPractice = bottomSheetView.findViewById(R.id.rlStartPractice);
        RelativeLayout rlStartPractice1 = bottomButtonsOffline.findViewById(R.id.rlStartPractice);

        rlStartPractice.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
        rlStartPractice1.setBackgroundColor(getContext().getResources().getColor(ThemeManager.startPractice(prefs.getString("application", ""))));
    }

    /**
     * Inside the online bottom sheet, replaces the own-quiz row with one offline quiz row when a
     * saved offline quiz exists for the current course and institution. If nothing matches, it
     * changes no views.
     */
    private void initializeOfflineQuizButtonsInOnlineMode() {
        int offlineQuizStatus = PreferenceService.getInstance().getOfflineQuizStatus(getContext());
        String offlineQuizCID = PreferenceService.getInstance().getOfflineQuizCID(getContext());
        String offlineQuizInstitutionID = PreferenceService.getInstance().getOfflineQuizInstitutionID(getContext());

        // A row is shown only when the saved status is not -1 and both the saved course id and
        // institution id equal the current ones. For example, a quiz saved for course "12" is
        // ignored while Constants.CID is "15".
        if ((offlineQuizStatus != -1) &&
                Constants.CID.equals(offlineQuizCID) && Constants.institution_id.equals(offlineQuizInstitutionID)) {

            View bottomSheetView = coordinatorLayout.findViewById(R.id.bottomsheet);

            // All three status rows are hidden first, so only the row for the current status stays
            // visible even after repeated calls from onResume.
            hideStartPracticeOfflineButtons(bottomSheetView);

            // Hide QWNQuiz button.
            LinearLayout llMarginQwnQuiz = bottomSheetView.findViewById(R.id.llMarginQwnQuiz);
            // While a matching saved quiz exists, the own-quiz row stays hidden and the offline
            // row takes its place.
            llMarginQwnQuiz.setVisibility(View.GONE);

            // Not started shows Start, in progress shows Continue, and completed shows Upload. Any
            // other status leaves all three rows hidden.
            switch (offlineQuizStatus) {
                case Constants.QUIZ_NOT_STARTED:
                    initializeOfflineLayoutAndButton(bottomSheetView, R.id.llStartOfflineQuiz, R.id.btnStartOfflineQuiz);
                    break;
                case Constants.QUIZ_IN_PROGRESS:
                    initializeOfflineLayoutAndButton(bottomSheetView, R.id.llContinueOfflineQuiz, R.id.btnContinueOfflineQuiz);
                    break;
                case Constants.QUIZ_COMPLETED:
                    initializeOfflineLayoutAndButton(bottomSheetView, R.id.llUploadOfflineQuiz, R.id.btnUploadOfflineQuiz);
                    break;
            }
        }
    }

    /**
     * Makes the given row visible and sends its button's clicks to onClick, where the button id
     * picks the action.
     */
    private void initializeOfflineLayoutAndButton(View bottomSheetView, int layoutId, int btnId) {
        LinearLayout layout = bottomSheetView.findViewById(layoutId);
        layout.setVisibility(View.VISIBLE);
        Button btn = bottomSheetView.findViewById(btnId);
        btn.setOnClickListener(this);
    }

    /**
     * Hides the start, continue and upload rows; each id must exist inside bottomSheetView, or
     * findViewById returns null and setVisibility throws.
     */
    private void hideStartPracticeOfflineButtons(View bottomSheetView) {
        int[] idList = new int[]{R.id.llStartOfflineQuiz, R.id.llContinueOfflineQuiz, R.id.llUploadOfflineQuiz};
        for (int id : idList) {
            LinearLayout layout = bottomSheetView.findViewById(id);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Themes and binds the four buttons in the offline strip, then lets showHideOfflineQuizButtons
     * choose which single one, if any, is visible.
     */
    private void initOfflineQuizButtons() {
        Button btnOffStartQuiz = coordinatorLayout.findViewById(R.id.btnOffStartQuiz);
        Button btnOffContinueQuiz = coordinatorLayout.findViewById(R.id.btnOffContinueQuiz);
        Button btnOffQuizReport = coordinatorLayout.findViewById(R.id.btnOffQuizReport);
        Button btnOffNoQuestions = coordinatorLayout.findViewById(R.id.btnOffNoQuestions);

        // Each button gets the background ThemeManager gives for the saved application name.
        btnOffStartQuiz.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application", "")));
        btnOffContinueQuiz.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application", "")));
        btnOffQuizReport.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application", "")));
        btnOffNoQuestions.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application", "")));

        btnOffStartQuiz.setOnClickListener(this);
        btnOffContinueQuiz.setOnClickListener(this);
        btnOffQuizReport.setOnClickListener(this);
        btnOffNoQuestions.setOnClickListener(this);

        // Visibility is decided after the buttons are bound, so whichever button is shown already
        // responds to clicks.
        showHideOfflineQuizButtons();
    }

    /**
     * Links page changes to btnAction. It is called after setUpView has set the adapter; btnAction
     * runs only when a page gets selected, not for the page showing when the listener is added.
     */
    private void setTab() {

        // ViewPagerIndicator
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btnAction(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Highlights the indicator for the selected page and sets the section title. It reads
     * summarybeanData, so it must only be called after a summary has loaded.
     */
    private void btnAction(int position) {
        //set your button
        if (summarybeanData.getAssignment_summary() != null) {
            // With an assignment summary there are three pages. Page 0 is Practice Summary, page 1
            // is Most Challenging Topics and page 2 is Assignment Summary, each lighting its own
            // indicator.
            switch (position) {
                case 0:
                    //button active
                    setButton(btn_pagerOne, 4, 15, R.drawable.circle);
                    setButton(btn_pagertTwo, 4, 15, R.drawable.color_circle);
                    setButton(btn_pagertThree, 4, 15, R.drawable.color_circle);
                    tvAssessmentSummary.setText("Practice Summary");
                    break;
                case 1:
                    setButton(btn_pagerOne, 4, 15, R.drawable.color_circle);
                    //active
                    setButton(btn_pagertTwo, 4, 15, R.drawable.circle);
                    setButton(btn_pagertThree, 4, 15, R.drawable.color_circle);
                    tvAssessmentSummary.setText("Most Challenging Topics");
                    break;
                case 2:
                    setButton(btn_pagerOne, 4, 15, R.drawable.color_circle);
                    setButton(btn_pagertTwo, 4, 15, R.drawable.color_circle);
                    //active
                    setButton(btn_pagertThree, 4, 15, R.drawable.circle);
                    tvAssessmentSummary.setText("Assignment Summary");
                    break;
            }
        } else {

            // Without an assignment summary, initButton hides btn2, so the two pages use btn1 and
            // btn3. Page 1 lights btn3, and any other position changes nothing.
            switch (position) {
                case 0:
                    //button active
                    setButton(btn_pagerOne, 4, 15, R.drawable.circle);
                    setButton(btn_pagertThree, 4, 15, R.drawable.color_circle);
                    tvAssessmentSummary.setText("Practice Summary");
                    break;
                case 1:
                    setButton(btn_pagerOne, 4, 15, R.drawable.color_circle);
                    //active
                    setButton(btn_pagertThree, 4, 15, R.drawable.circle);
                    tvAssessmentSummary.setText("Most Challenging Topics");
                    break;
            }
        }
    }

    /**
     * TextView.setWidth and setHeight take pixels, so each indicator is forced to 4 by 15 pixels
     * whatever the screen density. The drawable marks it active (circle) or inactive
     * (color_circle).
     */
    private void setButton(Button button, int width, int height, int drawable) {
        button.setWidth(width);
        button.setHeight(height);
        button.setBackgroundResource(drawable);
    }

    /**
     * Builds the pager adapter from the summary totals, percentile and the whole bean, then sets
     * up the indicators and rebuilds the bottom area and its offline rows against the freshly
     * loaded course.
     */
    private void setUpView() {

        adapter = new DashboardPagerAdapter(this.getChildFragmentManager(), summarybeanData.getTotal_correct(), summarybeanData.getTotal_wrong(), summarybeanData.getTotal_skipped(), summarybeanData.getTotal_partial_correct(), summarybeanData.getTotal_questions(), summarybeanData.getQuiz_percentile(), summarybeanData);
        mViewPager.setAdapter(adapter);

        // initButton must run before any page is selected, because btnAction dereferences the
        // button fields it assigns.
        initButton();
        init_persistent_bottomsheet();
        initializeOfflineQuizButtonsInOnlineMode();
    }

    /**
     * Finds the three indicator buttons and hides the middle one when there is no assignment
     * summary, which matches the two-page layout in btnAction.
     */
    private void initButton() {
        btn_pagerOne = rootView.findViewById(R.id.btn1);
        btn_pagertTwo = rootView.findViewById(R.id.btn2);
        btn_pagertThree = rootView.findViewById(R.id.btn3);

        if (summarybeanData.getAssignment_summary() == null) {
            btn_pagertTwo.setVisibility(View.GONE);
        }

        // This runs after requestSummaryData has applied its visibility flags, so it can show
        // Change Course again even if the server marked it unavailable. Long.parseLong needs
        // Constants.CID to be a decimal number, or it throws NumberFormatException.
        if (USMLE_PACKAGE_NAME.equals(getContext().getPackageName()) && // check if this is USMLE APP and this user belongs to USMLE course...
                Constants.USMLE_COURSES.containsKey(Long.parseLong(Constants.CID))) {
            // show the "Change Course" link
            tvChangeCourse.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Restores a saved offline quiz into the static quiz fields and opens the practice screen in
     * offline mode. If no quiz was saved, it alerts instead and opens nothing.
     */
    private void continueOfflineQuiz() {
        loading.show();
        // These defaults are set before the restore, so a bean without a config id still opens the
        // screen with pq_index "0" and offline mode on.
        Constants.pq_index = "0";
        Constants.offlineMode = true;

        CustomQuizResponseBean customQuizData = PreferenceService.getInstance().getOfflineQuizBean(getContext());

        if (customQuizData != null) {
            // With a null config id the other quiz fields are not copied, and the activity uses
            // whatever values Constants already holds.
            if (customQuizData.getCustom_quiz_config_id() != null) {
                Constants.custom_quiz_config_id = customQuizData.getCustom_quiz_config_id();
                Constants.position = customQuizData.getPosition();
                Constants.q_id = customQuizData.getQ_id();
                Constants.quiz_Mode = customQuizData.getQuiz_mode();
                Constants.current_questionId = customQuizData.getQ_id();
                Constants.assessment_id = customQuizData.getAssessment_id();
                Constants.user_assessment_id = customQuizData.getUser_assessment_id();
                Constants.quiz_name = customQuizData.getQuiz_name();
                // A saved question index of null resumes at "0".
                Constants.pq_index = customQuizData.getPq_index() == null ? "0" : customQuizData.getPq_index();
            }
            startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
        } else {
            Constants.showAlertWithOutTitle("Failed, continue offline quiz.", getContext());
        }
        loading.dismiss();
    }


    /**
     * Resets the four offline strip buttons to hidden, then shows at most one of them, based on
     * the saved offline quiz status and whether its course and institution match the saved user's.
     */
    private void showHideOfflineQuizButtons() {
        Button btnOffStartQuiz = coordinatorLayout.findViewById(R.id.btnOffStartQuiz);
        Button btnOffContinueQuiz = coordinatorLayout.findViewById(R.id.btnOffContinueQuiz);
        Button btnOffQuizReport = coordinatorLayout.findViewById(R.id.btnOffQuizReport);
        Button btnOffNoQuestions = coordinatorLayout.findViewById(R.id.btnOffNoQuestions);

        // Hiding all four first keeps a single button visible across repeated calls.
        btnOffStartQuiz.setVisibility(View.GONE);
        btnOffContinueQuiz.setVisibility(View.GONE);
        btnOffQuizReport.setVisibility(View.GONE);
        btnOffNoQuestions.setVisibility(View.GONE);

        int offlineQuizStatus = PreferenceService.getInstance().getOfflineQuizStatus(getContext());
        String offlineQuizCID = PreferenceService.getInstance().getOfflineQuizCID(getContext());
        String offlineQuizInstitutionID = PreferenceService.getInstance().getOfflineQuizInstitutionID(getContext());

        // Overwrites Constants.CID and Constants.institution_id with the saved user values. Every
        // caller after this, including the in-sheet check, compares against these values.
        Constants.CID = PreferenceService.getInstance().getSavedUserCID(getContext());
        Constants.institution_id = prefs.getString("instID", "");

        // Matching ids with status not started, in progress or completed show Start, Continue or
        // Report. Without a match, and only while offline, No Questions is shown; for example, a
        // quiz saved for course "12" while the saved course is "15". When online and nothing
        // matches, no button is shown.
        if ((offlineQuizStatus != -1) && Constants.CID.equals(offlineQuizCID)
                && Constants.institution_id.equals(offlineQuizInstitutionID)) {
            switch (offlineQuizStatus) {
                case Constants.QUIZ_NOT_STARTED:
                    btnOffStartQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_IN_PROGRESS:
                    btnOffContinueQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_COMPLETED:
                    btnOffQuizReport.setVisibility(View.VISIBLE);
                    break;
                default:
                    if(!ConnectionService.getInstance().isConnected(getContext()) && offlineQuizStatus == -1 && Constants.offlineMode)
                        btnOffNoQuestions.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            // No usable offline quiz, or CID or institution id does not match
            if(!ConnectionService.getInstance().isConnected(getContext()) && Constants.offlineMode){
                // If offline quiz data matches but status is -1, Show no questions
                if(offlineQuizStatus == -1 && Constants.CID.equals(offlineQuizCID) && Constants.institution_id.equals(offlineQuizInstitutionID))
                    btnOffNoQuestions.setVisibility(View.VISIBLE);

                // If mismatch offline quiz data,
                else if(!Constants.CID.equals(offlineQuizCID) || !Constants.institution_id.equals(offlineQuizInstitutionID))
                    btnOffNoQuestions.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * Runs every time the screen returns, for example from the quiz or report activity, so both
     * the strip buttons and the in-sheet rows reflect a status the quiz screen may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs even when online; the strip it refreshes is hidden by init_persistent_bottomsheet
        // then, so only the in-sheet rows make a visible change.
        initOfflineQuizButtons();
        initializeOfflineQuizButtonsInOnlineMode();
    }

    @Override
    public void onClick(View view) {
        // Each case is keyed by a button id bound in this fragment. Network-only actions check
        // connectivity first and show the no-internet alert instead.
        switch (view.getId()) {
            case R.id.btnQwnquiz:
                // Check network connectivity
                if (ConnectionService.getInstance().isConnected(mContext)) {
                    mCallback = (FragmentCallback) getContext();
                    mCallback.onOpenPracticeSeesion(false);
                } else {
                    Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
                }
                break;
            case R.id.btnAdaptivepractice:
                // Check network connectivity
                if (ConnectionService.getInstance().isConnected(mContext)) {
                    // Requests a new custom quiz for the current user with fixed arguments: mode
                    // "3", one question, no topics, no blocks, timing "10" and no difficulty. The
                    // result opens the practice screen.
                    getAdaptivePracticeQuiz(Constants.UID, "3", 1, "", "", "10", "");
                } else {
                    Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
                }
                break;
            case R.id.upgrade_course:
                upgradeAccount();
                break;
            case R.id.btnUploadOfflineQuiz:
                callUploadOfflineQuizData();
                break;
            // The start button in the offline strip and the Start row in the sheet share one path.
            // Offline mode is set before the activity starts, so the practice screen opens in
            // offline mode.
            case R.id.btnOffStartQuiz:
            case R.id.btnStartOfflineQuiz:
                // Mark the offline quiz as in progress
                loading.show();
                Constants.pq_index = "0";
                Constants.offlineMode = true;
                startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                // Saving the in-progress status lets the next refresh show Continue instead of
                // Start.
                PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_IN_PROGRESS, getContext());

                showHideOfflineQuizButtons(); // Call again.
                loading.dismiss();
                break;
            // The continue buttons in the strip and in the sheet both restore the saved quiz
            // through continueOfflineQuiz.
            case R.id.btnOffContinueQuiz:
            case R.id.btnContinueOfflineQuiz:
                continueOfflineQuiz();
                break;
            // Opens the end-of-quiz report for the completed offline quiz.
            case R.id.btnOffQuizReport:
                startActivity(new Intent(getContext(), EndQuizPerformanceReportActivity.class));
                break;
            case R.id.btnOffNoQuestions:
                Constants.showAlertWithOutTitle("No offline questions to attempt",getContext());
                break;
            // Both change links first load their options from the server, and the dialog opens
            // only after that request returns.
            case R.id.change_class:
                getCourseClassSections();
                break;
            case R.id.change_course:
                getCourseSubscriptions();
                break;
            default:
                break;
        }
    }


    /**
     * Shows a dialog listing the class sections. Picking one calls switchClassSection and closes
     * the dialog, and the close view dismisses it without a change. An empty list shows an alert
     * instead.
     */
    private void showChangeClassSections(ArrayList<ClassSectionBean> classSections) {
        if (classSections.size() > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.change_class_sections, null, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.change_class_view);
            ChangeClassSectionAdapter courseAdapter = new ChangeClassSectionAdapter(classSections);
            recyclerView.setAdapter(courseAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            alert.setView(view);
            final AlertDialog alertDialog = alert.create();
            alertDialog.show();
            view.findViewById(R.id.close_change_class_section).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            // The listener is attached after the dialog is shown, which still works because
            // selection can only happen after the user sees the list.
            courseAdapter.setListener(new ChangeClassSectionAdapter.ChangeClassSectionListener() {

                @Override
                public void changeClassSection(String csid) {
                    Log.d(DashBoardSummaryFragment.class.getSimpleName(), "" + csid);
                    switchClassSection(csid);
                    alertDialog.dismiss();
                }
            });
        } else {
            Constants.showAlert("No courses were found", getContext());
        }
    }

    /**
     * Shows a dialog listing the courses. Picking one passes its course id and class-section id to
     * subscribeCourse and closes the dialog. An empty list shows the same no-courses alert as the
     * class-section dialog.
     */
    private void showChangeCourse(ArrayList<Course> courses) {
        if (courses.size() > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.change_course, null, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.change_course_view);
            ChangeCourseAdapter courseAdapter = new ChangeCourseAdapter(courses);
            recyclerView.setAdapter(courseAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            alert.setView(view);
            final AlertDialog alertDialog = alert.create();
            alertDialog.show();
            view.findViewById(R.id.close_change_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            courseAdapter.setListener(new ChangeCourseAdapter.ChangeCourseListener() {

                @Override
                public void changeCourse(Long cid, Long csid) {
                    Log.d(DashBoardSummaryFragment.class.getSimpleName(), "" + cid);
                    subscribeCourse(cid, csid);
                    alertDialog.dismiss();
                }
            });
        } else {
            Constants.showAlert("No courses were found", getContext());
        }
    }

    /**
     * Loads the class sections of Constants.CID and passes them to the picker dialog. An empty
     * result still reaches showChangeClassSections, which shows the no-courses alert.
     */
    private void getCourseClassSections() {
        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        loading.show();
        // Uses the course id held in Constants, which requestCourseData or
        // showHideOfflineQuizButtons last set.
        mApiService.getCourseClassSections(Constants.CID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    loading.dismiss();

                    try {
                        //Cast response to a JSON object
                        JSONArray responseObject = new JSONArray(response.body().string());
                        final Gson gson = new Gson();
                        ArrayList<ClassSectionBean> classSections = new ArrayList<ClassSectionBean>();

                        if (responseObject.length() > 0) {
                            for (int i = 0; i < responseObject.length(); i++) {
                                // Each array element is turned back into text and mapped to
                                // ClassSectionBean on its own, so the list keeps the server's
                                // order.
                                classSections.add(gson.fromJson(responseObject.get(i).toString(), ClassSectionBean.class));
                            }
                        }

                        showChangeClassSections(classSections);
                    } catch (JSONException e) {
                        Constants.showAlertWithOutTitle(FAILED_TO_GET_USER_CLASS_SECTION, mContext);
                        e.printStackTrace();
                    } catch (IOException e) {
                        Constants.showAlertWithOutTitle(FAILED_TO_GET_USER_CLASS_SECTION, mContext);
                        e.printStackTrace();
                    }
                } else {
                    Constants.showAlertWithOutTitle(FAILED_TO_GET_USER_CLASS_SECTION, mContext);
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                Constants.showAlertWithOutTitle(FAILED_TO_GET_USER_CLASS_SECTION, mContext);
                loading.dismiss();
            }
        });

    }

    /**
     * Loads the user's subscribed and non-subscribed courses, merges them into one list and opens
     * the course picker.
     */
    private void getCourseSubscriptions() {

        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        loading.show();
        mApiService.getCourseSubscriptions(Constants.UID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    loading.dismiss();

                    try {
                        //Cast response to a JSON object
                        JSONObject responseObject = new JSONObject(response.body().string());
                        final Gson gson = new Gson();
                        ArrayList<Course> courses = new ArrayList<Course>();

                        // org.json throws JSONException when either key is missing or not an
                        // array, and the catch then shows the course subscription failure alert.
                        JSONArray subscribedCourses = responseObject.getJSONArray("subscribed_courses");
                        JSONArray nonSubscribedCourses = responseObject.getJSONArray("non_subscribed_courses");

                        // Subscribed courses come first, followed by non-subscribed ones. For
                        // example, two subscribed and one other give a three-item list with the
                        // subscribed two on top.
                        if (subscribedCourses != null && subscribedCourses.length() > 0) {
                            for (int i = 0; i < subscribedCourses.length(); i++) {
                                courses.add(gson.fromJson(subscribedCourses.get(i).toString(), Course.class));
                            }
                        }
                        if (nonSubscribedCourses != null && nonSubscribedCourses.length() > 0) {
                            for (int i = 0; i < nonSubscribedCourses.length(); i++) {
                                courses.add(gson.fromJson(nonSubscribedCourses.get(i).toString(), Course.class));
                            }
                        }

                        showChangeCourse(courses);
                    } catch (JSONException e) {
                        Constants.showAlertWithOutTitle(FAILED_TO_GET_COURSE_SUBSCRIPTION, mContext);
                        e.printStackTrace();
                    } catch (IOException e) {
                        Constants.showAlertWithOutTitle(FAILED_TO_GET_COURSE_SUBSCRIPTION, mContext);
                        e.printStackTrace();
                    }
                } else {
                    Constants.showAlertWithOutTitle(FAILED_TO_GET_COURSE_SUBSCRIPTION, mContext);
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                Constants.showAlertWithOutTitle(FAILED_TO_GET_COURSE_SUBSCRIPTION, mContext);
                loading.dismiss();
            }
        });

    }

    /**
     * Asks the server to move the user into the chosen class section. On success it saves the new
     * course and class-section ids and restarts the dashboard so every screen reloads against
     * them.
     */
    private void switchClassSection(String csid) {

        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        loading.show();
        mApiService.changeClassSection(csid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed before parsing, so every branch below, including the catch, runs with
                // the dialog already closed.
                loading.dismiss();
                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        // Only a "result" value equal to "success" counts. Any other value shows
                        // the failure alert, and a missing key throws into the catch.
                        if (responseObject.get("result").equals("success")) {
                            String cid = responseObject.getString("c_id");
                            final Gson gson = new Gson();
                            final LoginBean loginbeanData = gson.fromJson(responseObject.toString(), LoginBean.class);
                            // The new class-section id is read from the user details in the same
                            // response, mapped through LoginBean.
                            String classSectionId = loginbeanData.getUser_details().getUser_do().getLogged_in_class_section_id();
                            // Stored in preferences as well as in Constants, so the offline path
                            // of requestCourseData picks up the new course id.
                            sharePrefsEditor.putString("userCSID", classSectionId);
                            sharePrefsEditor.putString("userCID", cid);
                            sharePrefsEditor.apply();
                            Constants.CID = cid;
                            Constants.CSID = classSectionId;
                            Intent intentChangeClassSection = new Intent(getContext(), DashBoardActivity.class);
                            startActivity(intentChangeClassSection);
                            // finishAffinity closes this activity and the ones below it in the
                            // task, so only the new dashboard remains.
                            getActivity().finishAffinity();
                        } else {
                            Constants.showAlertWithOutTitle(FAILED_CLASS_SECTION_SUBSCRIPTION, mContext);
                        }
                    } else {
                        Constants.showAlertWithOutTitle(FAILED_CLASS_SECTION_SUBSCRIPTION, mContext);
                    }
                } catch (Exception e) {
                    Constants.showAlertWithOutTitle(FAILED_CLASS_SECTION_SUBSCRIPTION, mContext);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
                Constants.showAlertWithOutTitle(FAILED_CLASS_SECTION_SUBSCRIPTION, mContext);
            }
        });
    }

    /**
     * Subscribes the user to the chosen course and class section. On success it saves the returned
     * course id and restarts the dashboard with the change-course extra.
     */
    private void subscribeCourse(Long cid, Long csid) {

        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        loading.show();
        mApiService.subscribeCourse(cid, csid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                loading.dismiss();
                try {
                    if (response.isSuccessful()) {
                        JSONObject responseObject = new JSONObject(response.body().string());
                        // The same "success" check as switchClassSection. Only the course id is
                        // saved here, and the class-section id is left as it was.
                        if (responseObject.get("result").equals("success")) {
                            String courseId = responseObject.getString("c_id");
                            sharePrefsEditor.putString("userCID", courseId);
                            sharePrefsEditor.apply();
                            Constants.CID = courseId;
                            Intent intentChangeCourse = new Intent(getContext(), DashBoardActivity.class);
                            // The extra tells the new DashBoardActivity that it was opened by a
                            // course change.
                            intentChangeCourse.putExtra(getResources().getString(R.string.IS_CHANGE_COURSE), true);
                            startActivity(intentChangeCourse);
                            getActivity().finishAffinity();
                        } else {
                            Constants.showAlertWithOutTitle(FAILED_COURSE_SUBSCRIPTION, mContext);
                        }
                    } else {
                        Constants.showAlertWithOutTitle(FAILED_COURSE_SUBSCRIPTION, mContext);
                    }
                } catch (Exception e) {
                    Constants.showAlertWithOutTitle(FAILED_COURSE_SUBSCRIPTION, mContext);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading.dismiss();
                Constants.showAlertWithOutTitle(FAILED_COURSE_SUBSCRIPTION, mContext);
            }
        });

    }

    /**
     * Fetches the upgrade payment URL for the current user and opens it in WebViewUpgradeActivity.
     * An empty URL shows an alert, and an HTTP error reloads the summary instead.
     */
    private void upgradeAccount() {

        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        loading.show();
        // The path is built from the user id, for example "42/payment/url" for Constants.UID "42".
        mApiService.getUpgradeUrl(Constants.UID + "/payment/url").enqueue(new Callback<UpgradeAccountBean>() {
            @Override
            public void onResponse(Call<UpgradeAccountBean> call, Response<UpgradeAccountBean> response) {

                if (response.isSuccessful()) {
                    upgradeAccountBeanData = response.body();

                    // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
                    // alert rather than opening the web view.
                    if (!TextUtils.isEmpty(upgradeAccountBeanData.getPay_pal_uRL())) {
                        Intent iWebView = new Intent(getContext(), WebViewUpgradeActivity.class);
                        iWebView.putExtra("pay_pal_uRL", upgradeAccountBeanData.getPay_pal_uRL());
                        startActivity(iWebView);
                    } else {
                        Constants.showAlert("PayPalUrl is Empty", getContext());
                    }
                    loading.dismiss();

                } else {
                    loading.dismiss();
                    requestSummaryData();
                }
            }

            @Override
            public void onFailure(Call<UpgradeAccountBean> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());

                loading.dismiss();
            }
        });
    }

    /**
     * Requests a new custom quiz. On status 0 with a usable first question, it copies the quiz
     * identifiers into Constants and opens AdaptivePracticeActivity; every other outcome shows the
     * questions-not-found alert, or the server message when the status code is not 0.
     */
    private void getAdaptivePracticeQuiz(final String selected_uid, String selected_quizmode, int selected_question_count, String selected_topics, String selected_blocks, String selected_timing, String selected_difficulty) {
        loading.show();
        mApiService.createCustomQuiz(selected_uid, selected_quizmode, String.valueOf(selected_question_count), selected_topics, selected_blocks, selected_timing, selected_difficulty).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen was left (its activity destroyed) while the quiz was asked for.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    loading.dismiss();

                    try {
                        //Cast response to a JSON object
                        JSONObject responseObject = new JSONObject(response.body().string());
                        final Gson gson = new Gson();

                        //Validation checks
                        ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(responseObject.toString(), ApiStatusAnalysisBean.class);
                        // A non-zero status shows the server's api_msg rather than the generic
                        // not-found text.
                        if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                            //Cast object to a bean
                            final CustomQuizResponseBean customquizresponsebeanData = gson.fromJson(responseObject.toString(), CustomQuizResponseBean.class);

                            // A quiz needs both a non-empty config id and a non-null first
                            // question id. Missing either one means no questions were found.
                            if (TextUtils.isEmpty(customquizresponsebeanData.getCustom_quiz_config_id()) || customquizresponsebeanData.getQ_id() == null) {
                                Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                            } else {
                                Constants.custom_quiz_config_id = customquizresponsebeanData.getCustom_quiz_config_id();
                                Constants.position = customquizresponsebeanData.getPosition();
                                Constants.q_id = customquizresponsebeanData.getQ_id();
                                //for storing the current question ID
                                Constants.current_questionId = customquizresponsebeanData.getQ_id();
                                Constants.assessment_id = customquizresponsebeanData.getAssessment_id();
                                Constants.user_assessment_id = customquizresponsebeanData.getUser_assessment_id();
                                Constants.quiz_name = customquizresponsebeanData.getQuiz_name();
                                // A newly created quiz always starts at question index "0".
                                Constants.pq_index = "0";
                                // Open adaptive practice screen.
                                startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));
                            }
                        } else {
                            Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), getContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
                    } catch (IOException e) {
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
                // Checked before the toast and getResources, both of which need an attached
                // context.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Request Failed", Toast.LENGTH_SHORT).show();
                loading.dismiss();
                Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
            }
        });
    }

    /* Call when upload Offline Quiz data */
    private void callUploadOfflineQuizData() {

        if (!ConnectionService.getInstance().isConnected(mContext)) {
            Constants.showAlertWithOutTitle(getResources().getString(R.string.no_internet_message), getContext());
            return;
        }

        // The upload runs through UploadService with the current dialog and a listener; the
        // listener decides what the user sees once the upload reports back.
        UploadService uploadService = new UploadService(
                getContext(),
                loading,
                new DownloadListener() {
                    @Override
                    public String onComplete(RResponse response) {
                        // The loading field gets a new dialog after the upload completes.
                        loading.dismiss();
                        loading = Constants.getProgressDilaog(null, getContext());
                        // A completed upload shows the response body with no title. A failure with
                        // an exception shows its message under "Alert". If neither holds, no
                        // dialog appears and onComplete returns null.
                        if (response.getCompleted()) {
                            showCompletionDialog("", response.getBody());
                        } else if (response.getException() != null) {
                            showCompletionDialog("Alert", response.getException().getMessage());
                        }
                        return null;
                    }

                    @Override
                    public void updateOfflineButtons() {
                        // Only logs; the offline buttons are recomputed the next time onResume or
                        // setUpView runs.
                        Log.d("Upload Offline Quiz: ", "Update Offline Buttons");
                    }
                }
        );

        // Upload offline quiz
        uploadService.uploadOfflineQuizData();
    }

    /**
     * Shows the upload result. Pressing OK calls the host's closeQuiz(false) through the
     * FragmentCallback cast.
     */
    private void showCompletionDialog(String title, String message) {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mCallback = (FragmentCallback) getContext();
                        mCallback.closeQuiz(false);
                    }
                }).show();
    }


    /**
     * Navigation hooks the host activity must implement. The fragment reaches them by casting
     * getContext() at each use, so a host without this interface throws ClassCastException on
     * those clicks.
     */
    interface FragmentCallback {
        void onOpenPracticeSeesion(boolean redirect);

        void closeQuiz(boolean reffrence);

        void onOpenMyAssignment();

        void onOpenMasteryReport();

        void openMyStudyPlan();
    }
}
