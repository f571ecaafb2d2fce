/*
 * Supplies the first name and phone number shown by ConfirmCreatedCallbackFragment.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

interface ConfirmCreatedCallbackFragmentDataBridge {
    fun getFirstNameFromConnectionData(): String
    fun getPhoneNumberFromConnectionData(): String
}
