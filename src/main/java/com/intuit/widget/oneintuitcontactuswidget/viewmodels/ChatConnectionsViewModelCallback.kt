/*
 * Single-method listener taking an event name and an optional data map.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

interface ChatConnectionsViewModelCallback {
    fun performAction(event: String, initData: HashMap<String, Any>?)
}
