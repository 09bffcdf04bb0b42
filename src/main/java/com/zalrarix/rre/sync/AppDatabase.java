package com.zalrarix.rre.sync;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zalrarix.rre.sync.dao.AnswerChoiceDAO;
import com.zalrarix.rre.sync.dao.CorrectAnswerDAO;
import com.zalrarix.rre.sync.dao.ExplanationDAO;
import com.zalrarix.rre.sync.dao.QuestionDAO;
import com.zalrarix.rre.sync.dao.UqhDAO;
import com.zalrarix.rre.sync.dao.UserResponseDAO;

/**
 * The offline quiz database. Room's builder instantiates AppDatabase_Impl (kept by hand beside
 * this class, like the DAO implementations), which creates the tables and the DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "offline_quiz.db";

    private static volatile AppDatabase instance;

    public abstract QuestionDAO questionDAO();

    public abstract AnswerChoiceDAO answerChoiceDAO();

    public abstract CorrectAnswerDAO correctAnswerDAO();

    public abstract ExplanationDAO explanationDAO();

    public abstract UqhDAO uqhDAO();

    public abstract UserResponseDAO userResponseDAO();

    /**
     * One instance per process, opened lazily on the first query.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }
}
