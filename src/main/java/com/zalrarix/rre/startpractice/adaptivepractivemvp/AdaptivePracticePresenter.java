/*
 * Runs one adaptive quiz question at a time for a practice screen. It loads a question, copies its
 * fields into the static Constants fields, submits the learner's answer and flags each answer
 * choice as correct, wrong or selected. It reports results back through the
 * IAdaptivePracticePresenter callbacks. Each operation has two paths chosen by
 * Constants.offlineMode: online requests go through the Retrofit BaseApiService and are parsed
 * with Gson, while offline work runs RARTask actions such as GET_QUESTION, SUBMIT_QUESTION and
 * SAVE_UQH. The adaptiveQuizData field and the Constants values are the shared state, so a
 * question must be loaded before an answer is submitted. Offline, a submission is stored in two
 * steps, a user response and then a question history record, after which saveUqhTask moves on to
 * the next question or ends the quiz.
 */
package com.zalrarix.rre.startpractice.adaptivepractivemvp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrarix.rre.Utils.CustomAlertDialog;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;
import com.zalrarix.rre.sync.entites.UserResponse;
import com.zalrarix.rre.sync.tasks.RARTask;
import com.zalrarix.rre.sync.tasks.RRCallback;
import com.zalrarix.rre.sync.tasks.RRData;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results arrive in callbacks that run after the calling method has returned, so a callback reads
 * adaptiveQuizData and Constants as they stand when it fires, not as they were when the request
 * started. Most methods open the progress dialog through the view callback and close it in their
 * result and error branches.
 */
public class AdaptivePracticePresenter {
    private Context mContext;
    private Activity mActivity;
    /**
     * View-side receiver for questions, graded results, performance data and dialog state.
     * Callbacks check it for null before use, but several methods call showProgressDialog on it
     * directly on entry, so those need a non-null receiver.
     */
    private IAdaptivePracticePresenter iadaptivePresenter;
    /**
     * Obtained once in the constructor from UtilsApi and used for every online request in this
     * class.
     */
    BaseApiService mApiService;
    /**
     * The question currently on screen. It starts as an empty bean, so it is non-null before the
     * first fetch. getQuestions and the online reply in submitQuestionForTest replace it, and the
     * offline submit paths grade against it.
     */
    CustomQuizQuestionBean adaptiveQuizData = new CustomQuizQuestionBean();

