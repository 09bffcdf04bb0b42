/*
 * Signs a user in with email and password. onCreate fills in the email saved in the
 * "USMLEAppPrefs" preferences and themes the button and logo from the stored "application" value.
 * onClick checks both fields, and requestLogin posts them to the login service. A successful
 * response with a non-empty token sets the session values in Constants. If the returned user id
 * differs from the saved one, offline quiz data is cleared through RARTask before
 * initializeDashboard runs. initializeDashboard writes the session and user details through the
 * shared editor and opens the dashboard.
 */
package com.zalrarix.rre.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.RetrofitClient;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.LoginBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.forgotpassword.ForgotPasswordActivity;
import com.zalrarix.rre.subscription.IndividualSubscriptionSignUpActivity;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed as the platform argument of the login request in requestLogin.
     */
    static final String PLATFORM_NAME = "android";
    ImageView ivClose,ivLogo;
    /**
     * mApi2Service is assigned in onCreate and carries the login call made by requestLogin.
     */
    BaseApiService mApiService, mApi2Service;
    Button btnSingnUp;
    LinearLayout llIndividual, llInstituional, llIndividualSub, VIndividual, VIstituional;
    TextView tvFaqs;
    Context mContext;
    EditText etEmailId, etPassword;
    TextInputLayout etPasswordLayout;
    ProgressDialog loading;
    /**
     * errorMsg holds the result of the latest loginValidated call so onClick can show it.
     * passwordText mirrors the password field after each edit.
     */
    String errorMsg = "", passwordText = "";
    TextView txtForgotPassword;
    /**
     * Editor on "USMLEAppPrefs". Changes put through it are written only when initializeDashboard
     * calls apply.
     */
    SharedPreferences.Editor sharePrefsEditor;
    SharedPreferences prefs = null;

    /**
     * OnCreate Override Method
     *
     * @param savedInstanceState getting the state of app
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mContext = this;
        // Runs before getAPI2ServiceLogin, so the login service is obtained after the client has
        // been reinitialized.
        RetrofitClient.reintializeRetrofit();
        mApi2Service = UtilsApi.getAPI2ServiceLogin();
        // Mode 0 is Context.MODE_PRIVATE. The editor and prefs below open the same preferences
        // file.
        sharePrefsEditor=getSharedPreferences("USMLEAppPrefs", 0).edit();
        loading = Constants.getProgressDilaog(loading, this);
        btnSingnUp = findViewById(R.id.btnSingnUp);
        ivClose = findViewById(R.id.ivClose);
        ivLogo = findViewById(R.id.ivLogo);
        etEmailId = findViewById(R.id.etEmailId);
        etPassword = findViewById(R.id.etPassword);
        // Must follow the binding of etPassword on the line before, because it attaches listeners
        // to that field.
        passwordTextWatcher();
        prefs = getSharedPreferences(
                "USMLEAppPrefs", 0);
        // The email saved by initializeDashboard on the last successful sign-in. Null or empty
        // leaves the field blank.
        String restoredText = prefs.getString("emailId", null);
        if (restoredText != null && !restoredText.isEmpty()) {

            etEmailId.setText(restoredText);
        }

        txtForgotPassword = findViewById(R.id.txtForgotPassword);

        btnSingnUp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        // Both theme lookups read the stored "application" key and fall back to an empty string
        // when it is absent. SplashScreenActivity sets it to "usmle" for logged-out users, and
        // initializeDashboard sets it from the user's C id.
        btnSingnUp.setBackgroundResource(ThemeManager.signInButton(prefs.getString("application","")));
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));
    }


    /**
     * Password TextWatcher method
     */
    private void passwordTextWatcher() {
        // Only afterTextChanged does work; it copies the full field text into passwordText after
        // every edit.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordText = s.toString();
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    passwordText.isEmpty();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSingnUp:
                // An empty string from loginValidated means both fields are filled. The keyboard
                // is hidden and the dialog shown before the asynchronous request, whose callbacks
                // dismiss it. Otherwise errorMsg, already filled by loginValidated, is shown.
                if (loginValidated().equalsIgnoreCase("")) {
                    Constants.hideKeyboard(SignUpActivity.this);
                    loading.show();
                    requestLogin();
                } else {
                    Constants.showAlert(errorMsg, SignUpActivity.this);
                }
                break;
            case R.id.ivClose:
                // Closes the screen without signing in.
                finish();
                break;
            case R.id.llIndividual:
                // Marks the chosen option: the selected row turns blue and the other returns to
                // primaryLightColor.
                VIndividual.setBackgroundColor(getResources().getColor(R.color.blue));
                VIstituional.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
                break;
            case R.id.llIndividualSub:
                startActivity(new Intent(SignUpActivity.this, IndividualSubscriptionSignUpActivity.class));
                break;
            case R.id.llInstituional:
                VIndividual.setBackgroundColor(getResources().getColor(R.color.primaryLightColor));
                VIstituional.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case R.id.tvFaqs:
                // Opens the FAQ address for the stored application in whatever app handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ThemeManager.faqURL(prefs.getString("application","")))));
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(SignUpActivity.this, ForgotPasswordActivity.class));
                break;
        }
    }



    /**
     * Validating EmailId, password
     *
     * @return the error message, empty when emailId and password are valid
     */
    private String loginValidated() {
        // Reset first so messages from an earlier attempt do not pile up. For example, an empty
        // email with password "x" gives "Error\nEmail Id Should not be empty\n", and two filled
        // fields give "".
        errorMsg = "";
        if (etEmailId.getText().toString().isEmpty() || etPassword.getText().toString().isEmpty()) {
            errorMsg = errorMsg + "Error\n";

        }
        if (etEmailId.getText().toString().isEmpty()) {
            errorMsg = errorMsg + "Email Id Should not be empty\n";
        }
        if (etPassword.getText().toString().isEmpty()) {
            errorMsg = errorMsg + "Password should not be empty\n";
        }

        return errorMsg;
    }
    /**
     * Login API Request method
     */
    private void requestLogin() {
        // Sends the email, password, platform name and a fixed version string. Retrofit runs the
        // call off the main thread and on Android delivers both callbacks on the main thread, so
        // they may touch views.
        mApi2Service.loginRequest(etEmailId.getText().toString(),
                etPassword.getText().toString(), PLATFORM_NAME, "3.1.1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only the HTTP status is checked here (2xx). The body carries its own
                        // api_status_code, which is checked below.
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                // The body stream is read once into a string. A read error lands
                                // in the IOException handler below.
                                JSONObject jsonObject = new JSONObject(response.body().string());

                                Gson gson = new Gson();
                                // The same JSON is parsed twice: first for the status fields, then
                                // into the full LoginBean only when the status is 0.
                                ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonObject.toString(), ApiStatusAnalysisBean.class);
                                if (apiStatusAnalysisBean.getApi_status_code()==0){
                                    LoginBean gsonparse = gson.fromJson(jsonObject.toString(), LoginBean.class);
                                    // Mandatory update blocks login, optional update only notifies
                                    if (gsonparse.getApp_upgrade()!=null && gsonparse.getApp_upgrade().getOptional() != null ){
                                        if (!gsonparse.getApp_upgrade().getOptional()){
                                            Constants.showAlertAppUpdateDialog(mContext, "Alert", gsonparse.getApp_upgrade().getMessage());
                                            // Returning here skips all token handling, so no
                                            // session values are set and this screen stays open
                                            // behind the dialog.
                                            return;
                                        }else if (gsonparse.getApp_upgrade().getOptional()) {
                                            // An optional update shows its message as a toast, and
                                            // sign-in then continues with the token check.
                                            Toast.makeText(mContext, gsonparse.getApp_upgrade().getMessage()  , Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    String token = gsonparse.getToken();
                                    // A status of 0 with a null or empty token is still treated as
                                    // a failed login.
                                    if (token != null && !token.isEmpty()) {
                                        Toast.makeText(mContext, "Login Successful", Toast.LENGTH_SHORT).show();

                                        // The session is put into the static Constants fields
                                        // before the user comparison, so both branches below see
                                        // the new token and ids.
                                        Constants.offlineMode = false;
                                        Constants.Token = gsonparse.getToken();
                                        Constants.UID = gsonparse.getUser_details().getUser_do().getUser_id();
                                        Constants.CSID = gsonparse.getUser_details().getUser_do().getLogged_in_class_section_id();
                                        String currentUserId = PreferenceService.getInstance().getSavedUserID(mContext);
                                        PreferenceService.getInstance().getSavedUserCID(mContext);

                                        // equalsIgnoreCase returns false for a null argument, so a
                                        // null saved id also takes the clearing path.
                                        if (!Constants.UID.equalsIgnoreCase(currentUserId)) {
                                            // User is different, delete local previous user data
                                            new RARTask(mContext, "CLEAR_OFFLINE_QUIZ_DATA", new RRCallback<RResponse>() {
                                                @Override
                                                public String onSuccess(RResponse returnData) {
                                                    // The removal is only queued on the editor. It is
                                                    // written by the apply inside initializeDashboard,
                                                    // which runs next.
                                                    sharePrefsEditor.remove("OFFLINE_PIN");
                                                    initializeDashboard(gsonparse);
                                                    return null;
                                                }

                                                @Override
                                                public String onFailure(RResponse error) {
                                                    Constants.showAlert("Login Failed", SignUpActivity.this);
                                                    return null;
                                                }
                                            }).execute();
                                        } else {
                                            initializeDashboard(gsonparse);
                                        }

                                    } else {
                                        Constants.showAlert("Login Failed", SignUpActivity.this);
                                    }

                                }else {
                                    Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), SignUpActivity.this);
                                   }
                            } catch (JSONException e) {
                                // Reached when the body is not a JSON object. The dialog was
                                // already dismissed above.
                                Toast.makeText(mContext, "Login Failed", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (IOException e) {
                                Toast.makeText(mContext, "Login Failed", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            // Handles a non-2xx HTTP status. onFailure below covers network errors
                            // and calls that could not be made.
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

    /**
     * Saves the login into "USMLEAppPrefs" with a single apply, then opens the dashboard and
     * finishes, so Back does not return to sign-in.
     */
    private void initializeDashboard(LoginBean gsonparse) {
        sharePrefsEditor.putString("emailId", etEmailId.getText().toString());
        sharePrefsEditor.putString("password", etPassword.getText().toString());
        sharePrefsEditor.putString("token", Constants.Token);
        sharePrefsEditor.putString("userId", Constants.UID);
        sharePrefsEditor.putString("versionName","1.0");
        sharePrefsEditor.putString("userCID", gsonparse.getUser_details().getUser_do().getC_id());
        sharePrefsEditor.putString("userCSID", gsonparse.getUser_details().getUser_do().getLogged_in_class_section_id());
        // Institution id and name are saved only when present. Otherwise earlier instID and
        // instName values and the Constants fields keep whatever they held.
        if (gsonparse.getUser_details().getUser_do().getInstitution_id() != null) {
            Constants.institution_id = gsonparse.getUser_details().getUser_do().getInstitution_id();
            sharePrefsEditor.putString("instID", gsonparse.getUser_details().getUser_do().getInstitution_id());
        }
        if (gsonparse.getUser_details().getUser_do().getInstitution_name() != null) {
            Constants.institution_name = gsonparse.getUser_details().getUser_do().getInstitution_name();
            sharePrefsEditor.putString("instName", gsonparse.getUser_details().getUser_do().getInstitution_name());
        }
        // isAssignment is true only for a non-empty institution id other than "0". For example,
        // null, "" or "0" give false, and "12" gives true.
        if (!TextUtils.isEmpty(gsonparse.getUser_details().getUser_do().getInstitution_id()) && !gsonparse.getUser_details().getUser_do().getInstitution_id().equalsIgnoreCase("0")) {
            sharePrefsEditor.putBoolean("isAssignment", true);
        } else {
            sharePrefsEditor.putBoolean("isAssignment", false);

        }
        if (gsonparse.isIs_free_user()) {
            sharePrefsEditor.putBoolean("isFreeUser", true);

        } else {

            sharePrefsEditor.putBoolean("isFreeUser", false);
        }

        // SplashScreenActivity reads this flag on the next launch to go straight to the dashboard.
        sharePrefsEditor.putBoolean("isLoggedIn", true);
        // The application key is derived from the user's C id and drives the theme and FAQ lookups
        // on later screens.
        sharePrefsEditor.putString("application",
                ThemeManager.getapplicationName( gsonparse.getUser_details().getUser_do().getC_id()));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the dashboard started next already sees the new values.
        sharePrefsEditor.apply();
        startActivity(new Intent(SignUpActivity.this, DashBoardActivity.class));
        finish();
    }
}
