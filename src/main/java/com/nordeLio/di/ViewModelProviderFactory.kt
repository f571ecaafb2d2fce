/*
 * Creates ViewModels from an injected map of ViewModel classes to Providers. Each create call asks
 * the chosen Provider for an instance.
 */
package com.nordeLio.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelProviderFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = viewModels[modelClass]
        if (creator == null) {
            // With no exact key, this takes the first entry whose key is a subclass of the
            // requested class. When several keys match, the map's iteration order decides which
            // one is used.
            for ((key, value) in viewModels) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("Unknown view model class $modelClass")

        return creator.get() as T
    }
}
