/*
 * Renders tracks as grid cells, each with a thumbnail sized to the adapter's current item height.
 * Holders are created and bound through TrackAdapterBase's list-item hooks. These hooks also
 * provide the track list, the item height, the thumbnail pixel size and the listener factories. On
 * each bind the holder gets the item and listeners built from its id. It then asks Glide for an
 * image whose URL is built from the id, the pixel size and the theme's background colour.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ItemTrackGridBinding
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackList
import com.quavavex.jremote.view.NavLocation

class TrackGridAdapter(
    location: NavLocation,
    data: TrackList,
    _trackList: List<TrackItem>?,
    handler: TrackAdapterBase.Handler,
    loading: Boolean
) : TrackAdapterBase<TrackGridAdapter.ViewHolder>(location, data, _trackList, handler, loading) {

    /**
     * The holder stores the pixel size in its own field at creation, so it keeps requesting that
     * size for every item it is later bound to.
     */
    override fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemTrackGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The pixel size requested for every thumbnail this holder loads.
        return ViewHolder(binding, imagePixelSize)
    }

    override fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = trackList[position]
        if (holder is ViewHolder) {
            holder.bind(item, createOnClickListener(item.id), createOnLongClickListener(item.id))
            // Height is reapplied on every bind because a recycled holder may still carry the size
            // set under an earlier item height.
            holder.updateImageSize(mItemHeight)
            // Leaves the bound TrackItem on the row's root view as its tag.
            holder.itemView.tag = item
        }
    }

    class ViewHolder(private val binding: ItemTrackGridBinding, private val imagePixelSize: Int) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Writes the height into the image's existing layout params only when it differs, so an
         * unchanged height leaves them untouched.
         */
        fun updateImageSize(height: Int) {
            val imageView = binding.imageView
            val layout = imageView.layoutParams
            if (layout.height != height) {
                layout.height = height
            }
        }

        fun bind(item: TrackItem, listener: View.OnClickListener,
                 contextListener: View.OnLongClickListener) {
            binding.clickListener = listener
            binding.longClickListener = contextListener
            binding.data = item
            // Flushes the binding now, so the row shows the new item and listeners before the
            // Glide load starts rather than on a later frame.
            binding.executePendingBindings()
            val thumbUrl = PathManager.getInstance().getTrackThumbUrl(item.id, imagePixelSize,
                    JRemoteApplication.applicationContext().themeHelper.backgroundHex)
            // The placeholder shows until the thumbnail arrives, dontAnimate swaps it in without a
            // transition, and fitCenter keeps the image's aspect ratio.
            Glide.with(binding.root.context)
                    .load(thumbUrl)
                    .fitCenter()
                    .placeholder(R.drawable.placeholder_gallery_audio)
                    .dontAnimate()
                    .into(binding.imageView)
        }

    }

}
