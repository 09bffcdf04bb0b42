/*
 * Stores answer choices and reads back the ones that belong to a given question id, through the
 * DAO obtained from AppDatabase. Each method forwards one DAO call and runs on the caller's
 * thread.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.AnswerChoiceDAO;
import com.zalrarix.rre.sync.entites.AnswerChoice;

import java.util.List;

public class AnswerChoiceRepository {
    private AnswerChoiceDAO answerChoiceDAO;

    /**
     * The DAO is fetched once here and reused by every later call.
     */
    public AnswerChoiceRepository(Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        answerChoiceDAO = appDatabase.answerChoiceDAO();
    }

    public void insert(AnswerChoice answerChoice) {
        answerChoiceDAO.insert(answerChoice);
    }

    public List<AnswerChoice> getAnswerChoices(Long questionId) {
        return answerChoiceDAO.getAnswerChoicesByQuestionId(questionId);
    }

    public void deleteAll() {
        answerChoiceDAO.deleteAll();
    }
}
