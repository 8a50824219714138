/*
 * Parses an MPL document: a Version attribute on the root and inline Item elements, each turned
 * into a map from Field Name attribute to Field text.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "MPL", strict = false)
class FileListMPL {

    @field:ElementList(required = false, inline = true)
    var items: List<Item>? = null

    /**
     * Attribute defaults to required, so an MPL root without Version fails to parse.
     */
    @field:Attribute(name = "Version")
    var version: String? = null

    @Root(name = "Item", strict = false)
    class Item {

        @field:ElementMap(entry = "Field", key = "Name", attribute = true, inline = true)
        var fields: Map<String, String>? = null

    }

}
