/*
 * Two callbacks, with no body here, that a view holder implements for selection and its clearing.
 */
package com.quavavex.jremote.adapter.touch

interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
