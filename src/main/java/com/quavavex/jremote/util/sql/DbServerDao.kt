/*
 * Room data access for the servers table. Reads return LiveData that emits again when the table
 * changes, while the writes block and are run on the IO dispatcher by DbServerRepository.
 */
package com.quavavex.jremote.util.sql

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface DbServerDao {
    /**
     * Returns the row id of the inserted row.
     */
    @Insert
    fun addServer(server: DbServer): Long

    @Query("SELECT * FROM servers")
    fun getAllServers(): LiveData<List<DbServer>>

    @Query("SELECT * FROM servers where id = :id")
    fun getServer(id: Int): LiveData<DbServer>

    @Update
    fun updateServer(server: DbServer)

    @Delete
    fun deleteServer(server: DbServer)
}
