/*
 * Gives access to stored questions, which are reached either by a string question id or by an
 * integer position. The position lookups and getMaxPosition pass those integers straight to and
 * from the DAO. Every call runs directly on the caller's thread, and the DAO is taken once in the
 * constructor.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.QuestionDAO;
import com.zalrarix.rre.sync.entites.Question;

import java.util.List;

public class QuestionRepository {
    private QuestionDAO questionDAO;
    private AppDatabase appDatabase;

    public QuestionRepository(Context context) {
        appDatabase = AppDatabase.getInstance(context);
        questionDAO = appDatabase.questionDAO();
    }

    public void insert(Question question) {
        questionDAO.insert(question);
    }

    public void update(Question question) {
        questionDAO.update(question);
    }

    public List<Question> getFirstTwoQuestions() {
        return questionDAO.getFirstTwoQuestions();
    }

    public Question getNextQuestionByPosition(Integer position) {
        return questionDAO.getNextQuestionByPosition(position);
    }

    public Question getQuestionByPosition(Integer position) {
        return questionDAO.getQuestionByPosition(position);
    }

    /**
     * The question id is a String here, while the other repositories look rows up by a Long
     * question id.
     */
    public Question getQuestionById(String qid) {
        return questionDAO.getQuestionByQuestionId(qid);
    }

    public void deleteAllQuestions() {
        questionDAO.deleteAll();
    }

    public Integer getMaxPosition() {
        return questionDAO.getMaxPostion();
    }
}
