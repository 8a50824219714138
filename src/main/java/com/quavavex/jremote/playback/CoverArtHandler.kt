/*
 * Loads the cover art of the current track and keeps two forms: a full-size copy and a blurred
 * version. Changes to PlaybackState reach playbackStateChanged, which starts a Glide download into
 * DownloadTarget. When the image is ready, DownloadTarget stores a copy, notifies observers, and
 * starts AsyncBlurTask. That task stores the blurred result and notifies observers again. lastFile
 * ensures each track id triggers only one load.
 */
package com.quavavex.jremote.playback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.view.Display
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.util.BlurUtil
import com.quavavex.jremote.util.PathManager
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer
import kotlin.math.min

class CoverArtHandler (playbackState: PlaybackState): Observable() {
    private val stateObserver: Observer = PlaybackStateObserver()
    /**
     * The track id of the last state handled, starting at -1, which is the same value used for "no
     * track".
     */
    private var lastFile: Int = -1
    private val downloadTarget = DownloadTarget()

    private var coverBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null

    init {
        playbackState.addObserver(stateObserver)
    }

    val largeCover: Bitmap?
        get() = coverBitmap

    val blurredCover: Bitmap?
        get() = blurredBitmap

    inner class PlaybackStateObserver : Observer {
        override fun update(o: Observable?, arg: Any?) {
            if (o != null && o is PlaybackState) {
                playbackStateChanged(o)
            }
        }
    }

    private fun notifyCoverImageChanged() {
        setChanged()
        notifyObservers()
    }

    private fun resetBitmaps () {
        coverBitmap = null
        blurredBitmap = null
    }

    private fun playbackStateChanged(state: PlaybackState) {
        val file = state.track?.id ?: -1
        // Repeated state updates for the same track return here, so the cover is not downloaded
        // again.
        if (file == lastFile) {
            return
        }
        // Both bitmaps read as null from now until the new cover and its blur arrive.
        resetBitmaps()
        // Any id below 1, including -1 for no track, counts as having no cover. The pending load
        // is cancelled and observers are told at once that both bitmaps are now null.
        if (file < 1) {
            lastFile = file
            Glide.with(JRemoteApplication.applicationContext()).clear(downloadTarget)
            notifyCoverImageChanged()
            return
        }

        lastFile = file
        val screenWidth = getScreenWidth()
        val coverUrl = PathManager.getInstance().getNowPlayingCoverUrl(file, screenWidth)
        // Clearing the single shared target cancels the previous request before the new one
        // starts. Glide then calls onLoadCleared, which stops a blur still running for the old
        // cover.
        Glide.with(JRemoteApplication.applicationContext()).clear(downloadTarget)
        Glide.with(JRemoteApplication.applicationContext()).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).load(coverUrl).into(downloadTarget)
    }

    private fun getScreenWidth(): Int {
        val wm = JRemoteApplication.applicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Taking the smaller side makes the requested size the same in both orientations. For
        // example, a 1080×2340 screen asks for 1080.
        return min(size.x, size.y)
    }

    inner class DownloadTarget : CustomTarget<Bitmap>() {
        private var blurTask: AsyncBlurTask? = null

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // An immutable copy is kept so the bitmap stays usable after Glide releases or reuses
            // its own resource.
            coverBitmap = resource.copy(resource.config, false)
            notifyCoverImageChanged()
            // Cancelling the earlier blur keeps a slower result for a previous cover from arriving
            // after this one. A cancelled AsyncTask skips onPostExecute.
            blurTask?.cancel(false)
            blurTask = AsyncBlurTask(this@CoverArtHandler)
            blurTask?.execute(coverBitmap)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // The cleared cover's blur is no longer wanted.
            blurTask?.cancel(false)
        }

    }

    class AsyncBlurTask(handler: CoverArtHandler) : AsyncTask<Bitmap?, Void?, Bitmap?>() {
        /**
         * The weak reference keeps a running blur from holding the handler in memory.
         */
        private val handlerReference: WeakReference<CoverArtHandler> = WeakReference(handler)

        override fun doInBackground(vararg params: Bitmap?): Bitmap? {
            Thread.currentThread().name = "Async Blur Thread CoverArtHandler"
            val bitmap = params[0]
                ?: throw NullPointerException()
            // Each side is divided by 6 before blurring, so a 1080×1080 cover is blurred at
            // 180×180.
            val smallBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 6, bitmap.height / 6, true)
            return BlurUtil.blurBitmap(smallBitmap, 9,true, true)
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            // onPostExecute runs on the main thread, so observers are notified there.
            handlerReference.get()?.blurredBitmap = result
            handlerReference.get()?.notifyCoverImageChanged()
        }
    }
}
