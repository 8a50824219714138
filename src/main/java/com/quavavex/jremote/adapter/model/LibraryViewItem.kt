/*
 * Immutable value holding an id, a name and an optional scheme id.
 */
package com.quavavex.jremote.adapter.model

data class LibraryViewItem(val id: Int, val name: String, val schemeID: Int?)
