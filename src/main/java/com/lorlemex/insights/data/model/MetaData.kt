/*
 * Describes an insight; its type feeds Insight.type, and insightDef stays untyped.
 */
package com.lorlemex.insights.data.model

data class MetaData(
    var insightDef : Any?,
    var type: String? = null,
    var state: String? = null,
    var createdTime: String? = null
)
