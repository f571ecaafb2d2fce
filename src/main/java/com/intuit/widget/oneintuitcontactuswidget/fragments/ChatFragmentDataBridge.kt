/*
 * Supplies ChatFragment's sandbox and appointment id, read in onCreateView.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import com.intuit.appshellwidgetinterface.sandbox.ISandbox

interface ChatFragmentDataBridge {
    val sandbox: ISandbox?
    val appointmentId: String?
}
