/*
 * Exposes the Token and ReadOnly entries of an item-list Response as raw strings, null when
 * absent.
 */
package com.quavavex.jremote.util.net.model

import org.simpleframework.xml.Root

@Root(strict = false, name = "Response")
class Authentication : ItemListBaseModel() {

    val token
        get() = data?.get("Token")

    val readOnly
        get() = data?.get("ReadOnly")

}
