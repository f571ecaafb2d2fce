/*
 * Qualifier whose componentType value lets Dagger keep separate bindings for same-typed data
 * sources.
 */
package com.lorlemex.rules.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class NamedDataSources (val componentType: DataSourceComponentType)
