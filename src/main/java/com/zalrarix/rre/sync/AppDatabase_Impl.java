/*
 * Supplies the Room database behind AppDatabase. Its RoomOpenHelper delegate creates the six
 * tables from CREATE_STATEMENTS when the file is first made, and drops them by the names in
 * TABLES. The invalidation tracker and clearAllTables use the same TABLES list. Each DAO is built
 * once at construction with this database, and every accessor returns that same instance. TABLES
 * and CREATE_STATEMENTS must stay in step. A table in only one of them is created but never
 * dropped, cleared or tracked, or the reverse.
 */
package com.zalrarix.rre.sync;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalrarix.rre.sync.dao.AnswerChoiceDAO;
import com.zalrarix.rre.sync.dao.AnswerChoiceDAO_Impl;
import com.zalrarix.rre.sync.dao.CorrectAnswerDAO;
import com.zalrarix.rre.sync.dao.CorrectAnswerDAO_Impl;
import com.zalrarix.rre.sync.dao.ExplanationDAO;
import com.zalrarix.rre.sync.dao.ExplanationDAO_Impl;
import com.zalrarix.rre.sync.dao.QuestionDAO;
import com.zalrarix.rre.sync.dao.QuestionDAO_Impl;
import com.zalrarix.rre.sync.dao.UqhDAO;
import com.zalrarix.rre.sync.dao.UqhDAO_Impl;
import com.zalrarix.rre.sync.dao.UserResponseDAO;
import com.zalrarix.rre.sync.dao.UserResponseDAO_Impl;

/**
 * Implementation of AppDatabase that Room.databaseBuilder loads by name. Schema version 1; table
 * and column names are the ones the DAO implementations use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The order here is the order of the DROP and DELETE statements.
  private static final String[] TABLES = {"question", "answerchoice", "explanation", "correctanswer", "uqh", "userresponse"};

  // Each local key column (qIndex, acIndex, eIndex, caIndex, id) is AUTOINCREMENT, so SQLite
  // assigns it. The AnswerChoice, CorrectAnswer and Explanation insert statements leave it out.
  private static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE IF NOT EXISTS `question` (`qIndex` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `position` INTEGER, `question_type` INTEGER, `question_set_id` INTEGER, `enc_question_id` TEXT, `raw_content_data` TEXT, `difficulty` INTEGER, `points` REAL, `question_id` TEXT, `content_type` TEXT, `display_type` TEXT, `enc_question_set_id` TEXT, `q_viewed` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `answerchoice` (`acIndex` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `enc_id` TEXT, `position` INTEGER, `question_set_id` TEXT, `raw_content_data` TEXT, `content_type` TEXT, `question_id` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `explanation` (`eIndex` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `position` INTEGER, `raw_content_data` TEXT, `question_id` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `correctanswer` (`caIndex` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `encrypted_id` TEXT, `question_id` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `uqh` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `correct_answer` INTEGER, `difficulty` TEXT, `display_label` TEXT, `is_custom_quiz` INTEGER, `is_partial_correct` INTEGER, `is_skipped` INTEGER, `is_summary_type` TEXT, `points` REAL, `score` REAL, `q_desc` TEXT, `qn` TEXT, `question_id` TEXT, `position` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `userresponse` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `question_Id` TEXT, `question_set_id` TEXT, `answer_choice_ids` TEXT, `user_answer` TEXT, `q_position` INTEGER, `time_taken` TEXT, `difficulty` TEXT, `display_label` TEXT, `question_points` TEXT)"};

  // Stored in room_master_table on creation and checked on every open; change it with the schema.
  private static final String IDENTITY_HASH = "5d8f1c0a7e2b4c6f9a3e1d7b2c8f4a60";

  // The AnswerChoiceDAO_Impl, CorrectAnswerDAO_Impl and ExplanationDAO_Impl constructors only keep
  // the database and prepare statement objects, so building them here, before the database is
  // opened, runs no SQL.
  private final QuestionDAO _questionDAO = new QuestionDAO_Impl(this);

  private final AnswerChoiceDAO _answerChoiceDAO = new AnswerChoiceDAO_Impl(this);

  private final CorrectAnswerDAO _correctAnswerDAO = new CorrectAnswerDAO_Impl(this);

  private final ExplanationDAO _explanationDAO = new ExplanationDAO_Impl(this);

  private final UqhDAO _uqhDAO = new UqhDAO_Impl(this);

  private final UserResponseDAO _userResponseDAO = new UserResponseDAO_Impl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which Room compares with the file's version on open.
    // The identity hash is passed twice, as the current and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the database file is first created. IF NOT EXISTS makes a second run harmless.
        for (String _sql : CREATE_STATEMENTS) {
          _db.execSQL(_sql);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the schema from scratch. Any table left out of TABLES
        // would survive it.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Setting mDatabase marks the RoomDatabase as open. The tracker setup then starts watching
        // the tables for writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // Only reached on a version upgrade; there is one version, so nothing to check.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder's configuration, here the name given to
    // Room.databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Room observers are notified of writes to exactly the tables in TABLES.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since emptying every table blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the WAL checkpoint moves the deletions into the main
      // file. VACUUM runs only outside a transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each accessor hands out the one DAO built at construction, never a new one.
  @Override
  public QuestionDAO questionDAO() {
    return _questionDAO;
  }

  @Override
  public AnswerChoiceDAO answerChoiceDAO() {
    return _answerChoiceDAO;
  }

  @Override
  public CorrectAnswerDAO correctAnswerDAO() {
    return _correctAnswerDAO;
  }

  @Override
  public ExplanationDAO explanationDAO() {
    return _explanationDAO;
  }

  @Override
  public UqhDAO uqhDAO() {
    return _uqhDAO;
  }

  @Override
  public UserResponseDAO userResponseDAO() {
    return _userResponseDAO;
  }
}
