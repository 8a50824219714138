/*
 * Shows one file's metadata as a list inside a MetadataFragment tab, using the parent's view model
 * instead of loading data itself. It inflates its layout in onCreateView and subscribes in
 * onActivityCreated. Each emitted item gets a fresh MetadataListAdapter.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.quavavex.jremote.adapter.MetadataListAdapter
import com.quavavex.jremote.databinding.FragmentMetadataListBinding
import com.quavavex.jremote.util.net.model.FileListMPL

class MetadataListFragment : BaseFragment() {
    private lateinit var dataBinding: FragmentMetadataListBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        dataBinding = FragmentMetadataListBinding.inflate(inflater, container, false)

        return dataBinding.root
    }

    /**
     * The safe cast and safe calls mean that under any other parent nothing is observed and the
     * list stays empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observe the file info data if there is a parent metadata fragment
        (parentFragment as? MetadataFragment)?.trackInfoViewModel?.fileInfo?.observe(
                viewLifecycleOwner,
                Observer { updateView(it) }
        )
    }

    private fun updateView(item: FileListMPL.Item) {
        // Create an adapter to display the item
        val adapter = MetadataListAdapter(requireContext(), item)

        // Set the view adapter and refresh
        dataBinding.listView.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
