/*
 * Shows library items in a single-column list. It follows the same binding flow as the grid
 * adapter but does not resize images to the item height. Each ViewHolder receives the icon, the
 * placeholder and the pixel size chosen by the base class at construction, plus the view path used
 * in thumbnail URLs. On bind it attaches click and long-click listeners keyed by the item's id and
 * then sets either the fixed folder icon or a thumbnail loaded with Glide.
 */
package com.quavavex.jremote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.adapter.model.LibraryViewItem
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.databinding.ItemLibraryListBinding
import com.quavavex.jremote.util.PathManager

class LibraryListViewAdapter(
    itemId: Int,
    contentType: NavItem.NavItemType,
    data: List<LibraryViewItem>, handler: LibraryViewAdapterBase.Handler,
    private val viewPath: String
) : LibraryViewAdapterBase<LibraryListViewAdapter.ViewHolder>(itemId, contentType, data, handler) {

    override fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemLibraryListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            thumbnailResource, folderIconResource, imagePixelSize, viewPath
        )
    }

    override fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This position is a list index, because the base adapter has already subtracted the
        // header row.
        val data = data[position]
        (holder as? ViewHolder)?.run {
            bind(data, createOnClickListener(data.id), createOnLongClickListener(data.id))
            // The bound item is kept on the row view, so it can be read back from the view alone.
            itemView.tag = data
        }
    }

    class ViewHolder(
        private val binding: ItemLibraryListBinding,
        private val thumbnailResource: Int,
        private val folderIconResource: Int,
        private val imagePixelSize: Int,
        private val viewPath: String
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LibraryViewItem, listener: View.OnClickListener, contextListener: View.OnLongClickListener) {
            binding.run {
                clickListener = listener
                longClickListener = contextListener
                data = item
                executePendingBindings()
            }

            // A non-zero folder icon takes priority over any thumbnail, and in that case every row
            // shows the same icon.
            if (folderIconResource != 0) {
                binding.imageView.setImageResource(folderIconResource)
            } else {
                // The path joins viewPath and the item name with a slash, so within one adapter
                // the URLs differ only by the item's id and name.
                val imageUrl = PathManager.getInstance().getBrowseThumbUrl(item.id, imagePixelSize,
                    JRemoteApplication.applicationContext().themeHelper.backgroundHex,
                    viewPath+"/"+item.name)
                // fitCenter scales the image to fit inside the view while keeping its aspect
                // ratio.
                Glide.with(binding.root.context).load(imageUrl)
                    .fitCenter()
                    .placeholder(thumbnailResource)
                    .dontAnimate()
                    .into(binding.imageView)
            }
        }
    }

}
