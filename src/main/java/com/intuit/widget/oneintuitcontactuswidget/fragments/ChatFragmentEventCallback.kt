package com.intuit.widget.oneintuitcontactuswidget.fragments

/**
 * Events of the chat screen reported to the enclosing flow.
 */
interface ChatFragmentEventCallback {
    /**
     * informs enclosing activity that the chat could not be shown
     */
    fun showErrorScreen()
}
