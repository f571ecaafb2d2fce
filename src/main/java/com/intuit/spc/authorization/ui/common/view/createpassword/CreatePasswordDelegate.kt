package com.intuit.spc.authorization.ui.common.view.createpassword

/**
 * What a [CreatePasswordView] asks of and tells the screen that holds it.
 */
interface CreatePasswordDelegate {
    /** The keyboard's action key was pressed in a password field. */
    fun handleCreatePasswordEditorAction()

    /** The password (and its confirmation) changed; [isValid] when both pass. */
    fun onPasswordChanged(isValid: Boolean)

    /** The user ID the password must not contain. */
    fun getUserId(): String?

    /** Whether that user ID is an email address. */
    fun isEmailUserId(): Boolean
}
