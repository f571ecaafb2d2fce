/*
 * Holds a card title's type and its text variants, all nullable.
 */
package com.intuit.storieslib.model

data class StoryCardTitle(
    var type: String? = null,
    var value: String? = null,
    var valueSingle: String? = null,
    var snapTitle: String? = null,
)
