/*
 * Dagger qualifier, retained at runtime, that tells apart use-case bindings of the same type by a
 * UseCaseComponentType value.
 */
package com.lorlemex.transactions.rules.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class NamedUseCases(
	val componentType: UseCaseComponentType,
)
