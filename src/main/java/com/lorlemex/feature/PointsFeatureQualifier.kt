/*
 * JSR-330 qualifier that distinguishes injected bindings; binary retention keeps it in class
 * files.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PointsFeatureQualifier
