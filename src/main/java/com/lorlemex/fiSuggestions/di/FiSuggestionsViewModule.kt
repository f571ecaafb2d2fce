/*
 * Adds two ViewModel bindings to a Dagger multibound map keyed by ViewModel class. Code that
 * injects that map can then look up and build either view model from its class.
 */
package com.lorlemex.fiSuggestions.di

import androidx.lifecycle.ViewModel
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.herographs.viewmodel.NetworthViewModel
import com.nordeLio.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class FiSuggestionsViewModule {

    @Binds
    @ViewModelKey(NetworthViewModel::class)
    @IntoMap
    abstract fun bindNetworthViewModel(networthViewModel: NetworthViewModel): ViewModel

    /**
     * Map keys must be unique, so binding the same ViewModelKey class twice fails at compile time.
     */
    @Binds
    @ViewModelKey(FiSuggestionsViewModel::class)
    @IntoMap
    abstract fun bindFiSuggestionsViewModel(fiSuggestionsViewModel: FiSuggestionsViewModel): ViewModel
}
