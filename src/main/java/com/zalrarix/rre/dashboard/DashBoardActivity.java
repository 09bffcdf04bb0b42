/*
 * Runs the main signed-in screen: a navigation drawer whose entries swap fragments into one
 * content frame, a toolbar that each screen shows or hides, and a header with the user's name and
 * picture. On creation it reads the shared preferences, sets the global offline flag from
 * connectivity, and builds the drawer list, with or without an Assignments entry depending on a
 * stored flag. It then loads the profile in one of three ways: from the server, from the copy
 * saved on an earlier online load when offline, or after a fresh login when launched for a course
 * change. Finishing the profile load fills the header and picks the first fragment. Hosted
 * fragments call back through the implemented callback interfaces to open other screens or return
 * to the dashboard. Session state such as token, user id, offline flag and institution is kept in
 * static fields of Constants and read and written throughout.
 */
package com.zalrarix.rre.dashboard;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.RetrofitClient;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.LoginBean;
import com.zalrarix.rre.Utils.model.ProfileBean;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.overallquizperformancereport.OverAllQuizReportFragment;
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportByObjectivesFragment;
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportByQuestionFragment;
import com.zalrarix.rre.dashboard.proficencyreport.ProficencyReportFragment;
import com.zalrarix.rre.dashboard.skillreport.SkillReportFragment;
import com.zalrarix.rre.editprofile.EditProfileFragment;
import com.zalrarix.rre.login.PinActivity;
import com.zalrarix.rre.login.SignUpActivity;
import com.zalrarix.rre.myAssignment.MyAssigmentFragment;
import com.zalrarix.rre.startpractice.CreateYourOwnQuizFragment;
import com.zalrarix.rre.studyplan.StudyPlanFragment;
import com.zalrarix.rre.sync.ConnectionService;
import com.zalrarix.rre.sync.PreferenceService;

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
 * Acts as the drawer listener so the content slides with the drawer and the toolbar icon switches
 * between close and hamburger. The fragment callback interfaces let hosted fragments ask this
 * activity to navigate.
 */
