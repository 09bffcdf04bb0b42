package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.CorrectAnswer;

import java.util.List;

public interface CorrectAnswerDAO {

    void insert(CorrectAnswer correctAnswer);

    /**
     * Takes the question id and returns every correct answer stored for that question.
     */
    List<CorrectAnswer> getCorrectAnswerById(Long questionId);
}
