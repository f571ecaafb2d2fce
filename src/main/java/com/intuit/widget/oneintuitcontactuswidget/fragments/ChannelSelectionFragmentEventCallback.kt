package com.intuit.widget.oneintuitcontactuswidget.fragments

import com.intuit.widget.oneintuitcontactuswidget.datamodels.Channel

/**
 * ChannelSelectionFragmentEventCallback is the interface for indicating
 * when a button is tapped within ChannelSelection screen
 */
interface ChannelSelectionFragmentEventCallback {
    /**
     * called when a channel button is tapped
     * @param channel -- channel model
     */
    fun channelButtonTapped(channel: Channel)

    /**
     * called when the user chooses to view an existing appointment
     * @param channel -- channel model
     */
    fun viewExistingAppointment(channel: Channel)
}
