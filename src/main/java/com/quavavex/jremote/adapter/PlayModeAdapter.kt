/*
 * Fills a dialog list with one header row followed by one row for each DialogPlayModeOption, so
 * positions are shifted by one against list: row 0 is the header and row n shows list[n - 1]. The
 * header shows the given text and a thumbnail that Glide loads from a PathManager URL. The URL is
 * the browse form with the view path when isAlbumView is set, and the track form otherwise. Each
 * row type keeps its holder in the view's tag, so a recycled view is given new data instead of
 * being inflated again.
 */
package com.quavavex.jremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.model.ImageTextItem
import com.quavavex.jremote.databinding.ItemDialogHeaderBinding
import com.quavavex.jremote.databinding.ItemImageTextBinding
import com.quavavex.jremote.util.PathManager
import com.quavavex.jremote.view.DialogPlayModeOption
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class PlayModeAdapter(context: Context, val itemID: Int, val header: String, val path: String, val isAlbumView: Boolean, val list: List<DialogPlayModeOption>) : BaseAdapter() {
    /**
     * The context is held weakly, and get() is called each time a row is inflated.
     */
    private var context: WeakReference<Context>

    init {
        this.context = WeakReference(context)
    }

    /**
     * Only position 0 has type 0, so header views are recycled only into the header slot.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getCount(): Int {
        // The extra row is the header, so an empty option list still gives a count of 1.
        return list.size + 1
    }

    override fun getItem(position: Int): Any {
        // Undoes the header offset: position 1 maps to list[0]. getView calls this only for
        // positions 1 and up.
        return list[position - 1]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        val viewHolderHeader: ViewHolderHeader
        if (position == 0) {
            if (convertView == null) {
                // Passing the parent with false sizes the view by the parent's layout params
                // without attaching it, because the list attaches it.
                val binding = ItemDialogHeaderBinding.inflate(LayoutInflater.from(context.get()), parent, false)
                viewHolderHeader = ViewHolderHeader(binding)
                convertView = binding.root
                convertView.tag = viewHolderHeader
            } else {
                viewHolderHeader = convertView.tag as ViewHolderHeader
            }
            viewHolderHeader.setData(itemID, header, path, isAlbumView)
        } else {
            if (convertView == null) {
                val binding = ItemImageTextBinding.inflate(LayoutInflater.from(context.get()), parent, false)
                viewHolder = ViewHolder(binding)
                convertView = binding.root
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }
            // The cast holds because getItem returns elements of list.
            viewHolder.setData(getItem(position) as DialogPlayModeOption)
        }
        return convertView!!
    }

    class ViewHolder(val binding: ItemImageTextBinding) {

        fun setData(item: DialogPlayModeOption) {
            // Runs the pending bindings at once, so the recycled row shows the new name and icon
            // right away.
            binding.data = ImageTextItem(item.name, item.icon)
            binding.executePendingBindings()
        }

    }

    class ViewHolderHeader(val binding: ItemDialogHeaderBinding) {

        fun setData(itemID: Int, header: String, viewPath: String, isAlbumView:Boolean) {
            binding.textView.text = header
            // The dimension is rounded to whole pixels, so a value of 48.6 gives 49, and that
            // number is passed into the thumbnail URL.
            val sizePx =
                JRemoteApplication.applicationContext().resources.getDimension(R.dimen.list_image_size)
                    .roundToInt()
            val url: String
            url = if (isAlbumView)
                PathManager.getInstance().getBrowseThumbUrl(itemID, sizePx, "f9f9f9", viewPath)
            else
                PathManager.getInstance().getTrackThumbUrl(itemID,sizePx, "f9f9f9")
            // The placeholder stays until the image loads, and dontAnimate shows the image without
            // a transition.
            Glide.with(binding.root.context)
                .load(url)
                .placeholder(R.drawable.placeholder_gallery_audio)
                .centerInside()
                .dontAnimate()
                .into(binding.imageView)
        }
    }
}
