package com.quavavex.jremote.util.sql

import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.quavavex.jremote.AppTestBase
import com.quavavex.jremote.view.ListViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DatabaseTest : AppTestBase() {

    private fun <T> read(live: LiveData<T>): T {
        val observer = Observer<T> { }
        live.observeForever(observer)
        waitUntil("the query") { live.value != null }
        live.removeObserver(observer)
        return live.value!!
    }

    /** Every column the DAO writes, the constructor's and the body's. */
    private fun columns(s: DbServer) = listOf(s, s.id, s.ip, s.mcversion, s.mcfullversion, s.additionalFingerprints, s.zoneId)

    @Test
    fun serverIsStoredUpdatedAndReadBackWithEveryColumn() {
        val dao = JRemoteDatabase.getInstance(app).dbServerDao()
        val stored = DbServer("Den", "ann", "secret", "10.0.0.9", "192.168.1.4,192.168.1.5", 52199, 52200,
            "02-AA-BB", "ab12", true, "ABC123").apply {
            ip = "192.168.1.5"; mcversion = 24; mcfullversion = "27.0.12"; zoneId = 2
            addFingerprint("cd34"); addFingerprint("ef56")
        }
        stored.id = dao.addServer(stored).toInt()
        assertEquals(columns(stored), columns(read(dao.getServer(stored.id))))

        stored.apply { name = "Attic"; portSSL = null; useSSL = false; zoneId = 0; mcfullversion = null }
        dao.updateServer(stored)
        assertEquals(listOf(columns(stored)), read(dao.getAllServers()).map(::columns))
    }

    @Test
    fun viewStateIsInsertedUpdatedAndReadAndADuplicateInsertAborts() {
        val dao = JRemoteDatabase.getInstance(app).viewStateDao()
        val repository = ViewStateRepository.getInstance(dao)
        repository.saveBrowseListViewMode(0, "Audio/Album", ListViewMode.Gallery) // inserts
        repository.saveTrackListViewMode(0, "Audio/Album", ListViewMode.ImageList) // updates the same row
        val key = "Audio/Album".hashCode()
        assertEquals(ViewState(key, ListViewMode.ImageList.ordinal, ListViewMode.Gallery.ordinal), dao.getViewState(key))
        assertEquals(ListViewMode.ImageList, repository.getTrackListViewMode(0, "Audio/Album", ListViewMode.List))

        assertThrows(SQLiteConstraintException::class.java) { dao.addViewState(ViewState(key, 0, 0)) }
        assertEquals(ViewState(key, 1, 2), dao.getViewState(key))
    }
}
