/*
 * Shows library items in a grid. Each cell is bound through data binding and shows either a fixed
 * folder icon or a server thumbnail loaded with Glide. The base class decides at construction
 * which of the two applies and supplies the pixel size, and this adapter passes those values into
 * each ViewHolder it creates. On bind it attaches click and long-click listeners keyed by the
 * item's id and then sets the image height to the shared item height.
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
import com.quavavex.jremote.databinding.ItemLibraryGridBinding
import com.quavavex.jremote.util.PathManager

class LibraryGridViewAdapter(
    itemId: Int, contentType: NavItem.NavItemType,
    data: List<LibraryViewItem>,
    handler: LibraryViewAdapterBase.Handler,
    private val viewPath: String
) : LibraryViewAdapterBase<LibraryGridViewAdapter.ViewHolder>(itemId, contentType, data, handler) {

    override fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemLibraryGridBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            thumbnailResource, folderIconResource, imagePixelSize, viewPath
        )
    }

    override fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This position is already a list index, because the base adapter has removed the header
        // offset.
        val data = data[position]
        (holder as? ViewHolder)?.run {
            bind(
                data,
                createOnClickListener(data.id),
                createOnLongClickListener(data.id)
            )
            // Applied on every bind, because a recycled holder may still carry a height from an
            // earlier setItemHeight value.
            updateImageSize(mItemHeight)
            // Storing the item on the row view lets code that holds only the view read back which
            // item it shows.
            itemView.tag = data
        }
    }

    class ViewHolder(
        private val binding: ItemLibraryGridBinding,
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
                // Flushes the binding now, so the cell shows the new item's values before it is
                // drawn.
                executePendingBindings()
            }

            // Zero means no folder icon was chosen, so the thumbnail branch is taken.
            if (folderIconResource != 0) {
                binding.imageView.setImageResource(folderIconResource)
            } else {
                // The URL is built from the item id, the configured pixel size, the theme
                // background color and a path made by joining viewPath and the item name with a
                // slash; for viewPath "Audio" and name "Rock" that path is "Audio/Rock".
                val imageUrl = PathManager.getInstance().getBrowseThumbUrl(item.id, imagePixelSize,
                    JRemoteApplication.applicationContext().themeHelper.backgroundHex,
                    viewPath+"/"+item.name)
                // The placeholder shows while the download runs, and dontAnimate removes the
                // transition, so recycled cells switch images at once.
                Glide.with(binding.root.context).load(imageUrl)
                    .fitCenter()
                    .placeholder(thumbnailResource)
                    .dontAnimate()
                    .into(binding.imageView)
            }
        }

        fun updateImageSize(height: Int) {
            val layoutParams = binding.imageView.layoutParams
            // The layout params are written only when the height actually differs.
            if (layoutParams.height != height) {
                layoutParams.height = height
            }
        }
    }

}
