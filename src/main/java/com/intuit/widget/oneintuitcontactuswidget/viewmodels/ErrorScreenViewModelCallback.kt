/*
 * Receives the error screen's action event name and init data from ErrorScreenViewModel.
 */
package com.intuit.widget.oneintuitcontactuswidget.viewmodels

import java.util.HashMap

interface ErrorScreenViewModelCallback {
    fun performAction(event: String, initData: HashMap<String, Any>?)
}
