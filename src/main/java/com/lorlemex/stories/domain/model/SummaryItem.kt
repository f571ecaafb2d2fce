/*
 * Mutable summary entry whose title and icon strings both default to null.
 */
package com.lorlemex.stories.domain.model

data class SummaryItem(
    var title: String? = null,
    var icon: String? = null
)
