/*
 * Reports the find-another-time screen's continue and close taps.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface FindAnotherTimeFragmentEventCallback {
    fun continueButtonTapped()
    fun closeButtonTapped()
}
