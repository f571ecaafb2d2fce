/*
 * StoryModel subclass with an optional subtitle and a nullable list of SummaryItem entries.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

data class SummaryModel(
    var subTitle: String? = null,
    var items: List<SummaryItem>? = null
) : StoryModel()
