/*
 * Qualifier that marks which IFeature binding Hilt injects.
 */
package com.lorlemex.minttotax.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class TTOFeatureQualifier
