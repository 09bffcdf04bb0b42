/*
 * Shows a splash screen whose progress bar advances on a background thread for about four seconds,
 * then routes by the stored "isLoggedIn" flag. A logged-out user goes to LoginActivity after the
 * theme key and token are reset. A logged-in user goes to DashBoardActivity after the saved token
 * and user id are loaded into Constants, with no server check. autologin posts given credentials
 * to the login service and, on a non-empty token, stores session keys in the same "USMLEAppPrefs"
 * file and opens the dashboard.
 */
package com.zalrarix.rre.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.LoginBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreenActivity";
    ProgressDialog loading;
    BaseApiService mApiService;
    SharedPreferences.Editor sharePrefsEditor;
    /**
     * The Progress bar.
     */
    private ProgressBar spinbar;
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splashscreen);
        Log.i(TAG, "onCreate().");

        // Sets up crash reporting for the app at launch.
        Fabric.with(this, new Crashlytics());
        mApiService = UtilsApi.getAPIServiceLogin();
        loading = Constants.getProgressDilaog(loading, this);
        sharePrefsEditor=getSharedPreferences("USMLEAppPrefs", 0).edit();

        spinbar = findViewById(R.id.progressBar1);
        // The wait runs on a plain thread so the main thread can draw the splash. startApp then
        // runs on this background thread as well.
        new Thread(new Runnable() {
            public void run() {

                doWork();
                // Left during the wait (Back): the next screen is not opened.
                if (!isDestroyed()) {
                    startApp();  // Call this after doWork() completes
                }

            }
        }).start();

    }

    private void doWork() {
        // Steps 0, 20, 40, 60, 80 and 100 give six iterations of 700 ms each, about 4.2 seconds
        // before startApp.
        for (int progress = 0; progress <= 100; progress += 20) {
            try {
                Thread.sleep(700);
                spinbar.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Start app.
     */
    private void startApp() {
        SharedPreferences preferences = getSharedPreferences(
                "USMLEAppPrefs", 0);
        // Defaults to false when the key is absent, as on a first launch, which sends the user to
        // the login screen.
        boolean isLoggedIn = preferences.getBoolean("isLoggedIn", false);

        // Set before either screen starts, so both can read the app name.
        Constants.APP_NAME = getResources().getText(R.string.app_name).toString();

        if (!isLoggedIn) {
            // Gives the sign-in screen a known "application" key for its themed button, logo and
            // FAQ lookups.
            sharePrefsEditor.putString("application","usmle");
            sharePrefsEditor.apply();
            Constants.Token = "";
            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
            finish();
        } else {
            // Restores the session from preferences without contacting the server. Missing values
            // become empty strings.
            Constants.Token = preferences.getString("token", "");
            Constants.UID = preferences.getString("userId", "");
            startActivity(new Intent(SplashScreenActivity.this, DashBoardActivity.class));
            finish();

        }
    }

    /**
     * Login API Request method
     */
    private void autologin(String emailId, String password) {
        loading.show();
        // Uses the three-argument loginRequest on mApiService with an empty third argument. It
        // sends neither platform nor version, unlike the sign-in screen.
        mApiService.loginRequest(emailId, password, "")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            loading.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());

                                Gson gson = new Gson();
                                ApiStatusAnalysisBean apiStatusAnalysisBean = gson.fromJson(jsonObject.toString(), ApiStatusAnalysisBean.class);
                                // A nonzero status shows the server's api_msg. Status 0 without a
                                // token shows only a toast, and the splash stays open.
                                if (apiStatusAnalysisBean.getApi_status_code() ==0){
                                    LoginBean gsonparse = gson.fromJson(jsonObject.toString(), LoginBean.class);
                                    String token = gsonparse.getToken();
                                    if (token != null && !token.isEmpty()) {
                                        Constants.Token = gsonparse.getToken();
                                        Constants.UID = gsonparse.getUser_details().getUser_do().getUser_id();
                                        // Writes the credentials and session keys but not the
                                        // application, CID, CSID or institution keys that the
                                        // sign-in screen stores.
                                        sharePrefsEditor.putString("emailId", emailId);
                                        sharePrefsEditor.putString("password", password);
                                        sharePrefsEditor.putString("token", Constants.Token);
                                        sharePrefsEditor.putString("userId", Constants.UID);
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

                                        sharePrefsEditor.putBoolean("isLoggedIn", true);

                                        // Committed before the dashboard starts, so it reads the
                                        // new token and flags from the in-memory preferences.
                                        sharePrefsEditor.apply();
                                       startActivity(new Intent(SplashScreenActivity.this, DashBoardActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(SplashScreenActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    Constants.showAlert(apiStatusAnalysisBean.getApi_msg(), SplashScreenActivity.this);
                                  }
                            } catch (JSONException e) {
                                Toast.makeText(SplashScreenActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (IOException e) {
                                Toast.makeText(SplashScreenActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SplashScreenActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("debug", "onFailure: ERROR > " + t.toString());
                        Toast.makeText(SplashScreenActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }
}
