/*
 * Shows a dialog of play-mode actions for one library item and reports the chosen action to a
 * listener. getInstance packs the title, optional path, id and album flag into the fragment
 * arguments. onCreateDialog reads them back, builds the option list, and hands the same list to
 * both PlayModeAdapter and the click handler. A tap at list position p maps to option p-1 because
 * row 0 is a header, and it is sent out as a DialogPlayModeSelection. The listener is held only
 * weakly, so callers must keep their own reference.
 */
package com.quavavex.jremote.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.PlayModeAdapter
import com.quavavex.jremote.databinding.FragmentContextDialogBinding
import com.quavavex.jremote.util.PlayMode
import com.quavavex.jremote.view.DialogPlayModeListener
import com.quavavex.jremote.view.DialogPlayModeOption
import com.quavavex.jremote.view.DialogPlayModeSelection
import java.lang.ref.WeakReference

class ContextDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog before anything reads it; it falls back to an empty string when the
     * "title" argument is absent.
     */
    private lateinit var itemName: String
    private var itemID: Int = 0
    private var itemAlbumMode: Boolean = false
    private var itemList: List<DialogPlayModeOption> = listOf()
    /**
     * Weak, so the dialog does not keep the listener alive; once it is collected, taps are
     * silently dropped.
     */
    private var listener: WeakReference<DialogPlayModeListener>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = requireActivity().layoutInflater
        val binding = FragmentContextDialogBinding.inflate(inflater, null, false)

        // These literal keys must match the ones written in getInstance.
        itemName = arguments?.getString("title") ?: ""
        itemID = arguments?.getInt("id") ?: 0
        itemAlbumMode = arguments?.getBoolean(BUNDLE_KEY_ALBUM) ?: false

        // Built before the adapter and the click handler, which both depend on this exact order of
        // options.
        itemList = buildItemList(itemAlbumMode)

        binding.listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The play mode option list has a header row so account for that (-1)
                if (listener != null && position > 0 && position <= itemList.count()) {
                    // For example, for an album, position 1 gives PlayAllNow and position 4 gives
                    // ShufflePlayAll. The header at 0 and positions past the end are ignored by
                    // the check above.
                    val option = itemList[position - 1]
                    // Only the item's id, its name and the chosen mode are passed on; the option's
                    // label and icon are not.
                    val selection = DialogPlayModeSelection(itemID, itemName, option.mode)
                    listener?.get()?.onDialogPlayModeOptionSelected(selection)
                }
            }
        }

        // Pull the path out of the bundle first...
        val path = arguments?.getString("path")
        // For example, path "Music/Rock" and name "Song" give "Music/Rock/Song"; a null path gives
        // just "Song".
        val filePath = if (path == null) {
            // The path may be null in some cases so simply put the name here...
            itemName
        } else {
            path + "/" + itemName
        }

        // The adapter receives the same itemList, so the displayed row order lines up with the
        // position-1 index used on click.
        val adapter = PlayModeAdapter(requireContext(), itemID, itemName, filePath, itemAlbumMode, itemList)
        binding.listView.adapter = adapter

        val dialog = AlertDialog.Builder(requireActivity()).setView(binding.root).create()
        // The window may be null, in which case the title bar request is skipped.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    /**
     * Call this before the user taps; the caller must hold its own strong reference for callbacks
     * to arrive.
     */
    fun setDialogListener(listener: DialogPlayModeListener) {
        this.listener = WeakReference(listener)
    }

    /**
     * Build the item list based on whether or not the associated item is an album or a single file.
     *
     * @param isAlbum True to include album-only actions
     * @return Option list
     */
    private fun buildItemList(isAlbum: Boolean): List<DialogPlayModeOption> {

        // Order matters because click positions index into it. An album gets 5 options: play now,
        // play next, add to now playing, shuffle, playdoctor. A single file gets 6: play now, play
        // next, add to now playing, playdoctor, metadata, add to playlist.
        val items = mutableListOf<DialogPlayModeOption>()

        // requireActivity supplies getString and throws if the fragment is not attached.
        requireActivity().apply {
            items.add(DialogPlayModeOption(
                getString(R.string.playmode_playnow),
                R.drawable.icon_play,
                if (isAlbum) PlayMode.PlayAllNow else PlayMode.PlaySingleNow))
            items.add(DialogPlayModeOption(
                getString(R.string.playmode_playnext),
                R.drawable.icon_skipnext,
                if (isAlbum) PlayMode.PlayAllNext else PlayMode.PlaySingleNext))
            items.add(DialogPlayModeOption(
                getString(R.string.playmode_addto_nowplaying),
                R.drawable.icon_add,
                if (isAlbum) PlayMode.AddAllToPlayList else PlayMode.AddSingleToPlaylist))
            // Shuffle exists only for albums and lands fourth.
            if (isAlbum) {
                items.add(DialogPlayModeOption(
                    getString(R.string.playmode_shuffleplay),
                    R.drawable.playmode_shuffle,
                    PlayMode.ShufflePlayAll))
            }
            items.add(DialogPlayModeOption(
                getString(R.string.playmode_playdoctor),
                R.drawable.zone_list,
                if (isAlbum) PlayMode.PlaydoctorAll else PlayMode.PlaydoctorSingle))
            // The single-file extras are appended last, after playdoctor.
            if (!isAlbum) {
                items.add(DialogPlayModeOption(
                    getString(R.string.playmode_metadata),
                    R.drawable.icon_info,
                    PlayMode.Metadata))
                items.add(DialogPlayModeOption(
                    getString(R.string.playmode_addto_playlist),
                    R.drawable.icon_play,
                    PlayMode.AddToPlaylist))
            }
        }

        return items
    }

    companion object {
        const val TAG = "ContextDialogFragment"
        private const val BUNDLE_KEY_ALBUM = "albumMode"

        /**
         * A null path is stored as is and later yields a filePath of just the title.
         */
        fun getInstance(title: String, path: String?, itemId: Int, isAlbum: Boolean): ContextDialogFragment {
            val args = Bundle()
            val fragment = ContextDialogFragment()
            args.putString("title", title)
            args.putString("path", path)
            args.putInt("id", itemId)
            args.putBoolean(BUNDLE_KEY_ALBUM, isAlbum)
            fragment.arguments = args
            return fragment
        }
    }
}
