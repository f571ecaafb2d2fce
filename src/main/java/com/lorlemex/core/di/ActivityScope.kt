/*
 * Runtime-retained scope annotation that ties injected bindings to one instance per scope.
 */
package com.lorlemex.core.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
