/*
 * Runtime-retained Dagger scope annotation, used to mark FiSuggestionsComponent.
 */
package com.lorlemex.fiSuggestions.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
