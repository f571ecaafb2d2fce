/*
 * Holds four required, read-only strings: three texts and an icon URL.
 */
package com.lorlemex.stories.domain.model

data class TicketPodium(
    val topText: String,
    val middleText: String,
    val bottomText: String,
    val iconUrl: String
)
