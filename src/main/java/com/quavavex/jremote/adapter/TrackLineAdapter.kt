/*
 * Renders tracks as single text lines with no image, using the same TrackAdapterBase list-item
 * hooks as the other track adapters. Each bind gives the holder the item plus three listeners
 * built from the item's id: a plain click, a separate context click and a long click. All three
 * are applied through the data binding.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavavex.jremote.databinding.ItemTrackSinglelineBinding
import com.quavavex.jremote.util.tracks.TrackItem
import com.quavavex.jremote.util.tracks.TrackList
import com.quavavex.jremote.view.NavLocation

class TrackLineAdapter(
    location: NavLocation,
    data: TrackList,
    _trackList: List<TrackItem>?,
    handler: TrackAdapterBase.Handler,
    loading: Boolean
) : TrackAdapterBase<TrackLineAdapter.ViewHolder>(location, data, _trackList, handler, loading) {

    override fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemTrackSinglelineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Listeners are keyed by item.id rather than by position, so each one reports the track that
     * was bound to the row.
     */
    override fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = trackList[position]
        if (holder is ViewHolder) {
            holder.bind(item, createOnClickListener(item.id),
                    createOnContextListener(item.id),
                    createOnLongClickListener(item.id))
            // The TrackItem is left on the row view as its tag, so anything holding only the view
            // can reach the item.
            holder.itemView.tag = item
        }
    }

    class ViewHolder(private val binding: ItemTrackSinglelineBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TrackItem, listener: View.OnClickListener, contextListener: View.OnClickListener,
                 longClickContextListener: View.OnLongClickListener) {
            binding.clickListener = listener
            binding.contextClickListener = contextListener
            binding.longClickListener = longClickContextListener
            binding.data = item
            // Applies the bound values immediately, so a recycled row does not keep showing the
            // previous track's text or listeners.
            binding.executePendingBindings()
        }

    }
}
