/*
 * Listener that receives named events with an optional data map.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

interface ConfirmCancelConnectionViewModelCallback {
    fun performAction(event: String, initData: HashMap<String, Any>?)
}
