/*
 * Marks a specific binding for injection, distinct from others with matching types.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class YearInReviewLoadedFeatureQualifier
