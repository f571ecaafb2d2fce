package com.lorlemex.core.mintlive.model

/**
 * The FAQ screen's details of the live-help configuration: its text, read by the older
 * MintLive holder (null when the payload has none).
 */
class FAQ {
    val text: String? = null
}
