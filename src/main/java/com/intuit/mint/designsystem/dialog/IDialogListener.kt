package com.intuit.mint.designsystem.dialog

/**
 * The actions of a design-system dialog: its primary and secondary buttons, and its dismissal.
 */
interface IDialogListener {
    fun onPrimaryCtaAction()
    fun onSecondaryCtaAction()
    fun onDismiss()
}
