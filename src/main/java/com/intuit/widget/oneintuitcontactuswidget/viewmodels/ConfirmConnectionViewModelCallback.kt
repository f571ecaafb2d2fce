/*
 * Receives named events, with optional init data, from the confirmation view model.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

interface ConfirmConnectionViewModelCallback {
    fun performAction(event: String, initData: HashMap<String, Any>?)
}
