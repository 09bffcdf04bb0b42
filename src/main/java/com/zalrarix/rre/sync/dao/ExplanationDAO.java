/*
 * Declares how explanations are stored and read back for one question.
 */
package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.Explanation;

import java.util.List;

public interface ExplanationDAO {

    void insert(Explanation explanation);

    List<Explanation> getExplanationByQuestionId(Long questionId);
}
