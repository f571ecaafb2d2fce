package com.lorlemex.ixp

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the Bulk update transactions IXP experiment.
 */

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BulkUpdateTransactionsExperimentQualifier
