/*
 * Declares MCWS browse and playlist calls whose JSON replies decode into lists of FileJSON. create
 * reads the server path and auth token from PathManager when it is called. A service built earlier
 * keeps those values even if PathManager later changes.
 */
package com.quavavex.jremote.util.net.services

import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.net.model.FileJSON

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MCWSJSONService {

    /**
     * Retrofit leaves a null Fields value out of the query string.
     */
    @GET("/MCWS/v1/Browse/Files?Action=JSON")
    suspend fun GetFileList(@Query("ID") parentID: Int,
                            @Query("Fields") fields: String? = null): Response<List<FileJSON>>

    @GET("/MCWS/v1/File/GetInfo?Action=JSON&PlayDoctor=1")
    suspend fun GetPlayDoctorPlaylistFromFile(@Query("File") fileKey: Int): Response<List<FileJSON>>

    /**
     * Runs the same browse as GetFileList, with PlayDoctor=1 added to the fixed query.
     */
    @GET("/MCWS/v1/Browse/Files?Action=JSON&PlayDoctor=1")
    suspend fun GetPlayDoctorPlaylistFromLibrary(
        @Query("ID") parentID: Int,
        @Query("Fields") fields: String? = null
    ): Response<List<FileJSON>>

    /**
     * The required Zone argument sets the Zone query parameter on the playlist request.
     */
    @GET("/MCWS/v1/Playback/Playlist?Action=JSON")
    suspend fun GetPlayingNowPlaylist(
        @Query("Zone") zoneID: Int
    ): Response<List<FileJSON>>

    companion object {

        fun create(nocache: Boolean = false): MCWSJSONService {

            return ServiceUtil.createRetrofitJSONInstance(null,
                PathManager.getInstance().getServerPath(),
                PathManager.getInstance().getAuthToken(), null, null, nocache)
                .create(MCWSJSONService::class.java)
        }
    }
}
