/*
 * Immutable pair of label text and its badge color, both required and non-null.
 */
package com.lorlemex.stories.domain.beans

data class Label (
    val label: String,
    val badgeColor: String
)
