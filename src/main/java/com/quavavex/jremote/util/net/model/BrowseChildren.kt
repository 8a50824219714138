/*
 * Maps an XML Response whose Item elements are the children of a library node, with Status
 * inherited from XMLBaseModel.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The children of a library node, one Item element each. A leaf has no Item elements.
 */
@Root(strict = false, name = "Response")
class BrowseChildren : XMLBaseModel() {

    /**
     * Inline means Item elements sit directly under Response with no wrapping element; when none
     * are present the list stays null, not empty.
     */
    @field:ElementList(entry = "Item", inline = true, required = false)
    var entries: List<Item>? = null

    @Root(strict = false, name = "Item")
    class Item {

        /**
         * Every attribute is optional, so a missing one leaves its field null.
         */
        @field:Attribute(name = "ID", required = false)
        var id: Int? = null

        @field:Attribute(name = "Name", required = false)
        var name: String? = null

        @field:Attribute(name = "Type", required = false)
        var type: Int? = null

        @field:Attribute(name = "SchemeID", required = false)
        var schemeID: Int? = null

        @field:Attribute(name = "PlaylistID", required = false)
        var playlistID: Int? = null
    }
}
