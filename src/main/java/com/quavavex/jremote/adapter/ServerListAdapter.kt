/*
 * Shows the stored servers as RecyclerView rows and sends row clicks, context-button clicks and
 * the create action back to the Handler as server ids. Outside edit mode, position 0 is a header
 * that holds the create action and shows a no-servers notice when the list is empty, so every
 * server row sits one position after its list index. In edit mode there is no header, and rows map
 * straight to list indices. The view type from getItemViewType selects which holder
 * onCreateViewHolder inflates and which bind path onBindViewHolder takes.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavavex.jremote.BuildConfig
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.ItemServerBinding
import com.quavavex.jremote.databinding.ItemServerHeaderBinding
import com.quavavex.jremote.util.sql.DbServer

class ServerListAdapter(private val handler: Handler, private val items: List<DbServer>?, private val editMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val onCreateClickListener: View.OnClickListener

  init {
    onCreateClickListener = View.OnClickListener { handler.onCreateServerClick() }
  }

  /**
   * A null list counts as zero servers. With 3 servers, normal mode reports 4 rows (header plus 3)
   * and edit mode reports 3, so normal mode still shows the header when there are no servers.
   */
  override fun getItemCount(): Int {
    return if (!editMode)
      1 + items.let { it?.size ?: 0 }
    else
      items.let { it?.size ?: 0 }
  }

  /**
   * Type 1 is the header and 0 is a server row; onCreateViewHolder relies on these exact values.
   */
  override fun getItemViewType(position: Int): Int {
    return if (!editMode && position == 0) 1 else 0
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    var index = position
    if (!editMode && index == 0) {
      (viewHolder as? HeaderViewHolder)?.bind(onCreateClickListener, (items?.size ?: 0) == 0)
    } else {
      // Undo the header offset in normal mode: position 2 reads items[1].
      if (!editMode)
        --index
      // getOrNull gives null for a null list or an index out of range, and that holder is then
      // left unbound.
      val item = items?.getOrNull(index)
      item?.let { (viewHolder as? ViewHolder)?.bind(item, createOnClickListener(item.id), createOnContextClickListener(item.id), editMode) }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 0) {
      val binding = ItemServerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
      ViewHolder(binding)
    } else {
      val binding = ItemServerHeaderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
      HeaderViewHolder(binding)
    }
  }

  /**
   * The listener captures only the id, so a click reports the server that was bound at bind time.
   */
  private fun createOnClickListener(itemId: Int): View.OnClickListener {
    return object : View.OnClickListener {
      override fun onClick(view: View) {
        handler.onItemClick(itemId)
      }
    }
  }

  private fun createOnContextClickListener(id: Int): View.OnClickListener {
    return object : View.OnClickListener {
      override fun onClick(view: View) {
        handler.onItemContextClick(id)
      }
    }
  }

  class ViewHolder(private val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: DbServer, listener: View.OnClickListener, contextListener: View.OnClickListener, edit: Boolean) {
      binding.clickListener = listener
      binding.contextClickListener = contextListener
      binding.data = item
      binding.buttonText = if (edit) JRemoteApplication.applicationContext().getString(R.string.edit) else "WOL"
      binding.executePendingBindings()
      // A row is marked activated when its id equals the application's current server id; this is
      // recomputed on every bind.
      binding.root.isActivated = item.id == JRemoteApplication.applicationContext().currentServer?.id
    }
  }

  class HeaderViewHolder(private val binding: ItemServerHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(listener: View.OnClickListener, noServers: Boolean) {
      binding.createServerClickListener = listener
      binding.containerNoservers.visibility = if (noServers) View.VISIBLE else View.GONE
      // Strip the API-level suffix from the version name
      binding.version = BuildConfig.VERSION_NAME.replace("-api\\d+$".toRegex(), "")
      binding.executePendingBindings()
    }
  }

  /**
   * Callbacks receive the DbServer id of the clicked row.
   */
  interface Handler {
    fun onItemClick(serverId: Int)
    fun onItemContextClick(serverId: Int)
    fun onCreateServerClick()
  }
}
