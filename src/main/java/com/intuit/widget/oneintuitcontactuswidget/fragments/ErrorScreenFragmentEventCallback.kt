package com.intuit.widget.oneintuitcontactuswidget.fragments

/**
 * Events of the error screen: it was attached (viewed) and its action button was tapped.
 */
interface ErrorScreenFragmentEventCallback {
    fun actionButtonTapped()
    fun screenViewed()
}
