/*
 * Lets callers set the column count and item height without knowing the concrete adapter type.
 */
package com.quavavex.jremote.adapter

interface MultiListAdapter {
    fun setNumColumns(numColumns: Int)
    fun getNumColumns(): Int
    fun setItemHeight(height: Int)
}
