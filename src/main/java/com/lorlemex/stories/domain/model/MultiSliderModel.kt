/*
 * StoryModel subclass with a nullable list of MultiSliderItem entries, a CharSequence bottomTitle
 * and a showAllAmount flag that defaults to false.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

data class MultiSliderModel(
    var values: List<MultiSliderItem>? = null,
    var bottomTitle: CharSequence? = null,
    var showAllAmount:Boolean=false
) : StoryModel()
