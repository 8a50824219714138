/*
 * Holds the library item list and the header row for the grid and list adapters, and picks the
 * image settings that both use. The constructor picks a folder icon for item ids below 5 and falls
 * back to a content-type placeholder when the icon comes back as zero. It then reads the thumbnail
 * pixel size from preferences. The header shows the item count and passes refresh taps to the
 * handler, and replacing the list through setDataContent rebinds every row.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavavex.jremote.adapter.model.LibraryViewItem
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.databinding.ItemLibraryHeaderBinding
import com.quavavex.jremote.util.PreferenceUtil
import com.quavavex.jremote.util.Util

abstract class LibraryViewAdapterBase<VH : RecyclerView.ViewHolder>(
    itemId: Int,
    protected val contentType: NavItem.NavItemType,
    protected var data: List<LibraryViewItem>,
    handler: LibraryViewAdapterBase.Handler
) :
    BaseViewAdapter(handler) {

    /**
     * Zero means no folder icon, and subclasses test for non-zero to decide whether to skip
     * thumbnail loading.
     */
    protected var folderIconResource: Int = 0
    protected var thumbnailResource: Int = 0
    protected var imagePixelSize: Int = 0

    init {
        if(itemId < 5)
            folderIconResource = Util.getFolderIconFromItemId(itemId)
        // This also runs when itemId is 5 or more, because the icon is then still zero; a
        // placeholder is set only when no folder icon was found.
        if(folderIconResource == 0)
            thumbnailResource = Util.getThumbnailFromContentType(contentType)
        // Read only once here, so a later preference change does not reach this adapter.
        imagePixelSize = PreferenceUtil.getThumbnailSizePixel()
    }

    interface Handler : BaseViewAdapter.Handler {
        fun onRefreshClick()
    }

    fun setDataContent(list: List<LibraryViewItem>) {
        data = list
        // The header count comes from the same list, so a full refresh keeps it in step with the
        // rows.
        notifyDataSetChanged()
    }

    override fun getListItemCount(): Int {
        return data.size
    }

    override fun onCreateListHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderViewHolder(ItemLibraryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class HeaderViewHolder(private val binding: ItemLibraryHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(itemCount: Int, refreshListener: View.OnClickListener) {
            binding.run {
                this.count = itemCount
                this.refreshClickListener = refreshListener
                executePendingBindings()
            }
        }
    }

    override fun onBindListHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? HeaderViewHolder)?.run {
            // The cast to Handler always holds, because the constructor accepts only that type.
            bind(data.size, object : View.OnClickListener {
                override fun onClick(v: View) {
                    (handler as Handler).onRefreshClick()
                }
            })
        }
    }

}
