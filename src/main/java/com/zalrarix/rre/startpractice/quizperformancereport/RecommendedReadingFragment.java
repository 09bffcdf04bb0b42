/*
 * Fetches recommended reading for the current user assessment over Retrofit and lists the results.
 * onCreateView builds the request path from Constants.user_assessment_id and, unless offline mode
 * is on, shows a progress dialog and queues the call. On a successful, non-empty response the
 * RecyclerView receives a RecommendedReadingAdapter. onDestroyView cancels the pending call and
 * dismisses the dialog so no response work runs against a torn-down view.
 */
package com.zalrarix.rre.startpractice.quizperformancereport;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.RecommendedReadingBean;
import com.zalrarix.rre.common.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedReadingFragment extends Fragment {

    ProgressDialog loading;
    RecyclerView recyclerView;
    BaseApiService mApiService;
    RecommendedReadingBean beanData = new RecommendedReadingBean();
    String recommendedUrl = "";
    Call<RecommendedReadingBean> recommendedCall;
    public RecommendedReadingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommended_reading, container, false);

        mApiService = UtilsApi.getAPIServiceQuiz();
        loading = Constants.getProgressDilaog(loading, getContext());
        // Relative request path; an assessment id of 42 gives "42/perf/recommendedreading".
        recommendedUrl = Constants.user_assessment_id + "/perf/recommendedreading";

        // The request is queued before recyclerView is assigned below; Retrofit on Android
        // delivers the callback later on the main thread, after this method has returned.
        if (!Constants.offlineMode)
            getRecommendedReading();

        recyclerView =  view.findViewById(R.id.recycler_view);
        return  view;
    }

    private void getRecommendedReading() {
        loading.show();
        recommendedCall = mApiService.getRecommendedReading(recommendedUrl);
        recommendedCall.enqueue(new Callback<RecommendedReadingBean>() {
            @Override
            public void onResponse(Call<RecommendedReadingBean> call, final Response<RecommendedReadingBean> response) {

                if (response.isSuccessful()) {
                    beanData = response.body();
                    // Rows are set only for a non-empty result; an empty or null list leaves the
                    // RecyclerView with no adapter, and the dialog is dismissed either way.
                    if (beanData.getResult() != null && beanData.getResult().size() > 0)
                        setRecyclerViewItems();
                    loading.dismiss();
                } else {
                    loading.dismiss();
                }


            }

            @Override
            public void onFailure(Call<RecommendedReadingBean> call, Throwable t) {
                // A call cancelled by onDestroyView returns here without touching the dialog,
                // which onDestroyView has already dismissed.
                if (call.isCanceled())
                    return;
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    private void setRecyclerViewItems() {
        // Fixed size tells RecyclerView that adapter changes will not resize the view itself, so
        // it can skip that re-layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecommendedReadingAdapter(beanData.getResult(), getContext()));
    }

    @Override
    public void onDestroyView() {
        // Cancelling first makes the callback report a cancellation, so its UI work is skipped.
        if (recommendedCall != null)
            recommendedCall.cancel();
        if (loading != null && loading.isShowing())
            loading.dismiss();
        super.onDestroyView();
    }

}
