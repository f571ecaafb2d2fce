/*
 * Shows the available contact channels as a vertical list fed by the data bridge's LiveData. Each
 * emitted list replaces the channels property, sets the heading and installs a new ChannelsAdapter
 * that also receives this fragment. Observation is tied to the view lifecycle, so it stops when
 * the view is destroyed. Because LiveData hands its current value to a newly active observer, a
 * list posted before the view existed is still shown. Without a bridge set before onCreateView,
 * nothing is observed and the list stays empty.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

/**
 * ChannelSelectionFragment will generate a view where users can see the available contact channels
 * and users will proceed by choosing among the available options.
 */
class ChannelSelectionFragment : Fragment() {
    var channelSelectionFragmentDataBridge: ChannelSelectionFragmentDataBridge? = null
    var channelSelectionFragmentEventCallback: ChannelSelectionFragmentEventCallback? = null
    var channels = emptyList<Channel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.oicuw_channel_selection_fragment_layout, container, false)

        val recyclerView: RecyclerView? = view.findViewById(R.id.channelSelectionRecyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        channelSelectionFragmentDataBridge?.channelList?.observe(
            viewLifecycleOwner,
            object : Observer<List<Channel>> {
                override fun onChanged(list: List<Channel>) {
                    channels = list
                    val channelsTitle: TextView? =
                        view.findViewById<View>(R.id.channelSelectionHeading) as? TextView
                    // The heading is filled only once the first list arrives; if the fragment has
                    // no context at that moment, the text is set to null.
                    channelsTitle?.text = context?.getString(R.string.oicuw_channelSelection_heading)
                    recyclerView?.adapter =
                        ChannelsAdapter(channels, this@ChannelSelectionFragment)
                }
            }
        )

        return view
    }
}
