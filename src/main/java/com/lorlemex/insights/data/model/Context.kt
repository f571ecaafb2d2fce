/*
 * Bundles an optional Cta list, AdditionalInfo, title and untyped dataSet.
 */
package com.lorlemex.insights.data.model

data class Context(
    var cta: List<Cta>? = null,
    var additionalInfo: AdditionalInfo? = null,
    var title: String? = null,
    var dataSet: Any? = null
)
