/*
 * Landing screen before sign-in. It reads the "application" value from USMLEAppPrefs to pick the
 * header text and to theme buttons and images through ThemeManager. The sign-in button chooses
 * between the offline dashboard, the offline PIN screen and the online sign-up screen, then
 * finishes this activity. The free-preview button opens the subscription sign-up screen and the
 * institutional-trial button opens an external link; each also swaps which of the two buttons
 * carries the highlighted background. Back closes the task's stack instead of returning to an
 * earlier screen.
 */
package com.zalrarix.rre.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.dashboard.DashBoardActivity;
import com.zalrarix.rre.subscription.IndividualSubscriptionSignUpActivity;
import com.zalrarix.rre.sync.ConnectionService;
import com.zalrarix.rre.sync.PreferenceService;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
	Button mbtsigh,btnFreePreview,btInstitutionalTrial;
	private SpannableStringBuilder mSSBuilder;
	private String mText;
	TextView tv_qus;
	TextView tv_rev;
	private ImageView img,iv_rad;


	/**
	 * Assigned in initview and read again by onClick, so initview must run before any click is
	 * handled.
	 */
	SharedPreferences prefs = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);



		setContentView(R.layout.activity_login);
		initview();

	}

	/**
	 * Initializes the views.
	 */
	private void initview() {
		mbtsigh = (Button) findViewById(R.id.btsigh);



		btnFreePreview = (Button) findViewById(R.id.btnFreePreview);
		btInstitutionalTrial = (Button) findViewById(R.id.btInstitutionalTrial);

		 tv_qus=(TextView)findViewById(R.id.tv_qus);

		img=(ImageView) findViewById(R.id.img);
		iv_rad=(ImageView) findViewById(R.id.iv_rad);



		prefs = getSharedPreferences("USMLEAppPrefs", Context.MODE_PRIVATE);
		// Matching ignores case; any value other than paexam or usmle, including the empty
		// default, selects the radreview header.
		if((prefs.getString("application","")).equalsIgnoreCase("paexam")){
			tv_qus.setText(R.string.paexaam_header);
		}
		else if((prefs.getString("application","")).equalsIgnoreCase("usmle")){
			tv_qus.setText(R.string.usmle_header);
		}
		else{
			tv_qus.setText(R.string.radreview_header);
		}
		// The extra description line appears only for usmle; for other values tv_rev is never
		// looked up and keeps the visibility the layout gives it.
		if((prefs.getString("application","")).equalsIgnoreCase("usmle")) {
            tv_rev=(TextView)findViewById(R.id.tv_rev);
            tv_rev.setVisibility(View.VISIBLE);

            String s = "USMLE\u00AE Easy\u2122 powerful customization tools and covering all the disciplines and organ systems included on the USMLE Step 1, Step 2 CK, and Step 3,";
            Spannable spannable = new SpannableString(s);
            // Offsets 11 to 13 cover the trademark sign at index 11 and the space after it, since
            // the string runs U0 S1 M2 L3 E4 ®5 space6 E7 a8 s9 y10 ™11.
            spannable.setSpan(new SuperscriptSpan(), 11, 13, 0 );

            tv_rev.setText(spannable);
        }
		// indexOf is case-sensitive, so in this text "T" resolves to index 9 and "M" to index 10,
		// and the lowercase t in trusted does not match. Each span below therefore covers one
		// character: 9 to 10 and 10 to 11.
		mText ="RadReviewTM is the most trusted";

		mSSBuilder  = new SpannableStringBuilder(mText);


		SuperscriptSpan superscriptSpanT = new SuperscriptSpan();
		SuperscriptSpan superscriptSpanI = new SuperscriptSpan();

		mSSBuilder.setSpan(

				superscriptSpanT,

				mText.indexOf("T"),

				mText.indexOf("T") + "T".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mSSBuilder.setSpan(

				superscriptSpanI,

				mText.indexOf("M"),

				mText.indexOf("M") + "M".length(),

				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each of the two letters ends up with both a superscript span and a half-size span over
		// the same range.
		showSmallSizeText("T");
		showSmallSizeText("M");

		mbtsigh.setOnClickListener(this);
		btnFreePreview.setOnClickListener(this);
		btInstitutionalTrial.setOnClickListener(this);


		btnFreePreview.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application","")));
		mbtsigh.setBackgroundResource(ThemeManager.signInButton(prefs.getString("application","")));
		img.setImageResource(ThemeManager.laptopImage(prefs.getString("application","")));
		iv_rad.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));

	}

	/**
	 * Applies a 0.5 relative size to the first occurrence of strText in mText. strText must occur
	 * there, because indexOf returns -1 otherwise and the span would start at a negative offset.
	 */
	protected void showSmallSizeText(String strText) {

		RelativeSizeSpan relativeSize = new RelativeSizeSpan(0.5f);
		mSSBuilder.setSpan(
				relativeSize,
				mText.indexOf(strText),
				mText.indexOf(strText) + String.valueOf(strText).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	}


	/**
	 * Click event handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFreePreview:
				Intent in3 = new Intent(LoginActivity.this, IndividualSubscriptionSignUpActivity.class);
				startActivity(in3);
				// Highlights the preview button and resets the trial button to the plain style;
				// the institutional-trial case does the reverse.
				btnFreePreview.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application","")));
				btInstitutionalTrial.setBackgroundResource(R.drawable.btsty_instr);
				break;

			case R.id.btsigh:
				// Constants.DISABLE_PIN picks between two offline paths. With it set, no PIN is
				// asked and the stored offline-quiz data decides; without it, any tap while
				// offline goes to the PIN screen.
				if(Constants.DISABLE_PIN) {
					Integer userStaus = PreferenceService.getInstance().getOfflineQuizStatus(getApplicationContext());
					String offlineCID = PreferenceService.getInstance().getOfflineQuizCID(getApplicationContext());
					String offlineInstitutionId = PreferenceService.getInstance().getOfflineQuizInstitutionID(getApplicationContext());
					// Each sign-in tap overwrites the shared Constants.CID and institution_id
					// before the comparison below uses them.
					Constants.CID = PreferenceService.getInstance().getSavedUserCID(getApplicationContext());
					Constants.institution_id = prefs.getString("instID","");

					// The offline dashboard needs all four conditions: no connection, an
					// offline-quiz status other than -1, and a saved CID and institution ID equal
					// to those recorded with the offline quiz. Being online, or any mismatch,
					// leads to SignUpActivity.
					if (!ConnectionService.getInstance().isConnected(getApplicationContext())
							&& (userStaus.intValue() != -1)
							&& Constants.CID.equals(offlineCID)
							&& Constants.institution_id.equals(offlineInstitutionId)) {
						showOfflineDashboard();
					} else {
						Intent in = new Intent(LoginActivity.this, SignUpActivity.class);
						startActivity(in);
					}
				}
				else {
					if (!ConnectionService.getInstance().isConnected(getApplicationContext())) {
						showOfflineLoginPIN();
					} else {
						Intent in = new Intent(LoginActivity.this, SignUpActivity.class);
						startActivity(in);
					}
				}
				// Runs on every sign-in branch, after each has started a screen.
				finish();
				break;
			case R.id.btInstitutionalTrial:
				btInstitutionalTrial.setBackgroundResource(ThemeManager.signInpageButtons(prefs.getString("application","")));
				btnFreePreview.setBackgroundResource(R.drawable.btsty_instr);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(ThemeManager.institutionalTrailLink(prefs.getString("application",""))));
				startActivity(intent);

				break;
		}
	}

	@Override
	public void onBackPressed() {
		// finishAffinity closes this activity and those below it in the task with the same
		// affinity, so back leaves the app flow instead of showing a previous screen.
		finishAffinity();
	}

	private void showOfflineLoginPIN() {
		Intent in = new Intent(LoginActivity.this, PinActivity.class);
		// MODE_LOGIN tells PinActivity it is checking an existing PIN.
		in.putExtra(PinActivity.ACTIVITY_MODE, PinActivity.MODE_LOGIN);
		startActivity(in);
	}

	/**
	 * Opens the dashboard only when the stored offline PIN equals Constants.DEFAULT_OFFLINE_PIN.
	 * Otherwise it opens the sign-up screen.
	 */
	private void showOfflineDashboard() {
		String DEFAULT_PIN_TEST = Constants.DEFAULT_OFFLINE_PIN;
		String existingPIN = PreferenceService.getInstance().getOfflinePIN(getApplicationContext());
		// The null check keeps a device with no stored PIN on the sign-up path.
		if(existingPIN != null && DEFAULT_PIN_TEST.equals(existingPIN)) {
			// The shared offline flag is set before the dashboard starts, alongside the
			// OfflineMode extra on the intent.
			Constants.offlineMode = true;
			Intent in = new Intent(LoginActivity.this, DashBoardActivity.class);
			in.putExtra("OfflineMode", true);
			startActivity(in);
		} else {
			Intent in = new Intent(LoginActivity.this, SignUpActivity.class);
			startActivity(in);
		}
	}

}
