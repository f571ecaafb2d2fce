/*
 * Pairs a required list of Podium entries with an optional category that defaults to null.
 */
package com.lorlemex.stories.domain.model

data class PodiumGraphModel(
    val podiums: List<Podium>,
    val category: String? = null,
)
