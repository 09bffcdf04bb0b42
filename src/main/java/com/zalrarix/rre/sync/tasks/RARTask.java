/*
 * Runs one offline-quiz operation off the UI thread, chosen by the action string given at
 * construction, against local repositories, preference storage and the offline file directory. The
 * constructor calls init, which builds the API service, six repositories, a progress dialog and
 * the file service, all from the context. doInBackground maps the action to an internal code and
 * runs the matching helper. Helpers report through the shared fields rrMessage, rrException and
 * isSuccess rather than through return values, and these fields are packed into an RResponse
 * marked completed. onPostExecute then routes that response to the callback's onSuccess or
 * onFailure.
 */
package com.zalrarix.rre.sync.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.zalrarix.rre.Utils.api.BaseApiService;
import com.zalrarix.rre.Utils.api.UtilsApi;
import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.CustomQuizResponseBean;
import com.zalrarix.rre.Utils.model.EndQuizCharts;
import com.zalrarix.rre.Utils.model.OfflineQuizBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.FileService;
import com.zalrarix.rre.sync.PreferenceService;
import com.zalrarix.rre.sync.entites.AnswerChoice;
import com.zalrarix.rre.sync.entites.CorrectAnswer;
import com.zalrarix.rre.sync.entites.Explanation;
import com.zalrarix.rre.sync.entites.Question;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;
import com.zalrarix.rre.sync.entites.UserResponse;
import com.zalrarix.rre.sync.repository.AnswerChoiceRepository;
import com.zalrarix.rre.sync.repository.CorrectAnswerRepository;
import com.zalrarix.rre.sync.repository.ExplanationRepository;
import com.zalrarix.rre.sync.repository.QuestionRepository;
import com.zalrarix.rre.sync.repository.UQHRepository;
import com.zalrarix.rre.sync.repository.UserResponseRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The single params element that execute receives must match the action: a question list, an index
 * map, RRData, a UserResponse, a UserQuestionHistory or an Integer page, as the casts in
 * doInBackground show.
 */
public class RARTask extends AsyncTask<Object, String, RResponse> {
    /**
     * Dialog whose message onProgressUpdate replaces; it comes from Constants in init.
     */
    ProgressDialog loading;
    private FileService fileService;

    private Context rrContext;
    private String rrAction;
    private RRCallback<RResponse> rrCallback;
    /**
     * Carries the human-readable status, or for some actions the whole result as text (JSON or a
     * count), into the RResponse.
     */
    private String rrMessage;
    /**
     * Set by whichever helper fails and never cleared; any non-null value makes onPostExecute call
     * onFailure.
     */
    private Exception rrException;
    /**
     * Holds the list passed for DOWNLOAD_QUIZ so it remains reachable after doInBackground.
     */
    private List<OfflineQuizBean.Question> questions;
    /**
     * Assigned only by getQuestionResponseDetails, so for every other action isSuccessFul returns
     * null.
     */
    private Boolean isSuccess;

    public RRCallback<RResponse> getRrCallback() {
        return rrCallback;
    }

    public void setRrCallback(RRCallback<RResponse> rrCallback) {
        this.rrCallback = rrCallback;
    }

    public Context getRrContext() {
        return rrContext;
    }

    public void setRrContext(Context rrContext) {
        this.rrContext = rrContext;
    }

    public String getRrAction() {
        return rrAction;
    }

    public void setRrAction(String rrAction) {
        this.rrAction = rrAction;
    }


    public Exception getRrException() {
        return rrException;
    }

    public void setRrException(Exception rrException) {
        this.rrException = rrException;
    }

    public String getRrMessage() {
        return rrMessage;
    }

    public void setRrMessage(String rrMessage) {
        this.rrMessage = rrMessage;
    }

