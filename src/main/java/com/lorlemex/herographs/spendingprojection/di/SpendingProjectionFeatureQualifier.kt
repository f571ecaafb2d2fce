/*
 * Qualifier selecting the spending projection IMintFeature binding, kept in class files.
 */
package com.lorlemex.herographs.spendingprojection.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpendingProjectionFeatureQualifier
