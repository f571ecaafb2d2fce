/*
 * Holds one story card's display settings: theme, animations, colors, labels, drawables,
 * navigation, sharing and timing. Every property is mutable and starts null or at a default, so
 * values are assigned after construction. Per-snap settings reuse this same type and are looked up
 * through snap.
 */
package com.intuit.storieslib.model

import com.intuit.storieslib.util.StoriesLibConstants

open class StoryCardConfig {
    var theme: String? = null

    var type: String? = null

    var contentType: String? = null

    var backgroundAnimation: String? = null

    var elementAnimation: String? = null

    var headerAnimation: String? = null

    var footerAnimation: String? = null

    var topRightAnimation: String? = null

    var bottomLeftAnimation: String? = null

    var backgroundLottieAnimation: String? = null

    var background: String? = null

    var dismiss: String? = null

    var segmentScreenName: String? = null

    var colors: Colors? = null

    var themes: Themes? = null

    var hasData: Boolean = false

    var title: StoryCardTitle? = null

    var titleAlignment: String? = null

    var logo: Logo? = null

    var navigation: Navigation? = null

    var snap: Snap? = null

    var viewMoreBck: String? = null

    var viewMoreTxtBck: String? = null

    var viewMoreTxtColor: String? = null

    var viewMoreText: String? = null

    var switchTime: Int? = null

    var enableScreenShot: Boolean = false

    var share: Boolean = false

    var labels: Map<String, String> = mapOf()

    var drawables: Map<String, String> = mapOf()

    /**
     * Defaults to true, unlike the other Boolean flags here.
     */
    var showPausePlayer: Boolean = true

    var metaData: Map<String, String> = mapOf()

    /**
     * Starts at the library-wide constant until it is overwritten.
     */
    var progressDuration: Int = StoriesLibConstants.PROGRESS_DURATION

    /**
     * Returns the per-snap config for snapId from snap's snapConfigs map, or null when snap is
     * null, snapConfigs is null or the id has no entry.
     */
    fun getSnapConfig(snapId: String?): StoryCardConfig? {
        return snap?.snapConfigs?.get(snapId)
    }

}
