/*
 * Supplies the stories library's audio, music and view-more settings from MonthlyInsightsConfig;
 * if the response or a field is absent, sound starts muted, the music URL is empty, and the
 * view-more CTA stays hidden.
 */
package com.lorlemex.stories.presentation.delegate

import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.lorlemex.config.modules.MonthlyInsightsConfig

class MirProperties : IStoriesPropertiesDelegate {
    override fun isAudioMuteByDefault(): Boolean =
        MonthlyInsightsConfig.response?.constants?.muteSoundByDefault ?: true

    override fun musicUrl(): String =
        MonthlyInsightsConfig.response?.constants?.musicCdnUrl ?: ""

    override fun shouldShowViewMoreCta(): Boolean =
        MonthlyInsightsConfig.response?.constants?.showViewMoreCta ?: false
}
