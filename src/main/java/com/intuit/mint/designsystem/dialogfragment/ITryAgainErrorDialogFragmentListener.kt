/*
 * Callbacks a try-again dialog fragment reports: retry tap, view load and dismissal.
 */
package com.intuit.mint.designsystem.dialogfragment

interface ITryAgainErrorDialogFragmentListener {
    fun onTryAgainCtaClicked()
    fun onTryAgainDialogLoaded()
    fun onTryAgainDialogDismissed()
}
