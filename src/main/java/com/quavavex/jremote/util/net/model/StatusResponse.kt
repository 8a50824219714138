/*
 * Declares a response type that adds nothing to the inherited XML model.
 */
package com.quavavex.jremote.util.net.model

class StatusResponse : XMLBaseModel()
