/*
 * Stores and reads CorrectAnswer rows in the correctanswer table through Room, in the same pattern
 * as AnswerChoiceDAO_Impl. One insertion adapter is reused, each insert gets its own transaction,
 * and reading walks a cursor that builds one entity per row. There is no delete method, so rows
 * persist until the table is cleared or dropped through AppDatabase_Impl.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.CorrectAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of CorrectAnswerDAO over the `correctanswer` table. The local key
 * `caIndex` is assigned by SQLite and not mapped to the entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CorrectAnswerDAO_Impl implements CorrectAnswerDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CorrectAnswer> __insertionAdapterOfCorrectAnswer;

  public CorrectAnswerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCorrectAnswer = new EntityInsertionAdapter<CorrectAnswer>(__db) {
      @Override
      public String createQuery() {
        // caIndex is left out so SQLite assigns it. The bind indices 1 to 3 follow this column
        // order.
        return "INSERT OR ABORT INTO `correctanswer`(`id`,`encrypted_id`,`question_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CorrectAnswer value) {
        // Null fields bind as SQL NULL, because bindString and bindLong cannot take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEncrypted_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEncrypted_id());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getQuestion_id());
        }
      }
    };
  }

  @Override
  public void insert(final CorrectAnswer correctAnswer) {
    // On failure, endTransaction without setTransactionSuccessful rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCorrectAnswer.insert(correctAnswer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every correct answer of one question in insertion order; an empty list, never null, when it has none.
  @Override
  public List<CorrectAnswer> getCorrectAnswerById(final Long questionId) {
    // caIndex is AUTOINCREMENT and only grows, so sorting by it follows the order of the insert
    // calls.
    final String _sql = "SELECT * FROM correctanswer WHERE question_id = ? ORDER BY caIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL matches no row, because question_id = NULL is never true, so a null id yields
    // an empty list.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, questionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEncryptedId = _cursor.getColumnIndexOrThrow("encrypted_id");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final List<CorrectAnswer> _result = new ArrayList<CorrectAnswer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CorrectAnswer _item = new CorrectAnswer();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setEncrypted_id(_cursor.getString(_cursorIndexOfEncryptedId));
        // Checked with isNull first, because getLong would read NULL as 0.
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _item.setQuestion_id(null);
        } else {
          _item.setQuestion_id(_cursor.getLong(_cursorIndexOfQuestionId));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
