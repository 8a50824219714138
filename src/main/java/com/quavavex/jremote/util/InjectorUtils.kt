/*
 * Builds the ViewModel factories that screens need, each wired to its data source. Database-backed
 * factories get a repository singleton wrapping a DAO from the shared database instance. The other
 * factories get a fresh network provider on each call, plus the id or file key passed in.
 */
package com.quavavex.jremote.util

import android.content.Context

import com.quavavex.jremote.util.net.LoginNetworkProvider
import com.quavavex.jremote.util.net.MCWSNetworkProvider
import com.quavavex.jremote.util.sql.DbServerRepository
import com.quavavex.jremote.util.sql.JRemoteDatabase
import com.quavavex.jremote.util.sql.ViewStateRepository
import com.quavavex.jremote.viewmodel.BrowseTrackListViewModelFactory
import com.quavavex.jremote.viewmodel.DbServerViewModelFactory
import com.quavavex.jremote.viewmodel.LibraryViewViewModelFactory
import com.quavavex.jremote.viewmodel.LoginViewModelFactory
import com.quavavex.jremote.viewmodel.PlayDoctorViewModelFactory
import com.quavavex.jremote.viewmodel.TrackInfoViewModelFactory

/*
Helper class to allow the app to provide dependencies to ViewModels.
- Provides functions that return ViewModelFactory classes with the cunstructor parameters needed
 */
object InjectorUtils {
    /**
     * Passes applicationContext rather than the caller's context, so the database lookup is not
     * tied to an Activity's lifetime.
     */
    private fun getServerRepository(context: Context): DbServerRepository {
        return DbServerRepository.getInstance(
            JRemoteDatabase.getInstance(context.applicationContext)
                .dbServerDao()
        )
    }

    /**
     * Uses the same lookup as getServerRepository, but for the view-state DAO; unlike that getter,
     * this one is public.
     */
    fun getViewStateRepository(context: Context): ViewStateRepository {
        return ViewStateRepository.getInstance(
            JRemoteDatabase.getInstance(context.applicationContext)
                .viewStateDao()
        )
    }

    /**
     * Combines the stored-server repository with a new LoginNetworkProvider, so server-list
     * screens can both persist servers and log in.
     */
    fun provideServerViewModelFactory(context: Context): DbServerViewModelFactory {
        val dbServerRepository = getServerRepository(context)
        return DbServerViewModelFactory(dbServerRepository, LoginNetworkProvider())
    }

    fun provideLoginViewModelFactory(context: Context): LoginViewModelFactory {
        return LoginViewModelFactory(LoginNetworkProvider())
    }

    fun provideLibraryViewViewModelFactory(context: Context, id: Int): LibraryViewViewModelFactory {
        return LibraryViewViewModelFactory(MCWSNetworkProvider(), id)
    }

    /**
     * playDoctor defaults to false and is passed to the factory unchanged, next to the browse id.
     */
    fun provideBrowseTrackListViewModelFactory(
        context: Context,
        id: Int,
        playDoctor: Boolean = false
    ): BrowseTrackListViewModelFactory {
        return BrowseTrackListViewModelFactory(
            MCWSNetworkProvider(),
            id,
            playDoctor
        )
    }

    /**
     * Each call builds a new MCWSNetworkProvider, so no provider instance is shared between
     * factories; fileKey passes straight through.
     */
    fun providePlayDoctorViewModelFactory(context: Context, fileKey: Int): PlayDoctorViewModelFactory {
        return PlayDoctorViewModelFactory(MCWSNetworkProvider(), fileKey)
    }

    fun provideTrackInfoViewModelFactory(context: Context, fileKey: Int): TrackInfoViewModelFactory {
        return TrackInfoViewModelFactory(MCWSNetworkProvider(), fileKey)
    }
}
