/*
 * Base adapter for track lists. It holds the shown tracks (an explicit list or, failing that, the
 * TrackList's own tracks) and binds a header row above them. The header shows album, artist and
 * date for audio albums, otherwise the navigation name, plus track count, total duration and audio
 * format once loading ends. The header also loads a cover thumbnail with Glide into the small
 * image, then blurs a quarter-size copy on an AsyncTask for the background image. The handler
 * given to BaseViewAdapter is cast to this file's Handler, which receives the play, shuffle and
 * per-item context clicks.
 */
package com.quavavex.jremote.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ItemTrackHeaderBinding
import com.quavavex.jremote.util.BlurUtil
import com.quavavex.jremote.util.ConvertUtil
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackList
import com.quavavex.jremote.util.tracks.TrackMediaType
import com.quavavex.jremote.view.AppTheme
import com.quavavex.jremote.view.NavLocation

import java.lang.ref.WeakReference

import kotlin.math.roundToInt

abstract class TrackAdapterBase<VH : RecyclerView.ViewHolder>(protected val location: NavLocation, protected val data: TrackList, _trackList: List<TrackItem>?, handler: Handler, protected val loading: Boolean) : BaseViewAdapter(handler) {
  /**
   * A null list falls back to data.tracks; setTrackList applies the same fallback.
   */
  private var trackListValue: List<TrackItem> = _trackList ?: data.tracks
  /**
   * Read once from preferences when the adapter is built; it is not refreshed later.
   */
  protected var imagePixelSize: Int = PreferenceUtil.getThumbnailSizePixel()

  protected val trackList: List<TrackItem> get() = trackListValue
  fun setTrackList(value: List<TrackItem>?) {
    trackListValue = value ?: data.tracks
    // The whole list is replaced, so every row is rebound.
    notifyDataSetChanged()
  }
  /**
   * Counts only track rows; the header is created and bound through the two methods below.
   */
  override fun getListItemCount(): Int {
    return trackListValue.size
  }

  override fun onCreateListHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val binding = ItemTrackHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return HeaderViewHolder(binding)
  }

  /**
   * The cast requires the handler to implement this Handler, so that play and shuffle can be
   * called.
   */
  override fun onBindListHeaderViewHolder(holder: RecyclerView.ViewHolder) {
    (holder as? HeaderViewHolder)?.bind(location, data, handler as Handler, loading)
  }

  protected fun createOnContextListener(itemID: Int): View.OnClickListener {
    return object : View.OnClickListener {
      override fun onClick(view: View) {
        (handler as Handler).onContextClick(itemID)
      }
    }
  }

  class HeaderViewHolder(private val binding: ItemTrackHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(nav: NavLocation, data: TrackList, handler: Handler, loading: Boolean) {
      binding.location = nav
      binding.trackList = data
      binding.playClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
          handler.onPlayClick()
        }
      }
      binding.shuffleClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
          handler.onShuffleClick()
        }
      }

      // A second bottom line is written only after loading, when there are tracks and the first
      // track's bitrate is above zero: 320 and "mp3" give "320Kbps mp3". It is cleared while
      // loading; in any other case it keeps its earlier value.
      if (data.mediaType == TrackMediaType.Audio) {
        if (data.isAlbum) {
          binding.headerCenter = data.album
          binding.headerTop = data.artist
          binding.headerBottom = data.albumDate
          if (!loading && data.tracks.isNotEmpty() && data.tracks.first().bitrate > 0) {
            binding.headerBottomLine2 = data.tracks.first().bitrate.toString() + "Kbps " + data.tracks.first().fileType
          } else if (loading) {
            binding.headerBottomLine2 = null
          }
        } else {
          binding.headerCenter = nav.name
        }
      } else {
        binding.headerCenter = nav.name
      }

      // For example, 12 tracks and a totalDuration of 2730.4 round to 2730 seconds for
      // SecondsToTimeString, after the localized word for tracks.
      if (!loading) {
        binding.headerBottomLine1 = data.tracks.size.toString() + " " + JRemoteApplication.applicationContext().resources.getString(R.string.tracks) + " / " + ConvertUtil.SecondsToTimeString(data.totalDuration.roundToInt())
      } else {
        binding.headerBottomLine1 = null
      }

      binding.executePendingBindings()

      binding.textViewHeaderCenter.isSelected = true
      binding.textViewHeaderTop.isSelected = true

      // The thumbnail is requested at the medium grid column size, with the header background
      // color passed as a string.
      val size = JRemoteApplication.applicationContext().resources.getDimensionPixelSize(R.dimen.grid_column_size_m)
      val artUrl = PathManager.getInstance().getBrowseThumbUrl(nav.id, size, ConvertUtil.ColorResourceToString(R.color.color_trackheader_bg), nav.viewPath)
      Glide.with(binding.root.context).asBitmap().load(artUrl).into(object : BitmapImageViewTarget(binding.imageViewCoverSmall) {
        private var blurTask: AsyncBlurTask? = null

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
          super.onResourceReady(bitmap, transition)

          // A cancelled AsyncTask skips onPostExecute, so cancelling the older blur stops a stale
          // result from replacing the newer one.
          if (blurTask != null) {
            blurTask!!.cancel(false)
          }

          blurTask = AsyncBlurTask(this@HeaderViewHolder)
          blurTask!!.execute(bitmap)
        }

        // The load is cleared, so the running blur is cancelled with interruption and the
        // reference is dropped.
        override fun onLoadCleared(placeholder: Drawable?) {
          super.onLoadCleared(placeholder)
          if (blurTask != null) {
            blurTask!!.cancel(true)
          }
          blurTask = null
        }
      })
    }

    class AsyncBlurTask(holder: HeaderViewHolder) : AsyncTask<Bitmap, Void, Bitmap>() {
      /**
       * The weak reference means the pending task does not keep the holder alive; if it has been
       * collected, the result is not shown.
       */
      private val viewHolder: WeakReference<HeaderViewHolder>

      init {
        viewHolder = WeakReference(holder)
      }

      override fun doInBackground(vararg params: Bitmap): Bitmap {
        val currThread = Thread.currentThread()
        currThread.name = "Async Blur Thread TrackAdapterBase"
        // Each side is divided by 4 (400×400 becomes 100×100) before the radius-7 blur; the dark
        // theme is passed as a flag.
        val bitmap = Bitmap.createScaledBitmap(params[0], params[0].width / 4, params[0].height / 4, false)
        return BlurUtil.blurBitmap(bitmap, 7, PreferenceUtil.getTheme() === AppTheme.Dark, false)
      }

      /**
       * Runs on the main thread and shows the blurred bitmap as the header background.
       */
      override fun onPostExecute(result: Bitmap?) {
        super.onPostExecute(result)
        viewHolder.get()?.binding?.imageViewCoverBackground?.setImageBitmap(result)
        viewHolder.get()?.binding?.imageViewCoverBackground?.invalidate()
      }
    }
  }

  /**
   * Adds the header's play and shuffle actions to the base handler's callbacks.
   */
  interface Handler : BaseViewAdapter.Handler {
    fun onPlayClick()
    fun onShuffleClick()
  }
}
