/*
 * Qualifier annotation separating one binding; retained in binaries but not at runtime.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class YearInReviewFeatureQualifier
