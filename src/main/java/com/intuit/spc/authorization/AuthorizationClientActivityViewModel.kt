/*
 * Holds the activity's bundle, an auto-redirect flag and an observable flag for sign-in from web.
 * configureSignInFromWeb reads an opt-in boolean from the given bundle and, if the client reports
 * it can attempt sign-in from web, publishes true.
 */
package com.intuit.spc.authorization

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.iip.sso.canAttemptSignInFromWeb
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import kotlinx.coroutines.launch

internal class AuthorizationClientActivityViewModel(
    val authorizationClient: AuthorizationClient
) : CoroutineScopeViewModel() {

    lateinit var bundle: Bundle
    var shouldNotAutoRedirectToSignIn: Boolean = false
    private val _isSignInFromWebEnabled = MutableLiveData<Boolean>()
    val isSignInFromWebEnabled: LiveData<Boolean>
        get() = _isSignInFromWebEnabled

    fun setSignInFromWebEnabled(isEnabled: Boolean) {
        // Setting value rather than posting it needs the main thread, which viewModelScope's main
        // dispatcher provides for the call below.
        _isSignInFromWebEnabled.value = isEnabled
    }

    fun configureSignInFromWeb(authorizationClientBundle: Bundle) {
        viewModelScope.launch {
            if (authorizationClientBundle.getBoolean(
                    "ARG_SIGNIN_ALLOW_SIGN_IN_FROM_WEB",
                    false
                )
            ) {
                val context = authorizationClient.contextInternal
                val canAttemptSignInFromWeb =
                    authorizationClient.canAttemptSignInFromWeb(context)
                // A false result leaves the LiveData untouched rather than setting false, so an
                // earlier true remains.
                if (canAttemptSignInFromWeb) {
                    setSignInFromWebEnabled(true)
                }
            }
        }
    }
}
