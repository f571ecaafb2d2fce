/*
 * Groups an optional title with an optional list of review entries.
 */
package com.lorlemex.config.models

data class Review(
    var title: Text? = null,
    var contents: List<ReviewContent>? = null
)
