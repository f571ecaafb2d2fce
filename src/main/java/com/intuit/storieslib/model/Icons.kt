/*
 * Groups twelve optional, mutable icon strings that all default to null.
 */
package com.intuit.storieslib.model

/**
 * Equality and copy from the data class cover all twelve fields.
 */
data class Icons(
        var nextNav: String? = null,
        var prevNav: String? = null,
        var pause: String? = null,
        var play: String? = null,
        var defaultNavTheme: String? = null,
        var defaultPauseTheme: String? = null,
        var share: String? = null,
        var defaultShareTheme: String? = null,
        var audio: String? = null,
        var defaultAudioTheme: String? = null,
        var mute: String? = null,
        var defaultMuteTheme: String? = null
)
