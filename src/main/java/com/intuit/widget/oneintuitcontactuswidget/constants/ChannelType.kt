/*
 * Three channel kinds, written in lowercase so name and valueOf use those exact strings.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

enum class ChannelType {
    scheduling, callback, amazonChat
}
