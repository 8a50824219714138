/*
 * Gives the view model provider a LoginViewModel built on the held LoginNetworkProvider, whatever
 * class is asked for; the unchecked cast fails only where the result is used.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.LoginNetworkProvider

class LoginViewModelFactory(private val loginController: LoginNetworkProvider) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(loginController) as T
    }
}
