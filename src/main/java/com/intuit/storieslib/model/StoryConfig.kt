/*
 * Holds a story's name, icons, cards and shared string maps, with card lookup.
 */
package com.intuit.storieslib.model

data class StoryConfig(
    var name: String? = null,
    var icons: Icons? = null,
    var cards: List<StoryCardConfig>? = null,
    var colors: Map<String, String> = mapOf(),
    var labels: Map<String, String> = mapOf(),
    var segments: Map<String, String> = mapOf(),
    var drawables: Map<String, String> = mapOf(),
) {
    /**
     * Returns the first card whose type equals cardType and whose contentType equals template, or
     * null when cards is null or no card matches.
     */
    fun getCardConfig(cardType: String, template: String): StoryCardConfig? {
        return cards?.find { it.type == cardType && it.contentType == template }
    }

}
