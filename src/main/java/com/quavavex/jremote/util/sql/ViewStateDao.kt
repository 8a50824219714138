/*
 * Synchronous access to view_state. getViewState returns null when no row exists, and addViewState
 * on an existing viewId fails with a primary-key conflict.
 */
package com.quavavex.jremote.util.sql

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ViewStateDao {
    @Insert
    fun addViewState(viewState: ViewState)

    @Query("SELECT * FROM view_state WHERE viewId = :viewId")
    fun getViewState(viewId: Int): ViewState?

    @Update
    fun updateViewState(viewState: ViewState)
}
