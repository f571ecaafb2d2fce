/*
 * Builds the navigation actions that leave the provider screen: one opens the OAuth web view with
 * a URL, and the other opens an error screen with an optional message. The private constructor
 * means only the companion's factory functions are used, and they hand out the private action
 * classes typed as NavDirections.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.intuit.fdxcore.R

class PSD2AuthProviderFragmentDirections private constructor() {
    private data class ActionAuthProviderFragmentToOauthWebViewFragment(
            private val url: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_authProviderFragment_to_oauthWebViewFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "url" matches the one OAuthWebViewFragmentArgs.fromBundle requires.
            result.putString("url", this.url)
            return result
        }
    }

    private data class ActionAuthProviderFragmentToErrorFragment(
            private val errorMessage: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_authProviderFragment_to_errorFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key is written even when errorMessage is null, so the bundle then holds
            // "error_message" mapped to null.
            result.putString("error_message", this.errorMessage)
            return result
        }
    }

    companion object {
        fun actionAuthProviderFragmentToOauthWebViewFragment(url: String):
                NavDirections = ActionAuthProviderFragmentToOauthWebViewFragment(url)

        fun actionAuthProviderFragmentToErrorFragment(errorMessage: String? = null):
                NavDirections = ActionAuthProviderFragmentToErrorFragment(errorMessage)
    }
}
