package com.intuit.spc.authorization.ui.signin.identifierfirst

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The state of the identifier-first sign-in screen that outlives its views: the page shown, the
 * identifier the sign-in goes on with and how far the challenges got.
 */
internal class IdentifierFirstSignInViewModel : ViewModel() {

    /** Which form the screen shows. */
    sealed class Page {
        /** The form asking for a phone number, email or user ID. */
        object IdentifierFirst : Page()

        /** A remembered user: [accountIdentifier] is signed in, shown as [displayName]. */
        data class KnownDevice(val accountIdentifier: AccountIdentifier, val displayName: String) : Page()
    }

    val page = MutableLiveData<Page>()

    /** Whether the phone number entered is valid for its country. */
    var isPhoneValid = false

    var accountIdentifier: AccountIdentifier? = null

    /** Whether the password challenge of this sign-in was passed. */
    var passwordChallengeCompleted = false
}
