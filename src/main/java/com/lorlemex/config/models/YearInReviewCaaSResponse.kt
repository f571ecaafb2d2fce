/*
 * Year-in-review constants, story templates and a StoriesConfig UI config, all of them nullable.
 */
package com.lorlemex.config.models

import com.intuit.storieslib.model.StoriesConfig

data class YearInReviewCaaSResponse(
        var constants: YearInReviewConstants? = null,
        var templates: StoryTemplates? = null,
        val uiConfig: StoriesConfig? = null
)
