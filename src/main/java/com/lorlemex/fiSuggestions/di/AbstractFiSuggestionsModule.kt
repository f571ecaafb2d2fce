/*
 * Hilt module in the singleton component that maps the feature and repository interfaces to their
 * concrete classes. Code that injects IFiSuggestionsFeature or IFiSuggestionsRepository therefore
 * receives FiSuggestionsFeature or FiSuggestionsRepository. Because @Binds only aliases, the
 * concrete classes must be injectable themselves.
 */
package com.lorlemex.fiSuggestions.di

import com.lorlemex.fiSuggestions.FiSuggestionsFeature
import com.lorlemex.fiSuggestions.IFiSuggestionsFeature
import com.lorlemex.fiSuggestions.datalayer.repository.FiSuggestionsRepository
import com.lorlemex.fiSuggestions.datalayer.repository.IFiSuggestionsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractFiSuggestionsModule {

    @Binds
    abstract fun bindFiSuggestionsFeature(fiSuggestionsFeature: FiSuggestionsFeature): IFiSuggestionsFeature

    @Binds
    abstract fun bindFiSuggestionsRepository(fiSuggestionsRepository: FiSuggestionsRepository): IFiSuggestionsRepository
}
