package com.intuit.spc.authorization.ui.signin.identifierfirst

import androidx.browser.customtabs.CustomTabsCallback
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.resource.ExternalIdentitySSOResource

/**
 * The Google sign-in of the identifier-first screen: its page carries a fresh state token, and a
 * page that cannot be opened is shown as a sign-in failure.
 */
internal fun createGoogleSSOResource(fragment: IdentifierFirstSignInFragment): ExternalIdentitySSOResource =
    ExternalIdentitySSOResource(
        object : ExternalIdentitySSOResource.IExternalIdentitySSOClient {
            override val customTabsCallback = CustomTabsCallback()

            override fun onExternalIdentitySSOInitializationFailure(failure: Exception) {
                fragment.showCancelableDialog(fragment.getString(R.string.sign_in_failure), failure.localizedMessage)
            }

            override val externalIdentitySignInUrl: String?
                get() = try {
                    fragment.authorizationClient.retrieveGoogleSignInUrlInternal()
                } catch (e: Exception) {
                    null
                }
        },
        fragment.authorizationClientActivityInteraction,
        fragment.requireActivity()
    )
