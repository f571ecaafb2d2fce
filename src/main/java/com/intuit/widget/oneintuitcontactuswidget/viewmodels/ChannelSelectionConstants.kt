/*
 * String constants held in a companion object, naming the contact channel types.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

interface ChannelSelectionConstants {
    companion object {
        const val scheduling = "scheduling"
        const val callback = "callback"
        const val amazonChat = "amazonChat"
        const val axc = "axc"
    }
}
