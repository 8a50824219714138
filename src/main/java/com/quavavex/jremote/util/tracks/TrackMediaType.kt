/*
 * Media type enum whose fromString matches exact, case-sensitive entry names, and null, empty or
 * unmatched text yields None.
 */
package com.quavavex.jremote.util.tracks

enum class TrackMediaType {
    None,
    Audio,
    Images,
    Video,
    Playlist,
    Data;

    companion object {
        fun fromString(str: String?): TrackMediaType {
            if(str.isNullOrEmpty()) {
                return None
            }

            return try {
                TrackMediaType.valueOf(str)
            } catch (ex: Exception){
                None
            }
        }
    }
}
