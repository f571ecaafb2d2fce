/*
 * Marks one injection binding apart from others of its type, kept in class files.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PointsPigFeatureQualifier
