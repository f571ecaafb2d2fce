/*
 * Describes a story with a nullable name, cards and creation date, plus a string-to-string segment
 * map.
 */
package com.intuit.storieslib.model

import java.util.Date

data class Story(
        var name: String? = null,
        var cards: MutableList<StoryCard>? = null,
        var creationDate: Date? = null,
        var segmentMap: Map<String, String> = emptyMap())
