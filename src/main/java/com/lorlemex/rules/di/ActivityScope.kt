/*
 * Defines a custom javax.inject scope annotation retained at runtime.
 */
package com.lorlemex.rules.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
