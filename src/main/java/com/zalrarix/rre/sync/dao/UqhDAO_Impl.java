/*
 * Stores and reads rows of the uqh table through the RoomDatabase passed to the constructor. The
 * constructor prepares a reusable insert adapter and a shared delete statement, and insert and
 * deleteAll run these inside a transaction. Each query method acquires a RoomSQLiteQuery, binds
 * its arguments and reads a Cursor, then closes the cursor and releases the query in a finally
 * block. Nullable Boolean fields are stored as 1, 0 or NULL and rebuilt from those integers on
 * read, and the flag filters in the count methods match on that same encoding.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.UserQuestionHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UqhDAO on the single database given to the constructor and holds no state besides the
 * three final fields.
 */
public final class UqhDAO_Impl implements UqhDAO {
  /**
   * Database that owns every transaction and query below; the adapter and the shared statement are
   * also built against it.
   */
  private final RoomDatabase __db;

  /**
   * Prepares the INSERT and fills its placeholders from one UserQuestionHistory per call to
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserQuestionHistory;

  /**
   * One prepared DELETE that deleteAll borrows with acquire and must hand back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UqhDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserQuestionHistory = new EntityInsertionAdapter<UserQuestionHistory>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow the column order that bind uses, so positions 1 to 14
        // must stay in step with this list; with OR ABORT, a constraint violation stops the
        // statement and surfaces as an exception from insert.
        return "INSERT OR ABORT INTO `uqh`(`id`,`correct_answer`,`difficulty`,`display_label`,`is_custom_quiz`,`is_partial_correct`,`is_skipped`,`is_summary_type`,`points`,`score`,`q_desc`,`qn`,`question_id`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserQuestionHistory value) {
        // Each nullable field is bound as NULL when unset, so no placeholder is left unfilled and
        // every position keeps its own column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }

        // A Boolean is stored as 1 for true, 0 for false and NULL when unset, which keeps three
        // states; the reader and the count queries rely on this encoding.
        final Integer _tmp;
        if (value.getCorrect_answer() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCorrect_answer() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDifficulty());
        }
        if (value.getDisplay_label() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplay_label());
        }

        final Integer _tmp_1;
        if (value.getIs_custom_quiz() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIs_custom_quiz() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }

        final Integer _tmp_2;
        if (value.getIs_partial_correct() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIs_partial_correct() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }

        final Integer _tmp_3;
        if (value.getIs_skipped() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIs_skipped() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        // is_summary_type is a String rather than a Boolean, so it is bound as text without the
        // 1/0 conversion.
        if (value.getIs_summary_type() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_summary_type());
        }
        // Points and score are widened from Float to double for binding and come back through
        // getFloat on read.
        if (value.getPoints() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getPoints());
        }
        if (value.getScore() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getScore());
        }
        if (value.getQ_desc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQ_desc());
        }
        if (value.getQn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getQn());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQuestion_id());
        }
        // Position is the key for the range query, and a row with NULL position never falls inside
        // a BETWEEN range.
        if (value.getPosition() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPosition());
        }
      }
    };
    // The DELETE text is supplied here, and acquire may return the same prepared statement on
    // later calls instead of preparing it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from uqh";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserQuestionHistory uqh) {
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block then rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserQuestionHistory.insert(uqh);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction so that the finally block can always
    // release it, even if the delete throws. It is released only after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row is removed; the affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserQuestionHistory> getUserQuestionHistory(int minRange, int maxRange) {
    // BETWEEN includes both ends: min 3 and max 5 return the rows at positions 3, 4 and 5 in
    // ascending order. A min greater than the max, or a range holding no rows, gives an empty
    // list.
    final String _sql = "SELECT * FROM uqh where position BETWEEN ? AND ? ORDER BY position ";
    // The query reserves two argument slots with 1-based indices: minRange fills slot 1 and
    // maxRange fills slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minRange);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxRange);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once by name before the loop; getColumnIndexOrThrow throws
      // if SELECT * lacks the column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCorrectAnswer = _cursor.getColumnIndexOrThrow("correct_answer");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("display_label");
      final int _cursorIndexOfIsCustomQuiz = _cursor.getColumnIndexOrThrow("is_custom_quiz");
      final int _cursorIndexOfIsPartialCorrect = _cursor.getColumnIndexOrThrow("is_partial_correct");
      final int _cursorIndexOfIsSkipped = _cursor.getColumnIndexOrThrow("is_skipped");
      final int _cursorIndexOfIsSummaryType = _cursor.getColumnIndexOrThrow("is_summary_type");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final int _cursorIndexOfQDesc = _cursor.getColumnIndexOrThrow("q_desc");
      final int _cursorIndexOfQn = _cursor.getColumnIndexOrThrow("qn");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      // The list is sized to the cursor's row count so that it does not need to grow while rows
      // are added.
      final List<UserQuestionHistory> _result = new ArrayList<UserQuestionHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserQuestionHistory _item;
        _item = new UserQuestionHistory();
        final Long _tmpId;
        // The column is checked with isNull first so that a NULL id stays null instead of being
        // read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Boolean _tmpCorrect_answer;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCorrectAnswer);
        }
        if (_tmp == null) {
          _tmpCorrect_answer = null;
        } else {
          // Any nonzero integer counts as true, so a stored 2 reads back as true and only 0 reads
          // as false.
          _tmpCorrect_answer = _tmp != 0;
        }
        _item.setCorrect_answer(_tmpCorrect_answer);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        _item.setDifficulty(_tmpDifficulty);
        final String _tmpDisplay_label;
        _tmpDisplay_label = _cursor.getString(_cursorIndexOfDisplayLabel);
        _item.setDisplay_label(_tmpDisplay_label);
        final Boolean _tmpIs_custom_quiz;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsCustomQuiz)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCustomQuiz);
        }
        if (_tmp_1 == null) {
          _tmpIs_custom_quiz = null;
        } else {
          _tmpIs_custom_quiz = _tmp_1 != 0;
        }
        _item.setIs_custom_quiz(_tmpIs_custom_quiz);
        final Boolean _tmpIs_partial_correct;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsPartialCorrect)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPartialCorrect);
        }
        if (_tmp_2 == null) {
          _tmpIs_partial_correct = null;
        } else {
          _tmpIs_partial_correct = _tmp_2 != 0;
        }
        _item.setIs_partial_correct(_tmpIs_partial_correct);
        final Boolean _tmpIs_skipped;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsSkipped)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSkipped);
        }
        if (_tmp_3 == null) {
          _tmpIs_skipped = null;
        } else {
          _tmpIs_skipped = _tmp_3 != 0;
        }
        _item.setIs_skipped(_tmpIs_skipped);
        final String _tmpIs_summary_type;
        _tmpIs_summary_type = _cursor.getString(_cursorIndexOfIsSummaryType);
        _item.setIs_summary_type(_tmpIs_summary_type);
        final Float _tmpPoints;
        // The same null check applies to the float columns, so a missing score stays null rather
        // than becoming 0.0.
        if (_cursor.isNull(_cursorIndexOfPoints)) {
          _tmpPoints = null;
        } else {
          _tmpPoints = _cursor.getFloat(_cursorIndexOfPoints);
        }
        _item.setPoints(_tmpPoints);
        final Float _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpQ_desc;
        _tmpQ_desc = _cursor.getString(_cursorIndexOfQDesc);
        _item.setQ_desc(_tmpQ_desc);
        final String _tmpQn;
        _tmpQn = _cursor.getString(_cursorIndexOfQn);
        _item.setQn(_tmpQn);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        _item.setQuestion_id(_tmpQuestion_id);
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item.setPosition(_tmpPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the query object even
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose three flags equal the given values, each bound as 1 or 0. For example,
   * (true, false, false) counts rows with correct_answer 1, is_skipped 0 and is_partial_correct 0.
   * A null argument binds NULL, and because NULL = NULL is not true in SQL, that filter matches no
   * row and the result is 0.
   */
  @Override
  public Integer getCorrectCountByValue(Boolean correctAns, Boolean isSkipped,
      Boolean isPartialCorrect) {
    final String _sql = "SELECT COUNT(id) FROM uqh WHERE correct_answer = ? AND is_skipped =? AND is_partial_correct =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Integer _tmp;
    if (correctAns == null) {
      _tmp = null;
    } else {
      _tmp = correctAns ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (isSkipped == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isSkipped ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (isPartialCorrect == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isPartialCorrect ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // COUNT returns one row, so the first row holds the count, which is 0 when nothing matches.
      if(_cursor.moveToFirst()) {
        final Integer _tmp_3;
        if (_cursor.isNull(0)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(0);
        }
        _result = _tmp_3;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same argument order as getCorrectCountByValue, so the rows it
   * counts depend only on the values passed. For example, (false, false, false) counts rows whose
   * three flags are all 0.
   */
  @Override
  public Integer getInCorrectCountByValue(Boolean correctAns, Boolean isSkipped,
      Boolean isPartialCorrect) {
    final String _sql = "SELECT COUNT(id) FROM uqh WHERE correct_answer = ? AND is_skipped =? AND is_partial_correct =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Integer _tmp;
    if (correctAns == null) {
      _tmp = null;
    } else {
      _tmp = correctAns ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (isSkipped == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = isSkipped ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (isPartialCorrect == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isPartialCorrect ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp_3;
        if (_cursor.isNull(0)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(0);
        }
        _result = _tmp_3;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same counting scheme, but is_skipped binds first and correct_answer second, so
   * callers must pass the flags in this method's own parameter order.
   */
  @Override
  public Integer getSkippedCountByValue(Boolean isSkipped, Boolean correctAns,
      Boolean isPartialCorrect) {
    final String _sql = "SELECT COUNT(id) FROM uqh WHERE is_skipped = ? AND correct_answer =? AND is_partial_correct =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Integer _tmp;
    if (isSkipped == null) {
      _tmp = null;
    } else {
      _tmp = isSkipped ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (correctAns == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = correctAns ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (isPartialCorrect == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isPartialCorrect ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp_3;
        if (_cursor.isNull(0)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(0);
        }
        _result = _tmp_3;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds is_partial_correct, then correct_answer, then is_skipped. Passing (true, false, false)
   * counts partially correct rows that are neither marked correct nor skipped.
   */
  @Override
  public Integer getPartialCorrectCountByValue(Boolean isPartialCorrect, Boolean correctAns,
      Boolean isSkipped) {
    final String _sql = "SELECT COUNT(id) FROM uqh WHERE is_partial_correct = ? AND correct_answer =? AND is_skipped =? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Integer _tmp;
    if (isPartialCorrect == null) {
      _tmp = null;
    } else {
      _tmp = isPartialCorrect ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    if (correctAns == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = correctAns ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Integer _tmp_2;
    if (isSkipped == null) {
      _tmp_2 = null;
    } else {
      _tmp_2 = isSkipped ? 1 : 0;
    }
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp_3;
        if (_cursor.isNull(0)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(0);
        }
        _result = _tmp_3;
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
  public Integer getTotalUqhCount() {
    // COUNT(id) skips rows whose id is NULL, so the result counts rows that have an id rather than
    // every row.
    final String _sql = "SELECT COUNT(id) from uqh";
    // The query takes no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
