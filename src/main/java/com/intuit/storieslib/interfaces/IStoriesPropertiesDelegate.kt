/*
 * Declares story settings for the view-more CTA, a music URL and default audio muting.
 */
package com.intuit.storieslib.interfaces

interface IStoriesPropertiesDelegate {

    fun shouldShowViewMoreCta(): Boolean

    fun musicUrl(): String

    fun isAudioMuteByDefault(): Boolean
}
