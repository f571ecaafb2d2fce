/*
 * Holds the landing title, a tag and date pattern strings.
 */
package com.lorlemex.mintlive.constants

object LandingConstants {
    const val MINT_LIVE_TITLE = "My coach"
    const val MINT_LIVE_TAG = "MintLive"

    /**
     * The quoted T and Z are literal text, so no zone offset is parsed.
     */
    const val DATE_FORMAT_ISO_Z = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    const val DATE_FORMAT_MONTH_DAY = "MMM dd"

    const val DATE_FORMAT_HOUR_MIN_AM_PM = "h:mm a"
}
