package com.intuit.spc.authorization.ui.common.view.passwordinput

/**
 * What a [PasswordInputView] tells the screen that holds it.
 */
interface PasswordInputDelegate {
    /** Whether the keyboard's go key submits the password. */
    fun shouldHandleGoAction(): Boolean

    fun handleGoAction()

    fun passwordDidChange(isEmpty: Boolean)
}
