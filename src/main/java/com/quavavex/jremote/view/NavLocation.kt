package com.quavavex.jremote.view

import com.quavavex.jremote.adapter.model.NavItem
import java.io.Serializable

/**
 * Represents a navigation location
 */
data class NavLocation(val id: Int, val name: String, val contentType: NavItem.NavItemType, val viewPath: String, val viewSchemeID: Int?) : Serializable
