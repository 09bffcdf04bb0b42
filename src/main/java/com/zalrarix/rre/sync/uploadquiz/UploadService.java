/*
 * Uploads the quiz answers stored on the device to the server in pages of five, then ends the quiz
 * on the server and clears the local data. uploadOfflineQuizData copies the saved quiz ids into
 * static Constants fields and runs a task that counts the stored responses. That count sets the
 * number of pages. Each page is read by a GET_USER_RESPONSE task and posted by submitUserResponse,
 * whose success callback either loads the next page or calls endOfflineQuiz and then the clearing
 * task. Each step starts only from the previous step's success callback, so a failed step stops
 * the chain. The counters totalQuestions, totalNoPage and currentPageNo are fields shared by these
 * callbacks.
 */
package com.zalrarix.rre.sync.uploadquiz;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.entites.UserResponse;
import com.zalrarix.rre.sync.image.DownloadListener;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService implements UploadServiceImpl {

    DownloadListener downloadListener;
    BaseApiService mApiService;
    ProgressDialog loading;
    int totalQuestions = 0;
    int totalNoPage = 0;
    /**
     * Number of responses sent per request, so page p covers the zero-based indexes (p-1)*5 to
     * (p-1)*5+4.
     */
    int uploadChunkSize = 5;
    /**
     * One-based page counter, incremented by the submit callback after each accepted page.
     */
    int currentPageNo = 0;
    private Context context;

    /**
     * loading may be null, since every use of it is null-checked, and downloadListener receives
     * the final success or failure.
     */
    public UploadService(Context context, ProgressDialog loading, DownloadListener downloadListener) {
        this.context = context;
        this.downloadListener = downloadListener;
        this.loading = loading;
        init();
    }

    private void init() {
        this.mApiService = UtilsApi.getAPIService();
    }

    private Context getContext() {
        return context;
    }

    @Override
    public void uploadOfflineQuizData() {
        initUploadOfflineQuiz();
    }

    private void initUploadOfflineQuiz() {
        if (loading != null) {
            loading.show();
            loading.setMessage("Uploading...");
        }
        // submitUserResponse and endOfflineQuiz read these Constants, so they must be set before
        // any request; quiz_config_id also gets the custom config id.
        CustomQuizResponseBean quizResponseBean = PreferenceService.getInstance().getOfflineQuizDetails(getContext());
        Constants.user_assessment_id = quizResponseBean.getUser_assessment_id();
        Constants.custom_quiz_config_id = quizResponseBean.getCustom_quiz_config_id();
        Constants.quiz_config_id = quizResponseBean.getCustom_quiz_config_id();
        // Only a starting value, because the stored response count returned by the task below
        // replaces it when the two differ.
        totalQuestions = Integer.parseInt(quizResponseBean.getTotal_questions());
        new RARTask(getContext(), "GET_TOTAL_USER_RESPONSE", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                // With a null body no page is requested and the failure is reported to the listener.
                if (result.getBody() != null) {
                    int total = Integer.parseInt(result.getBody());
                    if (total != totalQuestions) {
                        totalQuestions = total;
                    }
                    // Ceiling division: 12 responses give 12/5 = 2, plus 1 for the remainder of 2,
                    // so 3 pages.
                    totalNoPage = totalQuestions / uploadChunkSize;
                    totalNoPage = totalNoPage + (totalQuestions % uploadChunkSize > 0 ? 1 : 0);
                    currentPageNo = 1;
                    uploadOfflineQuiz(currentPageNo);
                } else {
                    onException("Exception while uploading offline quiz data");
                }
                return null;
            }

            @Override
            public String onFailure(RResponse exception) {
                onException("Exception while uploading offline quiz data");
                return null;
            }
        }).execute();
    }

    private void uploadOfflineQuiz(int currentPageNo) {
        // Page 2 gives startIndex 5 and endIndex 9.
        int startIndex = (currentPageNo - 1) * uploadChunkSize;
        int endIndex = startIndex + uploadChunkSize - 1;
        // With a single question, endIndex becomes 1 instead of 0.
        if (totalQuestions == 1) {
            endIndex = totalQuestions;
        } else if (endIndex > totalQuestions - 1) {
            endIndex = totalQuestions - 1;
        }
        // Shows a one-based range, so page 3 of 12 reads "# 11 to 12"; with one question, endIndex
        // 1 is shown as is, giving "# 1 to 1".
        if (loading != null)
            loading.setMessage("Uploading " + (endIndex == 1 ? "question " : "questions ")
                    + "\n# " + (startIndex + 1) + " to "
                    + ((totalQuestions > 1) ? (endIndex + 1) : endIndex));
        RARTask rarTask = new RARTask(getContext(), "GET_USER_RESPONSE", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                if (result.getData() != null) {
                    // Unchecked cast, because the task's data is taken to be this page's response
                    // list.
                    List<UserResponse> userResponses = (List<UserResponse>) result.getData();
                    if (userResponses != null) {
                        submitUserResponse(userResponses);
                    } else {
                        onException(ERROR_MESSAGE);
                    }
                } else {
                    onException(ERROR_MESSAGE);
                }
                return null;
            }

            @Override
            public String onFailure(RResponse exception) {
                onException(ERROR_MESSAGE);
                return null;
            }
        });
        // The inclusive start and end indexes of the page are passed to the task.
        Map<String, Integer> sParm = new HashMap<>();
        sParm.put("startIndex", startIndex);
        sParm.put("endIndex", endIndex);
        rarTask.execute(sParm);
    }

    /**
     * Posts one page together with ua_id and quiz_config_id from Constants, and on an accepted
     * reply moves the upload on to the next stage.
     */
    public void submitUserResponse(List<UserResponse> userResponses) {
        Gson gSon = new Gson();
        String userResponseString = gSon.toJson(userResponses);
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("ua_id", Constants.user_assessment_id);
        jsonParams.put("quiz_config_id", Constants.custom_quiz_config_id);
        jsonParams.put("user_answers", userResponses);
        String parms = gSon.toJson(jsonParams);
        mApiService.submitOfflineQuizResponse(jsonParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject jsonResult = new JSONObject(response.body().string());
                        ApiStatusAnalysisBean util = new Gson().fromJson(jsonResult.toString(), ApiStatusAnalysisBean.class);
                        // Status code 0 means the server accepted the page; any other code sends
                        // the server's api_msg to the listener.
                        if (util.getApi_status_code() == 0) {
                            // Reads the field counter: with 3 pages, once page 3 is accepted 3 < 3
                            // is false, so the quiz is ended.
                            if (currentPageNo < totalNoPage) {
                                currentPageNo++;
                                uploadOfflineQuiz(currentPageNo);
                            } else {
                                if (loading != null) {
                                    loading.setMessage("");
                                }
                                endOfflineQuiz();
                            }
                        } else {
                            onException(util.getApi_msg());
                        }
                    } else {
                        onException(ERROR_MESSAGE);
                    }
                } catch (IOException | JSONException e) {
                    onException(ERROR_MESSAGE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onException(ERROR_MESSAGE);
            }
        });
    }

    /**
     * Ends the quiz on the server, passing the user id, quiz config id and assessment id twice
     * each as endQuiz expects.
     */
    public void endOfflineQuiz() {
        mApiService.endQuiz(Constants.UID, Constants.quiz_config_id, Constants.UID, Constants.quiz_config_id,
                Constants.user_assessment_id, Constants.user_assessment_id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (!response.isSuccessful() || response.body() == null) {
                                onException(ERROR_MESSAGE);
                                return;
                            }
                            JSONObject jsonResult = new JSONObject(response.body().string());
                            ApiStatusAnalysisBean util = new Gson().fromJson(jsonResult.toString(), ApiStatusAnalysisBean.class);
                            // Local data is changed only after the server confirms the end of the
                            // quiz, so a failed end call keeps the stored answers.
                            if (util.getApi_status_code() == 0) {
                                // The saved quiz details are updated with -1 values before the
                                // CLEAR_OFFLINE_QUIZ_DATA task runs.
                                PreferenceService.getInstance().updateOfflineQuizData(-1, -1, getContext());
                                clearOfflineQuizData();
                            } else {
                                onException(util.getApi_msg());
                            }
                        } catch (IOException | JSONException e) {
                            onException(ERROR_MESSAGE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onException(ERROR_MESSAGE);
                    }
                });
    }

    private void clearOfflineQuizData() {
        new RARTask(getContext(), "CLEAR_OFFLINE_QUIZ_DATA", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                // Offline mode is switched off, and the dialog dismissed, only after the clearing
                // task succeeds.
                Constants.offlineMode = false;
                if (loading != null)
                    loading.dismiss();
                onComplete(SUCCESS_MESSAGE);
                return null;
            }

            @Override
            public String onFailure(RResponse exception) {
                onException(ERROR_MESSAGE);
                return null;
            }
        }).execute();
    }

    /**
     * Success result: the message is carried as the response body and the completed flag is true.
     */
    private void onComplete(String result) {
        RResponse response = new RResponse(result, null);
        response.setCompleted(true);
        downloadListener.onComplete(response);
    }

    /**
     * Failure result: the message is wrapped in an Exception, and the completed flag is false so
     * the listener can tell it from success.
     */
    private void onException(String message) {
        RResponse response = new RResponse(null, new Exception(message));
        response.setCompleted(false);
        downloadListener.onComplete(response);
    }

}
