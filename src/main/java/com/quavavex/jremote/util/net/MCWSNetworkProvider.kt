/*
 * Exposes suspend functions that send browse, playlist and playback requests to a media server
 * through two service clients, one returning parsed models and one returning file lists as
 * List<FileJSON>. Each function makes one service call inside a wrapper inherited from
 * BaseNetworkProvider and returns that wrapper's NetworkResult. Calls that return track lists
 * (FileListMPL or List<FileJSON>) use networkCall. Browse-children, zone, playback-info and
 * playback-command calls use networkCallMCWS. Both clients are built once per instance, and the
 * class holds no other state between calls.
 */
package com.quavavex.jremote.util.net

import com.quavavex.jremote.playback.RepeatMode
import com.quavavex.jremote.playback.ShuffleMode
import com.quavavex.jremote.util.net.model.BrowseChildren
import com.quavavex.jremote.util.net.model.FileJSON
import com.quavavex.jremote.util.net.model.FileListMPL
import com.quavavex.jremote.util.net.model.PlaybackInfo
import com.quavavex.jremote.util.net.model.PlaybackPositionInfo
import com.quavavex.jremote.util.net.model.RepeatInfo
import com.quavavex.jremote.util.net.model.ShuffleInfo
import com.quavavex.jremote.util.net.model.StatusResponse
import com.quavavex.jremote.util.net.model.VolumeInfo
import com.quavavex.jremote.util.net.model.ZoneInfo
import com.quavavex.jremote.util.net.services.MCWSJSONService
import com.quavavex.jremote.util.net.services.MCWSService
import com.quavavex.jremote.util.tracks.TrackItem
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * nocache is passed to both service factories, so the model client and the JSON client always
 * share the same caching setting.
 */
class MCWSNetworkProvider(nocache: Boolean = false) : BaseNetworkProvider() {
    private var mcwsService =
        MCWSService.create(nocache)
    private var mcwsJSONService =
        MCWSJSONService.create(nocache)

    public suspend fun getLibraryViewChildren(id: Int): NetworkResult<BrowseChildren> {
        return networkCallMCWS {
            mcwsService.BrowseChildren(id)
        }
    }

    /**
     * fields defaults to null and is forwarded with id unchanged; any filtering of fields is left
     * to the service.
     */
    public suspend fun getBrowseTrackList(
        id: Int,
        fields: String? = null
    ): NetworkResult<FileListMPL> {
        return networkCall {
            mcwsService.GetFileListMPL(id, fields)
        }
    }

    /**
     * Same request shape as getBrowseTrackList, but answered by the JSON client as a
     * List<FileJSON> instead of a FileListMPL.
     */
    public suspend fun getBrowseTrackListJSON(
        id: Int,
        fields: String? = null
    ): NetworkResult<List<FileJSON>> {
        return networkCall {
            mcwsJSONService.GetFileList(id, fields)
        }
    }

    /**
     * Takes a library id and fields, while getPlayDoctorFileTracklistJSON below takes a single
     * file key; each has a FileListMPL counterpart on the model client.
     */
    public suspend fun getPlayDoctorBrowseTrackListJSON(
        id: Int,
        fields: String? = null
    ): NetworkResult<List<FileJSON>> {
        return networkCall {
            mcwsJSONService.GetPlayDoctorPlaylistFromLibrary(id, fields)
        }
    }

    public suspend fun getPlayDoctorFileTracklistJSON(
        fileKey: Int
    ): NetworkResult<List<FileJSON>> {
        return networkCall {
            mcwsJSONService.GetPlayDoctorPlaylistFromFile(fileKey)
        }
    }

    public suspend fun getPlayDoctorBrowseTrackList(
        id: Int,
        fields: String? = null
    ): NetworkResult<FileListMPL> {
        return networkCall {
            mcwsService.GetPlayDoctorPlaylistFromLibrary(id, fields)
        }
    }

    public suspend fun getPlayDoctorFileTracklist(
        fileKey: Int
    ): NetworkResult<FileListMPL> {
        return networkCall {
            mcwsService.GetPlayDoctorPlaylistFromFile(fileKey)
        }
    }

    public suspend fun getFileInfo(
        fileKey: Int
    ): NetworkResult<FileListMPL> {
        return networkCall {
            mcwsService.GetFileInfo(fileKey)
        }
    }

    public suspend fun getZoneInfo(): NetworkResult<ZoneInfo> {
        return networkCallMCWS {
            mcwsService.GetZoneInfo()
        }
    }

    /**
     * zoneID is nullable here, unlike every other zone-taking function in this class, and a null
     * is forwarded as-is to the service.
     */
    public suspend fun getPlayingNowInfo(zoneID: Int?): NetworkResult<PlaybackInfo> {
        return networkCallMCWS {
            mcwsService.GetPlayingNowInfo(zoneID)
        }
    }

