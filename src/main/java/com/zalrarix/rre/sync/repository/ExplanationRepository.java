/*
 * Saves explanations and reads those attached to a question id through the DAO obtained from
 * AppDatabase. The insert and the lookup both run synchronously on the calling thread. The nested
 * AsyncTask wraps the same insert so it can run in the background.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.ExplanationDAO;
import com.zalrarix.rre.sync.entites.Explanation;

import java.util.List;

public class ExplanationRepository {
    private ExplanationDAO explanationDAO;

    public ExplanationRepository(Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        explanationDAO = appDatabase.explanationDAO();
    }

    public void insert(Explanation explanation) {
        explanationDAO.insert(explanation);
    }

    public List<Explanation> getExplanationByQuestionId(Long id) {
        return explanationDAO.getExplanationByQuestionId(id);
    }

    private static class InsertAsyncTask extends AsyncTask<Explanation, Void, Void> {
        private ExplanationDAO explanationD;
        InsertAsyncTask(ExplanationDAO explanationD) {
            this.explanationD = explanationD;
        }

        @Override
        protected Void doInBackground(Explanation... explanations) {
            explanationD.insert(explanations[0]);
            return null;
        }
    }
}
