/*
 * Blurs a bitmap with RenderScript's blur intrinsic, then draws the result into a new ARGB_8888
 * bitmap through a multiply color filter that darkens it. The now-playing screen gets the darkest
 * filter. The caller hands over the source bitmap: it is recycled before the method returns, so
 * the caller must not use it afterwards.
 */
package com.quavavex.jremote.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.quavavex.jremote.JRemoteApplication

object BlurUtil {
    fun blurBitmap(
        source: Bitmap,
        blurRadius: Int,
        extraDark: Boolean,
        nowPlayingScreen: Boolean
    ): Bitmap {

        // Each call creates its own RenderScript context and destroys it once the blurred pixels
        // are copied back.
        val renderScript = RenderScript.create(JRemoteApplication.applicationContext())
        val sourceBitmap = Bitmap.createBitmap(source)

        val inputAlloc = Allocation.createFromBitmap(
            renderScript, sourceBitmap,
            Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SHARED
        )

        // The output allocation reuses the input's type, so the blur writes the same dimensions
        // and element layout it reads.
        val outAlloc = Allocation.createTyped(renderScript, inputAlloc.type)
        val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        // This value must be in range 0 - 25.
        theIntrinsic.setRadius(blurRadius.toFloat())
        theIntrinsic.setInput(inputAlloc)
        theIntrinsic.forEach(outAlloc)

        // Copy script result into bitmap
        outAlloc.copyTo(sourceBitmap)

        // Release renderscript resources
        // The blurred pixels are already copied out, so the RenderScript context can go.
        renderScript.destroy()

        // Add color filter
        val blurredBitmap =
            Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas()
        canvas.setBitmap(blurredBitmap)

        val paint = Paint()
        // Filtering is off; the bitmap is drawn at the same size at 0,0, so nothing is scaled.
        paint.isFilterBitmap = false

        // nowPlayingScreen takes precedence over extraDark. MULTIPLY scales each channel by the
        // filter color divided by 255. For a channel of 200 that gives about 31 with 40, about 53
        // with DKGRAY (68), and about 102 with 130.
        paint.colorFilter = when {
            nowPlayingScreen -> {
                PorterDuffColorFilter(Color.argb(255, 40, 40, 40), PorterDuff.Mode.MULTIPLY)
            }
            extraDark -> {
                PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY)
            }
            else -> PorterDuffColorFilter(Color.argb(255, 130, 130, 130), PorterDuff.Mode.MULTIPLY)
        }

        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
        // createBitmap returns an immutable source itself, so the source is recycled only now.
        source.recycle()

        return blurredBitmap
    }
}
