/*
 * Javax inject qualifier annotation, kept in class files but not visible at runtime.
 */
package com.lorlemex.beaconing

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DynamicEventing
