/*
 * Single callback taking the RecyclerView view holder whose drag should begin.
 */
package com.quavavex.jremote.adapter.touch

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
