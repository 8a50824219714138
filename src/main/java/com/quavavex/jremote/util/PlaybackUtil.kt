/*
 * Produces the short quality and format labels shown for the current playback, separating tracks
 * played natively from the library from streamed or transcoded ones. Native playback reads the
 * track's own sample rate, bit depth, bitrate and file type. Streamed playback reports the quality
 * preference instead, chosen by whether the track is video.
 */
package com.quavavex.jremote.util

import com.quavavex.jremote.R
import com.quavavex.jremote.playback.PlaybackState
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackMediaType

import java.util.Locale

object PlaybackUtil {
    fun getPlaybackFileInfo(state: PlaybackState): String {

        if (state.native) {
            // Playing directly from library:
            // show track information
            // check for null track
            val track: TrackItem? = state.track
            if (track != null) {
                // Rates of 44100, 88200 and 176400 keep one decimal, formatted with the default
                // locale, so 44100 gives "44.1". Other rates use integer division, so 96000 gives
                // "96". FLAC files then show bit depth, as in "96 kHz, 24-bit", and other types
                // show bitrate.
                val sampleRateKhz = if (track.sampleRate == 44100 || track.sampleRate == 88200 || track.sampleRate == 176400)
                    "%.1f".format(track.sampleRate / 1000f) else (track.sampleRate / 1000).toString()
                val fileType = track.fileType ?: ""
                return if (fileType.lowercase(Locale.getDefault()) == "flac") "$sampleRateKhz kHz, ${track.bitdepth}-bit"
                else "$sampleRateKhz kHz, ${track.bitrate} Kbps"
            }
            return "Native"
        } // playing streaming audio, check which quality is set
        else {
            return if (state.track?.mediaType == TrackMediaType.Video) {
                // A stored list value of 0 to 2 picks a label; any other value gives the bare
                // "Streaming" or "Transcoding".
                when (PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_videoquality)) {
                    0 -> "Streaming @ Low"
                    1 -> "Streaming @ Medium"
                    2 -> "Streaming @ High"
                    else -> "Streaming"
                }
            } else {
                when (PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_audioquality)) {
                    0 -> "Transcoding 64 Kbps"
                    1 -> "Transcoding 128 Kbps"
                    2 -> "Transcoding 320 Kbps"
                    else -> "Transcoding"
                }
            }
        }
    }

    fun getPlaybackFileFormat(state: PlaybackState): String {
        return if (state.native) {
            (state.track?.fileType ?: "").uppercase(Locale.getDefault())
        } // streamed playback: format depends on the media type
        else {
            if (state.track?.mediaType == TrackMediaType.Video) {
                "H264-TS"
            } else
                "MP3"
        }
    }
}
