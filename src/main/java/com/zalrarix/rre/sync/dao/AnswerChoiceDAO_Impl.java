/*
 * Maps AnswerChoice objects to and from answerchoice rows through Room. Inserts reuse one prepared
 * EntityInsertionAdapter, deleteAll reuses one shared DELETE statement, and the query builds one
 * fresh entity per row. Each write runs in its own transaction on the database given to the
 * constructor. Nullable fields bind as SQL NULL and read back as null, so a round trip keeps a
 * missing value missing instead of turning it into 0.
 */
package com.zalrarix.rre.sync.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalrarix.rre.sync.entites.AnswerChoice;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of AnswerChoiceDAO over the `answerchoice` table. The local key
 * `acIndex` is assigned by SQLite and not mapped to the entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerChoiceDAO_Impl implements AnswerChoiceDAO {
  // The owning database; every statement and transaction goes through it.
  private final RoomDatabase __db;

  // Compiled once and reused by every insert call.
  private final EntityInsertionAdapter<AnswerChoice> __insertionAdapterOfAnswerChoice;

  // Hands out one compiled DELETE statement. Each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnswerChoiceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswerChoice = new EntityInsertionAdapter<AnswerChoice>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint failure throw and undo the statement. acIndex is left
        // out so SQLite assigns it. The column order fixes the bind indices, from 1 for id to 7
        // for question_id.
        return "INSERT OR ABORT INTO `answerchoice`(`id`,`enc_id`,`position`,`question_set_id`,`raw_content_data`,`content_type`,`question_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerChoice value) {
        // Each null field binds as SQL NULL, because bindString cannot take null and bindLong
        // would fail unboxing it.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEnc_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnc_id());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPosition());
        }
        if (value.getQuestion_set_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestion_set_id());
        }
        if (value.getRaw_content_data() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRaw_content_data());
        }
        if (value.getContent_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent_type());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getQuestion_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from answerchoice";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AnswerChoice answerChoice) {
    // If the insert throws, endTransaction runs without setTransactionSuccessful and the row is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswerChoice.insert(answerChoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally block, so the statement returns
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. AUTOINCREMENT keys keep counting from the highest value ever used,
      // because DELETE does not reset them.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The choices of one question in their stored order; an empty list, never null, when it has none.
  @Override
  public List<AnswerChoice> getAnswerChoicesByQuestionId(final Long questionId) {
    // Sorted by position, and acIndex breaks ties in insertion order. Example: positions 2, 1, 1
    // inserted as acIndex 5, 6, 7 come back in the order 6, 7, 5. NULL positions sort first in
    // SQLite.
    final String _sql = "SELECT * FROM answerchoice WHERE question_id = ? ORDER BY position, acIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and question_id = NULL is never true in SQL, so the result is empty.
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, questionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop. A missing column throws here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEncId = _cursor.getColumnIndexOrThrow("enc_id");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfQuestionSetId = _cursor.getColumnIndexOrThrow("question_set_id");
      final int _cursorIndexOfRawContentData = _cursor.getColumnIndexOrThrow("raw_content_data");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final List<AnswerChoice> _result = new ArrayList<AnswerChoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerChoice _item = new AnswerChoice();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setEnc_id(_cursor.getString(_cursorIndexOfEncId));
        // Checked with isNull first, because getInt would read NULL as 0.
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _item.setPosition(null);
        } else {
          _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        }
        _item.setQuestion_set_id(_cursor.getString(_cursorIndexOfQuestionSetId));
        _item.setRaw_content_data(_cursor.getString(_cursorIndexOfRawContentData));
        _item.setContent_type(_cursor.getString(_cursorIndexOfContentType));
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _item.setQuestion_id(null);
        } else {
          _item.setQuestion_id(_cursor.getLong(_cursorIndexOfQuestionId));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
