/*
 * Creates ProviderViewModel instances for a ViewModelProvider, handing each one the application
 * and search-and-reuse repository that the factory was built with.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.ISearchAndReuseApiRepository

class ProviderViewModelFactory(private val application: Application, private val searchAndReuseApiRepository: ISearchAndReuseApiRepository)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ProviderViewModel. Any other
        // class falls through to the exception below.
        if (modelClass.isAssignableFrom(ProviderViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProviderViewModel(application, searchAndReuseApiRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
