/*
 * Backs AppDataBase with SQLite. createOpenHelper installs a RoomOpenHelper delegate that creates
 * both tables in a new file, drops them when the database is destructively recreated, and on each
 * open checks that the tables on disk match DashcamEntity and DownloadFileModel column for column.
 * The InvalidationTracker watches both tables so observers learn of writes, and clearAllTables
 * empties both in one transaction. Each DAO getter builds its DAO once per database instance and
 * passes this object to it, so every DAO call runs on the connection and transaction state held
 * here.
 */
package com.valsanor.adasdashcam.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Set on the first call to getActiveDashCamDao and reused after that. Being volatile, a thread
  // that skips the lock still sees a fully built DAO.
  private volatile ActiveDashcamDao _activeDashcamDao;

  // Follows the same build-once pattern through getDownloadFileDao.
  private volatile DownloadFileDao _downloadFileDao;

  // Builds the SQLite open helper behind every connection. On each open, the RoomOpenHelper
  // callback below decides whether to create, migrate or validate against schema version 1.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The first hash is checked against room_master_table on open; the second is the legacy form
    // Room still accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a null id makes SQLite
        // assign the next id. SQLite never reuses an id freed by a delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DashCam_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `DashCam_id` TEXT, `DashCam_type` INTEGER, `imei_no` TEXT, `service_status` INTEGER)");
        // isDownloaded is the only NOT NULL column in either table. `index` is an SQL keyword, so
        // the column name stays quoted in every statement that uses it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_file_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index` INTEGER, `name` TEXT, `format` TEXT, `size` INTEGER, `time` TEXT, `attr` TEXT, `isDownloaded` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running createAllTables again overwrites the
        // identity instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '042e9af0a8478860e9d10218236c7493')");
      }

      // Drops both tables and all their rows, then tells each registered callback through
      // onDestructiveMigration. The callback list may be null, so the loop is guarded.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DashCam_list`");
        db.execSQL("DROP TABLE IF EXISTS `download_file_list`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables are first created in a new file and passes the fresh database to
      // each registered callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Order matters here: the database is stored and the invalidation tracker set up on this
      // connection before any callback receives it.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before a migration runs. Neither table here
        // is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each table read back from SQLite must match its entity column for column, or the open
        // fails with the expected and found schema.
        final HashMap<String, TableInfo.Column> _columnsDashCamList = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type affinity, notNull, primary-key position and default. id is 1
        // because it is the only key column, and the other columns are 0.
        _columnsDashCamList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCamList.put("DashCam_id", new TableInfo.Column("DashCam_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCamList.put("DashCam_type", new TableInfo.Column("DashCam_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCamList.put("imei_no", new TableInfo.Column("imei_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCamList.put("service_status", new TableInfo.Column("service_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashCamList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDashCamList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDashCamList = new TableInfo("DashCam_list", _columnsDashCamList, _foreignKeysDashCamList, _indicesDashCamList);
        // TableInfo.read asks SQLite for the table as it exists in the file. A column added,
        // dropped or retyped outside Room makes the two descriptions differ.
        final TableInfo _existingDashCamList = TableInfo.read(db, "DashCam_list");
        if (!_infoDashCamList.equals(_existingDashCamList)) {
          // The message names both the table and the entity class, so a mismatch can be traced to
          // the class whose fields changed.
          return new RoomOpenHelper.ValidationResult(false, "DashCam_list(com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity).\n"
                  + " Expected:\n" + _infoDashCamList + "\n"
                  + " Found:\n" + _existingDashCamList);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadFileList = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadFileList.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFileList.put("attr", new TableInfo.Column("attr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here, matching NOT NULL in createAllTables. Changing either one without
        // the other makes validation fail.
        _columnsDownloadFileList.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFileList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadFileList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadFileList = new TableInfo("download_file_list", _columnsDownloadFileList, _foreignKeysDownloadFileList, _indicesDownloadFileList);
        final TableInfo _existingDownloadFileList = TableInfo.read(db, "download_file_list");
        // The first mismatch ends validation, so download_file_list is checked only after
        // DashCam_list matched.
        if (!_infoDownloadFileList.equals(_existingDownloadFileList)) {
          return new RoomOpenHelper.ValidationResult(false, "download_file_list(com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel).\n"
                  + " Expected:\n" + _infoDownloadFileList + "\n"
                  + " Found:\n" + _existingDownloadFileList);
        }
        // Reached only when both tables matched, which lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "042e9af0a8478860e9d10218236c7493", "ca6d30ce32c40cae2b6fe8fe7ac3ae50");
    // The file name comes from config.name, which AppModule sets to adas_dashcam.db through
    // Room.databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers both tables as observable. There are no shadow tables or views, hence the two empty
  // maps. A write through either DAO marks its table changed for observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DashCam_list","download_file_list");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together or neither does.
      super.beginTransaction();
      // A DELETE with no WHERE empties the table but keeps the AUTOINCREMENT counter, so new rows
      // continue past the old highest id.
      _db.execSQL("DELETE FROM `DashCam_list`");
      _db.execSQL("DELETE FROM `download_file_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Outside the transaction, so the checkpoint and VACUUM can reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Pairs each DAO with the converter classes it needs. DownloadFileDao_Impl reports an empty
  // list.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActiveDashcamDao.class, ActiveDashcamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadFileDao.class, DownloadFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The database is still at version 1 with no auto-migrations, so no specs are required.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are defined, so the list is empty whatever specs are passed in.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ActiveDashcamDao getActiveDashCamDao() {
    // Double-checked: the volatile field is read without the lock once the DAO exists.
    if (_activeDashcamDao != null) {
      return _activeDashcamDao;
    } else {
      // Both getters lock this database, so the first creation is serialised and two threads
      // cannot build separate DAO instances.
      synchronized(this) {
        if(_activeDashcamDao == null) {
          _activeDashcamDao = new ActiveDashcamDao_Impl(this);
        }
        return _activeDashcamDao;
      }
    }
  }

  // Uses the same double-checked pattern and the same lock as getActiveDashCamDao.
  @Override
  public DownloadFileDao getDownloadFileDao() {
    if (_downloadFileDao != null) {
      return _downloadFileDao;
    } else {
      synchronized(this) {
        if(_downloadFileDao == null) {
          _downloadFileDao = new DownloadFileDao_Impl(this);
        }
        return _downloadFileDao;
      }
    }
  }
}
