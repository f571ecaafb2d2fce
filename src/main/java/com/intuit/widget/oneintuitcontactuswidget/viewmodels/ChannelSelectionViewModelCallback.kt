/*
 * Listener a channel-selection flow tells when it starts fetching channels or existing
 * connections, then of the outcome: an error with a recoverable flag, several channels as
 * LiveData, one channel with its event, none, or missing info.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import androidx.lifecycle.MutableLiveData

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel

interface ChannelSelectionViewModelCallback {

    fun startedFetchingChannels()
    fun startedFetchingExistingConnections()
    fun errorFetchingChannels(initData: HashMap<String, Any>?, recoverable: Boolean)
    fun multipleChannelsAvailable(channels: MutableLiveData<List<Channel>>)
    fun showSingleChannel(event: String, data: HashMap<String, Any>)
    fun noChannelAvailable(initData: HashMap<String, Any>?)
    fun missingRequiredInfo(initData: HashMap<String, Any>?)
}
