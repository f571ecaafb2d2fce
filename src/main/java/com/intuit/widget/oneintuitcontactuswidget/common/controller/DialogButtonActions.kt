/*
 * Holds the single callback that runs when a dialog button is clicked.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

interface DialogButtonActions {
    fun onButtonClicked()
}
