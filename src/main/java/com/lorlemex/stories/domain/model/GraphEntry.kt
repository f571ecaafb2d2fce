/*
 * One graph point: its vertical value and selection state, unselected by default.
 */
package com.lorlemex.stories.domain.model

data class GraphEntry(
        var yValue: Float,
        var isSelected: Boolean = false
)
