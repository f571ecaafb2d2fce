package com.lorlemex.ixp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the Swipe to Recategorize IXP experiment.
 */

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SwipeToRecategorizeExperimentQualifier