    public suspend fun getPlayingNowPlaylist(zoneID: Int): NetworkResult<FileListMPL> {
        return networkCall {
            mcwsService.GetPlayingNowPlaylist(zoneID)
        }
    }

    public suspend fun getPlayingNowPlaylistJSON(zoneID: Int): NetworkResult<List<FileJSON>> {
        return networkCall {
            mcwsJSONService.GetPlayingNowPlaylist(zoneID)
        }
    }

    /**
     * The seven simple transport functions from here to playbackClearPlaylist differ only in the
     * literal command name passed to the shared PlaybackCommand call.
     */
    public suspend fun playbackPlay(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("Play", zoneID)
        }
    }

    public suspend fun playbackPlayPause(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("PlayPause", zoneID)
        }
    }

    public suspend fun playbackPause(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("Pause", zoneID)
        }
    }

    public suspend fun playbackStop(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("Stop", zoneID)
        }
    }

    public suspend fun playbackNext(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("Next", zoneID)
        }
    }

    public suspend fun playbackPrevious(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("Previous", zoneID)
        }
    }

    public suspend fun playbackClearPlaylist(zoneID: Int): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackCommand("ClearPlaylist", zoneID)
        }
    }

    public suspend fun playbackPlayAdvanced(
        zoneID: Int,
        tracks: List<TrackItem>,
        position: Int = 0
    ): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            // Playlist string: format version, track count, start position, then the file keys
            var content = "2;${tracks.size};$position;"
            // Appends the track ids joined by ';'. For ids 5 and 9 with position 1 the string
            // becomes "2;2;1;5;9". An empty list gives "2;0;0;", because joining no elements
            // yields nothing.
            content += tracks.map { it.id }.joinToString(";")

            // The playlist string becomes the Files item. AlwaysStartPlaying, AllowZoneSwitch and
            // ErrorFreeMode are each sent as 1 on every call.
            val xml = """<XMLPH version="1.0"><Item Name="Files">${content}</Item><Item Name="AlwaysStartPlaying">1</Item><Item Name="AllowZoneSwitch">1</Item><Item Name="ErrorFreeMode">1</Item></XMLPH>"""

            mcwsService.PlaybackPlayAdvanced(zoneID, xml)
        }
    }

    public suspend fun playbackPlayByKey(
        zoneID: Int,
        tracks: List<TrackItem>,
        location: String? = null
    ): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            // joinToString with no arguments separates with ", ", so ids 5 and 9 become "5, 9",
            // unlike the ';' separator built in playbackPlayAdvanced.
            val keys = tracks.map { it.id }.joinToString()
            mcwsService.PlaybackPlayByKey(zoneID, keys, location)
        }
    }

    public suspend fun playbackPlayByIndex(
        zoneID: Int,
        index: Int
    ): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackPlayByIndex(zoneID, index)
        }
    }

    public suspend fun setVolume(
        zoneID: Int,
        volume: Double
    ): NetworkResult<VolumeInfo> {
        return networkCallMCWS {
            // The "0.0#" pattern keeps one to two decimals, and English symbols force a '.'
            // separator whatever the device locale. So 1 becomes "1.0", 0.5 stays "0.5" and 0.333
            // becomes "0.33". The volume range is not checked here.
            val formatter = DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
            mcwsService.PlaybackVolume(zoneID, formatter.format(volume))
        }
    }

    /**
     * action is sent as free text, and target defaults to null for actions that need no
     * destination index.
     */
    public suspend fun playbackEditPlaylist(
        zoneID: Int,
        action: String,
        source: Int,
        target: Int? = null
    ): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackEditPlaylist(zoneID, action, source, target)
        }
    }

    /**
     * position is a Long and reaches the service unchanged, with no range check.
     */
    public suspend fun playbackPosition(
        zoneID: Int,
        position: Long
    ): NetworkResult<PlaybackPositionInfo> {
        return networkCallMCWS {
            mcwsService.PlaybackPosition(zoneID, position)
        }
    }

    public suspend fun playbackSetZone(
        zoneID: Int
    ): NetworkResult<StatusResponse> {
        return networkCallMCWS {
            mcwsService.PlaybackSetZone(zoneID)
        }
    }

    public suspend fun playbackRepeatMode(
        zoneID: Int,
        mode: RepeatMode?
    ): NetworkResult<RepeatInfo> {
        return networkCallMCWS {
            // A null mode is forwarded as null. Otherwise the enum is converted with toMCWSString
            // before sending, and playbackShuffleMode below handles its mode the same way.
            mcwsService.PlaybackRepeatMode(zoneID, mode?.toMCWSString())
        }
    }

    public suspend fun playbackShuffleMode(
        zoneID: Int,
        mode: ShuffleMode?
    ): NetworkResult<ShuffleInfo> {
        return networkCallMCWS {
            mcwsService.PlaybackShuffleMode(zoneID, mode?.toMCWSString())
        }
    }
}
