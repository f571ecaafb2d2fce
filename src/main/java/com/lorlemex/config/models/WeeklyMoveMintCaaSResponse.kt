/*
 * Groups weekly constants, story templates and a StoriesConfig UI config, and any of them may be
 * null.
 */
package com.lorlemex.config.models

import com.intuit.storieslib.model.StoriesConfig

data class WeeklyMoveMintCaaSResponse(
        var constants: WeeklyMoveMintConstants? = null,
        var templates: StoryTemplates? = null,
        val uiConfig: StoriesConfig? = null
)
