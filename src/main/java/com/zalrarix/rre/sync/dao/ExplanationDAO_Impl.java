/*
 * Maps Explanation objects to and from rows of the explanation table through Room. One compiled
 * insertion adapter serves every insert, each insert runs in its own transaction, and the query
 * turns each cursor row into a new entity. There is no delete or update, so rows last until
 * AppDatabase_Impl clears or drops the table. Nullable fields become SQL NULL on write and null on
 * read.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.Explanation;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of ExplanationDAO over the `explanation` table. The local key
 * `eIndex` is assigned by SQLite and not mapped to the entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExplanationDAO_Impl implements ExplanationDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Explanation> __insertionAdapterOfExplanation;

  public ExplanationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExplanation = new EntityInsertionAdapter<Explanation>(__db) {
      @Override
      public String createQuery() {
        // eIndex is left out so SQLite assigns it. The bind indices 1 to 4 follow this column
        // order.
        return "INSERT OR ABORT INTO `explanation`(`id`,`position`,`raw_content_data`,`question_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Explanation value) {
        // A null field binds as SQL NULL, because bindString and bindLong cannot take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPosition());
        }
        if (value.getRaw_content_data() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRaw_content_data());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQuestion_id());
        }
      }
    };
  }

  @Override
  public void insert(final Explanation explanation) {
    // If the insert throws, the transaction ends without being marked successful and is rolled
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExplanation.insert(explanation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The explanations of one question in their stored order; an empty list, never null, when it has none.
  @Override
  public List<Explanation> getExplanationByQuestionId(final Long questionId) {
    // eIndex breaks ties between equal positions. Example: positions 3, 1, 3 inserted as eIndex
    // 10, 11, 12 come back as 11, 10, 12.
    final String _sql = "SELECT * FROM explanation WHERE question_id = ? ORDER BY position, eIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no row equals, so the list comes back empty.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, questionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final List<Explanation> _result = new ArrayList<Explanation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Explanation _item = new Explanation();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        // Checked with isNull first, because getInt would read NULL as 0 and lose the missing
        // position.
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.setPosition(null);
        } else {
          _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        }
        _item.setRaw_content_data(_cursor.getString(_cursorIndexOfRawContentData));
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _item.setQuestion_id(null);
        } else {
          _item.setQuestion_id(_cursor.getLong(_cursorIndexOfQuestionId));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
