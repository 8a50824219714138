/*
 * Open base model pairing a display text with an image resource id.
 */
package com.quavavex.jremote.adapter.model

open class ImageTextItem (
    var text: String,
    var imageId: Int
)
