/*
 * Shows the skill summary list. onCreate builds the views and binds a SkillSummaryAdapter to the
 * beandata list. It then fills that list from the summary cached in Constants.summarListData, or,
 * when that cache has no results, from a Retrofit call. A successful response is stored in the
 * cache before it is shown, so a later launch of this screen reuses it without a network request.
 * The pending call and the progress dialog are shared between the request and onDestroy, which
 * cancels the call and dismisses the dialog.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.ThemeManager;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.common.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SKillSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivBackArrow, ivLogo;
    RecyclerView recyclerView;
    SharedPreferences prefs;

    List<SkillSummaryBean> beandata = new ArrayList<>();
    private SkillSummaryAdapter skillSummaryAdapter;
    private ProgressDialog loading;
    private BaseApiService mApiService;
    private String skillSummaryUrl = "";
    private Call<SkillSummaryResult> skillSummaryCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiService = UtilsApi.getAPIServiceSkillReport();
        setContentView(R.layout.activity_skill_summary);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        loading = Constants.getProgressDilaog(loading, SKillSummaryActivity.this);
        prefs = getSharedPreferences("USMLEAppPrefs",
                Context.MODE_PRIVATE);

        // The adapter holds the same beandata list that loadRecyclerViewWithData later appends to,
        // so rows appear only after notifyDataSetChanged.
        skillSummaryAdapter = new SkillSummaryAdapter(beandata, SKillSummaryActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SKillSummaryActivity.this));
        recyclerView.setAdapter(skillSummaryAdapter);
        ivBackArrow.setOnClickListener(this);
        ivBackArrow.setVisibility(View.VISIBLE);

        ivLogo = findViewById(R.id.ivLogo);
        ivLogo.setImageResource(ThemeManager.headerLogo(prefs.getString("application","")));
        // Reuse the cached summary when available, otherwise fetch it
        if (Constants.summarListData.getResult() != null && Constants.summarListData.getResult().size() > 0) {
            loadRecyclerViewWithData(Constants.summarListData);
        } else {
            requestSkillSummary();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackArrow) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit report the call to onFailure with isCanceled() true, and
        // onFailure then returns before touching the dialog that is dismissed next.
        if (skillSummaryCall != null) {
            skillSummaryCall.cancel();
        }
        // Dismissed here because a dialog still showing when its activity is destroyed leaks its
        // window.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    private void requestSkillSummary() {
        loading.show();
        Log.d("debug", "onFailure: ERROR > requestSkillReport " + Constants.UID + "/report/skill");
        skillSummaryCall = mApiService.getSkillSummary(Constants.UID, Constants.Token);
        skillSummaryCall.enqueue(new Callback<SkillSummaryResult>() {
            @Override
            public void onResponse(Call<SkillSummaryResult> call, final Response<SkillSummaryResult> response) {
                // Retrofit on Android delivers this callback on the main thread, so the adapter
                // can be updated here directly.
                if (response != null && response.isSuccessful()) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    Log.d("debug", "isSuccessful: true > requestSkillSummary " + response.body().toString());
                    Constants.summarListData = response.body();
                    loadRecyclerViewWithData(response.body());
                } else {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    Log.d("debug", "isSuccessful: empty > requestSkillSummary ");
                }


            }

            @Override
            public void onFailure(Call<SkillSummaryResult> call, Throwable t) {
                t.printStackTrace();
                Log.d("debug", "onFailure: ERROR > " + t.toString());
                // Returns early for a call cancelled in onDestroy, where the dialog has already
                // been dismissed.
                if (call.isCanceled()) {
                    return;
                }
                loading.dismiss();
            }
        });
    }

    private void loadRecyclerViewWithData(SkillSummaryResult body) {

        for (SkillSummaryResult.SSResult item : body.getResult()) {
            // Appends rather than replaces, so each call adds rows. %.0f rounds the proficiency
            // for the label, e.g. 72.6 gives "73", while the raw double is passed alongside it.
            beandata.add(new SkillSummaryBean(item.getLo_name(), item.getProficiency(), String.format("%.0f", item.getProficiency())));
        }
        skillSummaryAdapter.notifyDataSetChanged();
    }
}
