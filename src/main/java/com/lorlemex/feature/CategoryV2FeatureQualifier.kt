/*
 * A javax.inject qualifier for telling apart bindings of one type; with BINARY retention it is
 * kept in class files but is not visible through reflection.
 */
package com.lorlemex.feature

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class CategoryV2FeatureQualifier
