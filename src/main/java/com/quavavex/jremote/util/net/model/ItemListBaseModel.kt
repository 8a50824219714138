/*
 * Base for Response models whose inline Item elements become a map keyed by each Item's Name
 * attribute, with its text as value.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(strict = false, name = "Response")
open class ItemListBaseModel : XMLBaseModel() {

    @field:ElementMap(entry = "Item", attribute = true, inline = true, key = "Name", required = true)
    protected var data: Map<String, String>? = null

}
