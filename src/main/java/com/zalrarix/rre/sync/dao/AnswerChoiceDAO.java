/*
 * Declares how answer choices are stored, read back per question, and cleared.
 */
package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.AnswerChoice;

import java.util.List;

public interface AnswerChoiceDAO {

    void insert(AnswerChoice answerChoice);

    List<AnswerChoice> getAnswerChoicesByQuestionId(Long questionId);

    void deleteAll();
}
