package com.intuit.widget.oneintuitcontactuswidget.fragments

import androidx.lifecycle.MutableLiveData
import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ChannelInfo

/**
 * ChannelSelectionFragmentDataBridge is the interface for drilling the channels into
 * Channel Selection Fragment View render screen
 */
interface ChannelSelectionFragmentDataBridge {
    /**
     * Mutable so the owner can push new lists; the fragment only observes it.
     */
    val channelList: MutableLiveData<List<Channel>>
    /**
     * Nullable, so callers must handle a channel name with no info.
     */
    fun getChannelInfo(channelName:String): ChannelInfo?
}
