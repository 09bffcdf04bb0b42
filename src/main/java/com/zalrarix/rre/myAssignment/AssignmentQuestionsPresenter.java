/*
 * Drives an assignment screen over a Retrofit service: starting or continuing an assignment,
 * loading a question, submitting answers to move next, back or finish, plus quiz submit, end and
 * performance requests. Each request shows a progress dialog on iadaptivePresenter first and hides
 * it in its callbacks, which also hand parsed results back to that object. The assignment flow
 * runs startOrContinueAssignment to returnEncId, then getAssignmentQuestion to
 * displayQuestionInWebView, then submitAndGetNextPrevQuestions to nextQuestion, prevQuestion or a
 * chained finishAssignments. Quiz calls share state through static Constants fields that
 * submitQuestions rewrites for the following submit. Error paths end in showErrorDialog, which
 * closes the Activity on dismiss.
 */
package com.zalrarix.rre.myAssignment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zalrarix.rre.R;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.ApiStatusAnalysisBean;
import com.zalrarix.rre.Utils.model.AssigmentSubmitResponseBean;
import com.zalrarix.rre.Utils.model.AssignmentFinishBean;
import com.zalrarix.rre.Utils.model.AssignmentQuestionBean;
import com.zalrarix.rre.Utils.model.AssignmentStartOrContinueBean;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.common.Constants;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class implements the same interface it calls back into, but its own overrides have empty
 * bodies, so results reach the screen only through the iadaptivePresenter passed to the
 * constructor.
 */
public class AssignmentQuestionsPresenter implements IAssignmentQuestionsPresenter {

    /**
     * Used for the Toast and the AlertDialog, and cast to Activity when the error dialog is
     * dismissed, so the caller must pass an Activity here.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Receives every progress and result callback; each request method calls showProgressDialog on
     * it without a null check, so it must be non-null before any request is made.
     */
    private IAssignmentQuestionsPresenter iadaptivePresenter;
    /**
     * Fetched once in the constructor from UtilsApi; every request in this class goes through this
     * single service object.
     */
    BaseApiService mApiService;
    /**
     * Replaced by the response body on each successful getAssignment call and then handed whole to
     * returnEncId.
     */
    AssignmentStartOrContinueBean assigmentData = new AssignmentStartOrContinueBean();
    /**
     * Replaced by each question parsed in requestQuestion; the same object, with its choice
     * selection flags set, is passed to displayQuestionInWebView.
     */
    AssignmentQuestionBean questionDaata = new AssignmentQuestionBean();
     /**
      * Fallback dialog text for HTTP errors, parse errors, network failures and missing fields,
      * and the replacement for an empty message in showErrorDialog.
      */
     static final String ERROR_MSG="The application has encountered an unknown error.";


