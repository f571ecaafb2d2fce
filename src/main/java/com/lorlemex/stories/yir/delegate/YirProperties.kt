/*
 * Supplies the stories library's playback settings from the year-in-review config constants. When
 * the response or a value is missing, it falls back to an empty music URL, muted audio and no
 * view-more button.
 */
package com.lorlemex.stories.yir.delegate

import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.lorlemex.config.modules.YearInReviewCaaSConfig

class YirProperties: IStoriesPropertiesDelegate {


    override fun musicUrl(): String{
       return YearInReviewCaaSConfig.response?.constants?.musicCdnUrl?: ""
    }

    override fun isAudioMuteByDefault():Boolean {
       return YearInReviewCaaSConfig.response?.constants?.muteSoundByDefault?: true
    }

    override fun shouldShowViewMoreCta(): Boolean {
        return YearInReviewCaaSConfig.response?.constants?.showViewMoreCta?: false
    }

}
