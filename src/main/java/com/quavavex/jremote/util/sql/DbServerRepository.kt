/*
 * Single shared wrapper around DbServerDao that runs each insert, update and delete inside
 * withContext(Dispatchers.IO) and passes the LiveData reads straight through.
 */
package com.quavavex.jremote.util.sql

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DbServerRepository private constructor(private val dbServerDao: DbServerDao) {
    suspend fun createServer(server: DbServer) = withContext(Dispatchers.IO) {
        dbServerDao.addServer(server)
    }

    suspend fun updateServer(server: DbServer) = withContext(Dispatchers.IO) {
        dbServerDao.updateServer(server)
    }

    suspend fun deleteServer(server: DbServer) = withContext(Dispatchers.IO) {
        dbServerDao.deleteServer(server)
    }

    val servers: LiveData<List<DbServer>>
        get() = dbServerDao.getAllServers()

    fun getServerByID(id: Int) = dbServerDao.getServer(id)

    companion object {
        @Volatile private var instance: DbServerRepository? = null

        // Double-checked locking on the volatile field creates at most one instance, and the dao
        // passed on any later call is ignored.
        fun getInstance(dbServerDao: DbServerDao) =
            instance ?: synchronized(this) {
                instance ?: DbServerRepository(dbServerDao).also { instance = it }
            }
    }
}
