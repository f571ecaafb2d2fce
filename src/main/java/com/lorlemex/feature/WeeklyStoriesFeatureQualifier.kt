/*
 * Distinguishes a particular injected binding from other bindings of the same type.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WeeklyStoriesFeatureQualifier
