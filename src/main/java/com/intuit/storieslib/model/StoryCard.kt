/*
 * Open card class; all fields are mutable and set after construction.
 */
package com.intuit.storieslib.model

open class StoryCard {

    constructor()

    var contentType: String? = null
    var data: Any? = null
    var order: Long? = null
    var storyCardConfig: StoryCardConfig? = null
    var template: String? = null
    var type: String? = null
    /**
     * Starts as an empty map, not null, unlike the other fields.
     */
    var panelData: MutableMap<String, Any>? = mutableMapOf()
}
