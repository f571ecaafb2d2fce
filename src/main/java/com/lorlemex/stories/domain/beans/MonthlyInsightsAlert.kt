/*
 * Pairs month data with a story card setup; either may be null, so readers must check both.
 */
package com.lorlemex.stories.domain.beans

import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.monthlyInsights.model.MonthInfo

data class MonthlyInsightsAlert(val monthInfo: MonthInfo?, val storyConfig : StoryCardConfig?) {
}
