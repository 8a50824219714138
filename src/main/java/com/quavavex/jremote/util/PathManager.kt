/*
 * Keeps one process-wide server base path and auth token, saved in default shared preferences, and
 * builds MCWS request URLs from them. The constructor reloads the saved values, and setServerPath
 * trims a trailing slash and saves both. Each URL builder assembles a relative query and passes it
 * to getFormattedQuery, which prefixes the MCWS root and appends the token. The one exception is
 * audio whose file name is already an http(s) link; that link is used as is.
 */
package com.quavavex.jremote.util

import android.net.Uri

import androidx.preference.PreferenceManager

import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.tracks.TrackItem

class PathManager {

    // Lazy evaluated singleton
    companion object {
        /**
         * Appended to the slash-trimmed server path, so a path "S" becomes "S/MCWS/v1/".
         */
        private const val PATH_MCWS = "/MCWS/v1/"

        @Volatile
        private var instance: PathManager? = null

        /**
         * Double-checked locking: the lock is taken only while instance is null. The second check
         * inside the lock stops two threads from each constructing one.
         */
        fun getInstance() =
            instance ?: synchronized(PathManager::class) {
                instance ?: PathManager()
                    .also { instance = it }
            }
    }

    /**
     * Stored without a trailing slash, so getters append "/" or PATH_MCWS exactly once; it is
     * empty until a path is set or restored.
     */
    private var serverPath: String = ""
    private var token: String = ""

    init {
        restoreState()
    }

    /**
     * Only one trailing slash is removed, so "x//" becomes "x/". Every call saves both values with
     * apply, which writes asynchronously.
     */
    fun setServerPath(path: String, token: String) {
        serverPath = path
        if (serverPath.endsWith("/")) {
            serverPath = serverPath.substring(0, serverPath.length - 1)
        }
        this.token = token

        saveState()
    }

    fun getServerPath(): String {
        return serverPath + "/"
    }

    fun getServerPathMCWS(): String {
        return serverPath + PATH_MCWS
    }

    fun getAuthToken(): String {
        return token
    }

    private fun getParameterSeperator(query: String): String {
        return if (query.indexOf("?") > -1) "&" else "?"
    }

    /**
     * An empty query gets no token. Otherwise the separator depends on whether a "?" is already
     * present: "Browse/Image?ID=5" gets "&Token=…" and "Browse/Image" gets "?Token=…".
     */
    private fun getTokenParameter(query: String): String {
        return if (query.isNotEmpty()) {
            getParameterSeperator(query) + "Token=" + token
        } else {
            ""
        }
    }

    private fun getFormattedQuery(query: String): String {
        return getServerPathMCWS() + query + getTokenParameter(query)
    }

    fun getBrowseThumbUrl(
        itemID: Int,
        size: Int,
        bgColorHex: String,
        cacheKey: String? = null
    ): String {
        // A null cacheKey still produces a parameter, because Kotlin's nullable hashCode returns 0
        // for null; changing the key changes the URL.
        val q: String =
            "Browse/Image" +
                "?ID=" + itemID +
                "&Width=" + size +
                "&Height=" + size +
                "&FillTransparency=" + bgColorHex +
                "&Format=png" +
                "&CacheKey=" + cacheKey.hashCode()

        return getFormattedQuery(q)
    }

    fun getTrackThumbUrl(itemID: Int, size: Int, bgColorHex: String): String {
        val q: String =
            "File/GetImage" +
                "?file=" + itemID +
                "&Width=" + size +
                "&Height=" + size +
                "&type=thumbnail" +
                "&thumbnailSize=medium" +
                "&FillTransparency=" + bgColorHex +
                "&Format=jpg"

        return getFormattedQuery(q)
    }

    fun getNowPlayingCoverUrl(itemID: Int, size: Int): String {
        val q: String =
            "File/GetImage" +
                "?file=" + itemID +
                "&Width=" + size +
                "&Height=" + size +
                "&type=full" +
                "&Format=jpg"

        return getFormattedQuery(q)
    }

    fun getPlaybackPathAudio(
        item: TrackItem,
        noTranscoding: Boolean,
        quality: Int
    ): Uri {
        // A null file name matches neither prefix and takes the server branch.
        var userUri: Uri

        // Don't transcode when quality is irrelevant
        //   - not a local file format
        //   - original file format
        if (item.fileName?.startsWith("http://") == true
            || item.fileName?.startsWith("https://") == true
        ) {
            userUri = Uri.parse(item.fileName)
        } else {

            // Quality string setup
            var audioQuality = "Medium"     // TODO: Move to constants
            // TODO: Maybe use values
            when (quality) {
                // Values outside 0..2 keep the "Medium" default.
                0 -> audioQuality = "Low"
                1 -> audioQuality = "Medium"
                2 -> audioQuality = "High"
            }

            // With noTranscoding the conversion and quality parameters are left out. Otherwise id
            // 7 at quality 2 gives
            // "File/GetFile?File=7&Conversion=Android&Quality=High&Playback=1", and the token
            // follows after "&".
            val q: String =
                "File/GetFile" +
                    "?File=${item.id}" +
                    if (noTranscoding) {
                        ""
                    } else {
                        "" +
                            "&Conversion=Android" +
                            "&Quality=$audioQuality"
                    } +
                    "&Playback=1"

            userUri = Uri.parse(getFormattedQuery(q))
        }
        return userUri
    }

    fun getPlaybackPathVideo(
        item: TrackItem,
        quality: Int,
        time: Long = 0
    ): Uri {
        // Quality string setup
        var videoQuality = "Medium"
        // TODO: Maybe use values
        when (quality) {
            // Only video has quality 3; other values outside 0..3 stay "Medium".
            0 -> videoQuality = "Low"
            1 -> videoQuality = "Medium"
            2 -> videoQuality = "High"
            3 -> videoQuality = "Very High"
        }

        // Construct query
        val q: String =
            "File/GetFile" +
                "?File=${item.id}" +
                "&Conversion=Android" +
                "&Quality=$videoQuality" +
                "&Playback=1" +
                if (time > 0) {
                    "&Start=${time / 1000}"
                } else {
                    ""
                }

        return Uri.parse(getFormattedQuery(q))
    }

    /**
     * Runs from init, so the first getInstance call reads preferences on the calling thread;
     * missing keys fall back to empty strings.
     */
    private fun restoreState() {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(JRemoteApplication.applicationContext())
        serverPath = preferences.getString("serverPath", "")!!
        token = preferences.getString("authToken", "")!!
    }

    /**
     * These key names must match the ones restoreState reads.
     */
    private fun saveState() {
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(JRemoteApplication.applicationContext())
        val editor = preferences.edit()
        editor.putString("serverPath", serverPath)
        editor.putString("authToken", token)
        editor.apply()
    }
}
