/*
 * Groups optional labels, a liveData flag and a title, each null by default.
 */
package com.lorlemex.insights.data.model

data class AdditionalInfo(
    var labels: Labels? = null,
    var liveData: Boolean? = null,
    var title: String? = null
)
