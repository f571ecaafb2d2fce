/*
 * Qualifier whose UseCaseComponentType value lets Dagger keep separate bindings for same-typed use
 * cases.
 */
package com.lorlemex.rules.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class NamedUseCases (val componentType: UseCaseComponentType)
