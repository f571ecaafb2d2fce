/*
 * Dagger scope, kept at runtime; bindings with it get one instance per scoped component.
 */
package com.lorlemex.transactions.rules.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActivityScope
