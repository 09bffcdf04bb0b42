/*
 * Records user question history rows, pages through them, and builds a summary map of outcome
 * counts. The summary asks the DAO for each count with a separate query. The values are therefore
 * read one after another, not as a single snapshot.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.UqhDAO;
import com.zalrarix.rre.sync.entites.UserQuestionHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UQHRepository {
    private UqhDAO uqhDAO;
    private AppDatabase appDatabase;

    public UQHRepository(Context context) {
        appDatabase = AppDatabase.getInstance(context);
        uqhDAO = appDatabase.uqhDAO();
    }

    public void insert(UserQuestionHistory uqh) {
        uqhDAO.insert(uqh);
    }

    /**
     * Offset is passed before limit, in the same order the DAO method takes them.
     */
    public List<UserQuestionHistory> getUserQuestionHistory(int offset, int limit) {
        return uqhDAO.getUserQuestionHistory(offset, limit);
    }

    /**
     * Callers must read the map by the exact key strings below, including "partialy_correct" and
     * "total_questions". "not_graded" is set to 0 here and is not queried.
     */
    public Map<String, Integer> getUserQuestionPerfCounts() {
        Map<String, Integer> uqhCounts = new HashMap<>();
        Integer totalUqhCount = uqhDAO.getTotalUqhCount();
        Integer correctCount = uqhDAO.getCorrectCountByValue(true, false, false);
        Integer notGradedCount = 0;
        Integer incorrectCount = uqhDAO.getInCorrectCountByValue(false, false, false);

        Integer skippedCount = uqhDAO.getSkippedCountByValue(true, false, false);
        Integer partialCorrectCount = uqhDAO.getPartialCorrectCountByValue(true, false, false);

        uqhCounts.put("not_graded", notGradedCount);
        uqhCounts.put("correct", correctCount);
        uqhCounts.put("incorrect", incorrectCount);
        uqhCounts.put("skipped", skippedCount);
        uqhCounts.put("partialy_correct", partialCorrectCount);
        uqhCounts.put("total_questions", totalUqhCount);
        return uqhCounts;
    }
}
