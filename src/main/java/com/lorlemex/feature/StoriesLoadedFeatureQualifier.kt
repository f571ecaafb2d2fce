/*
 * Qualifies an injected binding so it stays distinct from same-typed bindings elsewhere.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class StoriesLoadedFeatureQualifier
