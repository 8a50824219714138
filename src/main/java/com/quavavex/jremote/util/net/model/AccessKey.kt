/*
 * Maps a Simple XML Response into key id, address, port and optional certificate and local network
 * details; strict=false skips undeclared elements instead of failing.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false, name = "Response")
class AccessKey : XMLBaseModel() {

    /**
     * Required elements: a Response missing keyid, ip or port fails to deserialize.
     */
    @field:Element(required = true, name = "keyid")
    var key: String? = null

    @field:Element(required = true, name = "ip")
    var ip: String? = null

    @field:Element(required = true, name = "port")
    var port: Int? = null

    @field:Element(required = false, name = "certificate_fingerprint")
    var certfp: String? = null

    @field:Element(required = false, name = "https_port")
    var https_port: Int? = null

    @field:Element(required = false, name = "localiplist")
    var ipList: String? = null

    @field:Element(required = false, name = "macaddresslist")
    var mac: String? = null

}
