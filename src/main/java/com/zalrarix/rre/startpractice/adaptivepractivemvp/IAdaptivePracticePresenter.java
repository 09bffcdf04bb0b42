/*
 * Declares the callbacks an adaptive-practice presenter offers: showing and hiding a progress
 * dialog, rendering a question bean before and after submission, ending the quiz, saving question
 * history, showing per-question performance, and submitting.
 */
package com.zalrarix.rre.startpractice.adaptivepractivemvp;

import com.zalrarix.rre.Utils.model.CustomQuizQuestionBean;
import com.zalrarix.rre.Utils.model.PerformanceByQuestionBean;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;

public interface IAdaptivePracticePresenter {
    public void showProgressDialog();
    public void hideProgressDialog();
    public void displayWebViewData(CustomQuizQuestionBean re1);
    public void displayAfterSubmit(CustomQuizQuestionBean re1);
    public void endQuizForTest(CustomQuizQuestionBean splitQuizBean);
    public void saveUserQuestionHistory(UserQuestionHistory userQuestionHistory);
    public void displayPerformanceData(PerformanceByQuestionBean result);
    public void submitQuiz();
}
