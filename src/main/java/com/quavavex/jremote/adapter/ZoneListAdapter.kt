/*
 * Lists zones in a RecyclerView, one row per entry of the given list, and reports taps to a
 * Handler. Each bind shows the zone name and attaches a listener that passes the zone's id to
 * Handler.onZoneClick. The sign of the id picks the row icon.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ItemZoneBinding
import com.quavavex.jremote.util.net.model.ZoneInfo

class ZoneListAdapter(private val handler: Handler, private val zoneList: List<ZoneInfo.Zone>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return zoneList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into a no-op, leaving the holder's previous
        // contents in place.
        val item = zoneList.getOrNull(position)
        if (item != null && holder is ViewHolder) {
            holder.bind(item, createOnClickListener(item.id))
        }
    }

    /**
     * The listener captures the zone id, not the row position, so the callback carries the id that
     * was bound to that row.
     */
    private fun createOnClickListener(zoneId: Int): View.OnClickListener {
        return View.OnClickListener { handler.onZoneClick(zoneId) }
    }

    class ViewHolder(private val binding: ItemZoneBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ZoneInfo.Zone, onClick: View.OnClickListener) {
            binding.zoneName = item.name
            binding.clickListener = onClick
            // Applies name and listener immediately, before the icon is set directly on the image
            // view.
            binding.executePendingBindings()

            // Zones with a negative ID get the device icon
            if (item.id >= 0) {
                binding.imageView.setImageResource(R.drawable.zone_list)
            } else {
                binding.imageView.setImageResource(R.drawable.zone_list_device)
            }
        }

    }

    /**
     * Receives each tap on a zone row together with that zone's id.
     */
    interface Handler {
        fun onZoneClick(zoneId: Int)
    }
}
