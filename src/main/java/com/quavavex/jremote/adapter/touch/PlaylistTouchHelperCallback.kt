package com.quavavex.jremote.adapter.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag up or down moves a row, a sideways swipe removes it. Drags are started by the row's
 * reorder handle, not by a long press.
 */
class PlaylistTouchHelperCallback(private val handler: TouchHandler) : ItemTouchHelper.Callback() {

    interface TouchHandler {
        fun onItemMove(indexOrigin: Int, indexDestination: Int)
        fun onItemDismiss(index: Int)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        handler.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        handler.onItemDismiss(viewHolder.adapterPosition)
    }
}
