/*
 * Names one binding among same-typed injections; recorded in bytecode, invisible to reflection.
 */
package com.lorlemex.feature

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SwipeToRecatFeatureQualifier
