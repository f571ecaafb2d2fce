package com.lorlemex.ixp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the Category v2 IXP experiment.
 */

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CategoryV2ExperimentQualifier
