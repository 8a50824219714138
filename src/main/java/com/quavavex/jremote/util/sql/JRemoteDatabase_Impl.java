/*
 * Opens and checks the SQLite file behind JRemoteDatabase through Room. createOpenHelper supplies
 * the callbacks Room runs on create, open, migration and schema check, built around schema version
 * 9. createInvalidationTracker lists the two tables whose writes Room reports to observers. The
 * two DAOs are created lazily, once per database instance, and run their transactions on this
 * database. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.quavavex.jremote.util.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for JRemoteDatabase: the `servers` table holds the columns DbServerDao_Impl reads
 * and writes, `view_state` the ViewState rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JRemoteDatabase_Impl extends JRemoteDatabase {
  // Volatile so that the unsynchronized first read in the DAO getters sees a fully built DAO
  // published by another thread.
  private volatile DbServerDao _dbServerDao;

  private volatile ViewStateDao _viewStateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 is the schema version; the open helper compares it with the version stored in the file
    // to decide whether to create, migrate or open as is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Besides id, zoneId and useSSL are the only NOT NULL columns, so every row must supply
        // them. AUTOINCREMENT keeps ids from being reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ip` TEXT, `mcversion` INTEGER, `mcfullversion` TEXT, `additionalFingerprints` TEXT, `zoneId` INTEGER NOT NULL, `name` TEXT, `username` TEXT, `password` TEXT, `ipExternal` TEXT, `ipList` TEXT, `port` INTEGER, `portSSL` INTEGER, `mac` TEXT, `fingerprint` TEXT, `useSSL` INTEGER NOT NULL, `accessKey` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_state` (`viewId` INTEGER NOT NULL, `trackView` INTEGER, `browseView` INTEGER, PRIMARY KEY(`viewId`))");
        // Room keeps the schema identity hash in this table. The value written must match the
        // identity hash passed to RoomOpenHelper below, or opening fails with a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b1f0c2e0d5a4c9e8f3a7b2d1c0e9f84')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room recreates the schema instead of migrating it, so every data row is lost.
        // Registered callbacks are told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `servers`");
        _db.execSQL("DROP TABLE IF EXISTS `view_state`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file; it only forwards to the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set before the callbacks run, so a callback can
      // already query and have its writes tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for FTS tables before a migration changes the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first table that differs produces an invalid result whose message shows both
      // shapes. The schema is accepted only when both tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsServers = new HashMap<String, TableInfo.Column>(17);
        // Arguments are name, type, NOT NULL, position in the primary key (1 for the key column, 0
        // otherwise) and default value; only id is part of the key.
        _columnsServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("mcversion", new TableInfo.Column("mcversion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("mcfullversion", new TableInfo.Column("mcfullversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("additionalFingerprints", new TableInfo.Column("additionalFingerprints", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("zoneId", new TableInfo.Column("zoneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ipExternal", new TableInfo.Column("ipExternal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ipList", new TableInfo.Column("ipList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("portSSL", new TableInfo.Column("portSSL", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("fingerprint", new TableInfo.Column("fingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("useSSL", new TableInfo.Column("useSSL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("accessKey", new TableInfo.Column("accessKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServers = new TableInfo("servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final TableInfo _existingServers = TableInfo.read(_db, "servers");
        // TableInfo equality covers columns, foreign keys and indices, so an extra or retyped
        // column on disk fails the check.
        if (! _infoServers.equals(_existingServers)) {
          return new RoomOpenHelper.ValidationResult(false, "servers(com.quavavex.jremote.util.sql.DbServer).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        final HashMap<String, TableInfo.Column> _columnsViewState = new HashMap<String, TableInfo.Column>(3);
        _columnsViewState.put("viewId", new TableInfo.Column("viewId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewState.put("trackView", new TableInfo.Column("trackView", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewState.put("browseView", new TableInfo.Column("browseView", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewState = new TableInfo("view_state", _columnsViewState, _foreignKeysViewState, _indicesViewState);
        final TableInfo _existingViewState = TableInfo.read(_db, "view_state");
        if (! _infoViewState.equals(_existingViewState)) {
          return new RoomOpenHelper.ValidationResult(false, "view_state(com.quavavex.jremote.util.sql.ViewState).\n"
                  + " Expected:\n" + _infoViewState + "\n"
                  + " Found:\n" + _existingViewState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b1f0c2e0d5a4c9e8f3a7b2d1c0e9f84", "3f6e2a9d8c1b7e4f0a5d2c9b8e7f6a13");
    // The helper is built from the configuration's context and name with the callback above, so
    // all schema handling goes through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or database views to map, so the tracker watches just the two
    // named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "servers","view_state");
  }

  // The deletes run inside one transaction, so either both tables are emptied or, on failure,
  // neither is. The finally block still runs the WAL checkpoint. VACUUM is skipped while an outer
  // transaction is open, because SQLite does not allow it inside one. This method must not run on
  // the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `servers`");
      _db.execSQL("DELETE FROM `view_state`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: once the DAO exists the fast path skips the lock, and the second check
  // under the lock stops two threads from each creating one.
  @Override
  public DbServerDao dbServerDao() {
    if (_dbServerDao != null) {
      return _dbServerDao;
    } else {
      synchronized(this) {
        if(_dbServerDao == null) {
          _dbServerDao = new DbServerDao_Impl(this);
        }
        return _dbServerDao;
      }
    }
  }

  // Uses the same lazy creation as dbServerDao, guarded by the same lock on this instance.
  @Override
  public ViewStateDao viewStateDao() {
    if (_viewStateDao != null) {
      return _viewStateDao;
    } else {
      synchronized(this) {
        if(_viewStateDao == null) {
          _viewStateDao = new ViewStateDao_Impl(this);
        }
        return _viewStateDao;
      }
    }
  }
}
