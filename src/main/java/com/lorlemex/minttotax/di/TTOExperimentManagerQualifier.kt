/*
 * Qualifier that marks which experiment manager binding Hilt injects.
 */
package com.lorlemex.minttotax.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class TTOExperimentManagerQualifier
