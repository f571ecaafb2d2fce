/*
 * Declares a marker annotation for fields that is kept at runtime, so reflection can read it.
 */
package com.intuit.beyond.library.config

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Required
