/*
 * Turns playback status entries of the inherited map into typed values, substituting a default
 * when an entry is missing or unparsable: -1 for ZoneID, FileKey, PlayingNowPosition and the
 * change counter, 0 for PlayingNowTracks and the millisecond times.
 */
package com.quavavex.jremote.util.net.model

class PlaybackInfo : ItemListBaseModel() {

    val zoneID
        get() = data?.get("ZoneID")?.toIntOrNull() ?: -1

    val playbackState
        get() = PlaybackState.fromInt(data?.get("State")?.toIntOrNull())

    val fileKey
        get() = data?.get("FileKey")?.toIntOrNull() ?: -1

    val positionMS
        get() = data?.get("PositionMS")?.toLongOrNull() ?: 0

    val durationMS
        get() = data?.get("DurationMS")?.toLongOrNull() ?: 0

    val volume
        get() = data?.get("Volume")?.toDouble()

    val playingNowPosition
        get() = data?.get("PlayingNowPosition")?.toIntOrNull() ?: -1

    val playingNowTracks
        get() = data?.get("PlayingNowTracks")?.toIntOrNull() ?: 0

    val playingNowChangeCounter
        get() = data?.get("PlayingNowChangeCounter")?.toIntOrNull() ?: -1

    enum class PlaybackState {
        Stop, Pause, Play, Wait;

        companion object {

            /**
             * Null or any code outside 0..3 falls back to Stop, so a State of 7 reads as Stop.
             */
            fun fromInt(value: Int?) =
                when (value) {
                    0 -> Stop
                    1 -> Pause
                    2 -> Play
                    3 -> Wait
                    else -> Stop
                }

        }
    }

}