    public Boolean isSuccessFul() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    /**
     * The context must be usable here, because init builds the repositories and the dialog from it
     * immediately; changing it later through setRrContext does not rebuild them.
     */
    public RARTask(Context rrContext, String rrAction, RRCallback<RResponse> rrCallback) {
        this.rrContext = rrContext;
        this.rrAction = rrAction;
        this.rrCallback = rrCallback;
        init();
    }

    BaseApiService mApiService;

    AnswerChoiceRepository answerChoiceRepository;
    ExplanationRepository explanationRepository;
    CorrectAnswerRepository correctAnswerRepository;
    UQHRepository uqhRepository;

    QuestionRepository questionRepository;
    UserResponseRepository userResponseRepository;

    private void init() {
        this.mApiService = UtilsApi.getAPIService();

        userResponseRepository = new UserResponseRepository(rrContext);
        questionRepository = new QuestionRepository(rrContext);
        answerChoiceRepository = new AnswerChoiceRepository(rrContext);

        correctAnswerRepository = new CorrectAnswerRepository(rrContext);
        explanationRepository = new ExplanationRepository(rrContext);

        uqhRepository = new UQHRepository(rrContext);

        // Passes the still-null loading field, and whatever Constants returns becomes the dialog.
        loading = Constants.getProgressDilaog(loading, getRrContext());
        fileService = FileService.getInstance();
    }

    @Override
    protected RResponse doInBackground(Object... params) {
        RResponse rrResponse = null;

        // Stays -1 for UPLOAD_QUIZ, UPDATE_QUESTION and any unknown string, so no helper runs and
        // the response holds whatever the message and exception fields already contain. rrAction
        // must not be null, since switching on a null String throws NullPointerException.
        int actionCode = -1;
        switch (rrAction) {
            case RRActionType.UPLOAD_QUIZ:
                break;
            case RRActionType.DELETE_OFFLINE_TABLES:
                actionCode = 0;
                break;
            case RRActionType.DOWNLOAD_QUIZ:
                actionCode = 1;
                break;
            case RRActionType.GET_USER_RESPONSE:
                actionCode = 2;
                break;
            case RRActionType.GET_QUESTION:
                actionCode = 3;
                break;
            case RRActionType.SUBMIT_QUESTION:
                actionCode = 4;
                break;
            case RRActionType.SAVE_UQH:
                actionCode = 5;
                break;
            case RRActionType.GET_UQH:
                actionCode = 6;
                break;
            case RRActionType.GET_PERF_DATA:
                actionCode = 7;
                break;
            case RRActionType.GET_QUESTION_RESPONSE:
                actionCode = 8;
                break;
            case RRActionType.CLEAR_OFFLINE_QUIZ_DATA:
                actionCode = 9;
                break;
            case RRActionType.GET_TOTAL_USER_RESPONSE:
                actionCode = 10;
                break;
            case RRActionType.UPDATE_QUESTION:
                break;
        }
        switch (actionCode) {
            case 0:
                // Empties the tables only; unlike code 9, it leaves the preferences and the
                // offline directory in place.
                AppDatabase.getInstance(rrContext).clearAllTables();
                rrMessage = "Cleared previous offline quiz data";
                break;
            case 1:
                // Unchecked cast, so a wrongly typed list fails later when its elements are read,
                // not here.
                questions = (List<OfflineQuizBean.Question>) params[0];
                processOfflineAssessmentData(questions);
                break;
            case 2:
                // The map must contain both startIndex and endIndex, because a missing key unboxes
                // null into the int parameters and throws NullPointerException.
                Map<String, Integer> limit = (Map<String, Integer>) params[0];
                List<UserResponse> userResponses = getOfflineQuizUserResponse(limit.get("startIndex"), limit.get("endIndex"));
                // On failure the helper returns null, so the fallback below builds a response
                // without data that carries the message and exception.
                if (userResponses != null) {
                    rrResponse = new RResponse(rrMessage, rrException);
                    rrResponse.setData(userResponses);
                }
                break;
            case 3:
                // The question payload is returned as JSON text in the message, not as response
                // data.
                rrMessage = getQuestionByPosition((RRData) params[0]);
                break;
            case 4:
                saveUserResponse((UserResponse) params[0]);
                break;
            case 5:
                saveUqh((UserQuestionHistory) params[0]);
                break;
            case 6:
                getUqh();
                break;
            case 7:
                // params[0] must be an Integer; the cast unboxes it.
                int page = (int) params[0];
                getQuizPerfData(page);
                break;
            case 8:
                CustomQuizQuestionBean customQuizQuestionBean = getQuestionResponseDetails((RRData) params[0]);
                if (customQuizQuestionBean != null) {
                    rrResponse = new RResponse(rrMessage, rrException);
                    rrResponse.setData(customQuizQuestionBean);
                }
                break;
            case 9:
                AppDatabase.getInstance(rrContext).clearAllTables();
                PreferenceService.getInstance().clearOfflineQuizData(rrContext);
                fileService.deleteOfflineDirectory(rrContext);
                rrMessage = "Cleared all offline data";
                break;
            case 10:
                getTotalUserResponse();
                break;
        }

        // Actions that attach no data still get a response built from the shared message and
        // exception.
        if (rrResponse == null) {
            rrResponse = new RResponse(rrMessage, rrException);
        }
        rrResponse.setCompleted(true);
        return rrResponse;
    }

