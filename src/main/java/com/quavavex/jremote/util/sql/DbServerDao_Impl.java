/*
 * Maps DbServer objects to rows of the `servers` table and back through Room, so the rest of the
 * app can add, update, delete and observe stored servers. The constructor builds three statement
 * adapters over the shared RoomDatabase, and each write method runs one adapter inside its own
 * transaction. The two read methods return LiveData that re-runs a SELECT whenever the `servers`
 * table is invalidated. Reads rebuild each DbServer in two steps: eleven columns go through the
 * constructor, and the other six are filled in through setters.
 */
package com.quavavex.jremote.util.sql;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DbServerDao_Impl implements DbServerDao {
  // Shared by all three adapters and both queries. Transactions, statement compilation and table
  // invalidation all go through this one database, which is how writes made here reach the
  // LiveData returned by the read methods.
  private final RoomDatabase __db;

  // Used only by addServer. Its statement replaces any conflicting row instead of failing, so it
  // serves both as an insert and as an overwrite.
  private final EntityInsertionAdapter<DbServer> __insertionAdapterOfDbServer;

  // Used only by deleteServer. It matches rows on `id` alone.
  private final EntityDeletionOrUpdateAdapter<DbServer> __deletionAdapterOfDbServer;

  // Used only by updateServer. It writes every column of the row whose `id` matches the object's
  // id.
  private final EntityDeletionOrUpdateAdapter<DbServer> __updateAdapterOfDbServer;

  // The adapters hold only their SQL and binding rules. Nothing runs against the database until
  // one of the DAO methods below uses them.
  public DbServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbServer = new EntityInsertionAdapter<DbServer>(__db) {
      @Override
      public String createQuery() {
        // The bound parameters follow the column list in order, so bind() must use positions 1 to
        // 17 in exactly this sequence. nullif(?, 0) turns an id of 0 into NULL before it reaches
        // the table. For example, a DbServer with id 0 is written with a NULL id, while one with
        // id 7 is written as 7 and, under OR REPLACE, replaces whatever row already conflicts with
        // it.
        return "INSERT OR REPLACE INTO `servers` (`id`,`ip`,`mcversion`,`mcfullversion`,`additionalFingerprints`,`zoneId`,`name`,`username`,`password`,`ipExternal`,`ipList`,`port`,`portSSL`,`mac`,`fingerprint`,`useSSL`,`accessKey`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbServer value) {
        // The id and zoneId getters are bound directly, with no null branch, unlike the
        // object-typed fields below. Every other field binds SQL NULL when its getter returns
        // null, so nulls survive a round trip.
        stmt.bindLong(1, value.getId());
        if (value.getIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIp());
        }
        if (value.getMcversion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMcversion());
        }
        if (value.getMcfullversion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMcfullversion());
        }
        if (value.getAdditionalFingerprints() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdditionalFingerprints());
        }
        stmt.bindLong(6, value.getZoneId());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        if (value.getIpExternal() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIpExternal());
        }
        if (value.getIpList() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIpList());
        }
        if (value.getPort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPort());
        }
        if (value.getPortSSL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPortSSL());
        }
        if (value.getMac() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMac());
        }
        if (value.getFingerprint() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFingerprint());
        }
        // SQLite has no boolean type, so useSSL is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.getUseSSL() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getAccessKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessKey());
        }
      }
    };
    this.__deletionAdapterOfDbServer = new EntityDeletionOrUpdateAdapter<DbServer>(__db) {
      @Override
      public String createQuery() {
        // Only the id reaches the statement, so the other fields of the passed object have no
        // effect on which row is deleted. An id that matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `servers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbServer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Parameters 1 to 17 carry the new column values, and parameter 18 is the id used in the WHERE
    // clause. Both come from the same getId() call, so this statement cannot move a row to a
    // different id. OR ABORT makes a constraint violation fail the statement instead of replacing
    // another row.
    this.__updateAdapterOfDbServer = new EntityDeletionOrUpdateAdapter<DbServer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `servers` SET `id` = ?,`ip` = ?,`mcversion` = ?,`mcfullversion` = ?,`additionalFingerprints` = ?,`zoneId` = ?,`name` = ?,`username` = ?,`password` = ?,`ipExternal` = ?,`ipList` = ?,`port` = ?,`portSSL` = ?,`mac` = ?,`fingerprint` = ?,`useSSL` = ?,`accessKey` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbServer value) {
        stmt.bindLong(1, value.getId());
        if (value.getIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIp());
        }
        if (value.getMcversion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMcversion());
        }
        if (value.getMcfullversion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMcfullversion());
        }
        if (value.getAdditionalFingerprints() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdditionalFingerprints());
        }
        stmt.bindLong(6, value.getZoneId());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        if (value.getIpExternal() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIpExternal());
        }
        if (value.getIpList() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIpList());
        }
        if (value.getPort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPort());
        }
        if (value.getPortSSL() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPortSSL());
        }
        if (value.getMac() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMac());
        }
        if (value.getFingerprint() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFingerprint());
        }
        final int _tmp;
        _tmp = value.getUseSSL() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getAccessKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessKey());
        }
        // The WHERE-clause id must be bound last, at the extra position 18, after all seventeen
        // SET values.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  // Returns the row id reported by the insertion adapter. With OR REPLACE, this can be the id of a
  // row that was just replaced.
  @Override
  public long addServer(final DbServer server) {
    // Room rejects a blocking write while a suspending transaction is active on this thread. The
    // same check opens updateServer and deleteServer.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbServer.insertAndReturnId(server);
      // Marking success before endTransaction is what commits the write. If insertAndReturnId
      // throws, this line is skipped and endTransaction in the finally block rolls the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is never left open.
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals server.getId(). The number of affected rows is not returned,
  // so callers cannot tell whether anything was deleted.
  @Override
  public void deleteServer(final DbServer server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count from handle() is discarded.
      __deletionAdapterOfDbServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row with the same id as the object. An id with no row is a silent no-op,
  // because the affected-row count from handle() is dropped.
  @Override
  public void updateServer(final DbServer server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbServer.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row, in whatever order SQLite yields without an ORDER BY. The LiveData holds an
  // empty list, never null, when the table is empty.
  @Override
  public LiveData<List<DbServer>> getAllServers() {
    final String _sql = "SELECT * FROM servers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which writes should trigger a re-query.
    // Here, any change to `servers`, including those made through the adapters above, makes the
    // Callable run again and post a new list. The false argument means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servers"}, false, new Callable<List<DbServer>>() {
      @Override
      public List<DbServer> call() throws Exception {
        // The same acquired statement is reused on every re-run, so it must stay valid for as long
        // as this Callable lives.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than by position, so this code does not depend on
          // the column order SELECT * returns. If a named column is missing, getColumnIndexOrThrow
          // throws and the query fails instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfMcversion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcversion");
          final int _cursorIndexOfMcfullversion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcfullversion");
          final int _cursorIndexOfAdditionalFingerprints = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFingerprints");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIpExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "ipExternal");
          final int _cursorIndexOfIpList = CursorUtil.getColumnIndexOrThrow(_cursor, "ipList");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfPortSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "portSSL");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
          final int _cursorIndexOfUseSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "useSSL");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accessKey");
          // Presizes the list to the cursor's row count, so adding rows does not grow the array.
          final List<DbServer> _result = new ArrayList<DbServer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbServer _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpIpExternal;
            _tmpIpExternal = _cursor.getString(_cursorIndexOfIpExternal);
            final String _tmpIpList;
            _tmpIpList = _cursor.getString(_cursorIndexOfIpList);
            final Integer _tmpPort;
            // Nullable integer columns are checked with isNull first, so a stored NULL becomes a
            // null Integer rather than 0. String columns need no such check, because getString
            // already yields null for NULL.
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpPortSSL;
            if (_cursor.isNull(_cursorIndexOfPortSSL)) {
              _tmpPortSSL = null;
            } else {
              _tmpPortSSL = _cursor.getInt(_cursorIndexOfPortSSL);
            }
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpFingerprint;
            _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
            // useSSL, id and zoneId are read as primitives with no null check.
            final boolean _tmpUseSSL;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseSSL);
            _tmpUseSSL = _tmp != 0;
            final String _tmpAccessKey;
            _tmpAccessKey = _cursor.getString(_cursorIndexOfAccessKey);
            // Only these eleven fields can go through the constructor. The remaining six columns
            // are applied by the setter calls that follow, so a new column must be read in one of
            // the two places or it is silently lost.
            _item = new DbServer(_tmpName,_tmpUsername,_tmpPassword,_tmpIpExternal,_tmpIpList,_tmpPort,_tmpPortSSL,_tmpMac,_tmpFingerprint,_tmpUseSSL,_tmpAccessKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item.setIp(_tmpIp);
            final Integer _tmpMcversion;
            if (_cursor.isNull(_cursorIndexOfMcversion)) {
              _tmpMcversion = null;
            } else {
              _tmpMcversion = _cursor.getInt(_cursorIndexOfMcversion);
            }
            _item.setMcversion(_tmpMcversion);
            final String _tmpMcfullversion;
            _tmpMcfullversion = _cursor.getString(_cursorIndexOfMcfullversion);
            _item.setMcfullversion(_tmpMcfullversion);
            final String _tmpAdditionalFingerprints;
            _tmpAdditionalFingerprints = _cursor.getString(_cursorIndexOfAdditionalFingerprints);
            _item.setAdditionalFingerprints(_tmpAdditionalFingerprints);
            final int _tmpZoneId;
            _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
            _item.setZoneId(_tmpZoneId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row read throws.
          _cursor.close();
        }
      }

      // The acquired statement is returned to Room's pool only when this Callable is garbage
      // collected. This is because the LiveData may call the Callable again at any time until
      // then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The LiveData holds null when no row has this id. It is updated whenever the `servers` table
  // changes, so it starts holding a value once that id is inserted.
  @Override
  public LiveData<DbServer> getServer(final int id) {
    // LIMIT 1, together with moveToFirst below, guarantees that at most one row is read.
    final String _sql = "SELECT * FROM servers where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here. Every later re-run of the Callable queries the same id, so
    // observing a different server needs a fresh call to getServer.
    _statement.bindLong(_argIndex, id);
    // This watches the whole `servers` table, not just this row. A write to any server re-runs the
    // query and posts a new DbServer object, even if this row is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servers"}, false, new Callable<DbServer>() {
      @Override
      public DbServer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfMcversion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcversion");
          final int _cursorIndexOfMcfullversion = CursorUtil.getColumnIndexOrThrow(_cursor, "mcfullversion");
          final int _cursorIndexOfAdditionalFingerprints = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFingerprints");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIpExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "ipExternal");
          final int _cursorIndexOfIpList = CursorUtil.getColumnIndexOrThrow(_cursor, "ipList");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfPortSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "portSSL");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
          final int _cursorIndexOfUseSSL = CursorUtil.getColumnIndexOrThrow(_cursor, "useSSL");
          final int _cursorIndexOfAccessKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accessKey");
          final DbServer _result;
          // moveToFirst returns false on an empty result, which is how a missing id becomes a null
          // result.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpIpExternal;
            _tmpIpExternal = _cursor.getString(_cursorIndexOfIpExternal);
            final String _tmpIpList;
            _tmpIpList = _cursor.getString(_cursorIndexOfIpList);
            final Integer _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _tmpPort = null;
            } else {
              _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            }
            final Integer _tmpPortSSL;
            if (_cursor.isNull(_cursorIndexOfPortSSL)) {
              _tmpPortSSL = null;
            } else {
              _tmpPortSSL = _cursor.getInt(_cursorIndexOfPortSSL);
            }
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpFingerprint;
            _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
            final boolean _tmpUseSSL;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUseSSL);
            _tmpUseSSL = _tmp != 0;
            final String _tmpAccessKey;
            _tmpAccessKey = _cursor.getString(_cursorIndexOfAccessKey);
            _result = new DbServer(_tmpName,_tmpUsername,_tmpPassword,_tmpIpExternal,_tmpIpList,_tmpPort,_tmpPortSSL,_tmpMac,_tmpFingerprint,_tmpUseSSL,_tmpAccessKey);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _result.setIp(_tmpIp);
            final Integer _tmpMcversion;
            if (_cursor.isNull(_cursorIndexOfMcversion)) {
              _tmpMcversion = null;
            } else {
              _tmpMcversion = _cursor.getInt(_cursorIndexOfMcversion);
            }
            _result.setMcversion(_tmpMcversion);
            final String _tmpMcfullversion;
            _tmpMcfullversion = _cursor.getString(_cursorIndexOfMcfullversion);
            _result.setMcfullversion(_tmpMcfullversion);
            final String _tmpAdditionalFingerprints;
            _tmpAdditionalFingerprints = _cursor.getString(_cursorIndexOfAdditionalFingerprints);
            _result.setAdditionalFingerprints(_tmpAdditionalFingerprints);
            final int _tmpZoneId;
            _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
            _result.setZoneId(_tmpZoneId);
          } else {
            // Null is the only signal for "not found". No exception is thrown, so observers must
            // handle a null value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement acquired above, for the same reason as in getAllServers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
