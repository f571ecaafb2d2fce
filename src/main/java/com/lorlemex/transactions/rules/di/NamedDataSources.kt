/*
 * Dagger qualifier, retained at runtime, that tells apart data-source bindings of the same type by
 * a DataSourceComponentType value.
 */
package com.lorlemex.transactions.rules.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class NamedDataSources(
	val componentType: DataSourceComponentType,
)
