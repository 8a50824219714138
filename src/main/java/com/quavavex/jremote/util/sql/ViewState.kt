/*
 * Room row holding the trackView and browseView values for one view, keyed by a viewId the caller
 * supplies.
 */
package com.quavavex.jremote.util.sql

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "view_state")
data class ViewState (
    @PrimaryKey
    var viewId: Int,
    var trackView: Int?,
    var browseView: Int?
)
