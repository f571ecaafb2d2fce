package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

/**
 * @property lisItems list of ListItem
 * @property numberOfItems number of items to visible at a time
 * @property maxCount max Number of items to show like a resizing view example you have 10 items but
 * you want to show only 6 at a time
 * @property itemAnimationRes Animation resource id to be shown on the view
 */
data class ListSnapModel(
    var lisItems: List<ListItem>,
    var numberOfItems: Int = 0,
    var maxCount: Int = 0,
    var itemAnimationRes: Int = -1
) : StoryModel()
