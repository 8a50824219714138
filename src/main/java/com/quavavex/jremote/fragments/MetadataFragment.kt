/*
 * Shows one file's metadata in a tabbed view pager. It reads the file key and title from the
 * navigation arguments and gets a TrackInfoViewModel for that file. It rebuilds the pager each
 * time the model's fileInfo emits. Each MetadataContentItem's type picks the fragment for its tab.
 * Child pages read the public trackInfoViewModel to observe the same data, so it is assigned in
 * onCreateView, before any page exists.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.quavavex.jremote.R
import com.quavavex.jremote.databinding.FragmentMetadataBinding
import com.quavavex.jremote.util.InjectorUtils
import com.quavavex.jremote.util.net.model.FileListMPL
import com.quavavex.jremote.viewmodel.TrackInfoViewModel

class MetadataFragment : BaseFragment() {
    private lateinit var dataBinding: FragmentMetadataBinding
    private val args by navArgs<MetadataFragmentArgs>()

    private fun getTrackInfoViewModel(fileID: Int): TrackInfoViewModel {
        val factory = InjectorUtils.provideTrackInfoViewModelFactory(requireContext(), fileID)
        // One view model per file, keyed by the file ID
        val key = "${TrackInfoViewModel::class.java.name}:$fileID"
        // The keyed get returns the same instance for the same file ID while this fragment's store
        // lives; the factory is used only when no model exists yet under that key.
        return ViewModelProviders.of(this, factory).get(key, TrackInfoViewModel::class.java)
    }

    /**
     * Reading this before onCreateView runs throws, because it is lateinit.
     */
    lateinit var trackInfoViewModel: TrackInfoViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        dataBinding = FragmentMetadataBinding.inflate(inflater, container, false)

        trackInfoViewModel = getTrackInfoViewModel(args.fileKey)

        // Observing through viewLifecycleOwner ends the subscription when the view is destroyed,
        // so a recreated view adds only its own observer.
        trackInfoViewModel.fileInfo.observe(viewLifecycleOwner, Observer { updateView(it) })

        // Set the initial title
        setFragmentTitle(args.fileTitle)

        return dataBinding.root
    }

    /**
     * The emitted item's content is not read here. Each emission builds a one-tab list and
     * installs a new adapter, which rebuilds the pages.
     */
    private fun updateView(item: FileListMPL.Item) {
        val list = mutableListOf<MetadataContentItem>()
        list.add(MetadataContentItem(getString(R.string.metadata_meta), MetadataContentType.LIST))

        // Set the adapter for the view pager
        dataBinding.viewpager.adapter = MetadataPagerAdapter(list, childFragmentManager)

        // Connect the tab layout to the view pager
        dataBinding.tabLayout.setupWithViewPager(dataBinding.viewpager)
    }

    enum class MetadataContentType {
        LIST,
        BIO,
        LYRICS,
        ASSETS
    }

    private data class MetadataContentItem(
            val title: CharSequence,
            val contentType: MetadataContentType
    ) {
        fun createFragment(): Fragment = when (contentType) {
            MetadataContentType.LIST -> MetadataListFragment()
            MetadataContentType.BIO -> MetadataListFragment()
            MetadataContentType.LYRICS -> MetadataListFragment()
            MetadataContentType.ASSETS -> MetadataListFragment()
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the other
     * pages stay STARTED.
     */
    private class MetadataPagerAdapter(private val fragmentList: List<MetadataContentItem>, fm: FragmentManager) :
            FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int) = fragmentList[position].createFragment()

        override fun getCount() = fragmentList.size

        override fun getPageTitle(position: Int) = fragmentList[position].title
    }
}
