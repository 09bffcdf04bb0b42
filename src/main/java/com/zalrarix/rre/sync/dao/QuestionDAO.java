/*
 * Declares the operations on stored questions: insert, update and clear them, count them, and look
 * them up by position or by question id.
 */
package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.Question;

import java.util.List;

public interface QuestionDAO {

    void insert(Question question);

    void update(Question question);

    void deleteAll();

    List<Question> getFirstTwoQuestions();

    Question getNextQuestionByPosition(Integer position);

    Question getQuestionByPosition(Integer position);

    Integer getTotalQuestions();

    Question getQuestionByQuestionId(String question_id);

    Integer getMaxPostion();
}
