/*
 * Feeds a file's metadata fields to a ListView as key-value rows sorted by field name. The entries
 * are copied and sorted once at construction, and a file with no fields gives an empty list.
 * getView reuses a recycled row by reading its ViewHolder from the view tag. The holder turns
 * values of the listed date fields from epoch seconds into a short date and time.
 */
package com.quavavex.jremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.quavavex.jremote.databinding.ItemMetadataBinding
import com.quavavex.jremote.util.net.model.FileListMPL

import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date

class MetadataListAdapter(context: Context, file: FileListMPL.Item)
    : BaseAdapter() {

    /**
     * Held weakly so the adapter does not keep the Context alive; the inflater reads it through
     * get().
     */
    private val context: WeakReference<Context> = WeakReference(context)
    /**
     * Sorting by key fixes the row order, and the position is the index into this list, which also
     * serves as the row id.
     */
    private val elements = file.fields?.entries?.toList()?.sortedBy { it.key } ?: emptyList()

    override fun getCount() = elements.size

    override fun getItem(position: Int): Any {
        return elements[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            val binding = ItemMetadataBinding.inflate(LayoutInflater.from(context.get()), parent, false)
            holder = ViewHolder(binding)
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            // Every row this adapter creates has its holder stored as the tag, so a recycled view
            // always carries one.
            holder = view.tag as ViewHolder
        }

        holder.setData(elements[position].key, elements[position].value)

        return view
    }

    class ViewHolder(val binding: ItemMetadataBinding) {
        fun setData(key: String, value: String?) {
            binding.run {
                fieldName = key
                this.value = value
                // A date field whose value is null or not a whole number keeps its raw text.
                if (dateFieldList.contains(key)) {
                    val dateLong = value?.toLongOrNull()
                    // Multiplying by 1000 converts seconds to the milliseconds that Date expects,
                    // so a value of 90 becomes 90000 ms.
                    if (dateLong != null) {
                        // Date fields hold seconds since the epoch
                        val date = Date(dateLong * 1000L)
                        // Uses the default locale's short style for both the date and the time.
                        val dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                        this.value = dateTimeFormat.format(date)
                    }
                }

                executePendingBindings()
            }
        }
    }

    companion object {
        /**
         * Field names must match these keys exactly, including case and spacing.
         */
        val dateFieldList = arrayOf(
            "Date Imported",
            "Last Played",
            "Last Skipped",
            "Date First Rated",
            "Date Created",
            "Date Modified",
            "Date Tagged",
            "Date Last Opened"
        )
    }
}
