/*
 * Supplies the error screen's texts; only the secondary text may be null.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ErrorScreenFragmentDataBridge {
    val primaryText: String
    val secondaryText: String?
    val actionButtonText: String
}
