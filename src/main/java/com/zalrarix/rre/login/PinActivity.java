/*
 * Checks a typed PIN against the offline PIN held by PreferenceService so the app can open the
 * dashboard without a network. A tap on the login button first runs validatePIN; only an empty
 * result shows the progress dialog, hides the keyboard and calls requestLogin, which dismisses the
 * dialog on each of its outcomes. A match sets the shared offline flag, opens DashBoardActivity in
 * offline mode and finishes this screen. A mismatch or a missing stored PIN leaves the screen open
 * with an alert.
 */
package com.zalrarix.rre.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.RetrofitClient;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.sync.PreferenceService;

public class PinActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Intent extra key; LoginActivity passes MODE_LOGIN under it.
     */
    public static final String ACTIVITY_MODE ="ACTIVITY_MODE";
    public static final int MODE_LOGIN = 1;
    public static final int MODE_CREATE = 2;

    ImageView ivClose;
    Button btnPINLogin;
    BaseApiService mApiService;
    ProgressDialog loading;
    EditText etPIN;
    Context mContext;
    String errorMsg = "";
    SharedPreferences.Editor sharePrefsEditor;
    SharedPreferences prefs = null;

    /**
     * onCreate replaces this initial value with the intent extra, which is 0 when the caller sets
     * none.
     */
    int activityMode = MODE_LOGIN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin);
        mContext = this;
        RetrofitClient.reintializeRetrofit();
        mApiService = UtilsApi.getAPIServiceLogin();
        sharePrefsEditor = getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE).edit();

        loading = Constants.getProgressDilaog(loading, this);
        btnPINLogin = (Button) findViewById(R.id.btnPINLogin);
        ivClose = (ImageView) findViewById(R.id.ivPClose);
        etPIN = (EditText) findViewById(R.id.etPIN);
        prefs = getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
        btnPINLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnPINLogin.setBackgroundResource(ThemeManager.signInButton(prefs.getString("application","")));
        activityMode = getIntent().getIntExtra(ACTIVITY_MODE,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPINLogin:
                // This local errorMsg shadows the field; validatePIN also stores its result in the
                // field.
                String errorMsg = validatePIN();
                // An empty string means the PIN passed validation.
                if(errorMsg.equalsIgnoreCase("")){
                    loading.show();
                    Constants.hideKeyboard(PinActivity.this);
                    requestLogin();
                }else {
                    Constants.showAlertWithOutTitle(errorMsg,this);
                }
                break;
            case R.id.ivPClose:
                finish();
                break;
        }
    }

    private String validatePIN() {
        errorMsg = "";

        // Only length is checked. Fewer than 4 characters, an empty field included, is refused;
        // longer input passes and must then equal the stored PIN exactly.
        if(etPIN.getText().toString().length() < 4){
            errorMsg += "PIN Should not be empty. PIN length should be 4 digits";
        }


        return errorMsg;
    }


    private void requestLogin() {

        String enteredPin = etPIN.getText().toString();
        // A null stored PIN means none was saved, and that case gets its own alert instead of
        // counting as a mismatch.
        String existingPIN = PreferenceService.getInstance().getOfflinePIN(getApplicationContext());
        if(existingPIN != null) {
            if(enteredPin.equals(existingPIN)) {
                // The flag is set before the dashboard starts so it sees offline mode; the
                // OfflineMode extra carries the same flag on the intent.
                Constants.offlineMode = true;
                Toast.makeText(mContext, "Login Successful", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(PinActivity.this, DashBoardActivity.class);
                in.putExtra("OfflineMode", true);
                startActivity(in);
                loading.dismiss();
                // Finishing removes the PIN screen, so back from the dashboard does not return
                // here.
                finish();
            } else {
                Constants.showAlertWithOutTitle("Offline PIN number does not match",this);
                loading.dismiss();
            }
        } else {
            Constants.showAlertWithOutTitle("Login Failed, error while reading pin details",this);
            loading.dismiss();
        }
    }

}
