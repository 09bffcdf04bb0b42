/*
 * Shows the user's assignment list and three status counts, each loaded from the API service under
 * a path built from Constants.UID. onCreateView inflates the layout, looks up the views, creates
 * the shared progress dialog and builds both relative URLs; onResume then starts the assignment
 * request. On success that request installs a fresh adapter and only then starts the count
 * request, so counts are never fetched after a failed list load. Both requests share one progress
 * dialog, which is shown before each call and dismissed in every callback branch.
 */
package com.zalrarix.rre.myAssignment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.MyAssignmentBean;
import com.zalrarix.rre.Utils.model.MyAssignmentProgressCount;
import com.zalrarix.rre.common.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAssigmentFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerView;
    View rootView;
    private TextView tvNotStartedCount, tvInprogressCount, tvsubmittedCount;

    /**
     * Starts empty and is replaced outright by each successful response body, never appended to.
     */
    List<MyAssignmentBean> adapterData = new ArrayList<>();
    /**
     * Replaced by the body of each successful count response; its three totals fill the count
     * TextViews.
     */
    MyAssignmentProgressCount progressData = new MyAssignmentProgressCount();
    private MyAssignmentAdapter mAdapter;
    private ProgressDialog loading;
    /**
     * Empty until onCreateView runs; if UID were "42" this becomes "42/assignments" and the counts
     * path "42/progressCounts".
     */
    private String assignmentUrl = "";
    private String progressCountUrl = "";
    private BaseApiService mApiService;

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of MyAssigmentFragment");
        // Requesting here rather than in onCreateView reloads the list and counts every time the
        // fragment returns to the foreground, for example after an activity opened from a row
        // closes.
        requestMyAssignment();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of MyAssigmentFragment");
        super.onPause();
    }

    public MyAssigmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_my_assigment, container, false);
        // The service, dialog and URLs must all be set here, because onResume uses them and runs
        // after onCreateView.
        mApiService = UtilsApi.getAPIService();
        initializeViews();
        // Receives the current dialog field, which is still null on first creation, and returns
        // the dialog both requests reuse.
        loading = Constants.getProgressDilaog(loading, getContext());
        assignmentUrl = Constants.UID + "/assignments";
        progressCountUrl = Constants.UID + "/progressCounts";

        return rootView;
    }

    private void initializeViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myassignment);
        tvNotStartedCount = (TextView) rootView.findViewById(R.id.tvNotStartedCount);
        tvInprogressCount = (TextView) rootView.findViewById(R.id.tvInprogressCount);
        tvsubmittedCount = (TextView) rootView.findViewById(R.id.tvsubmittedCount);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void requestMyAssignment() {
        // Shown before the call; each callback branch below dismisses it, so no path leaves it on
        // screen.
        loading.show();
        mApiService.getMyAssignment(assignmentUrl)
                .enqueue(new Callback<List<MyAssignmentBean>>() {
                    @Override
                    public void onResponse(Call<List<MyAssignmentBean>> call, Response<List<MyAssignmentBean>> response) {
                        if (response != null && response.isSuccessful()) {
                            // A new adapter is built on every load, so the adapter's selected row
                            // resets to none after each reload.
                            adapterData = response.body();
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            mAdapter = new MyAssignmentAdapter(adapterData, getContext());
                            recyclerView.setAdapter(mAdapter);
                            loading.dismiss();
                            // Chained after the list succeeds; the dialog is dismissed and then
                            // shown again for the second call.
                            requestMyAssignmentProgress();
                        } else {
                            // The isShowing check keeps a dialog that is already closed from being
                            // dismissed again.
                            if (loading.isShowing()) loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MyAssignmentBean>> call, Throwable t) {
                        t.printStackTrace();
                        Log.d("debug", "onFailure: ERROR > " + t.toString());
                        loading.dismiss();
                    }
                });
    }

    private void requestMyAssignmentProgress() {
        loading.show();
        mApiService.getMyAssignprogress(progressCountUrl)
                .enqueue(new Callback<MyAssignmentProgressCount>() {
                    @Override
                    public void onResponse(Call<MyAssignmentProgressCount> call, Response<MyAssignmentProgressCount> response) {
                        // The getters' values go through String.valueOf, so a total of 3 is shown
                        // as "3".
                        if (response.isSuccessful()) {
                            progressData = response.body();
                            tvNotStartedCount.setText(String.valueOf(progressData.getTotal_not_started()));
                            tvInprogressCount.setText(String.valueOf(progressData.getTotal_in_progress()));
                            tvsubmittedCount.setText(String.valueOf(progressData.getTotal_done()));
                            loading.dismiss();
                        } else {
                            if (loading.isShowing()) loading.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyAssignmentProgressCount> call, Throwable t) {
                        Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                        loading.dismiss();
                    }
                });
    }
}
