package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Attribute

/**
 * The Status attribute of the reply's root element; "OK" marks a successful MCWS call.
 */
open class XMLBaseModel {

    @field:Attribute(name = "Status", required = false)
    var status: String? = null

}
