/*
 * Supplies the app drawer's rows from a list of NavItem, giving each item one of two layouts:
 * items flagged as separators get a plain separator layout, and all others get an image-and-text
 * layout filled through data binding. When an image-and-text row is inflated, its binding is kept
 * in the view's tag, so a recycled row can be given new data without binding it again.
 */
package com.quavavex.jremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.model.NavItem
import com.quavavex.jremote.databinding.ItemImageTextBinding

/**
 * An adapter that provides items for the app drawer
 */
class NavigationDrawerAdapter(context: Context, layoutResourceID: Int, private val listItems: List<NavItem>) : ArrayAdapter<NavItem>(context, layoutResourceID, listItems) {
    override fun getViewTypeCount(): Int {
        return 3
    }

    /**
     * Type 2 marks a separator and 1 marks every other item; getView checks for 2 to choose the
     * layout.
     */
    override fun getItemViewType( position: Int): Int {
        return if (listItems[position].seperator) {
            2
        } else 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (getItemViewType(position) != 2) {
            //everything but the separator generic
            val nav: ItemImageTextBinding?
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_image_text, null)
                nav = DataBindingUtil.bind(convertView)
                // The tag is how the recycled-view branch below finds this binding again.
                convertView.tag = nav
            } else {
                //convertView exists, only bind (a recycled view may not carry a binding)
                nav = convertView.tag as? ItemImageTextBinding
            }
            nav?.data = getItem(position)
        } else if (convertView == null) {
            //Separator
            convertView = LayoutInflater.from(context).inflate(R.layout.item_separator, null)
        }

        // Every branch either reuses the passed view or inflates one, so the view is set here.
        return convertView!!
    }
}
