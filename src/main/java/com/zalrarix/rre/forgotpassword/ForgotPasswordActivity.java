/*
 * Lets a user request a password reset by email. onCreate prefills the address saved under
 * "emailId" in the USMLEAppPrefs preferences and themes the button and logo from the stored
 * "application" value. Tapping the submit button with a non-empty field calls forgotPassword,
 * which shows the progress dialog and sends the address asynchronously through the login API
 * service. The callback hides the dialog and passes the outcome to showAlert, which closes the
 * screen only when the server reported success; transport, HTTP and parsing failures show a toast
 * instead. The close icon finishes the screen, and the subscription row opens the sign-up screen
 * on top of it.
 */
package com.zalrarix.rre.forgotpassword;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.subscription.IndividualSubscriptionSignUpActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnSingnUp;
    BaseApiService mApiService;
    ProgressDialog loading;
    EditText etEmailId;
    ImageView ivClose,ivLogo;
    LinearLayout llIndividualSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        mApiService = UtilsApi.getAPIServiceLogin();
        // The progress dialog is created once here and reused: forgotPassword shows it and both
        // callbacks dismiss it.
        loading = Constants.getProgressDilaog(loading, this);
        etEmailId = (EditText) findViewById(R.id.etEmailId);
        btnSingnUp = (Button) findViewById(R.id.btnSingnUp);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        llIndividualSub = (LinearLayout) findViewById(R.id.llIndividualSub);

        btnSingnUp.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llIndividualSub.setOnClickListener(this);
        // The login screens read the same preference file; a missing "application" key falls back
        // to an empty string, which is then passed to ThemeManager.
        final SharedPreferences prefs = getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        String emailId = prefs.getString("emailId", null);
        // The field is prefilled only when a non-empty address was saved, so an empty or absent
        // value leaves it as the layout defines it.
        if (emailId != null && !emailId.isEmpty()) {
            etEmailId.setText(emailId);
        }
        btnSingnUp.setBackgroundResource(ThemeManager.signInButton(prefs.getString("application","")));
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSingnUp:
                // Only a zero-length field is refused here; any other text, spaces included, goes
                // to the server unchanged.
                if(!TextUtils.isEmpty(etEmailId.getText().toString())) {
                    forgotPassword();
                }else {
                    Constants.showAlert("Please enter emailId", this);
                }
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.llIndividualSub:
                // The subscription screen starts without this one finishing, so back returns here.
                Intent in = new Intent(ForgotPasswordActivity.this, IndividualSubscriptionSignUpActivity.class);
                startActivity(in);
                break;
        }
    }

    private void forgotPassword() {
        loading.show();
        // The call is enqueued, so the result arrives later through the callback below; Retrofit
        // on Android delivers it on the main thread, which lets it touch dialogs and toasts.
        mApiService.forgotPassword(etEmailId.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed first so that every branch below, including the error
                // toasts, leaves no spinner showing.
                loading.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A present, non-zero api_status_code is a server-side refusal even on an
                        // HTTP success, so the screen stays open (finish false) and the address
                        // can be corrected. A body without the key counts as success.
                        if (jsonObject.has("api_status_code") && jsonObject.getInt("api_status_code") != 0) {
                            showAlert(jsonObject.getString("api_msg"),  ForgotPasswordActivity.this,false);
                        } else {
                            Gson gson = new Gson();
                            // The parsed object is turned back into a string so Gson can map it
                            // onto ResponseSuccessBean; its message then closes the screen once
                            // acknowledged.
                            ResponseSuccessBean successBean = gson.fromJson(jsonObject.toString(), ResponseSuccessBean.class);
                            showAlert(successBean.getMsg(),  ForgotPasswordActivity.this,true);

                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ForgotPasswordActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On a non-2xx HTTP status the body is not read, and the user sees only a
                    // generic toast.
                    Toast.makeText(ForgotPasswordActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs on a network or conversion failure before any response, so the dialog
                // must be dismissed here too, because onResponse will not run.
                loading.dismiss();
                Toast.makeText(ForgotPasswordActivity.this, "Error Occurred!", Toast.LENGTH_LONG).show();
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
            }
        });

    }

    /**
     * Shows msg in a non-cancelable dialog, so only OK closes it. The finish flag decides whether
     * OK also closes this activity: true after a successful request, false after an
     * api_status_code error.
     */
    public void showAlert(String msg, Context mContext,final boolean finish) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext, R.style.MyTheme);


        final String message = msg;
        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if(finish){
                                    finish();
                                }
                            }
                        });
        alertDialogBuilder.setTitle("");
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
