/*
 * Offers two ways to start practice: requesting an adaptive quiz from the server, or handing off
 * to the host activity to build one. onCreateView creates the API service and progress dialog and
 * wires the two layouts and two images to onClick, so it must run before any click. The adaptive
 * path sends fixed settings through createCustomQuiz, checks the status code in the reply, copies
 * the quiz identifiers into static fields of Constants and opens AdaptivePracticeActivity; every
 * failure ends in the same "questions not found" alert. The other path calls onOpenPracticeses on
 * the host.
 */
package com.zalrarix.rre.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.startpractice.AdaptivePracticeActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InProgressFragment extends Fragment implements View.OnClickListener {

    /**
     * Each image leads to the same action as its layout, but only a click on the own-quiz layout
     * changes the colors.
     */
    LinearLayout llAdaptiveQuiz, llCreateOwnQuiz;
    BaseApiService mApiService;
    ProgressDialog loading;
    private FragmentCallback mCallback;
    ImageView ivCreateQuiz, ivAdaptive;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAdaptiveQuiz:
                // Fixed request values: level "3", operation 1 (sent as "1"), empty topics,
                // subtopics and difficulty, and a count of "10", for the user in Constants.UID.
                getAdaptivePracticeQuiz(Constants.UID, "3", 1, "", "", "10", "");
                break;
            case R.id.llCreateOwnQuiz:
                // Marks the own-quiz card as chosen by swapping the two background colors before
                // handing off.
                llCreateOwnQuiz.setBackgroundColor(getContext().getResources().getColor(R.color.blue_alpha_primary));
                llAdaptiveQuiz.setBackgroundColor(getContext().getResources().getColor(R.color.primaryColor));
                // The host activity must implement FragmentCallback, or this cast throws
                // ClassCastException.
                mCallback = (FragmentCallback) getContext();
                mCallback.onOpenPracticeses(false);
                break;

            case R.id.ivAdaptive:
                getAdaptivePracticeQuiz(Constants.UID, "3", 1, "", "", "10", "");
                break;

            case R.id.ivCreateQuiz:
                mCallback = (FragmentCallback) getContext();
                mCallback.onOpenPracticeses(false);
                break;
        }
    }

    /**
     * The dialog is shown before the call and dismissed on every outcome while the screen is
     * still there. Results arrive on the main thread, so views and startActivity can be used
     * directly.
     */
    private void getAdaptivePracticeQuiz(String uid, String level, int operation, String topics, String subtopics,
                                         String count, String difficulty_level) {
        loading.show();
        mApiService.createCustomQuiz(uid, level, String.valueOf(operation), topics, subtopics, count, difficulty_level).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen was left (its activity destroyed) while the request ran: there is
                // nothing to show the answer on.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    loading.dismiss();
                    try {
                        // The body can be read only once, so it is parsed into a JSONObject first,
                        // which also sends malformed text to the JSONException branch; the same
                        // text is then mapped twice by Gson, once for the status code and, when
                        // that is 0, again for the quiz fields.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean apiStatusAnalysisbean = gson.fromJson(jsonObject.toString(), ApiStatusAnalysisBean.class);

                        if (apiStatusAnalysisbean.getApi_status_code() == 0) {
                            CustomQuizResponseBean customQuzResponseBean = gson.fromJson(jsonObject.toString(), CustomQuizResponseBean.class);
                            // The config id and q_id are both required before the quiz can start.
                            if (!TextUtils.isEmpty(customQuzResponseBean.getCustom_quiz_config_id()) && customQuzResponseBean.getQ_id() != null) {

                                // These static fields are written before startActivity, so
                                // anything reading them once the new screen opens sees this quiz's
                                // values.
                                Constants.custom_quiz_config_id = customQuzResponseBean.getCustom_quiz_config_id();
                                Constants.position = customQuzResponseBean.getPosition();
                                Constants.q_id = customQuzResponseBean.getQ_id();
                                Constants.current_questionId = customQuzResponseBean.getQ_id();
                                Constants.assessment_id = customQuzResponseBean.getAssessment_id();
                                Constants.user_assessment_id = customQuzResponseBean.getUser_assessment_id();
                                Constants.quiz_name = customQuzResponseBean.getQuiz_name();
                                Constants.pq_index = customQuzResponseBean.getPq_index();

                                startActivity(new Intent(getContext(), AdaptivePracticeActivity.class));

                            } else {
                                Constants.showAlert(getResources().getString(R.string.questions_not_found),getContext());

                            }
                        } else {

                            Constants.showAlert(getResources().getString(R.string.questions_not_found),getContext());

                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Constants.showAlert(getResources().getString(R.string.questions_not_found),getContext());
                    }
                } else {
                    loading.dismiss();
                    Constants.showAlert(getResources().getString(R.string.questions_not_found),getContext());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logging runs before the context check, so a failure is recorded even when the
                // screen is gone.
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                if (getContext() == null) {
                    return;
                }
                // A transport failure shows both a short toast and the alert, while an
                // unsuccessful server reply shows only the alert.
                Toast.makeText(getContext(), "Request Failed", Toast.LENGTH_SHORT).show();
                loading.dismiss();
                Constants.showAlert(getResources().getString(R.string.questions_not_found), getContext());
            }
        });
    }

    /**
     * The host activity implements this; this fragment calls only onOpenPracticeses, always with
     * false.
     */
    interface FragmentCallback {
        public void onOpenPracticeses(boolean showSubjects);

        public void onOpenPracticeSeesion(boolean showSubjects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_in_progress, container, false);

        mApiService = UtilsApi.getAPIService();
        // The returned dialog is the one getAdaptivePracticeQuiz shows and dismisses.
        loading = Constants.getProgressDilaog(loading, getContext());
        llAdaptiveQuiz = view.findViewById(R.id.llAdaptiveQuiz);
        llCreateOwnQuiz = view.findViewById(R.id.llCreateOwnQuiz);
        llAdaptiveQuiz.setOnClickListener(this);
        llCreateOwnQuiz.setOnClickListener(this);

        ivAdaptive = view.findViewById(R.id.ivAdaptive);
        ivCreateQuiz = view.findViewById(R.id.ivCreateQuiz);
        ivAdaptive.setOnClickListener(this);
        ivCreateQuiz.setOnClickListener(this);

        return view;
    }
}
