/*
 * Drives a RecyclerView of the now-playing playlist, binding each TrackItem with the playing
 * marker, the track or position number, the rating, an optional thumbnail and the edit-mode
 * reorder handle. It implements the touch helper's TouchHandler, so drags and swipes change
 * playList, tell the RecyclerView and then report to Handler in that order. Clicks report the
 * holder's position at click time. The public fields are read only when a row is bound, so
 * changing them affects rows that are bound afterwards.
 */
package com.quavavex.jremote.adapter

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.touch.OnStartDragListener
import com.quavavex.jremote.adapter.touch.PlaylistTouchHelperCallback
import com.quavavex.jremote.databinding.ItemPlaylistBinding
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.tracks.TrackItem
import java.util.Collections
import kotlin.math.roundToInt

class PlayingNowPlaylistAdapter(private val handler: Handler, private val dragHandler: OnStartDragListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    PlaylistTouchHelperCallback.TouchHandler {
    /**
     * Null is treated as an empty list: the count is 0 and nothing is bound.
     */
    var playList: MutableList<TrackItem>? = null
    /**
     * -1 matches no position, so no row is marked as playing.
     */
    var currentlyPlayingIndex = -1
    var editMode: Boolean = false
    var trackNrInPlaylist: Boolean = false
    var noThumb: Boolean = false
    /**
     * The size and background value are read once, when the adapter is built, and are then used in
     * every thumbnail URL.
     */
    private val imagePixelSize: Int =
        JRemoteApplication.applicationContext().resources.getDimension(R.dimen.list_image_size).roundToInt()
    private val bgHex: String =
        JRemoteApplication.applicationContext().themeHelper.backgroundHex

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPlaylistBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = playList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips the bind when the list is null or shorter than the position.
        if (playList != null && position < playList!!.size) {
            (holder as? ViewHolder)?.bind(
                playList!![position],
                noThumb,
                createOnClickListener(holder),
                imagePixelSize,
                bgHex,
                (position == currentlyPlayingIndex),
                trackNrInPlaylist,
                position + 1,
                editMode,
                createOnDragHandler(holder)
            )
        }
    }

    /**
     * The index is read at click time, so a row moved since it was bound reports its new place.
     */
    private fun createOnClickListener(holder: RecyclerView.ViewHolder): View.OnClickListener {
        return View.OnClickListener {
            handler.onItemClick(holder.adapterPosition)
        }
    }

    /**
     * Reacts only to ACTION_DOWN, so a drag starts as soon as the handle is touched. Returning
     * false leaves the event unconsumed.
     */
    private fun createOnDragHandler(holder: RecyclerView.ViewHolder): View.OnTouchListener {
        return View.OnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragHandler.onStartDrag(holder)
            }
            return@OnTouchListener false
        }
    }

    override fun onItemMove(indexOrigin: Int, indexDestination: Int) {
        if (playList != null) {
            // The list is changed before the RecyclerView is notified, so rebinding reads the new
            // order, and the handler hears of the move last.
            Collections.swap(playList, indexOrigin, indexDestination)
            notifyItemMoved(indexOrigin, indexDestination)
            handler.onItemMoved(indexOrigin, indexDestination)
        }
    }

    override fun onItemDismiss(index: Int) {
        if (playList != null) {
            // Removal comes first, then the notify, then the handler with the removed index.
            playList!!.removeAt(index)
        }
        notifyItemRemoved(index)
        handler.onItemDismissed(index)
    }

    class ViewHolder(private val binding: ItemPlaylistBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: TrackItem,
            noThumb: Boolean,
            onClick: View.OnClickListener,
            imagePixelSize: Int,
            bgHex: String,
            currentlyPlaying: Boolean,
            trackNrInPlaylist: Boolean,
            position: Int,
            editMode: Boolean,
            onDrag: View.OnTouchListener
        ) {
            binding.clickListener = onClick
            binding.data = item
            // With trackNrInPlaylist set, the row shows the item's own track field. Otherwise it
            // shows the 1-based position, so the row at index 0 shows "1".
            binding.trackNumber = if (trackNrInPlaylist) "" + item.track else "" + position
            // The bound data is applied now, before the layout and visibility changes below run
            // against the same views.
            binding.executePendingBindings()

            // The cast requires imageView to sit in a RelativeLayout.
            val layoutParams = binding.imageView.layoutParams as RelativeLayout.LayoutParams
            // With noThumb, the image width and all its margins become 0, so the image takes no
            // space in the row.
            layoutParams.width = if (noThumb)
                0
            else JRemoteApplication.applicationContext().resources
                .getDimensionPixelSize(R.dimen.list_image_size)
            layoutParams.leftMargin = if (noThumb)
                0
            else JRemoteApplication.applicationContext().resources
                .getDimensionPixelSize(R.dimen.list_image_margin_left)
            // The right margin is 10dp converted by screen density, so a density of 2.0 gives 20
            // pixels.
            layoutParams.rightMargin = if (noThumb) 0
            else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                JRemoteApplication.applicationContext().resources.displayMetrics
            )
                .roundToInt()
            // From API 17, start and end margins are copied from the left and right values, so
            // both pairs agree.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.marginStart = layoutParams.leftMargin
                layoutParams.marginEnd = layoutParams.rightMargin
            }


            // The playing row shows its indicator in place of the rating, number and duration.
            // Edit mode hides all of these and shows only the reorder handle.
            binding.imageViewCurplaying.visibility = if (currentlyPlaying && !editMode) View.VISIBLE else View.GONE
            binding.imageViewRating.visibility = if (!currentlyPlaying && !editMode) View.VISIBLE else View.GONE
            binding.textViewTrackNr.visibility = if (!currentlyPlaying && !editMode) View.VISIBLE else View.GONE
            binding.textViewDuration.visibility = if (!currentlyPlaying && !editMode) View.VISIBLE else View.GONE
            binding.imageButtonReorder.visibility = if (editMode) View.VISIBLE else View.GONE

            // A null or non-positive rating hides it, as do the playing row and edit mode. Any other
            // positive rating shows it.
            val rating = item.rating ?: 0
            // This decides the rating's final visibility and overrides the one set above.
            if (rating <= 0 || currentlyPlaying || editMode) {
                binding.imageViewRating.visibility = View.GONE
            } else {
                binding.imageViewRating.visibility = View.VISIBLE
                if (rating == 1) {
                    binding.imageViewRating.setImageResource(R.drawable.rating_small_1)
                } else if (rating == 2) {
                    binding.imageViewRating.setImageResource(R.drawable.rating_small_2)
                } else if (rating == 3) {
                    binding.imageViewRating.setImageResource(R.drawable.rating_small_3)
                } else if (rating == 4) {
                    binding.imageViewRating.setImageResource(R.drawable.rating_small_4)
                } else if (rating >= 5) {
                    binding.imageViewRating.setImageResource(R.drawable.rating_small_5)
                }
            }

            // The touch listener is set on every bind, so the handle always reports the holder it
            // belongs to.
            binding.imageButtonReorder.setOnTouchListener(onDrag)

            // With noThumb set, no image is requested.
            if (!noThumb) {
                val url = PathManager.getInstance().getTrackThumbUrl(item.id, imagePixelSize, bgHex)
                Glide.with(binding.root.context)
                    .load(url)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder_gallery_audio)
                    .dontAnimate()
                    .into(binding.imageView)
            }
        }
    }

    /**
     * The owner receives click indexes, plus each move or dismissal after playList has already
     * been changed.
     */
    interface Handler {
        fun onItemClick(index: Int)
        fun onItemMoved(from: Int, to: Int)
        fun onItemDismissed(index: Int)
    }
}
