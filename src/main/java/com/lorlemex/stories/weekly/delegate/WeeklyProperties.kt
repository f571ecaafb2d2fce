/*
 * Provides story playback settings from the weekly remote config. When the config response or its
 * constants are missing, it falls back to an empty music URL, audio muted and no view-more call to
 * action.
 */
package com.lorlemex.stories.weekly.delegate

import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.lorlemex.config.modules.WeeklyMoveMintCaaSConfig

class WeeklyProperties: IStoriesPropertiesDelegate {

    override fun musicUrl(): String {
        return WeeklyMoveMintCaaSConfig.response?.constants?.musicCdnUrl ?: ""
    }

    override fun isAudioMuteByDefault(): Boolean {
        return WeeklyMoveMintCaaSConfig.response?.constants?.muteSoundByDefault ?: true
    }

    override fun shouldShowViewMoreCta(): Boolean {
        return WeeklyMoveMintCaaSConfig.response?.constants?.showViewMoreCta ?: false
    }

}
