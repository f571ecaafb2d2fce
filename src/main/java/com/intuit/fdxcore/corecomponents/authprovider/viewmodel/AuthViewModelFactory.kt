/*
 * Builds AuthProviderViewModel instances for ViewModelProvider, passing in the application and
 * auth repository that the factory holds.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository

class AuthViewModelFactory(
    private val app: Application,
    private val oauthAPI: IAuthRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts AuthProviderViewModel or any of its supertypes, such as ViewModel; any
        // other requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(AuthProviderViewModel::class.java)) {
            return AuthProviderViewModel(app, oauthAPI) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