public class DashBoardActivity extends AppCompatActivity
        implements DrawerLayout.DrawerListener, DashBoardSummaryFragment.FragmentCallback, CreateYourOwnQuizFragment.FragmentCallback,
        View.OnClickListener, EditProfileFragment.FragmentCallback, OverAllQuizReportFragment.FragmentCallback, ProficencyReportByObjectivesFragment.FragmentCallback, ProficencyReportByQuestionFragment.FragmentCallback, InProgressFragment.FragmentCallback, StudyPlanFragment.FragmentCallback {
    /**
     * Backing list shared with the adapter, which gets this same instance. datasetChange and
     * saveLoginDetails clear and refill it in place, so after any change the adapter must be
     * notified or replaced. Entry ids equal list positions in every layout built here.
     */
    List<DataModel> drawerItem = new ArrayList<>();
    DrawerItemCustomAdapter adapter;
    /**
     * Keys into the preferences file named by MY_PREFS_NAME. saveLoginDetails writes them;
     * requestLogin and the profile loaders read them.
     */
    public static final String EMAIL_ID = "emailId";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String INST_ID = "instID";
    public static final String INST_NAME = "instName";
    public static final String VERSION_NAME = "versionName";
    public static final String MY_PREFS_NAME = "USMLEAppPrefs";
    /**
     * Null until a profile load succeeds. setUpDashBoardComponents reads it, and the edit-profile
     * screen is given it.
     */
    ProfileBean profileDetails;
    ImageView ivProfile;
    TextView tvHeaderName;
    TextView tvFirstLetter;
    SharedPreferences prefs;
    /**
     * Reassigned to a fresh editor before each batch of writes; every batch ends with apply().
     */
    SharedPreferences.Editor sharePrefsEditor;
    /**
     * Layout moved sideways in onDrawerSlide so it follows the drawer.
     */
    private LinearLayout dlDashboard;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView ivLogo;
    Toolbar toolbar;
    CoordinatorLayout llNavigationDrawer;

    /**
     * Hides the soft keyboard using the window token of the activity's content root; if that view
     * is not found nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Matched against requestCode in onRequestPermissionsResult so only this activity's request is
     * handled there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private LinearLayout llLogout;

    /**
     * Order matters here: the preferences and isMyAssignment must be read before the drawer items
     * and adapter are built; setupToolbar must run before getSupportActionBar() and
     * setupDrawerToggle; checkOfflineMode must run before initProfileDetails, which branches on
     * the offline flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideKeyboard(this);
        // Set when this screen is opened to switch course; it makes initProfileDetails log in
        // again instead of fetching the profile directly. Defaults to false.
        IS_CHANGE_COURSE = getIntent().getBooleanExtra(getResources().getString(R.string.IS_CHANGE_COURSE), false);
        mTitle = getTitle();
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mApiService = UtilsApi.getAPIService();
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // Written by saveLoginDetails from the institution id; it decides which drawer layout is
        // built and how selectItem reads entry ids.
        isMyAssignment = prefs.getBoolean("isAssignment", false);
        loading = Constants.getProgressDilaog(loading, this);
        dlDashboard = findViewById(R.id.dlDashboard);
        tvViewProfile = findViewById(R.id.tvViewProfile);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        tvFirstLetter = findViewById(R.id.tvFirstLetter);
        ivProfile = findViewById(R.id.ivProfile);
        ivLogo = findViewById(R.id.ivLogo);
        tvViewProfile.setOnClickListener(this);
        llLogout = findViewById(R.id.llLogout);
        llLogout.setOnClickListener(this);
        llNavigationDrawer = findViewById(R.id.llNavigationDrawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(this);
        mDrawerList = findViewById(R.id.left_drawer);
        // Application type saved at login picks the header logo; before any login the empty
        // default is passed to ThemeManager.
        String app = prefs.getString("application", "");
        ivLogo.setImageResource(ThemeManager.headerLogo(app));

        //Offline Checks
        checkOfflineMode();
        // Must come before the action bar calls below, which rely on the toolbar having been
        // installed as the support action bar.
        setupToolbar();

        intializeAllDrawerItems();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(null);
        // Thin divider line, drawn at alpha 155 of 255.
        mDrawerList.setDivider(new ColorDrawable(getResources().getColor(R.color.solid_light_black)));
        mDrawerList.setDividerHeight(1);
        mDrawerList.getDivider().setAlpha(155);
        adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem, isMyAssignment);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Needs both mDrawerLayout and toolbar to be assigned, so it runs after both lookups.
        setupDrawerToggle();
        // Kicks off the profile load; its success path is what places the first fragment in the
        // content frame.
        initProfileDetails();

        // Asks for camera and both storage permissions if any one of the three is not yet granted.
        if (!checkPermission()) {
            requestPermission();
        }
    }

    /**
     * Refreshes the global offline flag from current connectivity. It is called in onCreate and
     * again in every onResume, so a change in connectivity while the app was in the background is
     * picked up on return.
     */
    private void checkOfflineMode() {
        if (!ConnectionService.getInstance().isConnected(getApplicationContext())) {
            Constants.offlineMode = Boolean.TRUE;
        } else {
            Constants.offlineMode = Boolean.FALSE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkOfflineMode();
        // Runs after the flag refresh so the offline quiz buttons match the latest state.
        showHideOfflineQuizButtons();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window is not left attached to a
        // destroyed activity.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Function hides and shows the buttons -> Start Quiz / Continue Quiz / Quiz Report accordingly
     */
    private void showHideOfflineQuizButtons() {
        // These buttons exist only while a fragment whose layout holds them is attached, so the
        // lookups can return null. The presence of the start button is taken to mean the other two
        // are in the same layout.
        Button bnStartQuiz = findViewById(R.id.btnOffStartQuiz);
        Button btnContinueQuiz = findViewById(R.id.btnOffContinueQuiz);
        Button btnQuizReport = findViewById(R.id.btnOffQuizReport);
        if (bnStartQuiz != null) {
            // All three are hidden first so that at most one is shown. For example, a stored
            // status of QUIZ_IN_PROGRESS shows only Continue Quiz; a status matching none of the
            // cases leaves all three hidden.
            bnStartQuiz.setVisibility(View.GONE);
            btnContinueQuiz.setVisibility(View.GONE);
            btnQuizReport.setVisibility(View.GONE);
            int currentStatus = PreferenceService.getInstance().getOfflineQuizStatus(getApplicationContext());
            switch (currentStatus) {
                case Constants.QUIZ_NOT_STARTED:
                    bnStartQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_IN_PROGRESS:
                    btnContinueQuiz.setVisibility(View.VISIBLE);
                    break;
                case Constants.QUIZ_COMPLETED:
                    btnQuizReport.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Offline, the saved profile is used. Online, the profile is fetched unless this is a course
     * change; in that case the flag is cleared first so later loads fetch normally, and
     * requestLogin gets a new token and reaches getProfileDetails through saveLoginDetails.
     */
    private void initProfileDetails() {
        if (Constants.offlineMode) {
            getOfflineProfileDetails();
        } else {
            if (!IS_CHANGE_COURSE) {
                getProfileDetails();
            } else {
                IS_CHANGE_COURSE = false;
                requestLogin();
            }
        }
    }

    /**
     * Returns true only when camera, read storage and write storage are all granted.
     */
    private boolean checkPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                CAMERA);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext()
                , WRITE_EXTERNAL_STORAGE);
        return cameraPermission == PackageManager.PERMISSION_GRANTED
                && readPermission == PackageManager.PERMISSION_GRANTED
                && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(DashBoardActivity.this,
                new String[]{CAMERA, READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Results come back in the order they were requested: index 0 is CAMERA, 1 is read storage, 2
     * is write storage, held in the three booleans. An empty result array, which Android gives
     * when a request is interrupted, does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean recordAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted && cameraAccepted && recordAccepted)
                        Toast.makeText(DashBoardActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    else {
                        // The OK/Cancel prompt appears only when Android reports that a rationale
                        // should be shown for the camera, which is after a denial without "don't
                        // ask again". Pressing OK requests all three permissions again, which
                        // brings control back into this method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            if (shouldShowRequestPermissionRationale(CAMERA)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                    requestPermissions(new String[]{CAMERA,
                                                                    READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                            }
                                        });
                            }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(DashBoardActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Single-button notice. The button colour is set after show() because AlertDialog only hands
     * out its buttons once the dialog has been shown.
     */
    private void showMessageOK(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
    }

    /**
     * Appends rather than replaces, so callers clear the list first; onCreate is the exception
     * because the list starts empty. Ids equal positions. With assignments, "Assignments" is
     * inserted at 3 and every later id moves up by one. For example, id 4 is "My Reports" with
     * assignments but "Practice Performance Report" without, which is why selectItem checks
     * isMyAssignment.
     */
    private void intializeAllDrawerItems() {
        if (isMyAssignment) {
            drawerItem.add(new DataModel(R.drawable.ic_icon_dashboard, "Dashboard", 0));
            drawerItem.add(new DataModel(R.drawable.ic_start_practice, "Start Practice", 1));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_study_plan, "My Study Plan", 2));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_reports, "Assignments", 3));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_reports, "My Reports", 4));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Practice Performance Report", 5));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Course Performance Report", 6));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Mastery Report", 7));
        } else {
            drawerItem.add(new DataModel(R.drawable.ic_icon_dashboard, "Dashboard", 0));
            drawerItem.add(new DataModel(R.drawable.ic_start_practice, "Start Practice", 1));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_study_plan, "My Study Plan", 2));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_reports, "My Reports", 3));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Practice Performance Report", 4));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Course Performance Report", 5));
            drawerItem.add(new DataModel(R.drawable.ic_icon_sub_menu, "Mastery Report", 6));
        }
    }

    /**
     * Fills the header and then picks the first fragment from the "comingFrom" intent extra,
     * compared ignoring case. "proficiency" opens the mastery report. "skillReport" stores the
     * passed objective id in Constants.loIdQuiz, hides the toolbar and opens the quiz builder. Any
     * other value, or no extra, shows the dashboard and clears loIdQuiz.
     */
    private void setUpDashBoardComponents() {
        tvHeaderName.setText(profileDetails.getFirst_name());
        if (profileDetails.getThumbnail() != null && !profileDetails.getThumbnail().isEmpty()) {
            Constants.loadProfileImageFromGlide(this, profileDetails.getThumbnail(), ivProfile, true);
        } else {// No profile image: show the first letter of the name instead
            // With no thumbnail, the letter view replaces the picture in the header.
            tvFirstLetter.setVisibility(View.VISIBLE);
            ivProfile.setVisibility(View.GONE);

            // The first letter is set only for a non-empty name; otherwise the letter view keeps
            // whatever text it already had.
            if (null != profileDetails.getFirst_name() && !profileDetails.getFirst_name().isEmpty()) {
                tvFirstLetter.setText(profileDetails.getFirst_name().substring(0, 1));
            }

        }
        if (getIntent() != null && getIntent().getStringExtra("comingFrom") != null && getIntent().getStringExtra("comingFrom").equalsIgnoreCase("proficiency")) {
            openFragment(new ProficencyReportFragment());
        } else if (getIntent() != null && getIntent().getStringExtra("comingFrom") != null && getIntent().getStringExtra("comingFrom").equalsIgnoreCase("skillReport")) {
            Constants.loIdQuiz = getIntent().getStringExtra("objectivesId");
            toolbar.setVisibility(View.GONE);
            openFragment(new CreateYourOwnQuizFragment());
        } else {

            showDashboard();
            Constants.loIdQuiz = "";
        }
    }

    /**
     * Fetches the profile at UID + "/profile". The body is parsed twice: first as a status bean to
     * read api_status_code, then as ProfileBean on success. Code 0 resets retryLogin, saves the
     * profile for offline use, copies the institution from the preferences and sets up the header.
     * On a first 401, it logs in again when a token is held, otherwise it logs out. A second 401
     * in a row resets the counter and shows an exit alert. Example: 401 gives retryLogin 0→1,
     * requestLogin succeeds, and this runs again; a 0 resets the counter to 0.
     */
    private void getProfileDetails() {
        loading.show();
        Call<ResponseBody> responseBodyCall = mApiService.getProfileDetails(Constants.UID + "/profile");
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The response body stream can only be read once, so its text goes into
                        // one JSONObject that both Gson parses reuse.
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean objectiveBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                        // Dismissed before branching because the 401 path may show the dialog
                        // again inside requestLogin.
                        loading.dismiss();
                        if (objectiveBean.getApi_status_code() == 0) {
                            retryLogin = 0;
                            ProfileBean profileBean = gson.fromJson(jsonRESULTS.toString(), ProfileBean.class);
                            profileDetails = profileBean;
                            PreferenceService.getInstance().saveProfileBean(profileDetails, getApplicationContext());
                            Constants.institution_id = prefs.getString(INST_ID, null);
                            Constants.institution_name = prefs.getString(INST_NAME, null);
                            setUpDashBoardComponents();
                        } else if (objectiveBean.getApi_status_code() == 401) {
                            if (retryLogin == 0) {
                                retryLogin = retryLogin + 1;
                                // A token is checked before the re-login because requestLogin
                                // clears Constants.Token before it logs in.
                                if (!Constants.Token.isEmpty()) {
                                    requestLogin();
                                } else {
                                    Toast.makeText(DashBoardActivity.this, "Please login...", Toast.LENGTH_SHORT).show();
                                    logoutUser();
                                }
                            } else {
                                retryLogin = 0;
                                Constants.showAlertExitDialog(DashBoardActivity.this, "Alert",
                                        objectiveBean.getApi_msg());
                            }
                        } else {
                            // Any other non-zero status shows the server's message and leaves the
                            // screen without a fragment.
                            Constants.showAlert(objectiveBean.getApi_msg(), DashBoardActivity.this);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                        Constants.showAlert("Profile Data Api call failed", DashBoardActivity.this);
                    }
                } else {
                    Toast.makeText(DashBoardActivity.this, "Profile Data Api call failed", Toast.LENGTH_SHORT).show();
                    if (loading != null && loading.isShowing())
                        loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                Constants.showAlert("Profile Data Api call failed", DashBoardActivity.this);
                loading.dismiss();
            }
        });
    }

    /**
     * Uses the profile that PreferenceService saved on the last successful online load. If nothing
     * was saved, or the first name is missing, only a toast is shown, and no fragment is placed in
     * the content frame.
     */
    private void getOfflineProfileDetails() {
        loading.show();
        ProfileBean profileBean = PreferenceService.getInstance().getProfileBean(getApplicationContext());
        profileDetails = profileBean;
        if (profileDetails != null && profileDetails.getFirst_name() != null) {
            Constants.institution_id = prefs.getString(INST_ID, null);
            Constants.institution_name = prefs.getString(INST_NAME, null);
            setUpDashBoardComponents();
            loading.dismiss();
        } else {
            Toast.makeText(DashBoardActivity.this, "Profile Data api call failed", Toast.LENGTH_SHORT).show();
            loading.dismiss();
        }

    }

    /**
     * Uses commitAllowingStateLoss because this is reached from network callbacks that can arrive
     * after the activity's state has been saved, when a plain commit would throw. It also marks
     * the Dashboard entry (position 0) as checked and closes the drawer.
     */
    private void showDashboard() {
        toolbar.setVisibility(View.VISIBLE);
        Fragment fragment = new DashBoardSummaryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().getBackStackEntryCount();
        mDrawerList.setItemChecked(0, true);
        mDrawerList.setSelection(0);
        mDrawerLayout.closeDrawer(llNavigationDrawer);
    }

    /**
     * The offset runs from 0 (closed) to 1 (fully open), so the content shifts by that fraction of
     * the drawer's width; a 300 px drawer at 0.5 moves it 150 px.
     */
    @Override
    public void onDrawerSlide(@NonNull View view, float v) {
        final float moveFactor = (view.getWidth() * v);
        dlDashboard.setTranslationX(moveFactor);
    }

    @Override
    public void onDrawerOpened(@NonNull View view) {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    }

    @Override
    public void onDrawerClosed(@NonNull View view) {
        toolbar.setNavigationIcon(R.drawable.ic_hamburger_black_24dp);
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }

    /**
     * When the flag is true, only the toolbar is hidden and the content frame is left as it is.
     * When it is false, the quiz builder replaces the content first.
     */
    @Override
    public void onOpenPracticeSeesion(boolean isClickedOnCreate) {
        if (isClickedOnCreate) {
            toolbar.setVisibility(View.GONE);
        } else {
            openFragment(new CreateYourOwnQuizFragment());
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpenMyAssignment() {
        openFragment(new MyAssigmentFragment());
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOpenMasteryReport() {
        openFragment(new ProficencyReportFragment());
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is ignored; the in-progress list always opens with the toolbar shown.
     */
    @Override
    public void onInProgressFragment(boolean isDashboardClicked) {

        openFragment(new InProgressFragment());
        toolbar.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the quiz builder with a "data" argument set to "From CreateOwn", which the other paths
     * that open that fragment do not pass.
     */
    @Override
    public void onOpenPracticeses(boolean isOpenPracticeSession) {
        Bundle bundle = new Bundle();
        bundle.putString("data", "From CreateOwn");
        Fragment fragment = new CreateYourOwnQuizFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Replaces the content without adding to the back stack, so the system back button never
     * returns to the previous fragment. Back is routed to the logout prompt in onBackPressed.
     */
    private void openFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * Swaps in the study plan and leaves the toolbar visibility unchanged.
     */
    @Override
    public void openMyStudyPlan() {
        Fragment fragment = new StudyPlanFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    /**
     * Returns to the dashboard, which also shows the toolbar again.
     */
    @Override
    public void closeQuiz() {
        showDashboard();
    }

    /**
     * When the quiz is quit, the toolbar stays hidden and the current fragment stays. Otherwise
     * the dashboard is shown, which makes the toolbar visible again.
     */
    @Override
    public void closeQuiz(boolean isQuitQuiz) {
        toolbar.setVisibility(View.GONE);
        if (!isQuitQuiz) {
            showDashboard();
        }
    }

    /**
     * Handles the two header actions. Profile editing is refused while the offline flag is set;
     * otherwise the edit screen is given both the current profile and the header image view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvViewProfile:
                if (Constants.offlineMode) {
                    Constants.showAlert("This feature is not supported in offline mode", getApplicationContext());
                } else {
                    mDrawerLayout.closeDrawer(llNavigationDrawer);
                    openFragment(new EditProfileFragment(profileDetails, ivProfile));
                }
                break;
            case R.id.llLogout:
                mDrawerLayout.closeDrawer(llNavigationDrawer);
                showLogoutDialog("Logout", "Do you want to logout?");
                break;
        }
    }

    /**
     * Shared by the logout row and the back button; only YES goes on to logoutUser.
     */
    public void showLogoutDialog(String title, String errMsg) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(title)
                .setMessage(errMsg)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutUser();
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Three exits. If the offline flag is set and the PIN is enabled, it opens PinActivity. If
     * there is no connection, it makes no server call and just closes every activity in the task.
     * If online, it calls the server logout and opens SignUpActivity on success. In every path,
     * only the "isLoggedIn" preference is changed; stored email, password and token stay as they
     * are.
     */
    private void logoutUser() {
        loading.show();
        if (Constants.offlineMode && !Constants.DISABLE_PIN) {
            startActivity(new Intent(DashBoardActivity.this, PinActivity.class));
            sharePrefsEditor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            sharePrefsEditor.putBoolean("isLoggedIn", false);
            sharePrefsEditor.apply();
            loading.dismiss();
            // finishAffinity closes this activity and every activity beneath it in the task, so
            // back cannot return to the dashboard.
            finishAffinity();
        } else {
            if (!ConnectionService.getInstance().isConnected(getApplicationContext())) {
                loading.dismiss();
                sharePrefsEditor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                sharePrefsEditor.putBoolean("isLoggedIn", false);
                sharePrefsEditor.apply();
                finishAffinity();
                finish();
            } else {
                // Reached when connected but the offline flag is clear or the PIN is disabled.
                Call<ResponseBody> responseBodyCall = mApiService.logout(Constants.UID);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        loading.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                ResponseSuccessBean objectiveBean = gson.fromJson(jsonRESULTS.toString(), ResponseSuccessBean.class);
                                if (objectiveBean.getMsg() != null) {
                                    Toast.makeText(DashBoardActivity.this, objectiveBean.getMsg(), Toast.LENGTH_LONG).show();
                                }
                                // The logged-in flag is cleared only after a successful, parseable
                                // reply. A failed call or an unreadable body keeps the user signed
                                // in and shows a toast.
                                startActivity(new Intent(DashBoardActivity.this, SignUpActivity.class));
                                sharePrefsEditor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                sharePrefsEditor.putBoolean("isLoggedIn", false);
                                sharePrefsEditor.apply();
                                finishAffinity();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(DashBoardActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(DashBoardActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(DashBoardActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loading.dismiss();
                        Toast.makeText(DashBoardActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                        Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                    }
                });
            }
        }
    }

    /**
     * Returns to the dashboard whether or not the profile was saved.
     */
    @Override
    public void saveEditProgile(boolean is_save) {
        showDashboard();
    }

    /**
     * Toolbar visibility simply follows the flag.
     */
    @Override
    public void onOpenQuizPerformance(boolean isOpenPerformance) {
        if (isOpenPerformance) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Drill-down from the mastery report: the by-question view hides the toolbar.
     */
    @Override
    public void onOpenProficencyQuestions(boolean isOpenQuestions) {
        openFragment(new ProficencyReportByQuestionFragment());
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Going back to the main mastery report shows the toolbar again.
     */
    @Override
    public void onBackObjectives(boolean isOpenQuestions) {
        toolbar.setVisibility(View.VISIBLE);
        openFragment(new ProficencyReportFragment());
    }

    /**
     * Never calls super, so back never pops or finishes this activity directly; it always asks
     * whether to log out.
     */
    @Override
    public void onBackPressed() {
        showLogoutDialog("Logout", "Do you want to logout?");
    }

    /**
     * Going back from by-question to by-objectives hides the toolbar.
     */
    @Override
    public void onBackQuestions(boolean isBackPressed) {
        openFragment(new ProficencyReportByObjectivesFragment());
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Online, an empty global token forces a logout instead of navigating. Offline, only the entry
     * with id 0 (Dashboard) may open; any other tap resets the selection to position 0, closes the
     * drawer and shows a notice.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DataModel dataModel = drawerItem.get(position);
            if (ConnectionService.getInstance().isConnected(getApplicationContext())) {
                if (Constants.Token.isEmpty()) {
                    Toast.makeText(DashBoardActivity.this, "Please login...", Toast.LENGTH_SHORT).show();
                    logoutUser();
                } else {
                    selectItem(drawerItem.get(position), position);
                }
            } else {
                if (Constants.offlineMode || !ConnectionService.getInstance().isConnected(getApplicationContext())) {
                    if (dataModel.id != 0) {
                        mDrawerList.setItemChecked(0, true);
                        mDrawerList.setSelection(0);
                        mDrawerLayout.closeDrawer(llNavigationDrawer);
                        showMessageOK("This feature is not supported in offline mode");
                    } else {
                        selectItem(drawerItem.get(position), position);
                    }
                }
            }

        }
    }

    /**
     * Maps an entry id to a fragment, reading ids differently by layout because the Assignments
     * entry moves later ids up. For example, id 5 gives the overall quiz report with assignments
     * and the proficiency report without. "My Reports" (id 3 without assignments, 4 with) opens no
     * fragment; it expands or collapses the report sub-entries. Id 7 without assignments also
     * gives no fragment.
     */
    private void selectItem(DataModel dataModel, int position) {
        Fragment fragment = null;
        switch (dataModel.id) {
            case 0:
                fragment = new DashBoardSummaryFragment();
                break;
            case 1:
                fragment = new InProgressFragment();
                break;
            case 2:
                fragment = new StudyPlanFragment();
                break;
            case 3:
                if (isMyAssignment) {
                    fragment = new MyAssigmentFragment();
                } else {
                    datasetChange();
                }
                break;
            case 4:
                if (isMyAssignment) {
                    datasetChange();
                } else {
                    fragment = new OverAllQuizReportFragment();
                }
                break;
            case 5:
                if (isMyAssignment) {
                    fragment = new OverAllQuizReportFragment();
                } else {
                    fragment = new ProficencyReportFragment();
                }
                break;
            case 6:
                if (isMyAssignment) {
                    fragment = new ProficencyReportFragment();
                } else {
                    fragment = new SkillReportFragment();
                }
                break;
            case 7:
                if (isMyAssignment) {
                    fragment = new SkillReportFragment();
                }
                break;
        }
        // For the "My Reports" toggle, fragment stays null, so this logs and skips the
        // transaction, and the drawer stays open to show the changed list.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            mDrawerLayout.closeDrawer(llNavigationDrawer);
        } else {
            Log.e("DashBoardActivity", "Error in creating fragment");
        }
    }

    /**
     * Toggles the report sub-entries using the list size. Expanded lists hold 7 or 8 entries and
     * collapsed ones 4 or 5, so a threshold of 5 works for both layouts: with assignments, 8
     * collapses to 5 and 5 expands to 8; without, 7 collapses to 4 and 4 expands to 7.
     */
    private void datasetChange() {
        if (drawerItem.size() > 5) {
            drawerItem.clear();
            intializeParticularDrawerItems();
        } else {
            drawerItem.clear();
            intializeAllDrawerItems();
        }
        // The adapter shares this list, so notifying it is enough; no new adapter is needed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Collapsed form of the drawer. Its ids match the first entries of the full list, so positions
     * and ids still agree after a collapse.
     */
    private void intializeParticularDrawerItems() {
        if (isMyAssignment) {
            drawerItem.add(new DataModel(R.drawable.ic_icon_dashboard, "Dashboard", 0));
            drawerItem.add(new DataModel(R.drawable.ic_start_practice, "Start Practice", 1));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_study_plan, "My Study Plan", 2));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_study_plan, "Assignments", 3));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_reports, "My Reports", 4));
        } else {
            drawerItem.add(new DataModel(R.drawable.ic_icon_dashboard, "Dashboard", 0));
            drawerItem.add(new DataModel(R.drawable.ic_start_practice, "Start Practice", 1));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_study_plan, "My Study Plan", 2));
            drawerItem.add(new DataModel(R.drawable.ic_icon_my_reports, "My Reports", 3));
        }
    }

    private CharSequence mTitle;
    private String[] mNavigationDrawerItemTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Counts automatic re-logins after a 401 from the profile call; it is reset to 0 on success or
     * after the second 401.
     */
    private int retryLogin = 0;

    /**
     * Lets the drawer toggle consume taps on the home button to open and close the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only stores the title and does not call super, so setTitle never changes the action bar
     * title, which onCreate sets to null.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    /**
     * Syncs the toggle icon with the drawer state once the activity's saved state has been
     * restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Installs the layout toolbar as the support action bar; the drawer toggle and the visibility
     * switches elsewhere act on this same toolbar.
     */
    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The toggle is not added as a drawer listener; the activity is the listener and swaps the
     * navigation icon itself in onDrawerOpened and onDrawerClosed.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.syncState();
    }


    /**
     * Created in onCreate through the Constants helper; it is shown and dismissed around every
     * network call and profile load.
     */
    ProgressDialog loading;
    boolean isMyAssignment = false;
    /**
     * Replaced in saveLoginDetails after a new login, before the profile is fetched again.
     */
    BaseApiService mApiService;
    TextView tvViewProfile;
    boolean IS_CHANGE_COURSE = false;


    /**
     * Logs in again with the email and password stored at the last login. The global token is
     * cleared and the Retrofit client is rebuilt before the login service is obtained.
     * "Mobile-android" is sent as the third argument. On a non-empty token, it sets the offline
     * flag off, stores the token and user id globally, then hands off to saveLoginDetails, which
     * persists them and reloads the profile. Every failure path shows "Login Failed" or the server
     * message and goes no further.
     */
    private void requestLogin() {
        String username = prefs.getString(EMAIL_ID, null);
        String _password = prefs.getString(PASSWORD, null);
        loading.show();
        Constants.Token = "";
        RetrofitClient.reintializeRetrofit();
        Call<ResponseBody> loginBeanCall = UtilsApi.getAPIServiceLogin().loginRequest(username, _password, "Mobile-android");
        loginBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    loading.dismiss();
                    try {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean objectiveBean = gson.fromJson(jsonRESULTS.toString(), ApiStatusAnalysisBean.class);
                        if (objectiveBean.getApi_status_code() == 0) {
                            LoginBean loginBean = gson.fromJson(jsonRESULTS.toString(), LoginBean.class);
                            if (loginBean.getToken() != null && !loginBean.getToken().isEmpty()) {
                                Constants.offlineMode = false;
                                Constants.Token = loginBean.getToken();
                                Constants.UID = loginBean.getUser_details().getUser_do().getUser_id();
                                PreferenceService.getInstance().getSavedUserID(getApplicationContext());
                                saveLoginDetails(loginBean, username, _password);
                            } else {
                                Constants.showAlertWithOutTitle("Login Failed", getApplicationContext());
                            }
                        } else {
                            Constants.showAlert(objectiveBean.getApi_msg(), getApplicationContext());
                        }
                    } catch (JSONException e) {
                        Constants.showAlertWithOutTitle("Login Failed", getApplicationContext());
                        e.printStackTrace();
                    } catch (IOException e) {
                        Constants.showAlertWithOutTitle("Login Failed", getApplicationContext());
                        e.printStackTrace();
                    }
                } else {
                    Constants.showAlertWithOutTitle("Login Failed", getApplicationContext());
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                Constants.showAlertWithOutTitle("Login Failed", getApplicationContext());
                loading.dismiss();
            }
        });
    }

    /**
     * Save Login Details
     *
     * @param loginBean
     * @param username
     * @param _password
     */
    //We are saving the user details into the User Preferences.
    private void saveLoginDetails(LoginBean loginBean, String username, String _password) {
        // Persists the new session, refreshes the drawer and reloads the profile. VERSION_NAME is
        // always written as the fixed string "1.0".
        sharePrefsEditor = getSharedPreferences(
                MY_PREFS_NAME, MODE_PRIVATE).edit();
        sharePrefsEditor.putString(USER_ID, Constants.UID);
        sharePrefsEditor.putString(EMAIL_ID, username);
        sharePrefsEditor.putString(PASSWORD, _password);
        sharePrefsEditor.putString(TOKEN, Constants.Token);
        sharePrefsEditor.putString(VERSION_NAME, "1.0");

        // The institution id and name overwrite the stored values only when the server sends them;
        // a null keeps the previous ones.
        if (loginBean.getUser_details().getUser_do().getInstitution_id() != null) {
            Constants.institution_id = loginBean.getUser_details().getUser_do().getInstitution_id();
            sharePrefsEditor.putString(INST_ID, loginBean.getUser_details().getUser_do().getInstitution_id());
        }
        if (loginBean.getUser_details().getUser_do().getInstitution_name() != null) {
            Constants.institution_name = loginBean.getUser_details().getUser_do().getInstitution_name();
            sharePrefsEditor.putString(INST_NAME, loginBean.getUser_details().getUser_do().getInstitution_name());
        }
        // Assignments are enabled for any institution id that is neither empty nor "0". For
        // example, "0" gives false and "12" gives true.
        if (!TextUtils.isEmpty(loginBean.getUser_details().getUser_do().getInstitution_id()) && !loginBean.getUser_details().getUser_do().getInstitution_id().equalsIgnoreCase("0")) {
            sharePrefsEditor.putBoolean("isAssignment", true);
            isMyAssignment = true;
        } else {
            sharePrefsEditor.putBoolean("isAssignment", false);
            isMyAssignment = false;
        }
        drawerItem.clear();
        intializeAllDrawerItems();
        // A new adapter is built because isMyAssignment is passed to the adapter's constructor, so
        // a changed flag would not reach the old one.
        adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem, isMyAssignment);
        mDrawerList.setAdapter(adapter);

        if (loginBean.isIs_free_user()) {
            sharePrefsEditor.putBoolean("isFreeUser", true);
        } else {
            sharePrefsEditor.putBoolean("isFreeUser", false);
        }

        sharePrefsEditor.putBoolean("isLoggedIn", true);
        sharePrefsEditor.putString("application", ThemeManager.getapplicationName(loginBean.getUser_details().getUser_do().getC_id())); // Persist the application type
        sharePrefsEditor.apply();
        loading.dismiss();
        // The API service is obtained again after the new token is stored, and then the profile is
        // fetched. If that fetch returns 401 again while retryLogin is 1, the exit alert is shown
        // instead of another login.
        mApiService = UtilsApi.getAPIService();
        getProfileDetails();

    }

}
