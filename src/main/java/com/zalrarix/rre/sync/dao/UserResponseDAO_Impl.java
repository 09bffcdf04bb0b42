/*
 * Stores and reads UserResponse records in the SQLite table userresponse through Room. The
 * constructor builds three reusable statements once over the shared RoomDatabase: an insert, an
 * update keyed on id, and a delete-all. The write methods run these inside a transaction. The read
 * methods each acquire a pooled RoomSQLiteQuery, map cursor columns by name into fresh
 * UserResponse objects, and then close the cursor and release the query in a finally block.
 * Nothing is cached between calls; every method goes straight to the database.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.UserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserResponseDAO by holding the database plus the prepared statement helpers that the
 * write methods reuse on each call.
 */
public final class UserResponseDAO_Impl implements UserResponseDAO {
  /**
   * Single database handle used by every method, both for transactions and for running queries.
   */
  private final RoomDatabase __db;

  /**
   * Binds the ten columns into an INSERT OR ABORT, so a constraint conflict makes the insert fail
   * instead of replacing the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserResponse;

  /**
   * Binds all ten columns plus the key for an UPDATE that targets rows by id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserResponse;

  /**
   * Shared DELETE statement, borrowed with acquire and returned with release on each deleteAll
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserResponseDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserResponse = new EntityInsertionAdapter<UserResponse>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter positions 1 to 10 that bind below must follow.
        return "INSERT OR ABORT INTO `userresponse`(`id`,`question_Id`,`question_set_id`,`answer_choice_ids`,`user_answer`,`q_position`,`time_taken`,`difficulty`,`display_label`,`question_points`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResponse value) {
        // Each getter is checked for null so that a missing value is stored as SQL NULL. Only id
        // and Pq_index go through bindLong; the other eight values are bound as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getQ_Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQ_Id());
        }
        if (value.getQ_setId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQ_setId());
        }
        if (value.getAnswer_choices_ids() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer_choices_ids());
        }
        if (value.getU_ans() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getU_ans());
        }
        if (value.getPq_index() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPq_index());
        }
        if (value.getT_taken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getT_taken());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDifficulty());
        }
        if (value.getDisplay_label() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplay_label());
        }
        if (value.getQ_points() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQ_points());
        }
      }
    };
    this.__updateAdapterOfUserResponse = new EntityDeletionOrUpdateAdapter<UserResponse>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id as well, and the WHERE clause uses an eleventh parameter
        // holding the same id. The row is therefore found and rewritten with its key unchanged.
        return "UPDATE OR ABORT `userresponse` SET `id` = ?,`question_Id` = ?,`question_set_id` = ?,`answer_choice_ids` = ?,`user_answer` = ?,`q_position` = ?,`time_taken` = ?,`difficulty` = ?,`display_label` = ?,`question_points` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserResponse value) {
        // Positions 1 to 10 are bound exactly as in the insert adapter, so both statements stay
        // aligned with the same column order.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getQ_Id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQ_Id());
        }
        if (value.getQ_setId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQ_setId());
        }
        if (value.getAnswer_choices_ids() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer_choices_ids());
        }
        if (value.getU_ans() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getU_ans());
        }
        if (value.getPq_index() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPq_index());
        }
        if (value.getT_taken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getT_taken());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDifficulty());
        }
        if (value.getDisplay_label() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplay_label());
        }
        if (value.getQ_points() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQ_points());
        }
        // Parameter 11 feeds WHERE `id` = ?. When id is null, `id = NULL` is never true in SQL, so
        // the update matches no row.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in userresponse is removed.
        final String _query = "DELETE from userresponse";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserResponse response) {
    // setTransactionSuccessful is reached only if the insert returns normally. endTransaction in
    // finally then commits, or rolls back if an exception escaped.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserResponse.insert(response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserResponse response) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; a response whose id matches no row changes
      // nothing.
      __updateAdapterOfUserResponse.handle(response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction, both in
    // order, so the shared statement is free for the next caller even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UserResponse getUserResponseByQuestionId(String questionId) {
    // Looks up a single response by its question_Id text.
    final String _sql = "select * from userresponse where question_Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null questionId binds NULL, and `question_Id = NULL` matches nothing, so the method then
    // returns null.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    // Runs as a plain read, with no explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name. getColumnIndexOrThrow throws if the table lacks one, which
      // keeps the mapping below tied to the schema.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQId = _cursor.getColumnIndexOrThrow("question_Id");
      final int _cursorIndexOfQSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfAnswerChoiceIds = _cursor.getColumnIndexOrThrow("answer_choice_ids");
      final int _cursorIndexOfUAns = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfPqIndex = _cursor.getColumnIndexOrThrow("q_position");
      final int _cursorIndexOfTTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("display_label");
      final int _cursorIndexOfQPoints = _cursor.getColumnIndexOrThrow("question_points");
      final UserResponse _result;
      // Only the first row is mapped. The query has no ORDER BY, so when several rows share a
      // question_Id, which one is returned is not fixed. No row yields null.
      if(_cursor.moveToFirst()) {
        _result = new UserResponse();
        final Long _tmpId;
        // id and Pq_index are checked with isNull first so that NULL stays null instead of
        // becoming a number. The string columns need no check because getString is read straight
        // into the setter.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpQId;
        _tmpQId = _cursor.getString(_cursorIndexOfQId);
        _result.setQ_Id(_tmpQId);
        final String _tmpQ_setId;
        _tmpQ_setId = _cursor.getString(_cursorIndexOfQSetId);
        _result.setQ_setId(_tmpQ_setId);
        final String _tmpAnswer_choices_ids;
        _tmpAnswer_choices_ids = _cursor.getString(_cursorIndexOfAnswerChoiceIds);
        _result.setAnswer_choices_ids(_tmpAnswer_choices_ids);
        final String _tmpU_ans;
        _tmpU_ans = _cursor.getString(_cursorIndexOfUAns);
        _result.setU_ans(_tmpU_ans);
        final Integer _tmpPq_index;
        if (_cursor.isNull(_cursorIndexOfPqIndex)) {
          _tmpPq_index = null;
        } else {
          _tmpPq_index = _cursor.getInt(_cursorIndexOfPqIndex);
        }
        _result.setPq_index(_tmpPq_index);
        final String _tmpT_taken;
        _tmpT_taken = _cursor.getString(_cursorIndexOfTTaken);
        _result.setT_taken(_tmpT_taken);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        _result.setDifficulty(_tmpDifficulty);
        final String _tmpDisplay_label;
        _tmpDisplay_label = _cursor.getString(_cursorIndexOfDisplayLabel);
        _result.setDisplay_label(_tmpDisplay_label);
        final String _tmpQ_points;
        _tmpQ_points = _cursor.getString(_cursorIndexOfQPoints);
        _result.setQ_points(_tmpQ_points);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to Room's pool whether mapping succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserResponse> getAllUserResponse() {
    // Returns every row in whatever order SQLite yields, since there is no ORDER BY.
    final String _sql = "select * from userresponse";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQId = _cursor.getColumnIndexOrThrow("question_Id");
      final int _cursorIndexOfQSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfAnswerChoiceIds = _cursor.getColumnIndexOrThrow("answer_choice_ids");
      final int _cursorIndexOfUAns = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfPqIndex = _cursor.getColumnIndexOrThrow("q_position");
      final int _cursorIndexOfTTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("display_label");
      final int _cursorIndexOfQPoints = _cursor.getColumnIndexOrThrow("question_points");
      // The list is pre-sized with the cursor's row count to avoid regrowth.
      final List<UserResponse> _result = new ArrayList<UserResponse>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. An empty table
      // gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final UserResponse _item;
        _item = new UserResponse();
        final Long _tmpId;
        // Same null handling as the single lookup: isNull guards the numeric columns, and the
        // strings pass through getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpQId;
        _tmpQId = _cursor.getString(_cursorIndexOfQId);
        _item.setQ_Id(_tmpQId);
        final String _tmpQ_setId;
        _tmpQ_setId = _cursor.getString(_cursorIndexOfQSetId);
        _item.setQ_setId(_tmpQ_setId);
        final String _tmpAnswer_choices_ids;
        _tmpAnswer_choices_ids = _cursor.getString(_cursorIndexOfAnswerChoiceIds);
        _item.setAnswer_choices_ids(_tmpAnswer_choices_ids);
        final String _tmpU_ans;
        _tmpU_ans = _cursor.getString(_cursorIndexOfUAns);
        _item.setU_ans(_tmpU_ans);
        final Integer _tmpPq_index;
        if (_cursor.isNull(_cursorIndexOfPqIndex)) {
          _tmpPq_index = null;
        } else {
          _tmpPq_index = _cursor.getInt(_cursorIndexOfPqIndex);
        }
        _item.setPq_index(_tmpPq_index);
        final String _tmpT_taken;
        _tmpT_taken = _cursor.getString(_cursorIndexOfTTaken);
        _item.setT_taken(_tmpT_taken);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        _item.setDifficulty(_tmpDifficulty);
        final String _tmpDisplay_label;
        _tmpDisplay_label = _cursor.getString(_cursorIndexOfDisplayLabel);
        _item.setDisplay_label(_tmpDisplay_label);
        final String _tmpQ_points;
        _tmpQ_points = _cursor.getString(_cursorIndexOfQPoints);
        _item.setQ_points(_tmpQ_points);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserResponse> getUserResponse(int startPosition, int endPosition) {
    // id is not selected here. BETWEEN is inclusive at both ends, and the results come back sorted
    // ascending by q_position.
    final String _sql = "select question_Id, question_set_id, answer_choice_ids, user_answer, q_position, time_taken, difficulty, display_label, question_points from userresponse where q_position between ? and ? ORDER BY q_position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: start 3 and end 5 return the rows with q_position 3, 4 and 5 in that order. If
    // start is greater than end, BETWEEN matches nothing and the list is empty. Rows whose
    // q_position is NULL never match.
    _statement.bindLong(_argIndex, startPosition);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endPosition);
    final Cursor _cursor = __db.query(_statement);
    try {
      // There is no lookup for id because the select list omits it; asking for it would throw.
      final int _cursorIndexOfQId = _cursor.getColumnIndexOrThrow("question_Id");
      final int _cursorIndexOfQSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfAnswerChoiceIds = _cursor.getColumnIndexOrThrow("answer_choice_ids");
      final int _cursorIndexOfUAns = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfPqIndex = _cursor.getColumnIndexOrThrow("q_position");
      final int _cursorIndexOfTTaken = _cursor.getColumnIndexOrThrow("time_taken");
      final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
      final int _cursorIndexOfDisplayLabel = _cursor.getColumnIndexOrThrow("display_label");
      final int _cursorIndexOfQPoints = _cursor.getColumnIndexOrThrow("question_points");
      final List<UserResponse> _result = new ArrayList<UserResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserResponse _item;
        // setId is never called in this loop, so each item keeps whatever id a new UserResponse
        // starts with.
        _item = new UserResponse();
        final String _tmpQId;
        _tmpQId = _cursor.getString(_cursorIndexOfQId);
        _item.setQ_Id(_tmpQId);
        final String _tmpQ_setId;
        _tmpQ_setId = _cursor.getString(_cursorIndexOfQSetId);
        _item.setQ_setId(_tmpQ_setId);
        final String _tmpAnswer_choices_ids;
        _tmpAnswer_choices_ids = _cursor.getString(_cursorIndexOfAnswerChoiceIds);
        _item.setAnswer_choices_ids(_tmpAnswer_choices_ids);
        final String _tmpU_ans;
        _tmpU_ans = _cursor.getString(_cursorIndexOfUAns);
        _item.setU_ans(_tmpU_ans);
        final Integer _tmpPq_index;
        // Even though a NULL q_position cannot pass the BETWEEN filter, the same isNull guard is
        // kept here.
        if (_cursor.isNull(_cursorIndexOfPqIndex)) {
          _tmpPq_index = null;
        } else {
          _tmpPq_index = _cursor.getInt(_cursorIndexOfPqIndex);
        }
        _item.setPq_index(_tmpPq_index);
        final String _tmpT_taken;
        _tmpT_taken = _cursor.getString(_cursorIndexOfTTaken);
        _item.setT_taken(_tmpT_taken);
        final String _tmpDifficulty;
        _tmpDifficulty = _cursor.getString(_cursorIndexOfDifficulty);
        _item.setDifficulty(_tmpDifficulty);
        final String _tmpDisplay_label;
        _tmpDisplay_label = _cursor.getString(_cursorIndexOfDisplayLabel);
        _item.setDisplay_label(_tmpDisplay_label);
        final String _tmpQ_points;
        _tmpQ_points = _cursor.getString(_cursorIndexOfQPoints);
        _item.setQ_points(_tmpQ_points);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUserResponseCount() {
    // count(id) counts only rows whose id is not NULL, so rows stored with a null id are left out
    // of the total.
    final String _sql = "select count(id) from userresponse";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query always returns one row. The 0 fallback only applies if the cursor
      // unexpectedly has none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Cleanup happens in the same order as in the other reads: close the cursor first, then
      // release the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
