/*
 * Declares a callback that receives an action key when a dialog is dismissed.
 */
package com.intuit.storieslib.interfaces

interface IActionDialogListener {
    fun onDialogDismiss(actionKey: String)
}
