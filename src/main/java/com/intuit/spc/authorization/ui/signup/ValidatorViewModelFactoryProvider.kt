/*
 * Supplies a ViewModelProvider.Factory for SignUpFragment that builds only ValidatorViewModel,
 * giving it the HTTP client of the fragment's authorization client.
 */
package com.intuit.spc.authorization.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.validators.ValidatorViewModel

private class ValidatorViewModelFactoryProvider(private val fragment: SignUpFragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        Factory(this)

    private class Factory(private val provider: ValidatorViewModelFactoryProvider) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts ValidatorViewModel itself or any supertype of it, and any
            // other requested class is rejected instead of built.
            if (!modelClass.isAssignableFrom(ValidatorViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // The client is read from the fragment on each create call, not when the provider is
            // constructed.
            val httpClientInternal = provider.fragment.authorizationClient.httpClientInternal
            return ValidatorViewModel(httpClientInternal) as T
        }
    }
}
