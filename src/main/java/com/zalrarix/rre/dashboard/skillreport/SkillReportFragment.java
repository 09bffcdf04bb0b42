/*
 * Shows a skill report as a list of sections with sticky headers, and lets the user open a summary
 * screen or ask for the report by email. onCreateView wires the views and a SectionAdapter,
 * creates the progress dialog, then calls requestSkillReport, whose Retrofit callback passes the
 * body to loadRecyclerViewWithData. That method replaces the adapter's items and headeritems and
 * switches between the list and the no-records text. sendMail and requestSkillReport share the
 * loading dialog and the mApiService field, and each reassigns that field to its own service
 * before making its call.
 */
package com.zalrarix.rre.dashboard.skillreport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.ResponseSuccessBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.stickyheader.Section;
import com.zalrarix.rre.stickyheader.SectionAdapter;
import com.zalrarix.rre.stickyheader.SectionHeader;
import com.zalrarix.rre.stickyheader.SectionItem;
import com.zalrarix.rre.stickyheader.StickyHeaderItemDecorator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SkillReportFragment extends Fragment implements View.OnClickListener {

    View rootView;
    private Context mContext;
    RecyclerView recyclerView;
    /**
     * This fragment fills the adapter's public items, headeritems and mConext fields directly.
     */
    private SectionAdapter skillReportAdapter;
    /**
     * Both requests share this dialog: each shows it before enqueueing and dismisses it in its
     * callbacks.
     */
    private ProgressDialog loading;
    /**
     * Reassigned before every request, because sendMail and requestSkillReport use different
     * services from UtilsApi.
     */
    private BaseApiService mApiService;
    ImageView ivSummary;
    ImageView ivEmail;
    private TextView tv_norecords;
    List<SkillAdapterData> adapterData = new ArrayList<>();

    public SkillReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getContext();
        mApiService = UtilsApi.getAPIServiceSkillReport();
        rootView = inflater.inflate(R.layout.fragment_skill_report, container, false);
        ivSummary = rootView.findViewById(R.id.ivSummary);
        ivEmail = rootView.findViewById(R.id.ivEmail);
        tv_norecords = rootView.findViewById(R.id.tv_norecords);
        ivEmail.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        skillReportAdapter = new SectionAdapter();
        recyclerView.setAdapter(skillReportAdapter);

        // Now attach the header decoration
        StickyHeaderItemDecorator decorator = new StickyHeaderItemDecorator(skillReportAdapter);
        decorator.attachToRecyclerView(recyclerView);

        // The adapter gets its context through the public field mConext, which is set before
        // requestSkillReport so it is in place before any data arrives.
        skillReportAdapter.mConext = getContext();
        ivSummary.setOnClickListener(this);
        adapterData.clear();

        // Must run before requestSkillReport, which calls loading.show() straight away; the dialog
        // returned here is the one kept in loading.
        loading = Constants.getProgressDilaog(loading, getContext());

        // The report is requested each time the view is created.
        requestSkillReport();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both icons use this fragment as their listener: ivSummary opens SKillSummaryActivity and
        // ivEmail triggers sendMail.
        switch (v.getId()) {
            case R.id.ivSummary:
                startActivity(new Intent(getContext(), SKillSummaryActivity.class));
                break;

            case R.id.ivEmail:
                sendMail();
                break;

        }
    }

    /**
     * Asks the server to email the skill report by calling sendMail with the path UID +
     * "/skill/email", so a UID of 42 gives "42/skill/email". The dialog is dismissed in both
     * callbacks, and onFailure only logs.
     */
    private void sendMail() {
        loading.show();
        mApiService = UtilsApi.getAPIService();
        Call<ResponseBody> call = mApiService.sendMail(Constants.UID+"/skill/email");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loading.dismiss();
                // The fragment may have been detached while the call ran; with no context no alert
                // or toast can be shown, so it stops after closing the dialog.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        //get response
                        JSONObject joRoot = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        // The body can be read only once, so it is kept in joRoot and parsed
                        // twice: first as ApiStatusAnalysisBean for the status code, where 0 means
                        // success, then as ResponseSuccessBean for the success message.
                        ApiStatusAnalysisBean info = gson.fromJson(joRoot.toString(), ApiStatusAnalysisBean.class);
                        if (info.getApi_status_code() == 0) {
                            ResponseSuccessBean successinfo = gson.fromJson(joRoot.toString(), ResponseSuccessBean.class);
                            Constants.showAlert(successinfo.getMsg(), getContext());
                        } else {
                            Constants.showAlert(info.getApi_msg(), getContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a non-2xx HTTP status the user gets a generic toast instead of the
                    // server's message.
                    Toast.makeText(getContext(), "Error Occured!", Toast.LENGTH_LONG).show();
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
    public void onStart() {
        super.onStart();
    }

    /**
     * Fetches the report for Constants.UID with Constants.Token. A successful response goes to
     * loadRecyclerViewWithData, an unsuccessful one shows the no-records text, and a network
     * failure only closes the dialog and leaves the views as they were.
     */
    private void requestSkillReport() {
        loading.show();
        // Resets the service, since sendMail may have replaced mApiService with the general one.
        mApiService = UtilsApi.getAPIServiceSkillReport();
        Log.d("debug", "onFailure: ERROR > requestSkillReport " + Constants.UID + "/report/skill");
        Call<SkillReportResult> call = mApiService.getSkillReport(Constants.UID, Constants.Token);
        call.enqueue(new Callback<SkillReportResult>() {
            @Override
            public void onResponse(Call<SkillReportResult> call, Response<SkillReportResult> response) {

                if (response != null && response.isSuccessful()) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    // body() can be null even on success, and loadRecyclerViewWithData treats null
                    // like an empty list.
                    loadRecyclerViewWithData(response.body());
                } else {
                    tv_norecords.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SkillReportResult> call, Throwable t) {
                t.printStackTrace();
                Log.d("debug", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Rebuilds the adapter's whole section list. A null result or an empty list shows the empty
     * text instead. Each bean adds one SectionHeader with index i, then one SectionItem per
     * learning objective with the same i. Null beans are skipped but still use up an index (and a
     * null headeritems entry), so beans [A, null, B] give headers 0 and 2.
     */
    private void loadRecyclerViewWithData(SkillReportResult SkillReport) {

        List<SkillReportBean> skillReportsBeans = new ArrayList<>();

        if (SkillReport != null && SkillReport.getSkillReportsBeans() != null && !SkillReport.getSkillReportsBeans().isEmpty()) {
            if (SkillReport.getSkillReportsBeans().size() > 0) {

                // This is double-brace initialisation: the loop runs in an instance initializer of
                // an anonymous ArrayList, so each bare add() puts a Section into the new list,
                // which then replaces items as a whole.
                skillReportAdapter.items = new ArrayList<Section>() {{
                    // headeritems is cleared and refilled in step with the beans, so with three
                    // beans it ends with three entries whatever it held before.
                    skillReportAdapter.headeritems.clear();
                    for (int i = 0; i < SkillReport.getSkillReportsBeans().size(); i++) {
                        if (SkillReport.getSkillReportsBeans().get(i) != null) {
                            // Add a Section Header first
                            add(new SectionHeader(i, SkillReport.getSkillReportsBeans().get(i).getName()));
                            skillReportAdapter.headeritems.add(SkillReport.getSkillReportsBeans().get(i).getName());
                            // Then add Section Items

                            for (int j = 0; j < SkillReport.getSkillReportsBeans().get(i).getLearning_Objectives().size(); j++) {
                                // Each non-null bean needs a non-null Learning_Objectives list; an
                                // empty list gives a header with no items.
                                LearningObjective learningObjective = SkillReport.getSkillReportsBeans().get(i).getLearning_Objectives().get(j);
                                // Every item carries its bean's index i, which links it to the
                                // header above it; marks are shown as achieved over total, so 7
                                // and 10 become "7/10".
                                add(new SectionItem(i,
                                        learningObjective.getProficiency(),
                                        learningObjective.getLo_name(),
                                        String.format("%d/%d", learningObjective.getMarks_achieved(), learningObjective.getTotal_marks()),
                                        learningObjective.getLo_id(),
                                        learningObjective.getPerformance_label(),
                                        learningObjective.getPerformance_percentage(),
                                        learningObjective.getPerformance_image_url()
                                ));
                            }

                        } else skillReportAdapter.headeritems.add(null); // keeps headeritems.get(i) on bean i
                    }
                }};
                recyclerView.setVisibility(View.VISIBLE);
                tv_norecords.setVisibility(View.GONE);

            }

        } else {
            // For a null result, a null list or an empty list, the list is hidden, and items and
            // headeritems keep their previous contents.
            recyclerView.setVisibility(View.GONE);
            tv_norecords.setVisibility(View.VISIBLE);
        }

        // Runs on both paths, so the adapter redraws whatever items now holds.
        skillReportAdapter.notifyDataSetChanged();
    }

}
