/*
 * A javax.inject qualifier annotation with binary retention, used to tell injected bindings apart.
 */
package com.lorlemex.logging

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class GoalsLoggerQualifier
