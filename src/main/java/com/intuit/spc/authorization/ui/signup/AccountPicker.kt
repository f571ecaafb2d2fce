/*
 * Lets the user choose an email-style account identifier from the Google Play services hint picker
 * and passes the chosen id to a callback. attach must run before show, because show does nothing
 * while no client is held, and detach clears it again. The picker's result comes back through the
 * fragment, which must forward its onActivityResult here.
 */
package com.intuit.spc.authorization.ui.signup

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.HintRequest
import com.intuit.spc.authorization.handshake.internal.Logger

class AccountPicker(private val fragment: Fragment,
                    private val onAccountSelected: (String) -> Unit) {

    /**
     * Null before attach and after detach; show checks it and skips silently.
     */
    private var credentialsClient: CredentialsClient? = null

    fun attach(context: Context) {
        credentialsClient = Credentials.getClient(context)
    }

    fun detach() {
        credentialsClient = null
    }

    fun onActivityResult(requestCode: Int,
                         resultCode: Int,
                         data: Intent?) {
        // Cancelled picks and other request codes are ignored, so the callback fires only for a
        // chosen credential.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")?.let { credential ->
                val id = credential.id
                onAccountSelected(id)
            }
        }
    }

    fun show() {
        credentialsClient?.let { credentialsClient ->

            val hintConfig = CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .setPrompt(3)
                    .build()
            val hintRequest = HintRequest.Builder()
                    .setHintPickerConfig(hintConfig)
                    .setEmailAddressIdentifierSupported(true)
                    .setAccountTypes("https://accounts.google.com",
                                     "https://login.yahoo.com",
                                     "https://login.live.com")
                    .build()

            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            try {
                // Launched from the fragment so the result is routed back to that fragment under
                // REQUEST_CODE_PICKER.
                fragment.startIntentSenderForResult(intent.intentSender, REQUEST_CODE_PICKER, null, 0, 0, 0, null)
            } catch (e: Exception) {
                // Launch failures are logged, not rethrown, so the caller gets no result and no
                // error.
                Logger.getInstance().log(e)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_PICKER = 80
    }
}
