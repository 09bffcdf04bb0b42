/*
 * Registers a new user for a chosen course and course duration. onCreate themes the screen from
 * the stored application key and fetches that course group's courses. The response fills two
 * lists, shown through CourseAdapter and CourseDurationAdapter. Their check callbacks record the
 * picks in Id, Cid, courseDuration and durationType and keep one row checked in each list. Sign Up
 * runs validateData, then createNewUser posts the form and the picks. A zero api status code
 * stores the session in Constants and shared preferences, then clearOfflineQUIZData runs and opens
 * the dashboard.
 */
package com.zalrarix.rre.subscription;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.LoginBean;
import com.zalrarix.rre.Utils.model.SignUpCourseBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndividualSubscriptionSignUpActivity extends AppCompatActivity implements View.OnClickListener, CourseAdapter.OnCourseCheckListener, CourseDurationAdapter.OnCourseDurationCheckListener {

    Button btnSignUp;
    ImageView ivBackArrow, ivLogo;
    EditText etFullName, etEmailId, etSchoolProgram, etPassword, etConfirmPasword;
    TextView title_text;
    BaseApiService mApiService;
    RecyclerView rvCourseName, rvCourseDuration;
    CourseAdapter cnAdapter = null;
    CourseDurationAdapter cdAdapter = null;
    /**
     * These hold the current picks. A zero Cid or courseDuration means nothing is chosen, and
     * validateData then fails with a select message.
     */
    int Id = 0; int Cid = 0; int courseDuration = 0; String durationType;
    String courseUrl = "";
    ProgressDialog loading;
    /**
     * Both lists start empty, so the check loops see no rows until the course request succeeds.
     * The lists are then replaced wholesale by the ones in the response.
     */
    List<SignUpCourseBean.CourseList> courseList = new ArrayList<>();
    List<SignUpCourseBean.CourseDuration> courseDurationList = new ArrayList<>();
    SharedPreferences.Editor sharePrefsEditor;
    /**
     * Collects one line per failed check in validateData; onClick shows the whole text in a single
     * alert.
     */
    private String errorText = "";
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_subscription_signup);

        mApiService = UtilsApi.getAPIServiceRegistration();
        // The editor and prefs both use the USMLEAppPrefs file, so values written by the editor
        // after sign-up are what prefs reads later.
        sharePrefsEditor = getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("USMLEAppPrefs", MODE_PRIVATE);
        // The dialog must exist before getCourseDetails calls show on it.
        loading = Constants.getProgressDilaog(loading, IndividualSubscriptionSignUpActivity.this);
        // This must run after prefs is set, because it reads the application key to theme the
        // button, and before the title and logo lines below use the views.
        intializeViews();

        title_text.setText(getString(ThemeManager.newAccountTitle(prefs.getString("application",""))));
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","") ));

        // With a group string g from the theme, the request path becomes courses/?course_group=g.
        courseUrl = "courses/?course_group="+getString(ThemeManager.courseGroup(prefs.getString("application","") ));
        getCourseDetails();
    }

    private void getCourseDetails() {
        // Every branch of the callback below dismisses this dialog, including HTTP errors and
        // network failures.
        loading.show();
        mApiService.getCourses(courseUrl).enqueue(new Callback<SignUpCourseBean>() {
            @Override
            public void onResponse(Call<SignUpCourseBean> call, Response<SignUpCourseBean> response) {
                // A non-success response only hides the dialog. The lists stay empty and no
                // adapters are attached, so no course can be picked.
                if (response.isSuccessful()) {
                    courseList = response.body().getCourse_name();
                    courseDurationList = response.body().getCourse_duration();
                    intializeDatatoUi();
                    loading.dismiss();
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SignUpCourseBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    private void intializeDatatoUi() {
        // An adapter is built only for a non-empty list. For a null or empty list, that
        // RecyclerView gets no adapter and the matching adapter field stays null.
        if(courseList!=null && courseList.size()>0) {
            rvCourseName.setHasFixedSize(true);
            rvCourseName.setLayoutManager(new LinearLayoutManager(IndividualSubscriptionSignUpActivity.this));
            cnAdapter = new CourseAdapter(courseList, IndividualSubscriptionSignUpActivity.this);
            rvCourseName.setAdapter(cnAdapter);
        }
        if(courseDurationList!=null && courseDurationList.size()>0) {
            rvCourseDuration.setHasFixedSize(true);
            rvCourseDuration.setLayoutManager(new LinearLayoutManager(IndividualSubscriptionSignUpActivity.this));
            cdAdapter = new CourseDurationAdapter(courseDurationList, IndividualSubscriptionSignUpActivity.this);
            rvCourseDuration.setAdapter(cdAdapter);
        }
    }

    private void intializeViews() {
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        rvCourseName = (RecyclerView) findViewById(R.id.rvCourseName);
        rvCourseDuration = (RecyclerView) findViewById(R.id.rvCourseDuration);
        etFullName = (EditText) findViewById(R.id.etFullName);
        etEmailId = (EditText) findViewById(R.id.etEmailId);
        etSchoolProgram = (EditText) findViewById(R.id.etSchoolProgram);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPasword = (EditText) findViewById(R.id.etConfirmPasword);
        title_text = (TextView) findViewById(R.id.title_text);
        ivBackArrow.setVisibility(View.VISIBLE);
        btnSignUp.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
        btnSignUp.setBackgroundResource(ThemeManager.signInButton(prefs.getString("application","") ));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignUp:
                if (validateData()) {
                    createNewUser();
                } else {
                    // On failure the user stays on the form, and the alert lists every problem at
                    // once.
                    Constants.showAlert(errorText, IndividualSubscriptionSignUpActivity.this);
                }
                break;

            case R.id.ivBackArrow:
                finish();
                break;

        }
    }

    private boolean validateData() {
        // This resets on every call, so messages from an earlier attempt do not carry over.
        errorText = "";

        if (etFullName.getText().toString().equalsIgnoreCase("")) {
            errorText = errorText + "Enter Full Name" + "\n";
        }
        if (etEmailId.getText().toString().equalsIgnoreCase("")) {
            errorText = errorText + "Enter Email" + "\n";
        }
        // This check runs even when the field is empty, so an empty email adds both "Enter Email"
        // and "Enter valid email address".
        if (!validateEmail(etEmailId.getText().toString())) {
            errorText = errorText + "Enter valid email address" + "\n";
        }
        if (etSchoolProgram.getText().toString().equalsIgnoreCase("")) {
            errorText = errorText + "Enter School/Program" + "\n";
        }
        if (etPassword.getText().toString().equalsIgnoreCase("")) {
            errorText = errorText + "Enter Password" + "\n";
        }

        if (etConfirmPasword.getText().toString().equalsIgnoreCase("")) {
            errorText = errorText + "Confirm Password" + "\n";
        }

        if (Cid == 0) {
            errorText = errorText + "Select Course" + "\n";
        }

        if(courseDuration == 0){
            errorText = errorText + "Select Course Duration" + "\n";
        }

        // The mismatch is checked only when both fields are filled, so an empty field reports only
        // its own line. For example, "ab" against "ac" adds the mismatch line, while "" against
        // "ac" adds just "Enter Password".
        if(!etPassword.getText().toString().equalsIgnoreCase("") &&
                !etConfirmPasword.getText().toString().equalsIgnoreCase("") &&
                !etPassword.getText().toString().equals(etConfirmPasword.getText().toString())){
            errorText = errorText + "Entered Password and Confirm password does'nt match" + "\n";
        }

        // The form is valid exactly when no check added a line.
        return errorText.isEmpty();
    }

    private void createNewUser() {
        loading.show();
        // This sends the confirm-password field, which validateData has already required to equal
        // the password. The arguments are positional, so their order must match registerUser's
        // parameters. Id and Cid come from the course pick; courseDuration and durationType come
        // from the duration pick.
        mApiService.registerUser(etEmailId.getText().toString(), etConfirmPasword.getText().toString(), etFullName.getText().toString(), etSchoolProgram.getText().toString(), true, Cid, "sneakPeek", Id, courseDuration, durationType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string. It is turned into JSON and back into
                        // text so that Gson can map the same payload first onto the status bean
                        // and, on success, onto LoginBean.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonObject.toString(), ApiStatusAnalysisBean.class);
                        // A status code of 0 means the account was created and the payload also
                        // carries the login data.
                        if (apiStatusAnalysisBean.getApi_status_code() == 0) {
                            LoginBean loginBean = gson.fromJson(jsonObject.toString(), LoginBean.class);
                            // These are static fields, so other screens read this session through
                            // Constants as well as through the saved preferences.
                            Constants.Token = loginBean.getToken();
                            Constants.UID = loginBean.getUser_details().getUser_do().getUser_id();
                            sharePrefsEditor.putString("emailId", etEmailId.getText().toString());
                            sharePrefsEditor.putString("password", etPassword.getText().toString());
                            sharePrefsEditor.putString("userId", Constants.UID);
                            sharePrefsEditor.putString("token", Constants.Token);
                            sharePrefsEditor.putString("userCID", loginBean.getUser_details().getUser_do().getC_id());
                            // The institution values are written only when present, so a null id
                            // or name leaves any earlier values in Constants and preferences
                            // untouched.
                            if (loginBean.getUser_details().getUser_do().getInstitution_id() != null) {
                                Constants.institution_id = loginBean.getUser_details().getUser_do().getInstitution_id();
                                sharePrefsEditor.putString("instID", loginBean.getUser_details().getUser_do().getInstitution_id());
                            }
                            if (loginBean.getUser_details().getUser_do().getInstitution_name() != null) {
                                Constants.institution_name = loginBean.getUser_details().getUser_do().getInstitution_name();
                                sharePrefsEditor.putString("instName", loginBean.getUser_details().getUser_do().getInstitution_name());
                            }
                            // isAssignment is true only for a non-empty institution id other than
                            // "0"; a null, empty or "0" id stores false.
                            if (!TextUtils.isEmpty(loginBean.getUser_details().getUser_do().getInstitution_id()) && !loginBean.getUser_details().getUser_do().getInstitution_id().equalsIgnoreCase("0")) {
                                sharePrefsEditor.putBoolean("isAssignment", true);
                            } else {
                                sharePrefsEditor.putBoolean("isAssignment", false);
                            }

                            if (loginBean.isIs_free_user()) {
                                sharePrefsEditor.putBoolean("isFreeUser", true);
                            } else {
                                sharePrefsEditor.putBoolean("isFreeUser", false);
                            }

                            sharePrefsEditor.putBoolean("isLoggedIn", true);
                            // The preferences are committed before the offline cleanup starts, so
                            // isLoggedIn and the token are saved before the dashboard opens.
                            sharePrefsEditor.apply();
                            clearOfflineQUIZData();

                        } else {
                            // For a non-zero code, the server's message is shown and the user
                            // stays on the form to correct it.
                            Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), IndividualSubscriptionSignUpActivity.this);
                        }
                        // The dialog is dismissed on both status branches. The JSON and IO catches
                        // below dismiss it too, without telling the user.
                        loading.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    }
                } else {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    @Override
    public void onCourseCheck(int id, int courseId) {
        Id = id;
        Cid = courseId;
        for(int i = 0; i<courseList.size(); i++){
            if(courseList.get(i).getId() == Id){
                courseList.get(i).setChecked(true);
            }else {
                courseList.get(i).setChecked(false);
            }
        }

        rvCourseName.post(new Runnable() {
            @Override
            public void run() {
                cnAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCourseUnCheck() {
        Cid = 0;
        for(int i = 0; i<courseList.size(); i++){
            courseList.get(i).setChecked(false);
        }
    }

    @Override
    public void onCourseDurationCheck(SignUpCourseBean.CourseDuration courseDurationdata) {
        courseDuration = courseDurationdata.getDuration();
        durationType = courseDurationdata.getType();
        for(int i = 0; i<courseDurationList.size(); i++){
            if(courseDurationList.get(i).getDuration() == courseDuration && courseDurationList.get(i).getType().equals(durationType)){
                courseDurationList.get(i).setChecked(true);
            }else {
                courseDurationList.get(i).setChecked(false);
            }
        }

        rvCourseDuration.post(new Runnable() {
            @Override
            public void run() {
                cdAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCourseDurationUncheck() {
        courseDuration = 0;
        durationType = "";
        for(int i = 0; i<courseDurationList.size(); i++){
            courseDurationList.get(i).setChecked(false);
        }
    }

    private boolean validateEmail(String email) {
        final String regex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
        if (email.matches(regex)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Runs the CLEAR_OFFLINE_QUIZ_DATA task on the application context. Success also removes the
     * saved OFFLINE_PIN. Both callbacks open the dashboard, so a failed cleanup still leads the
     * user there.
     */
    private void clearOfflineQUIZData(){
        new RARTask(getApplicationContext(), "CLEAR_OFFLINE_QUIZ_DATA", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse response) {
                sharePrefsEditor.remove("OFFLINE_PIN").apply();
                loadDashboard();
                return null;
            }

            @Override
            public String onFailure(RResponse response) {
                loadDashboard();
                return null;
            }
        }).execute();
    }

    /**
     * The intent carries no flags, and this activity is not finished here.
     */
    private void loadDashboard() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        startActivity(intent);
    }
}
