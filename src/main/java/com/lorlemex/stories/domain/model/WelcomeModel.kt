/*
 * Story model holding an optional subtitle and a drawable URL string.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

data class WelcomeModel(
    var subTitle: CharSequence? = null,
    var drawableUrl: String = ""
) : StoryModel()
