/*
 * Declares the callbacks the assignment presenter drives: showing and hiding progress around each
 * request, and delivering the assignment start data, a loaded question, next or previous submit
 * results and the finish result.
 */
package com.zalrarix.rre.myAssignment;

import com.zalrarix.rre.Utils.model.AssigmentSubmitResponseBean;
import com.zalrarix.rre.Utils.model.AssignmentFinishBean;
import com.zalrarix.rre.Utils.model.AssignmentQuestionBean;
import com.zalrarix.rre.Utils.model.AssignmentStartOrContinueBean;

public interface IAssignmentQuestionsPresenter {

    void showProgressDialog();

    void hideProgressDialog();

    void submitAssignment();

    void displayQuestionInWebView(AssignmentQuestionBean questionByIdBean);

    void returnEncId(AssignmentStartOrContinueBean top_tips);

    void prevQuestion(AssigmentSubmitResponseBean responseBean);

    void nextQuestion(AssigmentSubmitResponseBean responseBean);

    void finshAssignment(AssignmentFinishBean performanceByQuestionBean);

    void displayQuestionById();
}