    @Override
    protected void onPostExecute(RResponse rrResponse) {
        // Without a callback the result is silently dropped.
        if (rrCallback != null) {
            // Success is decided only by rrException, not by isSuccess.
            if (rrException == null) {
                rrCallback.onSuccess(rrResponse);
            } else {
                rrCallback.onFailure(rrResponse);
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Only the first progress value is shown.
        loading.setMessage(values[0]);
    }

    /**
     * The count reaches the caller as decimal text in rrMessage; for example, 12 stored responses
     * give "12".
     */
    private int getTotalUserResponse() {
        int count = userResponseRepository.getUserResponseCount();
        rrMessage = count + "";
        return count;
    }

    /**
     * Marks the question with the given id as viewed by setting q_viewed to 1 and writing it back;
     * it always returns null.
     */
    private String updateQuestionViewed(String q_id) {
        Question question = questionRepository.getQuestionById(q_id);
        if (question != null) {
            question.setQ_viewed(1);
        }
        questionRepository.update(question);
        return null;
    }

    /**
     * Builds the end-of-quiz chart JSON for a 1-based page: the quiz name from preferences, five
     * history rows, overall performance counts, and the visibility of the previous and next
     * buttons.
     */
    private void getQuizPerfData(int page) {
        try {
            // Five history entries per page
            int limit = 5;
            // Page 2 gives offset 10, so the repository receives 5 and 9, the second block of five
            // rows.
            int offset = page * limit;
            EndQuizCharts endQuizCharts = new EndQuizCharts();
            CustomQuizResponseBean customQuizResponseBean = PreferenceService.getInstance().getOfflineQuizDetails(rrContext);
            endQuizCharts.setQuiz_name(customQuizResponseBean.getQuiz_name());

            Gson gson = new Gson();
            List<UserQuestionHistory> userQuestionHistories = uqhRepository.getUserQuestionHistory(offset - 5, offset - 1);
            // A JSON round trip turns the entity list into a plain List of maps for the chart
            // bean.
            List uqh_data = gson.fromJson(gson.toJson(userQuestionHistories), List.class);
            endQuizCharts.setUqh_data(uqh_data);
            Object perfReports = uqhRepository.getUserQuestionPerfCounts();
            // The repository returns an untyped object, which is reshaped into PerformanceData
            // through JSON.
            EndQuizCharts.PerformanceData performanceData = gson.fromJson(gson.toJson(perfReports), EndQuizCharts.PerformanceData.class);
            endQuizCharts.setPerformance_data(performanceData);
            endQuizCharts.setTotal_questions(performanceData.getTotal_questions());

            // Page 1 with fewer than five rows hides both buttons. A page below 1, or more than
            // five rows, matches no branch and leaves the statuses unset here.
            if (page == 1 && uqh_data.size() < 5) {
                endQuizCharts.setPrevious_btn_status("none");
                endQuizCharts.setNext_btn_status("none");
            } else if (page > 1 && uqh_data.size() < 5) {
                endQuizCharts.setPrevious_btn_status("block");
                endQuizCharts.setNext_btn_status("none");
            } else if (page > 1 && uqh_data.size() == 5) {
                endQuizCharts.setPrevious_btn_status("block");
                endQuizCharts.setNext_btn_status("block");
            } else if (page == 1 && uqh_data.size() == 5) {
                endQuizCharts.setPrevious_btn_status("none");
                endQuizCharts.setNext_btn_status("block");
            }

            // If the rows shown reach exactly the total, next is hidden even when the page is
            // full; for example, a total of "10" on page 2 gives offset 10. A non-numeric total
            // throws here and is caught below.
            if (offset == Integer.parseInt(endQuizCharts.getTotal_questions())) {
                endQuizCharts.setNext_btn_status("none");
            }
            // The chart goes back to the caller as JSON in the message.
            rrMessage = gson.toJson(endQuizCharts);
        } catch (Exception e) {
            rrException = e;
            rrMessage = "Exception while reading performance report data";
        }
    }

    /**
     * Stores one history entry; a repository failure is recorded rather than thrown.
     */
    private void saveUqh(UserQuestionHistory userQuestionHistory) {
        try {
            uqhRepository.insert(userQuestionHistory);
            rrMessage = "UQH saved successfully";
        } catch (Exception e) {
            rrException = e;
            rrMessage = "Exception while saving UQH";
        }
    }

    private void getUqh() {
        try {
            // Reads with the fixed arguments 0 and 100, whatever the actual number of rows.
            List<UserQuestionHistory> userQuestionHistories = uqhRepository.getUserQuestionHistory(0, 100);
            // An empty or null result counts as a failure, so the caller gets onFailure with a
            // generic message.
            if (userQuestionHistories != null && !userQuestionHistories.isEmpty()) {
                Gson gson = new Gson();
                rrMessage = gson.toJson(userQuestionHistories);
            } else {
                throw new Exception("Exception while reading UQH, no data found");
            }
        } catch (Exception e) {
            rrException = e;
            rrMessage = "Exception while reading UQH";
        }
    }

    /**
     * Fetches responses between the given indices and treats an empty or null result as an error,
     * returning null so that no data is attached.
     */
    private List<UserResponse> getOfflineQuizUserResponse(int start, int end) {
        List<UserResponse> userResponses = null;
        try {
            userResponses = userResponseRepository.getUserResponses(start, end);
            if (userResponses == null || userResponses.isEmpty()) {
                throw new Exception("User response has empty data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the upload wording even though only a read happened.
            rrMessage = "Exception during upload offline quiz";
            rrException = e;
            return null;
        }
        return userResponses;
    }

    /**
     * Rebuilds the full question bean for one stored question: quiz fields from preferences, the
     * user's saved answer, explanations, correct answers and answer choices. It returns null and
     * sets rrException when the id is unknown.
     */
    private CustomQuizQuestionBean getQuestionResponseDetails(RRData rrData) {
        String q_id = rrData.getQuestionId();
        Question question = questionRepository.getQuestionById(q_id);
        if (question != null) {
            Gson gson = new Gson();
            CustomQuizResponseBean customQuizResponseBean = PreferenceService.getInstance().getOfflineQuizDetails(getRrContext());
            CustomQuizQuestionBean customQuizQuestionBean = new CustomQuizQuestionBean();
            customQuizQuestionBean.setUa_id(customQuizResponseBean.getUser_assessment_id());
            customQuizQuestionBean.setUser_assessment_id(customQuizResponseBean.getUser_assessment_id());
            customQuizQuestionBean.setQuiz_config_id(customQuizResponseBean.getCustom_quiz_config_id());
            customQuizQuestionBean.setTotal_question(customQuizResponseBean.getTotal_questions());
            customQuizQuestionBean.setQuiz_mode(customQuizResponseBean.getQuiz_mode());
            customQuizQuestionBean.setQuiz_number(customQuizResponseBean.getQuiz_number());

            customQuizQuestionBean.setPq_index("" + question.getPosition());
            // Responses are looked up by the encrypted question id, while explanations, answers
            // and choices below use the numeric id.
            UserResponse userResponse = userResponseRepository.getUserResponseById(question.getEnc_question_id());
            if (userResponse != null) {
                customQuizQuestionBean.setUser_answered_ids(userResponse.getU_ans());
            }

            // Explanations are copied only when present, each converted into the bean's
            // Explanation type through JSON.
            List<Explanation> explanations = explanationRepository.getExplanationByQuestionId(question.getId());
            if (explanations != null && !explanations.isEmpty()) {
                List<CustomQuizQuestionBean.Explanation> explanationsList = new ArrayList<>();
                for (Explanation e : explanations) {
                    CustomQuizQuestionBean.Explanation _e = customQuizQuestionBean.new Explanation();
                    _e = gson.fromJson(gson.toJson(e), CustomQuizQuestionBean.Explanation.class);
                    explanationsList.add(_e);
                }
                customQuizQuestionBean.setExplanation(explanationsList);
            }

            List<CorrectAnswer> correctAnswers = correctAnswerRepository.getCorrectAnswersByQId(question.getId());
            if (correctAnswers != null && !correctAnswers.isEmpty()) {
                Map<String, Object> correctAnswersbyChoice = new HashMap<>();
                // Numbering starts at 1, so two answers give the keys answer_choice1 and
                // answer_choice2 plus num_correct_answers = 2, which are then reshaped into
                // CorrectAnswers through JSON.
                Integer i = 1;
                for (CorrectAnswer correctAnswer : correctAnswers) {
                    correctAnswersbyChoice.put("answer_choice" + i, correctAnswer);
                    i++;
                }
                correctAnswersbyChoice.put("num_correct_answers", correctAnswers.size());
                customQuizQuestionBean.setCorrect_answer(gson.fromJson(gson.toJson(correctAnswersbyChoice), CustomQuizQuestionBean.CorrectAnswers.class));
            }
            // The display label exists only when the user has already responded.
            if (userResponse != null) {
                customQuizQuestionBean.setQuestion_label(userResponse.getDisplay_label());
            }
            CustomQuizQuestionBean.Question _question = customQuizQuestionBean.new Question();
            _question.setId("" + question.getId());
            _question.setRaw_content_data(question.getRaw_content_data());
            _question.setQuestion_type("" + question.getQuestion_type());
            _question.setQuestion_set_id("" + question.getQuestion_set_id());
            _question.setDisplay_type(question.getDisplay_type());
            _question.setDifficulty("" + question.getDifficulty());
            _question.setContent_type(question.getContent_type());
            _question.setPoints("" + question.getPoints());
            _question.setPosition("" + question.getPosition());
            customQuizQuestionBean.setCurrent_question_id(question.getEnc_question_id());
            customQuizQuestionBean.setQ_set_id(question.getEnc_question_set_id());

            // Each choice entity is converted into the bean's choice type through JSON; an empty
            // list leaves answer_choices unset.
            List<AnswerChoice> answerChoices = answerChoiceRepository.getAnswerChoices(question.getId());
            if (!answerChoices.isEmpty()) {
                List<CustomQuizQuestionBean.QuestionAnswerChoices> answerChoicesList = new ArrayList<>();
                for (AnswerChoice e : answerChoices) {
                    CustomQuizQuestionBean.QuestionAnswerChoices _a = gson.fromJson(gson.toJson(e), CustomQuizQuestionBean.QuestionAnswerChoices.class);
                    answerChoicesList.add(_a);
                }
                _question.setAnswer_choices(answerChoicesList);
            }

            customQuizQuestionBean.setQuestion(_question);
            isSuccess = true;
            return customQuizQuestionBean;
        } else {
            // Setting rrException routes the caller to onFailure, and doInBackground falls back to
            // a response without data.
            isSuccess = false;
            rrMessage = "Question not found";
            rrException = new Exception("Question Response: Question not found");
            return null;
        }
    }

    /**
     * Returns the question payload as a JSON map. A null position, or any non-empty position other
     * than "0", looks the question up by id and then falls back to the position held in
     * Constants.pq_index. An empty position or "0" takes the first two questions instead. The next
     * question comes from the following position.
     */
    private String getQuestionByPosition(RRData rrData) {
        Integer pq_index = -1;
        Gson gson = new Gson();
        Question question = null;
        Question nextQuestion = null;
        Map<String, Object> dataToSend = new HashMap<>();
        Map<String, Object> question_ = new HashMap<>();
        String position = rrData.getPosition();
        // For example, position "3" with an unknown id and pq_index "3" loads the question at
        // position 3.
        if (position == null || (!rrData.getPosition().isEmpty() && !rrData.getPosition().equals("0"))) {
            String pq_index_ = Constants.pq_index;
            question = questionRepository.getQuestionById(rrData.getQuestionId());
            if (question == null) {
                // Constants.pq_index must hold an integer string here, since parseInt is unguarded
                // and a bad value throws out of doInBackground.
                question = questionRepository.getQuestionByPosition(Integer.parseInt(pq_index_));
            }
            if (question != null) {
                nextQuestion = questionRepository.getNextQuestionByPosition(question.getPosition());
            }
        } else {
            List<Question> questions = questionRepository.getFirstTwoQuestions();
            // With a single stored question there is no next question, so the next fields below
            // become empty strings.
            if (questions != null) {
                if (questions.size() == 2) {
                    question = questions.get(0);
                    nextQuestion = questions.get(1);
                } else if (questions.size() == 1) {
                    question = questions.get(0);
                }
            }
        }

        if (question != null) {
            CustomQuizResponseBean customQuizResponseBean = PreferenceService.getInstance().getOfflineQuizDetails(rrContext);
            dataToSend.put("user_assessment_id", customQuizResponseBean.getUser_assessment_id());
            dataToSend.put("quiz_mode", customQuizResponseBean.getQuiz_mode());
            dataToSend.put("quiz_config_id", customQuizResponseBean.getCustom_quiz_config_id());
            dataToSend.put("quiz_number", customQuizResponseBean.getQuiz_number());
            dataToSend.put("ua_id", customQuizResponseBean.getAssessment_id());
            // Always sent empty: this payload carries no saved answer.
            dataToSend.put("user_answered_ids", "");
            dataToSend.put("q_set_id", question.getEnc_question_set_id());
            dataToSend.put("current_question_id", question.getEnc_question_id());
            dataToSend.put("pq_index", question.getPosition());
            dataToSend.put("total_question", customQuizResponseBean.getTotal_questions());
            question_.put("position", question.getPosition());
            question_.put("id", question.getId());
            question_.put("question_type", question.getQuestion_type());
            question_.put("question_set_id", question.getEnc_question_set_id());
            question_.put("raw_content_data", question.getRaw_content_data());
            question_.put("difficulty", question.getDifficulty());
            question_.put("points", question.getPoints());
            question_.put("content_type", question.getContent_type());
            question_.put("display_type", question.getDisplay_type());
            List<AnswerChoice> answerChoices = answerChoiceRepository.getAnswerChoices(question.getId());
            question_.put("answer_choices", answerChoices);
            dataToSend.put("question", question_);
            List<Explanation> explanations = explanationRepository.getExplanationByQuestionId(question.getId());
            dataToSend.put("explanation", explanations);
            Map<String, Object> correctAnswersbyChoice = new HashMap<>();
            List<CorrectAnswer> correctAnswers = correctAnswerRepository.getCorrectAnswersByQId(question.getId());
            // Same key scheme as getQuestionResponseDetails: answer_choice1, answer_choice2 and so
            // on, followed by the count.
            Integer i = 1;
            for (CorrectAnswer correctAnswer : correctAnswers) {
                correctAnswersbyChoice.put("answer_choice" + i, correctAnswer);
                i++;
            }
            correctAnswersbyChoice.put("num_correct_answers", correctAnswers.size());
            dataToSend.put("correct_answer", correctAnswersbyChoice);
            // On the last question, empty strings signal the absence of a next question.
            if (nextQuestion != null) {
                dataToSend.put("next_question_id", nextQuestion.getId());
                dataToSend.put("next_question_index", "" + nextQuestion.getPosition());
            } else {
                dataToSend.put("next_question_id", "");
                dataToSend.put("next_question_index", "");
            }
        } else {
            // The caller receives an empty JSON object "{}" as the message together with this
            // exception.
            rrException = new Exception("Question not found");
        }
        return gson.toJson(dataToSend);
    }

    /**
     * Appends the downloaded questions after the highest stored position, giving each one
     * consecutive positions and inserting its choices, explanations and correct answers. For
     * example, a maximum of 9 makes the first new question position 10, and an empty table starts
     * at 0.
     */
    private void processOfflineAssessmentData(List<OfflineQuizBean.Question> questions) {
        int position = 0;
        try {
            Integer pos;
            pos = questionRepository.getMaxPosition();
            if (pos == null) {
                position = 0;
            } else {
                position = pos.intValue() + 1;
            }
            for (OfflineQuizBean.Question entity : questions) {
                try {
                    // Every new question starts unviewed.
                    entity.setQ_viewed(0);
                    entity.setPosition(position);
                    questionRepository.insert(entity);
                    if (entity.getAnswerChoices() != null) {
                        for (AnswerChoice answerChoice : entity.getAnswerChoices()) {
                            // Child rows are linked by the question's own id before they are
                            // inserted.
                            answerChoice.setQuestion_id(entity.getId());
                            answerChoiceRepository.insert(answerChoice);
                        }
                    }
                    if (entity.getExplanations() != null) {
                        for (Explanation explanation : entity.getExplanations()) {
                            explanation.setQuestion_id(entity.getId());
                            explanationRepository.insert(explanation);
                        }
                    }
                    List<CorrectAnswer> correctAnswers = entity.getCorrectAnswersByMap();
                    if (correctAnswers != null) {
                        for (CorrectAnswer correctAnswer : correctAnswers) {
                            correctAnswerRepository.insert(correctAnswer);
                        }
                    }
                    // Advances only after all rows for the question are inserted.
                    position++;
                } catch (Exception e) {
                    // Logs the failing question as JSON, then rethrows so the outer catch stops
                    // the whole download and records the error.
                    Log.d("Question Details: ", new Gson().toJson(entity));
                    throw e;
                }
            }
            rrMessage = "Completed downloading offline quiz";
        } catch (Exception e) {
            e.printStackTrace();
            rrException = e;
            rrMessage = "Exception while downloading offline quiz";
        }
    }

    /**
     * Stores one answer; a repository failure is recorded rather than thrown.
     */
    private void saveUserResponse(UserResponse userResponse) {
        try {
            userResponseRepository.insert(userResponse);
            rrMessage = "Saved user response successfully";
        } catch (Exception e) {
            rrException = e;
            rrMessage = "Exception while saving user response";
        }
    }
}
