/*
 * Reads and writes ViewState rows keyed by viewId. The constructor prepares one insert adapter and
 * one update adapter, each binding the three columns from a ViewState. addViewState and
 * updateViewState run them inside a transaction on the shared RoomDatabase, and getViewState maps
 * at most one row back into a ViewState. Null trackView or browseView values are stored as NULL
 * columns and come back as null.
 */
package com.quavavex.jremote.util.sql;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-backed access to the `view_state` table. Writes run in their own transaction; the read is
 * synchronous.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewStateDao_Impl implements ViewStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ViewState> __insertionAdapterOfViewState;

  private final EntityDeletionOrUpdateAdapter<ViewState> __updateAdapterOfViewState;

  public ViewStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, inserting a viewId that already exists breaks the primary key, so the
    // statement throws and the surrounding transaction is rolled back.
    this.__insertionAdapterOfViewState = new EntityInsertionAdapter<ViewState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `view_state` (`viewId`,`trackView`,`browseView`) VALUES (?,?,?)";
      }

      // Positions follow the column list in the query; a null Integer is bound as NULL rather than
      // unboxed, which would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, ViewState value) {
        stmt.bindLong(1, value.getViewId());
        if (value.getTrackView() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTrackView());
        }
        if (value.getBrowseView() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBrowseView());
        }
      }
    };
    // The row is found by its current viewId, bound last at position 4; if no row has that id,
    // nothing changes and no error is raised.
    this.__updateAdapterOfViewState = new EntityDeletionOrUpdateAdapter<ViewState>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `view_state` SET `viewId` = ?,`trackView` = ?,`browseView` = ? WHERE `viewId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewState value) {
        stmt.bindLong(1, value.getViewId());
        if (value.getTrackView() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTrackView());
        }
        if (value.getBrowseView() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBrowseView());
        }
        stmt.bindLong(4, value.getViewId());
      }
    };
  }

  @Override
  public void addViewState(final ViewState viewState) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfViewState.insert(viewState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateViewState(final ViewState viewState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method discards.
      __updateAdapterOfViewState.handle(viewState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ViewState getViewState(final int viewId) {
    final String _sql = "SELECT * FROM view_state WHERE viewId = ?";
    // The statement comes from Room's pool and is returned to it in the finally block, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, viewId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, for example after a schema
      // change.
      final int _cursorIndexOfViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewId");
      final int _cursorIndexOfTrackView = CursorUtil.getColumnIndexOrThrow(_cursor, "trackView");
      final int _cursorIndexOfBrowseView = CursorUtil.getColumnIndexOrThrow(_cursor, "browseView");
      final ViewState _result;
      // viewId is the primary key, so at most one row matches; when none does, null is returned
      // instead of a ViewState.
      if(_cursor.moveToFirst()) {
        final int _tmpViewId;
        _tmpViewId = _cursor.getInt(_cursorIndexOfViewId);
        final Integer _tmpTrackView;
        if (_cursor.isNull(_cursorIndexOfTrackView)) {
          _tmpTrackView = null;
        } else {
          _tmpTrackView = _cursor.getInt(_cursorIndexOfTrackView);
        }
        final Integer _tmpBrowseView;
        if (_cursor.isNull(_cursorIndexOfBrowseView)) {
          _tmpBrowseView = null;
        } else {
          _tmpBrowseView = _cursor.getInt(_cursorIndexOfBrowseView);
        }
        _result = new ViewState(_tmpViewId,_tmpTrackView,_tmpBrowseView);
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
