/*
 * Gives ViewModelProvider a DbServerViewModel built from the stored repository and login provider,
 * so both reach its constructor whatever class is asked for.
 */
package com.quavavex.jremote.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quavavex.jremote.util.net.LoginNetworkProvider
import com.quavavex.jremote.util.sql.DbServerRepository

class DbServerViewModelFactory(private val repository: DbServerRepository, private val loginController: LoginNetworkProvider) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return DbServerViewModel(repository, loginController) as T
    }
}
