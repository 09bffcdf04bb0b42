/*
 * Declares the storage operations for UserQuestionHistory records: single inserts, clearing all
 * rows, paged reads by offset and limit, a total count, and counts filtered by three Boolean
 * flags.
 */
package com.zalrarix.rre.sync.dao;

import com.zalrarix.rre.sync.entites.UserQuestionHistory;

import java.util.List;

public interface UqhDAO {

    void insert(UserQuestionHistory userQuestionHistory);

    void deleteAll();

    List<UserQuestionHistory> getUserQuestionHistory(int offset, int limit);

    Integer getCorrectCountByValue(Boolean skipped, Boolean status,Boolean correctness);

    Integer getPartialCorrectCountByValue(Boolean skipped, Boolean status,Boolean correctness);

    Integer getInCorrectCountByValue(Boolean skipped, Boolean status,Boolean correctness);

    Integer getTotalUqhCount();

    Integer getSkippedCountByValue(Boolean skipped, Boolean status,Boolean correctness);
}
