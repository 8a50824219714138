/*
 * Sends login requests to the login provider, either by access key or by address and port, and
 * posts each result to loginResult. Both paths share that one LiveData, so observers cannot tell
 * which call produced a value.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavavex.jremote.util.net.LoginNetworkProvider
import kotlinx.coroutines.launch

/**
 * MVVM view model for logging in.
 * Main job is to trigger login requests and forward results to observers.
 */
class LoginViewModel(private val loginController: LoginNetworkProvider) : ViewModel() {

    val loginResult = MutableLiveData<LoginNetworkProvider.LoginResult>()

    fun loginAccessKey(accessKey: String, username: String?, password: String?, secure: Boolean) {
        viewModelScope.launch {
            val result = loginController.loginAccessKey(accessKey, username, password, secure)
            loginResult.value = result
        }
    }

    /**
     * A null username or password is passed on unchanged to the provider.
     */
    fun loginAddressPort(address: String, port: Int, username: String?, password: String?, secure: Boolean) {
        viewModelScope.launch {
            val result = loginController.loginServerAddress(address, port, username, password, secure)
            loginResult.value = result
        }
    }
}
