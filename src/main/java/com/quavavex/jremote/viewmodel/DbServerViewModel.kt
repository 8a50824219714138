/*
 * Holds the server screen's state as LiveData: the repository's server list, the selected server
 * and the last login result. Repository writes and login requests run in coroutines. createServer
 * returns a fresh LiveData that gets the new id only once the insert finishes.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.LoginNetworkProvider
import com.quavavex.jremote.util.sql.DbServer
import com.quavavex.jremote.util.sql.DbServerRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DbServerViewModel(private val dbServerRepository: DbServerRepository, private val loginController: LoginNetworkProvider) : ViewModel() {
    //Whether the current server was set by a manual change
    var serverManuallyChanged = false

    val serverList = dbServerRepository.servers

    //The result of a login request
    val loginResult = MutableLiveData<LoginNetworkProvider.LoginResult>()

    //The current DbServer
    val currentServer = MutableLiveData<DbServer>()

    /**
     * Returns an empty LiveData at once. The coroutine later sets the repository's id, narrowed
     * with toInt().
     */
    fun createServer(dbServer: DbServer): LiveData<Int> {
        val ret = MutableLiveData<Int>()
        viewModelScope.launch {
            val id = dbServerRepository.createServer(dbServer)
            ret.value = id.toInt()
        }
        return ret
    }

    fun updateServer(dbServer: DbServer) {
        // GlobalScope is not tied to this view model, so the update keeps running after onCleared.
        GlobalScope.launch {
            dbServerRepository.updateServer(dbServer)
        }
    }

    fun deleteServer(dbServer: DbServer) {
        GlobalScope.launch {
            dbServerRepository.deleteServer(dbServer)
        }
    }

    fun loginServer(dbServer: DbServer) {
        viewModelScope.launch {
            val result = loginController.loginDbServer(dbServer)
            loginResult.value = result
        }
    }

    fun setServer(dbServer: DbServer, manualChange: Boolean) {
        // The flag is set before the LiveData, so observers of currentServer read the matching
        // value.
        serverManuallyChanged = manualChange
        currentServer.value = dbServer
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
