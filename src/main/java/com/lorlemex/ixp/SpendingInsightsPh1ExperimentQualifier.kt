/*
 * Qualifier annotation that tells injected bindings apart; BINARY retention keeps it in class
 * files only.
 */
package com.lorlemex.ixp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpendingInsightsPh1ExperimentQualifier
