/*
 * Tags a distinct injection binding; BINARY retention keeps it out of runtime reflection.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpendingInsightsPh1Feature