    /**
     * The context is what assets, PreferenceService, RARTask, the toasts and the alerts receive.
     */
    public AdaptivePracticePresenter(Context mContext, Activity mActivity, IAdaptivePracticePresenter adaptivePracticePresenter) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        iadaptivePresenter = adaptivePracticePresenter;
        mApiService = UtilsApi.getAPIService();

    }


    /**
     * Reads the bundled asset quizResponse.json into one byte array sized by
     * InputStream.available(), decodes it as UTF-8 and returns the text. An IOException is printed
     * and turns into a null return, so callers must handle null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("quizResponse.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Passes the string straight to getQuestions. Online it is the request path. Offline it is
     * only scanned for the text question/response to choose the action.
     */
    public void loadWebViewdata(String questionId) {

        getQuestions(questionId);
    }

    /**
     * Single-choice submission. selectedOptions is the index of the chosen answer choice in the
     * question's choice list, or -1 when nothing was chosen. Offline it is graded locally against
     * adaptiveQuizData; online the server reply supplies the answer key.
     */
    public void submitQuestion(CustomQuizQuestionBean adaptiveQuizData, int selectedId,
                               int selectedOptions) {

        // Constants.offlineMode is read at call time, so changing it between a fetch and a submit
        // sends the submit down the other path.
        if (Constants.offlineMode) {
            submitQuestionOffline(selectedOptions);
        } else {
            submitQuestions(selectedOptions);
        }
    }


    /**
     * Offline test-mode submission. It stores the response built from Constants under
     * SUBMIT_QUESTION, then grades the answer with the multi-select or single-select helper,
     * depending on isMultiSelect. Both helpers end in saveUqhTask, which advances to the next
     * question.
     */
    public void submitOfflineTestQuestion(final CustomQuizQuestionBean adaptiveQuizData, int selectedId,
                                          int selectedIndex, List<String> multiSelectedOptions,
                                          Boolean isMultiSelect) {

        // Built before the task starts, so the stored response holds Constants as they are now,
        // including u_ans, which the success callback clears later.
        UserResponse userResponse = createUserResponse();
        new RARTask(mContext, "SUBMIT_QUESTION", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                try {
                    CustomQuizQuestionBean data = adaptiveQuizData;
                    // A missing or empty quiz_config_id on the current question means nothing is
                    // graded; only the dialog is closed.
                    if (data.getQuiz_config_id() != null && !data.getQuiz_config_id().isEmpty()) {

                        if (iadaptivePresenter != null) {
                            // Cleared after the response has been stored, so the next question
                            // starts with no answer and is not marked for review. The grading
                            // helpers read only data and the selection passed to them.
                            Constants.u_ans = "";
                            Constants.mark_review = "false";
                            // Multi-select grading compares the set of picked choice ids with the
                            // answer key. Single-select grading compares one index with
                            // answer_choice1.
                            if (isMultiSelect) {
                                saveMCMSQUqh(data, multiSelectedOptions);
                            } else {
                                saveQuestionUQH(data, selectedIndex);
                            }
                        }
                    } else {
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }

                    }
                } catch (Exception e) {
                    // Any exception while grading, for example from parsing a non-numeric pq_index
                    // or q_points, is printed and the dialog closed, without redisplaying the
                    // question.
                    e.printStackTrace();
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
                return null;
            }
            // If storing the response fails, the unchanged current question is shown again.
            @Override
            public String onFailure(RResponse result) {
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }
        }).execute(userResponse);
    }

    /**
     * Test-mode submission. Online, the server's reply to the answer is the next question itself,
     * so one call both submits and loads. Offline, it delegates with the current question and the
     * selection.
     */
    public void submitQuestionForTest(int selectedId,
                                      int selectedOptions,
                                      List<String> multiSelectedOptions, Boolean isMultiSelect) {

        // Shown before branching. The offline branch leaves closing it to the RARTask callbacks
        // and the grading helpers.
        iadaptivePresenter.showProgressDialog();
        if (Constants.offlineMode) {

            submitOfflineTestQuestion(adaptiveQuizData, selectedId, selectedOptions, multiSelectedOptions, isMultiSelect);
        } else {
            // Every request argument is read from Constants, so the learner's answer (u_ans) and
            // time taken (t_taken) must be written there before calling. The remaining fields were
            // filled when the question was loaded.
            Call<ResponseBody> call = mApiService.submitQuiz(Constants.q_id, Constants.q_set_id, Constants.answer_choices_ids, Constants.ua_id, Constants.u_ans,
                    Constants.pq_index, Constants.quiz_config_id, Constants.t_taken, Constants.difficulty, Constants.mark_review, Constants.display_label, Constants.q_points);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        JSONObject jsonResponse = null;
                        try {

                            jsonResponse = new JSONObject(response.body().string());
                            Gson gson = new Gson();
                            // The reply replaces adaptiveQuizData, so later failure callbacks
                            // redisplay this new question rather than the one just answered.
                            adaptiveQuizData = gson.fromJson(jsonResponse.toString(), CustomQuizQuestionBean.class);
                            // A reply without q_set_id carries no further question and ends the
                            // test through endQuizForTest.
                            if (adaptiveQuizData.getQ_set_id() != null) {
                                Constants.q_set_id = adaptiveQuizData.getQ_set_id();
                                // Despite its name, correctAns collects the enc_id of every answer
                                // choice, each followed by a comma. Choices a, b and c give a,b,c,
                                // with a trailing comma; no choices give an empty string. The
                                // result becomes answer_choices_ids for the next submit.
                                String correctAns = "";
                                if (adaptiveQuizData != null && adaptiveQuizData.getQuestion() != null && adaptiveQuizData.getQuestion().getAnswer_choices() != null) {
                                    for (CustomQuizQuestionBean.QuestionAnswerChoices q : adaptiveQuizData.getQuestion().getAnswer_choices()) {
                                        correctAns = correctAns + q.getEnc_id() + ",";
                                    }
                                }
                                Constants.answer_choices_ids = correctAns;
                                // Here both ua_id and user_assessment_id come from the reply's
                                // user_assessment_id, while callAdaptiveQuizView reads ua_id from
                                // getUa_id.
                                Constants.ua_id = adaptiveQuizData.getUser_assessment_id();
                                Constants.user_assessment_id = adaptiveQuizData.getUser_assessment_id();
                                Constants.pq_index = adaptiveQuizData.getPq_index();

                                Constants.quiz_config_id = adaptiveQuizData.getQuiz_config_id();
                                Constants.quiz_Mode = adaptiveQuizData.getQuiz_mode();
                                Constants.difficulty = adaptiveQuizData.getQuestion().getDifficulty();
                                Constants.mark_review = "false";
                                // display_label is the quiz number, a dot, and the zero-based
                                // pq_index plus one: quiz number 3 with pq_index 4 gives 3.5.
                                int temp = Integer.parseInt(adaptiveQuizData.getPq_index());
                                temp += 1;
                                Constants.display_label = adaptiveQuizData.getQuiz_number() + "." + temp;
                                Constants.q_points = adaptiveQuizData.getQuestion().getPoints();
                                // The next index and the total are kept in Constants; this path
                                // does not compare them to decide when the test ends, it relies on
                                // q_set_id instead.
                                Constants.next_question_index = adaptiveQuizData.getNext_question_index();

                                Constants.total_question = adaptiveQuizData.getTotal_question();
                                Constants.current_questionId = adaptiveQuizData.getCurrent_question_id();
                                // q_id becomes the id of the question just received, so the next
                                // submit refers to it, and u_ans is cleared for a fresh answer.
                                Constants.q_id = adaptiveQuizData.getCurrent_question_id();
                                Constants.u_ans = "";
                                if (iadaptivePresenter != null) {
                                    iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                                    iadaptivePresenter.hideProgressDialog();
                                }
                            } else {
                                if (iadaptivePresenter != null) {
                                    iadaptivePresenter.endQuizForTest(adaptiveQuizData);
                                }
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON or cannot be read only closes the dialog,
                            // and the screen keeps the previous question.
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

                // On a network failure adaptiveQuizData has not been replaced, so the question
                // being answered is shown again.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());

                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Offline multi-select submission. It stores the response built from Constants under
     * SUBMIT_QUESTION. If the current question has a quiz_config_id, it then records the question
     * id and position in preferences and grades the picks with saveMCMSQUqh. saveUqhTask or an
     * error branch closes the dialog opened here.
     */
    public void submitMCMSOffline(List<String> multiSelectedOptions) {
        iadaptivePresenter.showProgressDialog();
        UserResponse userResponse = createUserResponse();
        new RARTask(mContext, "SUBMIT_QUESTION", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                try {
                    CustomQuizQuestionBean adaptiveQuizData1 = adaptiveQuizData;
                    if (adaptiveQuizData1.getQuiz_config_id() != null && !adaptiveQuizData1.getQuiz_config_id().isEmpty()) {
                        // Records the answered question's id and index before saveUqhTask advances
                        // Constants and records the new position.
                        PreferenceService.getInstance().saveQuestionIdPositionInCustomQuiz(Constants.q_id, Constants.pq_index, mContext);
                        if (iadaptivePresenter != null) {
                            Constants.u_ans = "";
                            saveMCMSQUqh(adaptiveQuizData1, multiSelectedOptions);
                        }
                    } else {
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
                return null;
            }

            @Override
            public String onFailure(RResponse result) {
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }
        }).execute(userResponse);
    }

    /**
     * Grades a multi-select answer locally. The answer key is the set of non-empty encrypted ids
     * in the twelve answer_choice slots of correct_answer. Each choice is flagged correct, wrong
     * or selected on the bean itself, so the view can draw the marks from data. The history record
     * gets its correct, partial or skipped flags and score before saveUqhTask stores it.
     */
    private void saveMCMSQUqh(final CustomQuizQuestionBean data, final List<String> multiSelectedOptions) {

        // Common fields come from Constants. question_id is then replaced by the question bean's
        // own id, and position is taken from pq_index.
        final UserQuestionHistory userQuestionHistory = createUserQuestionHistory();
        userQuestionHistory.setQuestion_id(data.getQuestion().getId());
        userQuestionHistory.setQ_desc("");
        userQuestionHistory.setPosition(Integer.parseInt(Constants.pq_index));
        // Compare correct answer
        List<String> encryptedId = new ArrayList<>();
        // Null slots and slots with an empty encrypted id are skipped, so the key may hold fewer
        // than twelve ids, or none.
        if (data.getCorrect_answer() != null) {
            if (data.getCorrect_answer().getAnswer_choice1() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice2() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice2().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice2().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice3() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice3().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice3().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice4() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice4().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice4().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice5() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice5().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice5().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice6() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice6().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice6().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice7() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice7().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice7().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice8() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice8().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice8().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice9() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice9().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice9().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice10() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice10().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice10().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice11() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice11().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice11().getEncrypted_id());
            }
            if (data.getCorrect_answer().getAnswer_choice12() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice12().getEncrypted_id())) {
                encryptedId.add(data.getCorrect_answer().getAnswer_choice12().getEncrypted_id());
            }
        }
        // num_correct_answers is the size of a fully correct answer and must be a numeric string;
        // it decides full against partial credit below.
        int correctAns = Integer.parseInt(data.getCorrect_answer().getNum_correct_answers());
        if (data.getQuestion() != null && data.getQuestion().getAnswer_choices() != null) {
            int correctCount = 0;
            int wrongCount = 0;
            // For each choice: in the key means correct. Picked but not in the key means wrong and
            // adds to wrongCount. Picked and in the key adds to correctCount and is flagged
            // selected. Picks are matched by enc_id, so ids in multiSelectedOptions that match no
            // choice are ignored.
            for (int i = 0; i < data.getQuestion().getAnswer_choices().size(); i++) {
                if (encryptedId.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                    data.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                }
                if (multiSelectedOptions != null && multiSelectedOptions.size() > 0) {
                    if (multiSelectedOptions.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                        if (!encryptedId.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                            wrongCount++;
                            data.getQuestion().getAnswer_choices().get(i).setWrong(true);
                        } else if (encryptedId.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                            correctCount++;
                            data.getQuestion().getAnswer_choices().get(i).setIsmultiSlected(true);
                        }
                    }
                }
            }
            // With three correct answers: two right picks and none wrong is partial; three right
            // and one wrong is partial; three right and none wrong is correct. No right picks with
            // some wrong ones sets neither flag, which records a wrong answer that is not a skip.
            if (multiSelectedOptions != null && multiSelectedOptions.size() > 0) {
                userQuestionHistory.setIs_skipped(false);
                userQuestionHistory.setCorrect_answer(false);
                userQuestionHistory.setIs_partial_correct(false);
                if (correctCount > 0 && (correctCount < correctAns || wrongCount > 0)) {
                    userQuestionHistory.setIs_partial_correct(true);
                } else if (correctCount == correctAns) {
                    userQuestionHistory.setCorrect_answer(true);
                }
            } else {
                // A null or empty selection is recorded as skipped.
                userQuestionHistory.setCorrect_answer(false);
                userQuestionHistory.setIs_partial_correct(false);
                userQuestionHistory.setIs_skipped(true);
            }
            //set score
            if (userQuestionHistory.getCorrect_answer() || userQuestionHistory.getIs_partial_correct()) {
                // A partial answer earns the same full points as a correct one. Wrong and skipped
                // answers get no score assigned here.
                userQuestionHistory.setScore(userQuestionHistory.getPoints());
            }
            // Storing happens inside the check for the question and its choice list, so it takes
            // place only when both are present.
            saveUqhTask(data, userQuestionHistory);
        }
    }

    /**
     * Stores the graded record under SAVE_UQH, then advances Constants to the next question named
     * in data and saves that position in preferences. With quiz_Mode "1" it moves straight on,
     * loading the next question or ending the quiz. Any other mode shows the graded question
     * through displayAfterSubmit and, on the last index, marks the offline quiz completed.
     */
    private void saveUqhTask(final CustomQuizQuestionBean data, UserQuestionHistory userQuestionHistory) {
        new RARTask(mContext, "SAVE_UQH", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                if (iadaptivePresenter != null) {
                    // Read before Constants.pq_index is moved forward, so it is the index of the
                    // question just answered. total_question must also be a numeric string.
                    int currentIndex = Integer.parseInt(Constants.pq_index);
                    int totalQuestionCount = Integer.parseInt(data.getTotal_question());
                    if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
                        // An empty next_question_index leaves q_id and pq_index on the answered
                        // question.
                        if (!data.getNext_question_index().isEmpty()) {
                            Constants.quiz_config_id = data.getQuiz_config_id();
                            Constants.pq_index = data.getNext_question_index();
                            Constants.q_id = data.getNext_question_id();
                            Constants.u_ans = "";
                        }
                        PreferenceService.getInstance().saveQuestionIdPositionInCustomQuiz(Constants.q_id, Constants.pq_index, mContext);
                        // The pre-decrement compares against the last zero-based index: with a
                        // total of 10, indexes 0 to 8 load the next question and index 9 ends the
                        // quiz.
                        if (currentIndex < --totalQuestionCount) {
                            // Every caller of saveUqhTask is an offline path. With offlineMode
                            // still set, getQuestions therefore runs GET_QUESTION with the q_id
                            // and pq_index just advanced, since the empty string does not contain
                            // question/response.
                            getQuestions("");
                        } else {
                            endQuiz();
                        }
                    } else {
                        if (!data.getNext_question_index().isEmpty()) {
                            Constants.quiz_config_id = data.getQuiz_config_id();
                            Constants.pq_index = data.getNext_question_index();
                            Constants.q_id = data.getNext_question_id();
                            Constants.u_ans = "";
                        }
                        PreferenceService.getInstance().saveQuestionIdPositionInCustomQuiz(Constants.q_id, Constants.pq_index, mContext);
                        // Same last-index test as above: with a total of 10 only index 9 marks the
                        // quiz completed, and the learner still sees the graded question first.
                        if (currentIndex == --totalQuestionCount) {
                            PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_COMPLETED, mContext);
                        }
                        iadaptivePresenter.displayAfterSubmit(data);
                    }
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }

            // If storing fails, mode "1" redisplays the question. Other modes still show the
            // graded marks, even though the record was not saved.
            @Override
            public String onFailure(RResponse result) {
                if (iadaptivePresenter != null) {
                    if (Constants.quiz_Mode != null && Constants.quiz_Mode.equalsIgnoreCase("1")) {
                        iadaptivePresenter.displayWebViewData(data);
                    } else {
                        iadaptivePresenter.displayAfterSubmit(data);
                    }
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }
        }).execute(userQuestionHistory);
    }

    /**
     * Multi-select submission. Offline it hands off to submitMCMSOffline, which opens the dialog
     * again. Online, the reply holds the answer key and the next question's index and id. Choices
     * are flagged from it, but no correct or partial result is computed here.
     */
    public void submitMultiQuestions(List<String> multiSelectedOptions) {
        iadaptivePresenter.showProgressDialog();

        if (Constants.offlineMode) {
            submitMCMSOffline(multiSelectedOptions);
        } else {
            // multiSelectedOptions is used only to flag choices in the reply, so the answer sent
            // is whatever Constants.u_ans holds at this point.
            Call<ResponseBody> call = mApiService.submitQuiz(Constants.q_id, Constants.q_set_id, Constants.answer_choices_ids, Constants.ua_id, Constants.u_ans,
                    Constants.pq_index, Constants.quiz_config_id, Constants.t_taken, Constants.difficulty, Constants.mark_review, Constants.display_label, Constants.q_points);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        JSONObject jsonResponse = null;
                        try {
                            jsonResponse = new JSONObject(response.body().string());
                            Gson gson = new Gson();
                            CustomQuizQuestionBean data = gson.fromJson(jsonResponse.toString(), CustomQuizQuestionBean.class);
                            List<String> encryptedId = new ArrayList<>();
                            if (data.getQuiz_config_id() != null && !data.getQuiz_config_id().isEmpty()) {
                                // Constants move to the next question as soon as the reply
                                // arrives, so the following fetch or submit targets it while the
                                // answered question is still on screen.
                                Constants.quiz_config_id = data.getQuiz_config_id();
                                Constants.pq_index = data.getNext_question_index();
                                Constants.q_id = data.getNext_question_id();

                                // Builds the key from the twelve answer_choice slots in the same
                                // way as saveMCMSQUqh.
                                if (data.getCorrect_answer() != null) {
                                    if (data.getCorrect_answer().getAnswer_choice1() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice2() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice2().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice2().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice3() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice3().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice3().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice4() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice4().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice4().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice5() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice5().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice5().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice6() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice6().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice6().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice7() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice7().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice7().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice8() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice8().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice8().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice9() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice9().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice9().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice10() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice10().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice10().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice11() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice11().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice11().getEncrypted_id());
                                    }
                                    if (data.getCorrect_answer().getAnswer_choice12() != null && !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice12().getEncrypted_id())) {
                                        encryptedId.add(data.getCorrect_answer().getAnswer_choice12().getEncrypted_id());
                                    }
                                }
                                if (data.getQuestion() != null && data.getQuestion().getAnswer_choices() != null) {
                                    for (int i = 0; i < data.getQuestion().getAnswer_choices().size(); i++) {
                                        if (encryptedId.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                                            data.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                                        }
                                        if (multiSelectedOptions != null && multiSelectedOptions.size() > 0) {
                                            if (multiSelectedOptions.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                                                if (!encryptedId.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                                                    data.getQuestion().getAnswer_choices().get(i).setWrong(true);
                                                }
                                            }
                                            // Unlike the offline path, every picked choice is
                                            // flagged selected here, wrong ones included, so a
                                            // wrong pick carries both the wrong and the selected
                                            // flag.
                                            if (multiSelectedOptions.contains(data.getQuestion().getAnswer_choices().get(i).getEnc_id())) {
                                                data.getQuestion().getAnswer_choices().get(i).setIsmultiSlected(true);
                                            }
                                        }
                                    }
                                }
                                // adaptiveQuizData is not replaced by this reply, so a later
                                // failure still redisplays the question that was answered.
                                if (iadaptivePresenter != null) {
                                    Constants.u_ans = "";
                                    iadaptivePresenter.displayAfterSubmit(data);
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
                        iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
            });
        }
    }


    /**
     * Offline single-choice submission. It stores the response, records the answered question's id
     * and position, and grades selectedIndex with saveQuestionUQH. A failed store only closes the
     * dialog.
     */
    private void submitQuestionOffline(final int selectedIndex) {
        if (iadaptivePresenter != null) {
            iadaptivePresenter.showProgressDialog();
        }
        final UserResponse userResponse = createUserResponse();
        new RARTask(mContext, "SUBMIT_QUESTION", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                // Grades against the question last loaded by getQuestions.
                CustomQuizQuestionBean data = adaptiveQuizData;
                if (data.getQuiz_config_id() != null && !data.getQuiz_config_id().isEmpty()) {
                    PreferenceService.getInstance().saveQuestionIdPositionInCustomQuiz(Constants.q_id, Constants.pq_index, mContext);
                    saveQuestionUQH(data, selectedIndex);
                } else {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
                return null;
            }

            @Override
            public String onFailure(RResponse response) {
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }
        }).execute(userResponse);
    }

    /**
     * Grades a single-choice answer locally. Only answer_choice1 of correct_answer is the key,
     * compared with each choice's enc_id ignoring case. Example: choices with ids x, y and z, key
     * Y and selectedIndex 0 flag y correct, flag x wrong and selected, and record a wrong answer
     * with score 0.
     */
    private void saveQuestionUQH(CustomQuizQuestionBean data, int selectedIndex) {
        UserQuestionHistory userQuestionHistory = createUserQuestionHistory();
        userQuestionHistory.setQuestion_id(data.getQuestion().getId());
        userQuestionHistory.setQ_desc("");
        userQuestionHistory.setPosition(Integer.parseInt(Constants.pq_index));
        // Compare correct answer
        String encryptedId = "";
        if (data.getCorrect_answer() != null && data.getCorrect_answer().getAnswer_choice1() != null &&
                !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id())) {
            encryptedId = data.getCorrect_answer().getAnswer_choice1().getEncrypted_id();
        }
        if (data.getQuestion() != null && data.getQuestion().getAnswer_choices() != null) {
            for (int i = 0; i < data.getQuestion().getAnswer_choices().size(); i++) {
                if (data.getQuestion().getAnswer_choices().get(i).getEnc_id().equalsIgnoreCase(encryptedId)) {
                    data.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                }
            }
            // A selectedIndex of -1 or an empty choice list records a skip. Otherwise
            // selectedIndex must be a valid position in the list.
            if (selectedIndex != -1 && !data.getQuestion().getAnswer_choices().isEmpty()) {
                // Starts as correct and is downgraded below when the picked choice's id differs
                // from the key.
                userQuestionHistory.setCorrect_answer(true);
                userQuestionHistory.setIs_partial_correct(false);
                userQuestionHistory.setIs_skipped(false);
                if (!data.getQuestion().getAnswer_choices().get(selectedIndex).getEnc_id().equalsIgnoreCase(encryptedId)) {
                    data.getQuestion().getAnswer_choices().get(selectedIndex).setWrong(true);
                    userQuestionHistory.setCorrect_answer(false);
                }
                data.getQuestion().getAnswer_choices().get(selectedIndex).setIsmultiSlected(true);
            } else {
                userQuestionHistory.setCorrect_answer(false);
                userQuestionHistory.setIs_partial_correct(false);
                userQuestionHistory.setIs_skipped(true);
            }
            //set score
            userQuestionHistory.setScore(0f);
            // The score has just been reset to 0 and is raised to the full points only for a
            // correct answer; single-choice answers have no partial credit.
            if (userQuestionHistory.getCorrect_answer()) {
                userQuestionHistory.setScore(userQuestionHistory.getPoints());
            }
        }
        // Called outside the choice check, so a record is stored even when the question has no
        // choice list, with no flags or score set here.
        saveUqhTask(data, userQuestionHistory);
    }


    /**
     * Snapshot of the current Constants for the SUBMIT_QUESTION action.
     */
    private UserResponse createUserResponse() {
        UserResponse userResponse = new UserResponse();
        userResponse.setQ_Id(Constants.q_id);
        userResponse.setQ_setId(Constants.q_set_id);
        userResponse.setQ_points(Constants.q_points);
        userResponse.setDisplay_label(Constants.display_label);
        userResponse.setDifficulty(Constants.difficulty);
        // An empty t_taken is stored as 0.
        userResponse.setT_taken(Constants.t_taken.isEmpty() ? String.valueOf(0) : Constants.t_taken);
        userResponse.setU_ans(Constants.u_ans);
        userResponse.setAnswer_choices_ids(Constants.answer_choices_ids);
        // pq_index must be a numeric string; it is stored as an int.
        userResponse.setPq_index(Integer.parseInt(Constants.pq_index));
        return userResponse;
    }

    /**
     * Base history record built from Constants: label, difficulty, points parsed as a float from
     * q_points, question id, the custom-quiz flag, and qn, which repeats display_label. Callers
     * then set the question id from the bean, the position, the grading flags and the score.
     */
    private UserQuestionHistory createUserQuestionHistory() {
        UserQuestionHistory userQuestionHistory = new UserQuestionHistory();
        userQuestionHistory.setDisplay_label(Constants.display_label);
        userQuestionHistory.setDifficulty(Constants.difficulty);
        userQuestionHistory.setPoints(Float.parseFloat(Constants.q_points));
        userQuestionHistory.setQuestion_id(Constants.q_id);
        userQuestionHistory.setIs_custom_quiz(true);
        userQuestionHistory.setIs_summary_type("false");
        userQuestionHistory.setQuestion_id(Constants.q_id);
        userQuestionHistory.setQn(Constants.display_label);
        return userQuestionHistory;
    }


    /**
     * Online single-choice submission. The reply carries the answer key in answer_choice1 and the
     * next question's index and id. The choices are flagged for display, but nothing is stored
     * locally and no score is computed here.
     */
    private void submitQuestions(int selectedOptions) {
        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.submitQuiz(Constants.q_id, Constants.q_set_id, Constants.answer_choices_ids, Constants.ua_id, Constants.u_ans,
                Constants.pq_index, Constants.quiz_config_id, Constants.t_taken, Constants.difficulty, Constants.mark_review, Constants.display_label, Constants.q_points);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(response.body().string());
                        Gson gson = new Gson();
                        CustomQuizQuestionBean data = gson.fromJson(jsonResponse.toString(), CustomQuizQuestionBean.class);
                        // Without a quiz_config_id the reply is ignored apart from closing the
                        // dialog.
                        if (data.getQuiz_config_id() != null && !data.getQuiz_config_id().isEmpty()) {
                            Constants.quiz_config_id = data.getQuiz_config_id();
                            Constants.pq_index = data.getNext_question_index();
                            Constants.q_id = data.getNext_question_id();
                            String correctAns = "";
                            if (data.getCorrect_answer() != null && data.getCorrect_answer().getAnswer_choice1() != null &&
                                    !TextUtils.isEmpty(data.getCorrect_answer().getAnswer_choice1().getEncrypted_id())) {
                                correctAns = data.getCorrect_answer().getAnswer_choice1().getEncrypted_id();
                            }
                            if (data.getQuestion() != null && data.getQuestion().getAnswer_choices() != null) {
                                for (int i = 0; i < data.getQuestion().getAnswer_choices().size(); i++) {
                                    // Matching ignores case, as in saveQuestionUQH.
                                    if (data.getQuestion().getAnswer_choices().get(i).getEnc_id().equalsIgnoreCase(correctAns)) {
                                        data.getQuestion().getAnswer_choices().get(i).setCorrect(true);
                                    }
                                }
                                // With -1 only the correct choice is flagged. Otherwise the picked
                                // choice is flagged selected and, if its id differs from the key,
                                // wrong.
                                if (selectedOptions != -1) {
                                    if (!data.getQuestion().getAnswer_choices().get(selectedOptions).getEnc_id().equalsIgnoreCase(correctAns)) {
                                        data.getQuestion().getAnswer_choices().get(selectedOptions).setWrong(true);
                                    }
                                    data.getQuestion().getAnswer_choices().get(selectedOptions).setIsmultiSlected(true);
                                }
                            }
                            if (iadaptivePresenter != null) {
                                Constants.u_ans = "";
                                iadaptivePresenter.displayAfterSubmit(data);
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
                    iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                    iadaptivePresenter.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Calls getQuestions with the given path from doInBackground; onPreExecute and onPostExecute
     * only call the base class.
     */
    private class GetWebViewDataAsyncTask extends AsyncTask<Void, Void, Void> {

        String url;

        public GetWebViewDataAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Get question and display in WebView
            getQuestions(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }


    /**
     * Asks the view to show the quiz report through submitQuiz, closing the dialog before and
     * after.
     */
    public void showOfflineQuizReport() {
        iadaptivePresenter.hideProgressDialog();
        if (iadaptivePresenter != null) {
            iadaptivePresenter.submitQuiz();
            iadaptivePresenter.hideProgressDialog();
        }
    }

    /**
     * Used by endQuiz when no user response is stored yet. It stores one response from the current
     * Constants, then saveOneUQH stores a matching skipped record before the report is shown. A
     * failure closes the dialog and shows an alert.
     */
    private void saveOneUserResponse() {
        UserResponse userResponse = createUserResponse();
        new RARTask(mContext, "SUBMIT_QUESTION", new RRCallback<RResponse>() {
            @Override
            public String onSuccess(RResponse result) {
                saveOneUQH();
                return null;

            }

            @Override
            public String onFailure(RResponse result) {
                iadaptivePresenter.hideProgressDialog();
                Constants.showAlertWithOutTitle("Exception while saving user response", mContext);
                return null;
            }
        }).execute(userResponse);
    }

    private void saveOneUQH() {

        UserQuestionHistory userQuestionHistory = createUserQuestionHistory();
        // Uses the id of the question in adaptiveQuizData and records it as skipped with score 0.
        userQuestionHistory.setQuestion_id(adaptiveQuizData.getQuestion().getId());
        userQuestionHistory.setQ_desc("");
        userQuestionHistory.setPosition(Integer.parseInt(Constants.pq_index));
        userQuestionHistory.setCorrect_answer(false);
        userQuestionHistory.setIs_partial_correct(false);
        userQuestionHistory.setIs_skipped(true);
        userQuestionHistory.setScore(0f);

        //save quesiton respone question history
        new RARTask(mContext, "SAVE_UQH", new RRCallback<RResponse>() {
            // Once the record is stored, shows the report and marks the offline quiz completed, as
            // endQuiz does when responses already exist.
            @Override
            public String onSuccess(RResponse result) {
                if (iadaptivePresenter != null) {
                    showOfflineQuizReport();
                    PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_COMPLETED, mContext);
                    iadaptivePresenter.hideProgressDialog();
                }
                return null;
            }

            @Override
            public String onFailure(RResponse result) {
                if (iadaptivePresenter != null) {
                    iadaptivePresenter.hideProgressDialog();
                    Constants.showAlertWithOutTitle("Exception while saving user response", mContext);
                }
                return null;
            }
        }).execute(userQuestionHistory);
    }

    /**
     * Ends the quiz. Offline, GET_TOTAL_USER_RESPONSE returns the number of stored responses as a
     * string body. A positive count shows the report and marks the quiz completed, while zero
     * first stores one skipped answer through saveOneUserResponse. Online, the end request is sent
     * and a JSON reply hands over to the view's submitQuiz.
     */
    public void endQuiz() {
        iadaptivePresenter.showProgressDialog();
        if (Constants.offlineMode) {
            new RARTask(mContext, "GET_TOTAL_USER_RESPONSE", new RRCallback<RResponse>() {
                @Override
                public String onSuccess(RResponse result) {
                    // A null body does nothing further in this callback; when present, the body
                    // must be a numeric string.
                    if (result.getBody() != null) {
                        if (Integer.parseInt(result.getBody()) > 0) {
                            showOfflineQuizReport();
                            PreferenceService.getInstance().updateOfflineQuizData(-1, Constants.QUIZ_COMPLETED, mContext);
                            iadaptivePresenter.hideProgressDialog();
                        } else {
                            saveOneUserResponse();
                        }
                    }

                    return null;
                }

                @Override
                public String onFailure(RResponse result) {
                    iadaptivePresenter.hideProgressDialog();
                    Constants.showAlertWithOutTitle("Exception during end quiz.", mContext);
                    return null;
                }
            }).execute();
        } else {
            // UID and quiz_config_id are each passed twice, alongside user_assessment_id and
            // ua_id, all taken from Constants set while questions were loaded.
            Call<ResponseBody> call = mApiService.endQuiz(Constants.UID, Constants.quiz_config_id, Constants.UID, Constants.quiz_config_id, Constants.user_assessment_id, Constants.ua_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        JSONObject jsonResponse = null;
                        try {
                            // The body is parsed only to check that it is JSON. A parse or read
                            // failure shows a toast instead of calling submitQuiz.
                            jsonResponse = new JSONObject(response.body().string());
                            Gson gson = new Gson();
                            if (iadaptivePresenter != null) {

                                iadaptivePresenter.submitQuiz();
                                iadaptivePresenter.hideProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Exception during end quiz.", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Exception during end quiz.", Toast.LENGTH_LONG).show();
                        } finally {
                            // The finally block closes the dialog after success and after both
                            // caught failures.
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
                    // A failed end request shows the current question again, so the quiz stays
                    // open on screen.
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());

                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Fetches performance data for the question on screen. The path is relative to the API base:
     * UID u1, quiz_config_id c7 and current_questionId q9 give u1/quiz/c7/perf?qId=q9. The
     * Retrofit-parsed bean goes to displayPerformanceData, and an unsuccessful response only
     * closes the dialog.
     */
    public void getPerformaceByQuestion() {

        String url = Constants.UID + "/quiz/" + Constants.quiz_config_id + "/perf?qId=" + Constants.current_questionId;
        iadaptivePresenter.showProgressDialog();

        Call<PerformanceByQuestionBean> call = mApiService.getPerformanceByQuestion(url);
        call.enqueue(new Callback<PerformanceByQuestionBean>() {
            @Override
            public void onResponse(Call<PerformanceByQuestionBean> call, Response<PerformanceByQuestionBean> response) {
                if (response.isSuccessful()) {
                    PerformanceByQuestionBean data = response.body();
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.displayPerformanceData(data);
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
                    iadaptivePresenter.displayWebViewData(adaptiveQuizData);
                    iadaptivePresenter.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Copies the loaded question into Constants so later submits and history records can read it,
     * then shows the question whether or not anything was copied. Copying happens only when
     * q_set_id is present. The question object must then be present too, since its difficulty and
     * points are read without a null check.
     */
    private void callAdaptiveQuizView() {
        if (adaptiveQuizData.getQ_set_id() != null) {
            Constants.q_set_id = adaptiveQuizData.getQ_set_id();
            String correctAns = "";
            // answer_choices_ids lists every choice's enc_id with trailing commas, as in
            // submitQuestionForTest; no choices leave it empty.
            if (adaptiveQuizData.getQuestion() != null && adaptiveQuizData.getQuestion().getAnswer_choices() != null
                    && adaptiveQuizData.getQuestion().getAnswer_choices().size() > 0) {
                for (CustomQuizQuestionBean.QuestionAnswerChoices q : adaptiveQuizData.getQuestion().getAnswer_choices()) {
                    correctAns = correctAns + q.getEnc_id() + ",";
                }
            }
            Constants.answer_choices_ids = correctAns;
            // ua_id comes from getUa_id here, not from user_assessment_id.
            Constants.ua_id = adaptiveQuizData.getUa_id();
            Constants.user_assessment_id = adaptiveQuizData.getUser_assessment_id();

            Constants.pq_index = adaptiveQuizData.getPq_index();
            Constants.quiz_config_id = adaptiveQuizData.getQuiz_config_id();
            Constants.quiz_Mode = adaptiveQuizData.getQuiz_mode();
            Constants.difficulty = adaptiveQuizData.getQuestion().getDifficulty();
            Constants.mark_review = "false";
            // Same label rule as in submitQuestionForTest: quiz number 2 with zero-based pq_index
            // 0 gives 2.1.
            int temp = Integer.parseInt(adaptiveQuizData.getPq_index());
            temp += 1;
            Constants.display_label = adaptiveQuizData.getQuiz_number() + "." + temp;
            Constants.q_points = adaptiveQuizData.getQuestion().getPoints();
            Constants.next_question_index = adaptiveQuizData.getNext_question_index();

            Constants.total_question = adaptiveQuizData.getTotal_question();
            Constants.current_questionId = adaptiveQuizData.getCurrent_question_id();
        }
        if (iadaptivePresenter != null) {
            iadaptivePresenter.displayWebViewData(adaptiveQuizData);
            iadaptivePresenter.hideProgressDialog();
        }
    }

    /**
     * Loads a question into adaptiveQuizData. Offline, the action is GET_QUESTION_RESPONSE keyed
     * by Constants.questionID_fordetails when url contains question/response, and otherwise
     * GET_QUESTION keyed by q_id and pq_index. Online, url is the request path for
     * getCustomQuizQuestions. Both paths finish in callAdaptiveQuizView, which fills Constants and
     * shows the question.
     */
    private void getQuestions(String url) {
        iadaptivePresenter.showProgressDialog();
        if (Constants.offlineMode) {

            String actionType = "GET_QUESTION";
            if (url.contains("question/response")) {
                actionType = "GET_QUESTION_RESPONSE";
            }
            RRData data = new RRData();
            if (actionType.equalsIgnoreCase("GET_QUESTION_RESPONSE")) {
                data.setQuestionId(Constants.questionID_fordetails);
            } else {
                data.setQuestionId(Constants.q_id);
                data.setPosition(Constants.pq_index);
            }
            // A final copy so the anonymous callback can read the chosen action.
            final String type = actionType;
            new RARTask(mContext, actionType, new RRCallback<RResponse>() {
                @Override
                public String onSuccess(RResponse result) {
                    // Neither a body nor a data object means nothing was read, so the dialog
                    // closes and an alert is shown.
                    if (result.getBody() == null && result.getData() == null) {
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                        Constants.showAlertWithOutTitle("Exception while reading question", mContext);
                    } else {
                        try {
                            Gson gson = new Gson();
                            if (type.equalsIgnoreCase("GET_QUESTION")) {
                                // GET_QUESTION returns JSON text in the body. It is parsed into a
                                // JSONObject first, so malformed text raises JSONException and
                                // reaches the alert below, and it is then turned back into a
                                // string for Gson.
                                JSONObject jsonResponse = new JSONObject(result.getBody());
                                adaptiveQuizData = gson.fromJson(jsonResponse.toString(), CustomQuizQuestionBean.class);
                            } else {
                                // GET_QUESTION_RESPONSE returns the bean itself in the data slot.
                                adaptiveQuizData = (CustomQuizQuestionBean) result.getData();
                            }
                            // On the offline path, q_id is set to the loaded question's id before
                            // callAdaptiveQuizView fills the other Constants.
                            Constants.q_id = adaptiveQuizData.getCurrent_question_id();
                            callAdaptiveQuizView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (iadaptivePresenter != null) {
                                iadaptivePresenter.hideProgressDialog();
                            }
                            Constants.showAlertWithOutTitle("Exception while reading question", mContext);

                        }
                    }
                    return null;
                }

                @Override
                public String onFailure(RResponse result) {
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                    Constants.showAlertWithOutTitle("Exception while reading question", mContext);
                    return null;
                }
            }).execute(data);
        } else {
            Call<CustomQuizQuestionBean> call = mApiService.getCustomQuizQuestions(url);
            call.enqueue(new Callback<CustomQuizQuestionBean>() {
                @Override
                public void onResponse(Call<CustomQuizQuestionBean> call, Response<CustomQuizQuestionBean> response) {
                    if (response.isSuccessful()) {
                        // The reply becomes adaptiveQuizData directly; unlike the offline path,
                        // Constants.q_id is not set from it here.
                        adaptiveQuizData = response.body();
                        callAdaptiveQuizView();
                    } else {
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomQuizQuestionBean> call, Throwable t) {
                    Log.e("learningObjectivesBean", "onFailure: ERROR > " + t.toString());

                    // A network failure only closes the dialog, and the screen keeps its previous
                    // question.
                    if (iadaptivePresenter != null) {
                        iadaptivePresenter.hideProgressDialog();
                    }
                }
            });
        }
    }


    /**
     * Reports a content error for a question to the server. A reply that parses as JSON closes the
     * dialog and shows a success message. Unreadable bodies and unsuccessful responses only close
     * the dialog, and a network failure also shows a centered toast.
     */
    public void saveContentErrorIssue(String error_issue_id, String other_error_type_text_body, String questionID) {

        iadaptivePresenter.showProgressDialog();
        Call<ResponseBody> call = mApiService.saveContentError(error_issue_id, other_error_type_text_body, questionID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    JSONObject jsonResponse = null;
                    try {
                        jsonResponse = new JSONObject(response.body().string());
                        if (iadaptivePresenter != null) {
                            iadaptivePresenter.hideProgressDialog();
                        }
                        // Shown only after the reply body has parsed as JSON.
                        CustomAlertDialog.showCustomToastDialog(mContext, "<font siz color='#54C571'><big>Success</big></font>",
                                "Content issue has been reported successfully", 4000);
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
                Toast toast = Toast.makeText(mContext, "Exception - While saving content error", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
