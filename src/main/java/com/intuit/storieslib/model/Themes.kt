/*
 * Holds five nullable strings, nav through mute, each defaulting to null.
 */
package com.intuit.storieslib.model

data class Themes(
    var nav: String? = null,
    var pause: String? = null,
    var share: String? = null,
    var audio: String? = null,
    var mute: String? = null
)
