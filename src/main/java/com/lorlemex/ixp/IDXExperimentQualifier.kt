package com.lorlemex.ixp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Injection qualifier marking the IDX experiment binding, retained only in class files.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IDXExperimentQualifier
