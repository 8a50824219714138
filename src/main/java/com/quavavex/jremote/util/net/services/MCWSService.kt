/*
 * Declares the Retrofit endpoints of the MCWS v1 server's playback, zone, browse, file and
 * playlist calls, every one an HTTP GET that passes its arguments as query or path values. Each
 * method returns a Response wrapper, so HTTP error codes come back as an unsuccessful Response and
 * are not thrown. The body is decoded into a model class by the XML converter that create()
 * installs. create() reads the server path and token from PathManager when it is called, so a
 * service built earlier keeps whatever values were current at that time.
 */
package com.quavavex.jremote.util.net.services

import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.net.model.BrowseChildren
import com.quavavex.jremote.util.net.model.FileListMPL
import com.quavavex.jremote.util.net.model.PlaybackInfo
import com.quavavex.jremote.util.net.model.PlaybackPositionInfo
import com.quavavex.jremote.util.net.model.RepeatInfo
import com.quavavex.jremote.util.net.model.ShuffleInfo
import com.quavavex.jremote.util.net.model.StatusResponse
import com.quavavex.jremote.util.net.model.VolumeInfo
import com.quavavex.jremote.util.net.model.ZoneInfo

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MCWSService {
  @GET("/MCWS/v1/Playback/Info")
  suspend fun GetPlayingNowInfo(@Query("Zone") zoneID: Int?): Response<PlaybackInfo>

  @GET("/MCWS/v1/Playback/Position")
  suspend fun PlaybackPosition(@Query("Zone") zoneID: Int, @Query("Position") position: Long? = null,
                               @Query("Relative") relative: Int? = null): Response<PlaybackPositionInfo>

  @GET("/MCWS/v1/Playback/Playlist")
  suspend fun GetPlayingNowPlaylist(@Query("Zone") zoneID: Int): Response<FileListMPL>

  /**
   * The command is substituted into the path and the fixed Block=true is kept, so command "Next"
   * with zone 0 requests /MCWS/v1/Playback/Next?Block=true&Zone=0.
   */
  @GET("/MCWS/v1/Playback/{command}?Block=true")
  suspend fun PlaybackCommand(@Path("command") command: String, @Query("Zone") zoneID: Int): Response<StatusResponse>

  @GET("/MCWS/v1/Playback/Zones")
  suspend fun GetZoneInfo(): Response<ZoneInfo>

  @GET("/MCWS/v1/File/GetInfo?Action=MPL")
  suspend fun GetFileInfo(@Query("File") fileKey: Int): Response<FileListMPL>

  @GET("/MCWS/v1/Playback/PlayByKey")
  suspend fun PlaybackPlayByKey(@Query("Zone") zoneID: Int, @Query("Key") key: String, @Query("Location") location: String?): Response<StatusResponse>

  @GET("/MCWS/v1/Playback/EditPlaylist")
  suspend fun PlaybackEditPlaylist(@Query("Zone") zoneID: Int, @Query("Action") action: String, @Query("Source") source: Int, @Query("Target") target: Int? = null): Response<StatusResponse>

  @GET("/MCWS/v1/Playback/PlayAdvanced")
  suspend fun PlaybackPlayAdvanced(@Query("Zone") zoneID: Int, @Query("PlayCommand") command: String): Response<StatusResponse>

  @GET("/MCWS/v1/Browse/Children?Version=2&Skip=1&ErrorOnMissing=1")
  suspend fun BrowseChildren(@Query("ID") parentID: Int): Response<BrowseChildren>

  @GET("/MCWS/v1/Browse/Files?Action=MPL")
  suspend fun GetFileListMPL(@Query("ID") parentID: Int, @Query("Fields") fields: String? = null): Response<FileListMPL>

  @GET("/MCWS/v1/Playback/PlayByIndex?NoUI=1")
  suspend fun PlaybackPlayByIndex(@Query("Zone") zoneID: Int, @Query("Index") index: Int): Response<StatusResponse>

  @GET("/MCWS/v1/Playback/Shuffle")
  suspend fun PlaybackShuffleMode(@Query("Zone") zoneID: Int, @Query("Mode") mode: String? = null): Response<ShuffleInfo>

  @GET("/MCWS/v1/Playback/Repeat")
  suspend fun PlaybackRepeatMode(@Query("Zone") zoneID: Int, @Query("Mode") mode: String? = null): Response<RepeatInfo>

  @GET("/MCWS/v1/Playback/Volume")
  suspend fun PlaybackVolume(@Query("Zone") zoneID: Int, @Query("Level") level: String): Response<VolumeInfo>

  @GET("/MCWS/v1/File/GetInfo?PlayDoctor=1")
  suspend fun GetPlayDoctorPlaylistFromFile(@Query("File") fileKey: Int): Response<FileListMPL>

  @GET("/MCWS/v1/Browse/Files?PlayDoctor=1")
  suspend fun GetPlayDoctorPlaylistFromLibrary(@Query("ID") parentID: Int, @Query("Fields") fields: String? = null): Response<FileListMPL>

  @GET("/MCWS/v1/Playlist/Files?PlayDoctor=1")
  suspend fun GetPlayDoctorPlaylistFromPlaylist(@Query("Playlist") playlistID: Int): Response<FileListMPL>

  @GET("/MCWS/v1/Playback/SetZone")
  suspend fun PlaybackSetZone(@Query("Zone") zoneID: Int): Response<StatusResponse>

  companion object {
    /**
     * Creates the service on a Retrofit instance with a Token Authentication Interceptor.
     *
     * @param nocache Disable HTTP Cache.
     */
    fun create(nocache: Boolean = false): MCWSService {
      // Because every endpoint path starts with "/", Retrofit resolves it against the host root,
      // so any path part of the server path is replaced rather than prefixed.
      return ServiceUtil.createRetrofitXMLInstance(baseUrl = PathManager.getInstance().getServerPath(), token = PathManager.getInstance().getAuthToken(), nocache = nocache).create(MCWSService::class.java)
    }
  }

}