    public AssignmentQuestionsPresenter(Context context, Activity mactivity, IAssignmentQuestionsPresenter iadaptivePresenter) {
        this.mContext = context;
        this.mActivity = mactivity;
        this.iadaptivePresenter = iadaptivePresenter;
        mApiService = UtilsApi.getAPIService();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void submitAssignment() {

    }


    public void loadWebViewdata(String url) {

    }

    @Override
    public void displayQuestionInWebView(AssignmentQuestionBean questionByIdBean) {

    }

    @Override
    public void returnEncId(AssignmentStartOrContinueBean top_tips) {

    }

    @Override
    public void prevQuestion(AssigmentSubmitResponseBean responseBean) {

    }

    @Override
    public void nextQuestion(AssigmentSubmitResponseBean responseBean) {

    }

    @Override
    public void finshAssignment(AssignmentFinishBean performanceByQuestionBean) {

    }

    private class GetWebViewDataAsyncTask extends AsyncTask<Void, Void, Void> {

        String url;

        public GetWebViewDataAsyncTask(String uRl) {
            url = uRl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }


    /**
     * Forwards clickPostion to submitQuestions, which builds the whole request from the answer
     * state already held in Constants.
     */
    public void submitQuestion(CustomQuizQuestionBean questionDetails, int questionPosition, int clickPostion) {

        submitQuestions(clickPostion);


    }

    @Override
    public void displayQuestionById() {


    }

    /**
     * Sends the same submitQuiz request as submitQuestions; on every outcome it only hides the
     * progress dialog and does not read the response body.
     */
    public void submitQuestionForTest(int clickPostion, int type) {

        iadaptivePresenter.showProgressDialog();

        // All twelve arguments are static Constants fields, so the caller must have set the
        // current question, answer and quiz config before this runs.
        Call<ResponseBody> call =
                mApiService.submitQuiz(Constants.q_id, Constants.q_set_id,
                        Constants.answer_choices_ids, Constants.ua_id, Constants.u_ans,
                        Constants.pq_index, Constants.quiz_config_id, Constants.t_taken, Constants.difficulty, Constants.mark_review
                        , Constants.display_label, Constants.q_points);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (!response.isSuccessful()) {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }

                } else if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();
                }
            }
        });


    }

    /**
     * clickPostion is the index of the chosen option in the answer choices of the returned
     * question, or -1 when no option was chosen, which skips the wrong-answer marking.
     */
    private void submitQuestions(int clickPostion) {
        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.submitQuiz(
                Constants.q_id, Constants.q_set_id,
                Constants.answer_choices_ids, Constants.ua_id, Constants.u_ans,
                Constants.pq_index, Constants.quiz_config_id, Constants.t_taken,
                Constants.difficulty, Constants.mark_review
                , Constants.display_label, Constants.q_points);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (response.isSuccessful()) {
                    try {


                        // The raw body is read as a string once and then parsed into a JSONObject;
                        // a malformed body lands in the JSONException branch, a read error in the
                        // IOException branch.
                        JSONObject general = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        CustomQuizQuestionBean questionsBean = gson.fromJson(general.toString(), CustomQuizQuestionBean.class);

                        // An empty quiz_config_id in the response means no follow-up data, so only
                        // the progress dialog is hidden and Constants stay unchanged.
                        if (!questionsBean.getQuiz_config_id().isEmpty()) {

                            // Writing the returned config id, next index and next question id back
                            // into Constants makes the following submit target the next question.
                            Constants.quiz_config_id = questionsBean.getQuiz_config_id();
                            Constants.pq_index = questionsBean.getNext_question_index();
                            Constants.q_id = questionsBean.getNext_question_id();
                            // The correct answer is identified by its encrypted id; every choice
                            // whose enc_id equals it, ignoring case, is flagged correct, so
                            // choices "a", "B", "c" with correct id "b" flag only the second.
                            String correctItem = questionsBean.getCorrect_answer().getAnswer_choice1().getEncrypted_id();

                            // clickPostion must lie inside this answer choice list when it is not
                            // -1, because the check below indexes the same list with it.
                            for (int i = 0; i < questionsBean.getQuestion().getAnswer_choices().size(); i++) {

                                if (questionsBean.getQuestion().getAnswer_choices().get(i).getEnc_id().equalsIgnoreCase(correctItem)) {
                                    questionsBean.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                                }

                            }

                            // Mark the chosen option as wrong when it is not the correct one
                            if (clickPostion != -1 &&
                                    !questionsBean.getQuestion().getAnswer_choices().get(clickPostion).getEnc_id()
                                            .equalsIgnoreCase(correctItem)) {
                                questionsBean.getQuestion().getAnswer_choices().get(clickPostion).setWrong(true);
                            }


                            if (iadaptivePresenter != null) {
                                // Clearing u_ans after a successful submit keeps the previous
                                // answer from being sent with the next question; this happens only
                                // when iadaptivePresenter is non-null.
                                Constants.u_ans = "";
                                iadaptivePresenter.hideProgressDialog();
                            }

                        } else {
                            if (iadaptivePresenter != null) {
                                iadaptivePresenter.hideProgressDialog();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    }
                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();
                }
            }
        });
    }


    /**
     * Passes Constants.UID and Constants.quiz_config_id in two argument positions each, then
     * user_assessment_id and ua_id; the body is parsed only as JSON, so any outcome just hides the
     * progress dialog.
     */
    public void endQuiz() {
        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.endQuiz(Constants.UID, Constants.quiz_config_id, Constants.UID
                , Constants.quiz_config_id, Constants.user_assessment_id, Constants.ua_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if (response.isSuccessful()) {
                    try {


                        JSONObject general = new JSONObject(response.body().string());
                        Gson gson = new Gson();

                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    }
                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();

                }
            }
        });
    }

    /**
     * Builds a relative path from Constants, for example UID "u1", quiz_config_id "q9" and
     * current_questionId "42" give "u1/quiz/q9/perf?qId=42"; the values are concatenated as they
     * are, without URL encoding.
     */
    public void getPerformaceByQuestion() {
        String url = Constants.UID + "/quiz/" + Constants.quiz_config_id + "/perf?qId=" + Constants.current_questionId;

        iadaptivePresenter.showProgressDialog();

        Call<PerformanceByQuestionBean> call = mApiService.getPerformanceByQuestion(url);
        call.enqueue(new Callback<PerformanceByQuestionBean>() {
            @Override
            public void onResponse(Call<PerformanceByQuestionBean> call, Response<PerformanceByQuestionBean> response) {


                if (response.isSuccessful()) {

                    PerformanceByQuestionBean performanceByQuestionBean = response.body();

                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }

                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();

                    }

                }
            }

            @Override
            public void onFailure(Call<PerformanceByQuestionBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();

                }
            }
        });

    }

    /**
     * Entry point of the assignment flow; on success the presenter receives returnEncId with the
     * start data.
     */
    public void startOrContinueAssignment(String EndId) {
        getAssignment(EndId);
    }

    /**
     * Loads one question by ID; on success the presenter receives displayQuestionInWebView with
     * the parsed question.
     */
    public void getAssignmentQuestion(String ID) {
        requestQuestion(ID);
    }

    private void requestQuestion(String ID) {

        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.getAssignmentQuestion(ID);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response hides the dialog, shows the generic error and returns before
                // the body is touched.
                if (!response.isSuccessful()) {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                    showErrorDialog(ERROR_MSG);
                    return;
                }
                try {
                    JSONObject general = new JSONObject(response.body().string());
                    Gson gson = new Gson();
                    // The body is parsed twice from the same JSON: first as a status bean to read
                    // api_status_code, where 0 means success, then as the full question bean.
                    ApiStatusAnalysisBean statusBean = gson.fromJson(general.toString(), ApiStatusAnalysisBean.class);
                    if (statusBean.getApi_status_code() == 0) {
                        if (response.isSuccessful()) {
                            questionDaata = gson.fromJson(general.toString(), AssignmentQuestionBean.class);
                            // A question without q_set_id counts as invalid and ends in the
                            // generic error dialog instead of being displayed.
                            if (questionDaata != null && questionDaata.getQ_set_id() != null) {
                                if (questionDaata.getQuestion() != null) {
                                    if (questionDaata.getQuestion().getAnswer_choices() != null) {
                                        if (questionDaata.getQuestion().getAnswer_choices().size() > 0)
                                            for (AssignmentQuestionBean.QuestionAnswerChoices choices : questionDaata.getQuestion().getAnswer_choices()) {
                                                // A choice is preselected when user_answered_ids
                                                // contains its enc_id, for example answered ids
                                                // "x1,x2" mark choice "x1" and clear "x3"; an empty
                                                // answered string clears every choice.
                                                if (choices.getEnc_id() != null && !TextUtils.isEmpty(questionDaata.getUser_answered_ids()) && questionDaata.getUser_answered_ids().contains(choices.getEnc_id()))
                                                    choices.setIsmultiSlected(true);
                                                else
                                                    choices.setIsmultiSlected(false);
                                            }
                                    }
                                }
                                if (iadaptivePresenter != null) {
                                    // The question is handed to the view before the progress
                                    // dialog is hidden.
                                    iadaptivePresenter.displayQuestionInWebView(questionDaata);
                                    iadaptivePresenter.hideProgressDialog();
                                }
                            } else {
                                if (iadaptivePresenter != null) {
                                    iadaptivePresenter.hideProgressDialog();
                                }
                                showErrorDialog(ERROR_MSG);
                            }

                        }
                    } else {
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                        // Appending an empty string keeps showErrorDialog from receiving null: a
                        // null api_msg becomes the text "null", while an empty one falls back to
                        // ERROR_MSG.
                        String errorMsg = statusBean.getApi_msg();
                        showErrorDialog(errorMsg + "");
                    }
                } catch (IOException | JSONException e) {
                    if (iadaptivePresenter != null) {

                        iadaptivePresenter.hideProgressDialog();
                    }
                    showErrorDialog(ERROR_MSG);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                // A network failure shows the throwable text in a long Toast in addition to the
                // generic error dialog.
                Toast.makeText(mContext, t.toString(), Toast.LENGTH_LONG).show();
                if (iadaptivePresenter != null) {

                    iadaptivePresenter.hideProgressDialog();
                }
                showErrorDialog(ERROR_MSG);
            }
        });

    }


    /**
     * click picks what follows a successful submit: 0 for next, 1 for previous, 2 for finish.
     * questionData must be non-null, because the request reads it without a check. A question
     * that did not come sends no difficulty.
     */
    public void submitAndGetNextPrevQuestions(AssignmentQuestionBean questionData, String assignmentId, String sessionId, int click) {
        iadaptivePresenter.showProgressDialog();
        // Joins the enc_id of each answer choice of the question, each followed by a comma, so
        // choices "a" and "b" give "a,b,"; with no question or no choices it stays empty.
        String selIds = "";
        if (questionData != null) {
            if (questionData.getQuestion() != null) {
                if (questionData.getQuestion().getAnswer_choices() != null) {
                    for (AssignmentQuestionBean.QuestionAnswerChoices choices : questionData.getQuestion().getAnswer_choices()) {
                        selIds = selIds + choices.getEnc_id() + ",";
                    }
                }
            }
        }
        // Sends the user id, current question id, the joined ids, both the passed assignmentId and
        // the question's own assignment id, the session, position, difficulty or null, two false
        // flags and the points.
        Call<ResponseBody> call = mApiService.submitAssignmentQuestion(Constants.UID, questionData.getCurrent_qId(),
                selIds, assignmentId, questionData.getAssignment_id(), sessionId, questionData.getPosition(), questionData.getQuestion() != null ? questionData.getQuestion().getDifficulty() : null, false, false, questionData.getPoints());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is hidden before parsing, so later error dialogs appear
                // without it; for click 2 finishAssignments shows it again.
                if (response.isSuccessful()) {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                    try {
                        JSONObject general = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean statusBean = gson.fromJson(general.toString(), ApiStatusAnalysisBean.class);
                        if (statusBean.getApi_status_code() == 0) {
                            AssigmentSubmitResponseBean responseBean = gson.fromJson(general.toString(), AssigmentSubmitResponseBean.class);
                            // The returned user_assessment_id is required, and for click 2 it
                            // becomes the session id passed to finishAssignments; when it is
                            // missing the generic error appears.
                            if (responseBean.getUser_assessment_id() != null) {
                                if (iadaptivePresenter != null) {

                                    // 0 = next, 1 = previous, 2 = finish the assignment
                                    if (click == 0) {
                                        // A click value other than 0, 1 or 2 completes the submit
                                        // with no further callback.
                                        iadaptivePresenter.nextQuestion(responseBean);
                                    } else if (click == 1) {
                                        iadaptivePresenter.prevQuestion(responseBean);
                                    } else if (click == 2) {
                                        finishAssignments(questionData.getAssignment_id(), responseBean.getUser_assessment_id());
                                    }

                                }
                            } else {
                                showErrorDialog(ERROR_MSG);
                            }

                        } else {
                            String errorMSg = statusBean.getApi_msg();
                            showErrorDialog(errorMSg + "");
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        showErrorDialog(ERROR_MSG);
                    }

                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();

                    }
                    showErrorDialog(ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();

                }
                showErrorDialog(ERROR_MSG);
            }
        });


    }

    /**
     * Finishes an assignment for Constants.UID; on status 0 with a user_assessment_id the
     * presenter receives finshAssignment, otherwise an error dialog appears.
     */
    public void finishAssignments(String assigmentId, String sessionID) {
        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.finishAssignments(Constants.UID, assigmentId, sessionID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // As in submitAndGetNextPrevQuestions, the dialog is hidden first and the body is
                // parsed once as a status bean and again as the result bean.
                if (response.isSuccessful()) {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                    try {
                        JSONObject general = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        ApiStatusAnalysisBean statusBean = gson.fromJson(general.toString(), ApiStatusAnalysisBean.class);
                        if (statusBean.getApi_status_code() == 0) {
                            AssignmentFinishBean responseBean = gson.fromJson(general.toString(), AssignmentFinishBean.class);
                            if (responseBean.getUser_assessment_id() != null) {
                                if (iadaptivePresenter != null) {

                                    iadaptivePresenter.finshAssignment(responseBean);

                                }

                            } else {
                                showErrorDialog(ERROR_MSG);
                            }

                        } else {
                            String errorMSg = statusBean.getApi_msg();
                            showErrorDialog(errorMSg + "");
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        showErrorDialog(ERROR_MSG);
                    }

                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();

                    }
                    showErrorDialog(ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();

                }
                showErrorDialog(ERROR_MSG);
            }
        });


    }


    /**
     * Unlike the other requests this one lets Retrofit convert the body straight to
     * AssignmentStartOrContinueBean, so no manual JSON parsing or IOException handling is needed.
     */
    private void getAssignment(String assigmentId) {
        iadaptivePresenter.showProgressDialog();
        Call<AssignmentStartOrContinueBean> call = mApiService.getAssignment(assigmentId);

        call.enqueue(new Callback<AssignmentStartOrContinueBean>() {
            @Override
            public void onResponse(Call<AssignmentStartOrContinueBean> call, Response<AssignmentStartOrContinueBean> response) {
                if (response.isSuccessful()) {
                    assigmentData = response.body();
                    iadaptivePresenter.hideProgressDialog();
                    // A non-zero status means the assignment cannot be opened; the message is
                    // api_msg followed directly, with no separator, by the access_after_date
                    // converted from milliseconds when it is present.
                    if (assigmentData.getApi_status_code() != 0) {
                        StringBuilder message = new StringBuilder();
                        // StringBuilder.append turns a null api_msg into the text "null".
                        message.append(assigmentData.getApi_msg());
                        if (assigmentData.getAdditional_info() != null) {
                            if (assigmentData.getAdditional_info().getAccess_after_date() != null) {
                                String date = Constants.convertMilliSecondsToDateFormat("" + assigmentData.getAdditional_info().getAccess_after_date());
                                message.append(date);
                            }
                        }
                        showErrorDialog(message.toString());
                    } else {
                        // A successful start must carry enc_question_id, which the presenter uses
                        // to load the first question; without it the generic error appears.
                        if (assigmentData.getEnc_question_id() != null) {
                            if (iadaptivePresenter != null) {
                                iadaptivePresenter.returnEncId(assigmentData);
                            }

                        } else {
                            showErrorDialog(ERROR_MSG);
                        }

                    }
                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();

                    }
                    showErrorDialog(ERROR_MSG);
                }
            }

            @Override
            public void onFailure(Call<AssignmentStartOrContinueBean> call, Throwable t) {
                Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();

                }
                showErrorDialog(ERROR_MSG);
            }
        });
    }

    /**
     * msg must be non-null because isEmpty is called on it; an empty message falls back to
     * ERROR_MSG.
     */
    private void showErrorDialog(String msg) {
        if (msg.isEmpty()) {
            msg = ERROR_MSG;
        }
        // The dialog cannot be cancelled by back press or an outside touch, so OK is the only way
        // out, and that dismissal runs the listener that finishes the Activity; every error path
        // therefore ends the screen.
        new AlertDialog.Builder(mContext,R.style.AlertDialogTheme)
                .setTitle("")
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                // Dismissing the dialog also closes the screen
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                       ((Activity)mContext).finish();
                    }
                })
                .setCancelable(false)
                .show();
    }


}
