package com.lorlemex.stories.common.domain.usecase.convertors

import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.model.StoryModel

/**
 * A convertor is used to convert a data model interested only in data such as description value, into one which is interested in fields providing ux such as dimensions, visibility.
 */
interface IConvertor {
    /**
     * Implementations return null when data is not the model type they handle.
     */
    fun convertData(data: Any?, storiesConfig: StoryCardConfig): StoryModel?
}
