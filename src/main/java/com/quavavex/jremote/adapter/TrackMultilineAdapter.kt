/*
 * Renders tracks as multi-line rows with a thumbnail, a rating image and a more-dots button.
 * Binding uses the same hooks and id-keyed listeners as the other track adapters, then sets up the
 * extra views. The more-dots button is tagged with the track id, and the rating image is either
 * chosen or hidden. Glide then loads a thumbnail whose size comes from the list_image_size
 * dimension, not from the adapter.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ItemTrackMultilineBinding
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackList
import com.quavavex.jremote.view.NavLocation

import kotlin.math.roundToInt

class TrackMultilineAdapter(
    location: NavLocation,
    data: TrackList,
    _trackList: List<TrackItem>?,
    handler: TrackAdapterBase.Handler,
    loading: Boolean
) : TrackAdapterBase<TrackMultilineAdapter.ViewHolder>(location, data, _trackList, handler, loading) {

    override fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemTrackMultilineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = trackList[position]
        if (holder is ViewHolder) {
            holder.bind(item, createOnClickListener(item.id),
                    createOnContextListener(item.id),
                    createOnLongClickListener(item.id))
            // The row's root view carries the whole TrackItem as its tag, while the more-dots
            // button carries only the id.
            holder.itemView.tag = item
        }
    }

    class ViewHolder(private val binding: ItemTrackMultilineBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TrackItem, listener: View.OnClickListener, contextListener: View.OnClickListener,
                 longClickContextListener: View.OnLongClickListener) {
            binding.clickListener = listener
            binding.contextClickListener = contextListener
            binding.longClickListener = longClickContextListener
            binding.data = item
            // Tagging the button with the track id lets code that receives only the button tell
            // which track it belongs to.
            binding.imageButtonMoredots.tag = item.id
            binding.executePendingBindings()

            // Set rating image if it's set.
            val rating = item.rating ?: 0

            // A null rating counts as 0, and any rating of 0 or below hides the view with GONE,
            // which also frees its space in the row. Ratings above 5 fall into the last branch: 7
            // shows rating_small_5, while 3 shows rating_small_3.
            if (rating <= 0) {
                binding.imageViewRating.visibility = View.GONE
            } else {
                // Visibility is set back every time because a recycled holder may have been hidden
                // for an earlier unrated track.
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

            val resources = JRemoteApplication.applicationContext().resources
            // The dimension is returned in pixels as a float and rounded, so 48.6 becomes a
            // request for 49 pixels. It is read again on every bind.
            val desiredImageSize = resources.getDimension(R.dimen.list_image_size).roundToInt()
            val thumbUrl = PathManager.getInstance().getTrackThumbUrl(item.id,
                    desiredImageSize, JRemoteApplication.applicationContext().themeHelper.backgroundHex)
            // The placeholder shows until the thumbnail loads, dontAnimate swaps it in without a
            // transition, and fitCenter keeps the aspect ratio within the image view.
            Glide.with(binding.root.context)
                    .load(thumbUrl)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder_gallery_audio)
                    .dontAnimate()
                    .into(binding.imageView)
        }

    }
}
