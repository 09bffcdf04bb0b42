/*
 * Entry screen for an individual subscription, showing a back arrow and a subscribe button that
 * onClick handles. Subscribe opens IndividualSubscriptionSignUpActivity, and then, like the back
 * arrow, it finishes this screen, so the screen does not stay under the sign-up flow.
 */
package com.zalrarix.rre.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrarix.rre.R;

public class IndividualSubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBackArrow;
    Button btnSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_subscription);

        btnSubscribe = (Button) findViewById(R.id.btnSubscribe);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        // The arrow is made visible in code, so the layout's own visibility for it has no effect
        // on this screen.
        ivBackArrow.setVisibility(View.VISIBLE);
        btnSubscribe.setOnClickListener(this);
        ivBackArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubscribe:
                Intent r = new Intent(IndividualSubscriptionActivity.this, IndividualSubscriptionSignUpActivity.class);
                startActivity(r);
                // falls through: this screen closes after opening sign-up
            case R.id.ivBackArrow:
                finish();
                break;

        }
    }
}
