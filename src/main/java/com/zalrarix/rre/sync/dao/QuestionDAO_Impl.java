/*
 * Maps rows of the question table to Question objects and back, using one RoomDatabase for every
 * call. The constructor builds three reusable statements on that database: an insert and an update
 * that bind the same fourteen columns in the same order, and a delete of every row. Each write
 * runs in a transaction that is marked successful only after the statement returns, so an
 * exception rolls it back. Each read acquires a pooled RoomSQLiteQuery, looks up column indexes by
 * name and copies every column into a new Question. The cursor is closed and the query released in
 * a finally block. Lookups by position or id return null when no row matches, and the two
 * aggregate queries return null when the aggregate is NULL.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.Question;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDAO_Impl implements QuestionDAO {
  // Database shared by every statement and query below; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Insert statement, compiled once from createQuery and reused for each insert call.
  private final EntityInsertionAdapter<Question> __insertionAdapterOfQuestion;

  // Update statement keyed on qIndex, reused for each update call.
  private final EntityDeletionOrUpdateAdapter<Question> __updateAdapterOfQuestion;

  // Shared DELETE statement; callers must acquire it and release it again so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the adapters to the database; no SQL runs until a DAO method is called.
  public QuestionDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order in createQuery and the index order in bind must match exactly; adding or
    // reordering a column means changing both together.
    this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, which sends
        // insert() to its finally block without marking the transaction successful.
        return "INSERT OR ABORT INTO `question`(`qIndex`,`id`,`position`,`question_type`,`question_set_id`,`enc_question_id`,`raw_content_data`,`difficulty`,`points`,`question_id`,`content_type`,`display_type`,`enc_question_set_id`,`q_viewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Each nullable wrapper is tested first because unboxing a null Long or Integer for
        // bindLong would throw a NullPointerException; null becomes SQL NULL instead.
        if (value.getQIndex() == null) {
          stmt.bindNull(1);
        } else {
          // The boxed value is unboxed and, for Integer fields, widened to long, since SQLite
          // integers are bound only as 64-bit values.
          stmt.bindLong(1, value.getQIndex());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPosition());
        }
        if (value.getQuestion_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQuestion_type());
        }
        if (value.getQuestion_set_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getQuestion_set_id());
        }
        if (value.getEnc_question_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnc_question_id());
        }
        if (value.getRaw_content_data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRaw_content_data());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDifficulty());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(9);
        } else {
          // Points is a Float widened to double for binding; for example 0.1f is stored as
          // 0.10000000149011612 and reads back as 0.1f through getFloat.
          stmt.bindDouble(9, value.getPoints());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestion_id());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_type());
        }
        if (value.getDisplay_type() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplay_type());
        }
        if (value.getEnc_question_set_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEnc_question_set_id());
        }
        if (value.getQ_viewed() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getQ_viewed());
        }
      }
    };
    // Binds the same fourteen values as the insert adapter, plus a fifteenth that selects the row.
    this.__updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // Every column, qIndex included, is overwritten from the object, so fields left null on
        // the Question become NULL in the row.
        return "UPDATE OR ABORT `question` SET `qIndex` = ?,`id` = ?,`position` = ?,`question_type` = ?,`question_set_id` = ?,`enc_question_id` = ?,`raw_content_data` = ?,`difficulty` = ?,`points` = ?,`question_id` = ?,`content_type` = ?,`display_type` = ?,`enc_question_set_id` = ?,`q_viewed` = ? WHERE `qIndex` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        if (value.getQIndex() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getQIndex());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPosition());
        }
        if (value.getQuestion_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQuestion_type());
        }
        if (value.getQuestion_set_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getQuestion_set_id());
        }
        if (value.getEnc_question_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEnc_question_id());
        }
        if (value.getRaw_content_data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRaw_content_data());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDifficulty());
        }
        if (value.getPoints() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getPoints());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestion_id());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent_type());
        }
        if (value.getDisplay_type() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDisplay_type());
        }
        if (value.getEnc_question_set_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEnc_question_set_id());
        }
        if (value.getQ_viewed() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getQ_viewed());
        }
        // The fifteenth placeholder reuses qIndex for the WHERE clause, so the row is found by the
        // object's own qIndex. If qIndex is null the clause compares with NULL, matches nothing,
        // and the update changes no row without throwing.
        if (value.getQIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getQIndex());
        }
      }
    };
    // Takes no arguments, so one compiled statement serves every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from question";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Question question) {
    // Wrapping the single insert in a transaction makes it commit or roll back as a unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestion.insert(question);
      // Reached only when the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Question question) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so updating a qIndex
      // that is not in the table passes silently.
      __updateAdapterOfQuestion.handle(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction begins and released last in the finally block, after
    // endTransaction, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row; on an empty table it succeeds and changes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Question> getFirstTwoQuestions() {
    // Sorts by position ascending and keeps at most two rows. In SQLite, NULL positions sort
    // before all numbers, and the order among rows with equal positions is not fixed.
    final String _sql = "SELECT * FROM question order by position limit 2";
    // Zero arguments; the query comes from a shared pool and must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks one of these columns.
      final int _cursorIndexOfQIndex = _cursor.getColumnIndexOrThrow("qIndex");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfQuestionType = _cursor.getColumnIndexOrThrow("question_type");
      final int _cursorIndexOfQuestionSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfEncQuestionId = _cursor.getColumnIndexOrThrow("enc_question_id");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfEncQuestionSetId = _cursor.getColumnIndexOrThrow("enc_question_set_id");
      final int _cursorIndexOfQViewed = _cursor.getColumnIndexOrThrow("q_viewed");
      // Presized to the row count, which the LIMIT caps at two; an empty table yields an empty
      // list, never null.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      // One new Question per row, filled in the same column order the adapters bind.
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        final Long _tmpQIndex;
        // NULL is checked before getLong because the value getLong returns for a NULL column is
        // not null, so a NULL would otherwise surface as a number.
        if (_cursor.isNull(_cursorIndexOfQIndex)) {
          _tmpQIndex = null;
        } else {
          _tmpQIndex = _cursor.getLong(_cursorIndexOfQIndex);
        }
        _item.setQIndex(_tmpQIndex);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        final Integer _tmpQuestion_type;
        if (_cursor.isNull(_cursorIndexOfQuestionType)) {
          _tmpQuestion_type = null;
        } else {
          _tmpQuestion_type = _cursor.getInt(_cursorIndexOfQuestionType);
        }
        _item.setQuestion_type(_tmpQuestion_type);
        final Long _tmpQuestion_set_id;
        if (_cursor.isNull(_cursorIndexOfQuestionSetId)) {
          _tmpQuestion_set_id = null;
        } else {
          _tmpQuestion_set_id = _cursor.getLong(_cursorIndexOfQuestionSetId);
        }
        _item.setQuestion_set_id(_tmpQuestion_set_id);
        final String _tmpEnc_question_id;
        // Text columns are copied without an isNull check; SQLite cursors return null from
        // getString for a NULL column, so null passes straight through.
        _tmpEnc_question_id = _cursor.getString(_cursorIndexOfEncQuestionId);
        _item.setEnc_question_id(_tmpEnc_question_id);
        final String _tmpRaw_content_data;
        _tmpRaw_content_data = _cursor.getString(_cursorIndexOfRawContentData);
        _item.setRaw_content_data(_tmpRaw_content_data);
        final Integer _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        }
        _item.setDifficulty(_tmpDifficulty);
        final Float _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          // Reads the stored double back as a float, narrowing it to the precision the Question
          // field holds.
          _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestion_id(_tmpQuestion_id);
        final String _tmpContent_type;
        _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        _item.setContent_type(_tmpContent_type);
        final String _tmpDisplay_type;
        _tmpDisplay_type = _cursor.getString(_cursorIndexOfDisplayType);
        _item.setDisplay_type(_tmpDisplay_type);
        final String _tmpEnc_question_set_id;
        _tmpEnc_question_set_id = _cursor.getString(_cursorIndexOfEncQuestionSetId);
        _item.setEnc_question_set_id(_tmpEnc_question_set_id);
        final Integer _tmpQ_viewed;
        if (_cursor.isNull(_cursorIndexOfQViewed)) {
          _tmpQ_viewed = null;
        } else {
          _tmpQ_viewed = _cursor.getInt(_cursorIndexOfQViewed);
        }
        _item.setQ_viewed(_tmpQ_viewed);
        _result.add(_item);
      }
      // The list holds rows in query order, so index 0 is the lowest position.
      return _result;
    } finally {
      // Runs on success and on exception alike; closing the cursor before releasing the query
      // returns the pooled statement only after nothing still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Question getNextQuestionByPosition(final Integer type_id) {
    // Strictly greater than, then the smallest such position. With positions 1, 3 and 4, an
    // argument of 1 returns the row at 3, and 4 returns no row.
    final String _sql = "SELECT * from question where position >? order by position limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL; position > NULL is never true, so the method then returns
    // null.
    if (type_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer argument is widened to long for binding.
      _statement.bindLong(_argIndex, type_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQIndex = _cursor.getColumnIndexOrThrow("qIndex");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfQuestionType = _cursor.getColumnIndexOrThrow("question_type");
      final int _cursorIndexOfQuestionSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfEncQuestionId = _cursor.getColumnIndexOrThrow("enc_question_id");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfEncQuestionSetId = _cursor.getColumnIndexOrThrow("enc_question_set_id");
      final int _cursorIndexOfQViewed = _cursor.getColumnIndexOrThrow("q_viewed");
      final Question _result;
      // Only the first row is read; LIMIT 1 ensures there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final Long _tmpQIndex;
        if (_cursor.isNull(_cursorIndexOfQIndex)) {
          _tmpQIndex = null;
        } else {
          _tmpQIndex = _cursor.getLong(_cursorIndexOfQIndex);
        }
        _result.setQIndex(_tmpQIndex);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmpPosition);
        final Integer _tmpQuestion_type;
        if (_cursor.isNull(_cursorIndexOfQuestionType)) {
          _tmpQuestion_type = null;
        } else {
          _tmpQuestion_type = _cursor.getInt(_cursorIndexOfQuestionType);
        }
        _result.setQuestion_type(_tmpQuestion_type);
        final Long _tmpQuestion_set_id;
        if (_cursor.isNull(_cursorIndexOfQuestionSetId)) {
          _tmpQuestion_set_id = null;
        } else {
          _tmpQuestion_set_id = _cursor.getLong(_cursorIndexOfQuestionSetId);
        }
        _result.setQuestion_set_id(_tmpQuestion_set_id);
        final String _tmpEnc_question_id;
        _tmpEnc_question_id = _cursor.getString(_cursorIndexOfEncQuestionId);
        _result.setEnc_question_id(_tmpEnc_question_id);
        final String _tmpRaw_content_data;
        _tmpRaw_content_data = _cursor.getString(_cursorIndexOfRawContentData);
        _result.setRaw_content_data(_tmpRaw_content_data);
        final Integer _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        }
        _result.setDifficulty(_tmpDifficulty);
        final Float _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        }
        _result.setPoints(_tmpPoints);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestion_id(_tmpQuestion_id);
        final String _tmpContent_type;
        _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        _result.setContent_type(_tmpContent_type);
        final String _tmpDisplay_type;
        _tmpDisplay_type = _cursor.getString(_cursorIndexOfDisplayType);
        _result.setDisplay_type(_tmpDisplay_type);
        final String _tmpEnc_question_set_id;
        _tmpEnc_question_set_id = _cursor.getString(_cursorIndexOfEncQuestionSetId);
        _result.setEnc_question_set_id(_tmpEnc_question_set_id);
        final Integer _tmpQ_viewed;
        if (_cursor.isNull(_cursorIndexOfQViewed)) {
          _tmpQ_viewed = null;
        } else {
          _tmpQ_viewed = _cursor.getInt(_cursorIndexOfQViewed);
        }
        _result.setQ_viewed(_tmpQ_viewed);
      } else {
        // No row had a larger position, either because the argument was the highest position, the
        // argument was null, or the table was empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Question getQuestionByPosition(final Integer type_id) {
    // No ORDER BY or LIMIT, so if several rows share a position only the first one the cursor
    // yields is mapped and the rest are ignored.
    final String _sql = "SELECT * from question where position =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type_id == null) {
      // position = NULL never matches, so a null argument always leads to a null result.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, type_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQIndex = _cursor.getColumnIndexOrThrow("qIndex");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfQuestionType = _cursor.getColumnIndexOrThrow("question_type");
      final int _cursorIndexOfQuestionSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfEncQuestionId = _cursor.getColumnIndexOrThrow("enc_question_id");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfEncQuestionSetId = _cursor.getColumnIndexOrThrow("enc_question_set_id");
      final int _cursorIndexOfQViewed = _cursor.getColumnIndexOrThrow("q_viewed");
      final Question _result;
      // An empty result makes moveToFirst return false, and the method returns null instead of an
      // empty Question.
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final Long _tmpQIndex;
        if (_cursor.isNull(_cursorIndexOfQIndex)) {
          _tmpQIndex = null;
        } else {
          _tmpQIndex = _cursor.getLong(_cursorIndexOfQIndex);
        }
        _result.setQIndex(_tmpQIndex);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmpPosition);
        final Integer _tmpQuestion_type;
        if (_cursor.isNull(_cursorIndexOfQuestionType)) {
          _tmpQuestion_type = null;
        } else {
          _tmpQuestion_type = _cursor.getInt(_cursorIndexOfQuestionType);
        }
        _result.setQuestion_type(_tmpQuestion_type);
        final Long _tmpQuestion_set_id;
        if (_cursor.isNull(_cursorIndexOfQuestionSetId)) {
          _tmpQuestion_set_id = null;
        } else {
          _tmpQuestion_set_id = _cursor.getLong(_cursorIndexOfQuestionSetId);
        }
        _result.setQuestion_set_id(_tmpQuestion_set_id);
        final String _tmpEnc_question_id;
        _tmpEnc_question_id = _cursor.getString(_cursorIndexOfEncQuestionId);
        _result.setEnc_question_id(_tmpEnc_question_id);
        final String _tmpRaw_content_data;
        _tmpRaw_content_data = _cursor.getString(_cursorIndexOfRawContentData);
        _result.setRaw_content_data(_tmpRaw_content_data);
        final Integer _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        }
        _result.setDifficulty(_tmpDifficulty);
        final Float _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        }
        _result.setPoints(_tmpPoints);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestion_id(_tmpQuestion_id);
        final String _tmpContent_type;
        _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        _result.setContent_type(_tmpContent_type);
        final String _tmpDisplay_type;
        _tmpDisplay_type = _cursor.getString(_cursorIndexOfDisplayType);
        _result.setDisplay_type(_tmpDisplay_type);
        final String _tmpEnc_question_set_id;
        _tmpEnc_question_set_id = _cursor.getString(_cursorIndexOfEncQuestionSetId);
        _result.setEnc_question_set_id(_tmpEnc_question_set_id);
        final Integer _tmpQ_viewed;
        if (_cursor.isNull(_cursorIndexOfQViewed)) {
          _tmpQ_viewed = null;
        } else {
          _tmpQ_viewed = _cursor.getInt(_cursorIndexOfQViewed);
        }
        _result.setQ_viewed(_tmpQ_viewed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getTotalQuestions() {
    // count(id) skips rows whose id is NULL and always yields exactly one row, so an empty table
    // gives 0, not null.
    final String _sql = "SELECT count(id) from question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // The NULL check is the same defensive pattern as the other reads; a count is always a
        // number.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Question getQuestionByQuestionId(final String question_id) {
    // Matches on the id column, not question_id, even though the argument is a String and is bound
    // as text.
    final String _sql = "SELECT * from question where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument becomes SQL NULL, matches no row, and gives a null result.
    if (question_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfQIndex = _cursor.getColumnIndexOrThrow("qIndex");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfQuestionType = _cursor.getColumnIndexOrThrow("question_type");
      final int _cursorIndexOfQuestionSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfEncQuestionId = _cursor.getColumnIndexOrThrow("enc_question_id");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfDisplayType = _cursor.getColumnIndexOrThrow("display_type");
      final int _cursorIndexOfEncQuestionSetId = _cursor.getColumnIndexOrThrow("enc_question_set_id");
      final int _cursorIndexOfQViewed = _cursor.getColumnIndexOrThrow("q_viewed");
      final Question _result;
      // If several rows share the id, only the first row the cursor returns is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final Long _tmpQIndex;
        if (_cursor.isNull(_cursorIndexOfQIndex)) {
          _tmpQIndex = null;
        } else {
          _tmpQIndex = _cursor.getLong(_cursorIndexOfQIndex);
        }
        _result.setQIndex(_tmpQIndex);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result.setPosition(_tmpPosition);
        final Integer _tmpQuestion_type;
        if (_cursor.isNull(_cursorIndexOfQuestionType)) {
          _tmpQuestion_type = null;
        } else {
          _tmpQuestion_type = _cursor.getInt(_cursorIndexOfQuestionType);
        }
        _result.setQuestion_type(_tmpQuestion_type);
        final Long _tmpQuestion_set_id;
        if (_cursor.isNull(_cursorIndexOfQuestionSetId)) {
          _tmpQuestion_set_id = null;
        } else {
          _tmpQuestion_set_id = _cursor.getLong(_cursorIndexOfQuestionSetId);
        }
        _result.setQuestion_set_id(_tmpQuestion_set_id);
        final String _tmpEnc_question_id;
        _tmpEnc_question_id = _cursor.getString(_cursorIndexOfEncQuestionId);
        _result.setEnc_question_id(_tmpEnc_question_id);
        final String _tmpRaw_content_data;
        _tmpRaw_content_data = _cursor.getString(_cursorIndexOfRawContentData);
        _result.setRaw_content_data(_tmpRaw_content_data);
        final Integer _tmpDifficulty;
        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
          _tmpDifficulty = null;
        } else {
          _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        }
        _result.setDifficulty(_tmpDifficulty);
        final Float _tmpPoints;
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        }
        _result.setPoints(_tmpPoints);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        _result.setQuestion_id(_tmpQuestion_id);
        final String _tmpContent_type;
        _tmpContent_type = _cursor.getString(_cursorIndexOfContentType);
        _result.setContent_type(_tmpContent_type);
        final String _tmpDisplay_type;
        _tmpDisplay_type = _cursor.getString(_cursorIndexOfDisplayType);
        _result.setDisplay_type(_tmpDisplay_type);
        final String _tmpEnc_question_set_id;
        _tmpEnc_question_set_id = _cursor.getString(_cursorIndexOfEncQuestionSetId);
        _result.setEnc_question_set_id(_tmpEnc_question_set_id);
        final Integer _tmpQ_viewed;
        if (_cursor.isNull(_cursorIndexOfQViewed)) {
          _tmpQ_viewed = null;
        } else {
          _tmpQ_viewed = _cursor.getInt(_cursorIndexOfQViewed);
        }
        _result.setQ_viewed(_tmpQ_viewed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getMaxPostion() {
    // With positions 1, 3 and 4 this returns 4; on an empty table MAX still yields one row,
    // holding NULL.
    final String _sql = "SELECT MAX(position) from question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // That NULL row from an empty table, or one where every position is NULL, is returned as
        // null rather than 0, so callers must check for null before unboxing.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
