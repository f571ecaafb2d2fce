/*
 * Lets code outside Hilt injection fetch the FiSuggestionsComponent factory from the singleton
 * component through Hilt's EntryPoints.
 */
package com.lorlemex.fiSuggestions.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FiSuggestionsEntryPoint {

    fun provideFISuggestionsComponent(): FiSuggestionsComponent.Factory
}
