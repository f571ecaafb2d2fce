/*
 * Serializable wrapper around one InsightDef, which must be given at construction.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

data class MetaData(
        var insightDef: InsightDef
) : Serializable
