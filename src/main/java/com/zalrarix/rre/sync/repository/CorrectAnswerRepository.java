/*
 * Stores correct answers and looks them up by question id through the DAO taken from AppDatabase.
 * The public methods call the DAO directly on the caller's thread. The nested AsyncTask holds its
 * own DAO reference so that an insert can run on a background thread instead.
 */
package com.zalrarix.rre.sync.repository;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrarix.rre.sync.AppDatabase;
import com.zalrarix.rre.sync.dao.CorrectAnswerDAO;
import com.zalrarix.rre.sync.entites.CorrectAnswer;

import java.util.List;

public class CorrectAnswerRepository {
    private CorrectAnswerDAO correctAnswerDAO;

    public CorrectAnswerRepository(Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        correctAnswerDAO = appDatabase.correctAnswerDAO();
    }

    public void insert(CorrectAnswer correctAnswer) {
        correctAnswerDAO.insert(correctAnswer);
    }

    public List<CorrectAnswer> getCorrectAnswersByQId(Long questionId) {
        return correctAnswerDAO.getCorrectAnswerById(questionId);
    }

    /**
     * Only the first argument given to execute is inserted. Calling it with no arguments throws
     * ArrayIndexOutOfBoundsException at the index.
     */
    private static class InsertAsyncTask extends AsyncTask<CorrectAnswer, Void, Void> {
        private CorrectAnswerDAO correctAnswerD;
        InsertAsyncTask(CorrectAnswerDAO correctAnswerD) {
            this.correctAnswerD = correctAnswerD;
        }

        @Override
        protected Void doInBackground(CorrectAnswer... correctAnswers) {
            correctAnswerD.insert(correctAnswers[0]);
            return null;
        }
    }
}
