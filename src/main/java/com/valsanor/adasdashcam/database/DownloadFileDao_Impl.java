/*
 * Implements DownloadFileDao on Room. Each suspend method hands a Callable to
 * CoroutinesRoom.execute, which runs it on Room's executor and resumes the caller with the result.
 * Writes pass true, so Room runs them on its transaction executor, and each wraps its statement in
 * an explicit transaction. Reads pass false along with a cancellation signal, and go through
 * __queryList or getVideoByName, both of which map cursor rows with one converter. The insertion
 * adapter and the update statement are built once in the constructor and reused across calls.
 */
package com.valsanor.adasdashcam.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadFileDao_Impl implements DownloadFileDao {
  // Every statement, transaction and query in this class goes through this database.
  private final RoomDatabase __db;

  // Default (ABORT) adapter, shared by insertAll and insertOne. A null id lets SQLite assign the
  // next one.
  private final EntityInsertionAdapter<DownloadFileModel> __insertionAdapterOfDownloadFileModel;

  // acquire hands back the cached compiled statement when no other call holds it. Each use must be
  // followed by release so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadedFiles;

  // Only builds the adapter and the shared statement; nothing touches SQLite until a method runs.
  public DownloadFileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadFileModel = new EntityInsertionAdapter<DownloadFileModel>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadFileModel entity) {
        // The bind indexes follow the column order in createQuery: 1 id, 2 index, 3 name, 4
        // format, 5 size, 6 time, 7 attr, 8 isDownloaded.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getIndex() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getIndex());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFormat());
        }
        if (entity.getSize() == null) {
          statement.bindNull(5);
        } else {
          // size is bound as a long and read back as Long, so sizes beyond the Int range survive
          // the round trip.
          statement.bindLong(5, entity.getSize());
        }
        if (entity.getTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTime());
        }
        if (entity.getAttr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAttr());
        }
        // isDownloaded is a non-null Int, so it is bound with no null branch, matching the NOT
        // NULL column.
        statement.bindLong(8, entity.isDownloaded());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A clash on the primary key throws and rolls the whole call back.
        return "INSERT OR ABORT INTO `download_file_list` (`id`,`index`,`name`,`format`,`size`,`time`,`attr`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateDownloadedFiles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the status and parameter 2 is the row id.
        final String _query = "UPDATE download_file_list SET isDownloaded = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<DownloadFileModel> downloadFileList,
      final Continuation<? super Unit> $completion) {
    // true: the Callable runs on Room's transaction executor, one write after another.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // An explicit transaction makes a long list one commit, and any failure undoes every row
        // in it.
        __db.beginTransaction();
        try {
          // Runs the one compiled INSERT once per element, in list order. An empty list inserts
          // nothing and still commits.
          __insertionAdapterOfDownloadFileModel.insert(downloadFileList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // When insert throws, setTransactionSuccessful is never reached, so this rolls back and
          // the exception passes on to the suspended caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOne(final DownloadFileModel downloadFileModel,
      final Continuation<? super Unit> $completion) {
    // One row goes in as a list of one, through the same adapter and transaction as insertAll.
    return insertAll(Collections.singletonList(downloadFileModel), $completion);
  }

  @Override
  public Object updateDownloadedFiles(final int id, final int isDownloaded,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens before the transaction starts, so only the execute step is inside it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadedFiles.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, isDownloaded);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count is discarded; it is 0 when no row has this id.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so the statement goes back to the shared slot even when
          // the update throws.
          __preparedStmtOfUpdateDownloadedFiles.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllFileList(final Continuation<? super List<DownloadFileModel>> $completion) {
    final String _sql = "SELECT * FROM download_file_list";
    // Taken from RoomSQLiteQuery's pool with 0 bind slots. __queryList releases it once the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getFileListDownloadStatus(final int isDownloaded,
      final Continuation<? super List<DownloadFileModel>> $completion) {
    final String _sql = "SELECT * FROM download_file_list WHERE isDownloaded = ?";
    // The second argument is the number of ? placeholders, here the one status value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Status is compared as an integer. For example, 2 returns the rows marked downloading under
    // the codes listed on DownloadFileDao.
    _statement.bindLong(_argIndex, isDownloaded);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getFilesToDownLoad(final int isDownloaded,
      final Continuation<? super List<DownloadFileModel>> $completion) {
    // Declared with the same query as getFileListDownloadStatus.
    return getFileListDownloadStatus(isDownloaded, $completion);
  }

  @Override
  public Object getVideoByName(final String name,
      final Continuation<? super DownloadFileModel> $completion) {
    // With several rows of the same name only the first cursor row is returned; no match returns
    // null.
    final String _sql = "SELECT * FROM download_file_list WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    // Cancelling the calling coroutine fires this signal and stops the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadFileModel>() {
      @Override
      @Nullable
      public DownloadFileModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DownloadFileModel _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comValsanorAdasdashcamModelDataBaseModelsDownloadFileModel(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is returned to the pool, and both happen even
          // when conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The list queries above differ only in their SQL and arguments, so they share this body. Rows
  // come in table order, oldest insert first; an empty result gives an empty list, never null.
  private Object __queryList(final RoomSQLiteQuery _statement,
      final Continuation<? super List<DownloadFileModel>> $completion) {
    // Cancelling the calling coroutine fires this signal and stops the list query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadFileModel>>() {
      @Override
      @NonNull
      public List<DownloadFileModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the cursor's row count, so the list does not grow while it fills.
          final List<DownloadFileModel> _result = new ArrayList<DownloadFileModel>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row exactly once.
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comValsanorAdasdashcamModelDataBaseModelsDownloadFileModel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query to the pool; the caller's statement must not be used after this.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up column indexes by name on every call, so the column order in the table does not
  // matter to the mapping.
  @NonNull
  private DownloadFileModel __entityCursorConverter_comValsanorAdasdashcamModelDataBaseModelsDownloadFileModel(
      @NonNull final Cursor cursor) {
    // Every query selects *, so a missing column means the schema is wrong and throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfAttr = CursorUtil.getColumnIndexOrThrow(cursor, "attr");
    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
    final Integer _tmpId;
    // Each nullable column is tested with isNull first, because the primitive getters cannot
    // return null.
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final Integer _tmpIndex;
    if (cursor.isNull(_cursorIndexOfIndex)) {
      _tmpIndex = null;
    } else {
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
    }
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    final String _tmpFormat;
    if (cursor.isNull(_cursorIndexOfFormat)) {
      _tmpFormat = null;
    } else {
      _tmpFormat = cursor.getString(_cursorIndexOfFormat);
    }
    final Long _tmpSize;
    if (cursor.isNull(_cursorIndexOfSize)) {
      _tmpSize = null;
    } else {
      _tmpSize = cursor.getLong(_cursorIndexOfSize);
    }
    final String _tmpTime;
    if (cursor.isNull(_cursorIndexOfTime)) {
      _tmpTime = null;
    } else {
      _tmpTime = cursor.getString(_cursorIndexOfTime);
    }
    final String _tmpAttr;
    if (cursor.isNull(_cursorIndexOfAttr)) {
      _tmpAttr = null;
    } else {
      _tmpAttr = cursor.getString(_cursorIndexOfAttr);
    }
    final int _tmpIsDownloaded;
    // There is no isNull check because the column is NOT NULL, so the stored status is read
    // directly.
    _tmpIsDownloaded = cursor.getInt(_cursorIndexOfIsDownloaded);
    // Arguments follow DownloadFileModel's constructor order: id, index, name, format, size, time,
    // attr, isDownloaded.
    return new DownloadFileModel(_tmpId,_tmpIndex,_tmpName,_tmpFormat,_tmpSize,_tmpTime,_tmpAttr,_tmpIsDownloaded);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No DownloadFileModel field needs a type converter. AppDataBase_Impl gathers this list for
    // each DAO.
    return Collections.emptyList();
  }
}
