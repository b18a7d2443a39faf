/*
 * Room DAO implementation for the DashCam_list table, which stores DashcamEntity rows with the
 * columns id, DashCam_id, DashCam_type, imei_no and service_status. The constructor prepares two
 * insert adapters, one replacing on conflict and one ignoring, plus two reusable statements for
 * the status update and the full delete. Each public method wraps its work in a Callable run by
 * CoroutinesRoom.execute, which suspends the caller and completes through the Continuation. Writes
 * pass the transaction flag and also open an explicit transaction. Reads acquire a pooled
 * RoomSQLiteQuery, map the cursor, then close the cursor and release the query.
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

import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActiveDashcamDao_Impl implements ActiveDashcamDao {
  // The database handle shared by every adapter, statement and query; all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Backs insertAll with INSERT OR REPLACE, so a row that conflicts on a unique or primary key is
  // deleted and the new entity is written in its place.
  private final EntityInsertionAdapter<DashcamEntity> __insertionAdapterOfDashcamEntity;

  // Backs insertDashcam with INSERT OR IGNORE, so a conflicting row stays as it was and the new
  // entity is dropped without an error.
  private final EntityInsertionAdapter<DashcamEntity> __insertionAdapterOfDashcamEntity_1;

  // Compiled once and reused through acquire and release; every acquire must be paired with a
  // release, which updateServiceStatus does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateServiceStatus;

  // A reusable DELETE with no arguments; deleteAll acquires it and releases it around each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActiveDashcamDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashcamEntity = new EntityInsertionAdapter<DashcamEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DashcamEntity entity) {
        // Binds each nullable field to its 1-based placeholder in the same order as the column
        // list in createQuery, and a null getter value becomes SQL NULL instead of being unboxed.
        // For example, an entity with a null id and DashCam_id "A1" binds NULL at 1 and "A1" at 2.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getDashCamId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDashCamId());
        }
        if (entity.getDashCamType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDashCamType());
        }
        if (entity.getImei_no() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImei_no());
        }
        if (entity.getServiceStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getServiceStatus());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DashCam_list` (`id`,`DashCam_id`,`DashCam_type`,`imei_no`,`service_status`) VALUES (?,?,?,?,?)";
      }
    };
    // Binds the same way as the replacing adapter and differs only in the conflict clause of
    // createQuery, so both bind methods must stay in step with their column lists.
    this.__insertionAdapterOfDashcamEntity_1 = new EntityInsertionAdapter<DashcamEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DashcamEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getDashCamId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDashCamId());
        }
        if (entity.getDashCamType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDashCamType());
        }
        if (entity.getImei_no() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImei_no());
        }
        if (entity.getServiceStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getServiceStatus());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DashCam_list` (`id`,`DashCam_id`,`DashCam_type`,`imei_no`,`service_status`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateServiceStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new status and parameter 2 is the dash cam id; every row whose
        // DashCam_id matches is updated.
        final String _query = "UPDATE DashCam_list SET service_status = ? WHERE DashCam_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DashCam_list";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction, so if any insert throws, endTransaction rolls
  // back every row already written.
  @Override
  public Object insertAll(final List<DashcamEntity> dashCamList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDashcamEntity.insert(dashCamList);
          // Marking the transaction successful before endTransaction is what commits it; if insert
          // throws, this line is skipped and the finally block rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts a single entity; if it conflicts with an existing row, the call still completes
  // normally and the old row is kept.
  @Override
  public Object insertDashcam(final DashcamEntity dashcam, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDashcamEntity_1.insert(dashcam);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateServiceStatus(final String dashCamId, final Integer serviceStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is taken from the shared slot and bound before the transaction opens, so
        // the outer finally must release it whatever happens later.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServiceStatus.acquire();
        int _argIndex = 1;
        if (serviceStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, serviceStatus);
        }
        _argIndex = 2;
        // A null dashCamId binds NULL, and because DashCam_id = NULL is never true in SQL, no row
        // is updated.
        if (dashCamId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dashCamId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to its shared slot even when the update or the transaction
          // handling throws.
          __preparedStmtOfUpdateServiceStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every row in one transaction; on an empty table the delete affects zero rows and still
  // commits.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs outside a transaction with a cancellation signal, so cancelling the coroutine can abort
  // the query. A null dashCamId binds NULL, matches nothing, and yields false.
  @Override
  public Object isDashCamPresent(final String dashCamId, final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM DashCam_list WHERE DashCam_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dashCamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dashCamId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          Boolean _result;
          // An EXISTS select yields one row holding 0 or 1, which maps to false or true; the null
          // branches cover an empty cursor or a NULL value.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released back to Room's pool even if reading
          // throws; the query object must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllDashCams(final Continuation<? super List<DashcamEntity>> $completion) {
    final String _sql = "SELECT * FROM DashCam_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DashcamEntity>>() {
      @Override
      @NonNull
      public List<DashcamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDashCamId = CursorUtil.getColumnIndexOrThrow(_cursor, "DashCam_id");
          final int _cursorIndexOfDashCamType = CursorUtil.getColumnIndexOrThrow(_cursor, "DashCam_type");
          final int _cursorIndexOfImeiNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_no");
          final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "service_status");
          // The list is presized to the row count, and an empty table returns an empty list, not
          // null.
          final List<DashcamEntity> _result = new ArrayList<DashcamEntity>(_cursor.getCount());
          // Each SQL NULL is read as null, then the values go to the DashcamEntity constructor in
          // the order id, DashCam_id, DashCam_type, imei_no, service_status.
          while (_cursor.moveToNext()) {
            final DashcamEntity _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpDashCamId;
            if (_cursor.isNull(_cursorIndexOfDashCamId)) {
              _tmpDashCamId = null;
            } else {
              _tmpDashCamId = _cursor.getString(_cursorIndexOfDashCamId);
            }
            final Integer _tmpDashCamType;
            if (_cursor.isNull(_cursorIndexOfDashCamType)) {
              _tmpDashCamType = null;
            } else {
              _tmpDashCamType = _cursor.getInt(_cursorIndexOfDashCamType);
            }
            final String _tmpImei_no;
            if (_cursor.isNull(_cursorIndexOfImeiNo)) {
              _tmpImei_no = null;
            } else {
              _tmpImei_no = _cursor.getString(_cursorIndexOfImeiNo);
            }
            final Integer _tmpServiceStatus;
            if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
              _tmpServiceStatus = null;
            } else {
              _tmpServiceStatus = _cursor.getInt(_cursorIndexOfServiceStatus);
            }
            _item = new DashcamEntity(_tmpId,_tmpDashCamId,_tmpDashCamType,_tmpImei_no,_tmpServiceStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the DashCam_id of the first matching row. It returns null when no row matches, when
  // imeiNo is null (NULL never equals anything), or when the stored DashCam_id is NULL. The query
  // has no ORDER BY, so if several rows share an IMEI, SQLite decides which one comes first.
  @Override
  public Object getDashCamIdByImei(final String imeiNo, final Continuation<? super String> $completion) {
    final String _sql = "SELECT DashCam_id FROM DashCam_list WHERE imei_no = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imeiNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imeiNo);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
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
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps directly to an Integer or a String.
    return Collections.emptyList();
  }
}
