/*
 * Immutable value holding a channel's name, description, button text and icon.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

data class ChannelInfo(
    val name: String,
    val description: String,
    val btnText: String,
    val icon: Int)
