/*
 * Paints text in the span's colour but swaps that colour's own alpha channel for the mutable
 * alpha, which starts fully opaque, so the transparency can change after creation.
 */
package com.quavavex.jremote.util.custom

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class AlphaForegroundColorSpan(color: Int) : ForegroundColorSpan(color) {
    var alpha = 255

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = alphaColor
    }

    private val alphaColor: Int
        get() {
            val foregroundColor = foregroundColor
            return Color.argb(alpha, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor))
        }
}
