/*
 * Provides a RecyclerView adapter base that puts one header row at adapter position 0 and shifts
 * every other position down by one before handing it to subclass hooks. RecyclerView calls
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder, and each one uses
 * isHeader to route to either the header hook or the item hook. Subclasses supply the list size
 * and create and bind their own views. The listener factories forward item clicks to the Handler
 * by item ID, and the column count and item height are stored here for subclasses to read while
 * binding.
 */
package com.quavavex.jremote.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewAdapter(
    protected val handler: Handler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MultiListAdapter {

    protected var mNumColumns: Int = 0
    /**
     * Changing the height rebinds every row, so subclasses that read it during binding pick up the
     * new size; assigning the current value returns early and skips the full refresh.
     */
    protected var mItemHeight: Int = 0
        set(value) {
            if (value == field) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    interface Handler {
        fun onItemClick(itemID: Int)
        fun onContextClick(itemID: Int)
    }

    override fun getNumColumns(): Int {
        return mNumColumns
    }

    /**
     * Only stores the value; unlike setItemHeight it triggers no refresh, so rows already on
     * screen keep their layout until they are next bound.
     */
    override fun setNumColumns(numColumns: Int) {
        mNumColumns = numColumns
    }

    override fun setItemHeight(height: Int) {
        mItemHeight = height
    }

    /**
     * The item ID is captured when the listener is created, so each bind must create a new
     * listener to match the holder's new item.
     */
    protected fun createOnClickListener(itemID: Int): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                handler.onItemClick(itemID)
            }
        }
    }

    protected fun createOnLongClickListener(itemID: Int): View.OnLongClickListener {
        return object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                handler.onContextClick(itemID)
                // Returning true consumes the long press, so it is not also delivered as a normal
                // click.
                return true
            }
        }
    }

    /**
     * First position is header, rest are all children
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    // return the List size + 1 since there is a header
    override fun getItemCount(): Int {
        // A list of 3 items yields 4 adapter rows, and an empty list still yields 1, so the header
        // is always present.
        return getListItemCount() + 1
    }

    abstract fun getListItemCount(): Int

    fun isHeader(position: Int): Boolean {
        return position == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_HEADER) {
            onCreateListHeaderViewHolder(parent)
        } else {
            onCreateListItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isHeader(position)) {
            onBindListHeaderViewHolder(holder)
        } else {
            // Subtracting one turns an adapter position into a list index, so adapter position 1
            // binds list item 0.
            onBindListItemViewHolder(holder, position - 1)
        }
    }

    abstract fun onCreateListItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onCreateListHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindListItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun onBindListHeaderViewHolder(holder: RecyclerView.ViewHolder)

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1
    }
}
