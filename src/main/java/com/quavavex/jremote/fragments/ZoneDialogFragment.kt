/*
 * Shows a dialog that lists the playback zones from the shared ZoneManager and lets the user
 * switch to one. onCreateView asks for a zone refresh and observes both the zone list and the
 * current zone. Any change to either rebuilds the list through updateView. The reload button asks
 * for another refresh, and a tapped row is passed to the inner Handler, which sets the zone and
 * closes the dialog.
 */
package com.quavavex.jremote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavex.jremote.JRemoteApplication
import com.quavavex.jremote.R
import com.quavavex.jremote.adapter.ZoneListAdapter
import com.quavavex.jremote.databinding.FragmentZonesBinding
import com.quavavex.jremote.playback.ZoneManager
import com.quavavex.jremote.util.net.model.ZoneInfo

class ZoneDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): ZoneDialogFragment {
            return ZoneDialogFragment()
        }
    }

    private lateinit var dataBinding: FragmentZonesBinding
    /**
     * Read once when the fragment object is built, so every dialog instance works on the
     * application's single ZoneManager.
     */
    private val zoneManager: ZoneManager = JRemoteApplication.applicationContext().zoneManager
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle(STYLE_NO_TITLE, 0)

        dataBinding = FragmentZonesBinding.inflate(inflater, container, false)
        recyclerView = dataBinding.zoneListRecyclerView

        // The refresh is requested before the observers are attached, and both observers are tied
        // to the view lifecycle, so they stop when the view is destroyed. Each observer calls
        // updateView, so one refresh that changes both values rebuilds the list twice.
        zoneManager.refreshZones()
        zoneManager.zoneList.observe(viewLifecycleOwner, object : Observer<ZoneInfo> {
            override fun onChanged(info: ZoneInfo?) {
                updateView()
            }
        })
        zoneManager.currentZone.observe(viewLifecycleOwner, object : Observer<ZoneInfo.Zone> {
            override fun onChanged(zone: ZoneInfo.Zone?) {
                updateView()
            }
        })
        dataBinding.imageButtonZoneReload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                zoneManager.refreshZones()
            }
        })

        return dataBinding.root
    }

    private fun updateView() {
        // Add the special local zone: first if it is the current zone, otherwise last
        val zoneList = zoneManager.zoneList.value?.zoneList?.toMutableList() ?: mutableListOf()
        val currentZone = zoneManager.currentZone.value
        val specialLocalZone = ZoneInfo.Zone(ZoneManager.ZONE_ID_LOCAL_PLAYBACK, JRemoteApplication.applicationContext().getString(
            R.string.zone_thisdevice), "", false)
        if (currentZone != null && currentZone.id == ZoneManager.ZONE_ID_LOCAL_PLAYBACK) {
            zoneList.add(0, specialLocalZone)
        } else {
            if (currentZone != null) {
                // remove matches by the Zone's equals. If the current zone is not found, it is
                // still inserted at the front.
                zoneList.remove(currentZone)
                zoneList.add(0, currentZone)
            }
            zoneList.add(specialLocalZone)
        }

        // A new adapter and layout manager are set on every update, so the whole list is rebuilt
        // rather than changed in place.
        val adapter = ZoneListAdapter(Handler(), zoneList)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        adapter.notifyDataSetChanged()

        dataBinding.textViewZoneName.text = zoneManager.currentZone.value?.name
        // The icon depends only on the sign of the current zone id, and ZONE_NOT_INITIALIZED
        // decides it while no zone is current.
        dataBinding.imageViewZone.setImageResource(if ((zoneManager.currentZone.value?.id ?: ZoneManager.ZONE_NOT_INITIALIZED) >= 0) R.drawable.zone_list_white else R.drawable.zone_list_device_white)

        // The server name can be null when there is no current server. It is passed as the format
        // argument unchanged.
        dataBinding.textViewCurrentZone.text = requireContext().resources.getString(R.string.zone_current,
            JRemoteApplication.applicationContext().currentServer?.name)
    }

    // ------------------------------------------------------------------------
    //                          INNER CLASSES
    // ------------------------------------------------------------------------

    inner class Handler : ZoneListAdapter.Handler {
        /**
         * The zone is set before the dialog closes. dialog is null-safe, so a click after the
         * dialog is gone only sets the zone.
         */
        override fun onZoneClick(zoneId: Int) {
            zoneManager.setZone(zoneId)
            dialog?.dismiss()
        }
    }
}
