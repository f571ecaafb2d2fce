/*
 * Bundles constants, story templates and stories-library UI config, each of which defaults to
 * null.
 */
package com.lorlemex.config.models

import com.intuit.storieslib.model.StoriesConfig

data class MonthlyInsightsCaaSResponse(
    var constants: MonthlyInsightConstants? = null,
    var templates: StoryTemplates? = null,
    var uiConfig: StoriesConfig? = null
)
