/*
 * Story data with an optional subtitle and description, both null by default.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

data class BadgeModel(
    var subTitle: String? =  null,
    var description: String? =  null,
)  : StoryModel()
