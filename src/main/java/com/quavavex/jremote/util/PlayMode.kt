/*
 * Modes for playing, queueing, clearing or inspecting items, with lookup by ordinal.
 */
package com.quavavex.jremote.util

enum class PlayMode {
    None,
    PlaySingleNow,
    PlaySingleNext,
    AddSingleToPlaylist,
    PlayAllNow,
    PlayAllNext,
    AddAllToPlayList,
    ShufflePlayAll,
    Cancel,
    ClearPlaylist,
    PlaydoctorSingle,
    PlaydoctorAll,
    Metadata,
    AddToPlaylist;

    companion object {
        private val VALUES = values()
        /**
         * Looks up by ordinal, so 4 gives PlayAllNow; an out-of-range int throws
         * ArrayIndexOutOfBoundsException.
         */
        fun fromInt(mode: Int) = VALUES[mode]

        fun getValues(): Array<PlayMode> = VALUES
    }
}
