/*
 * Pairs a SnapFlow with a map of StoryCardConfig values, empty by default.
 */
package com.intuit.storieslib.model

data class Snap (
    var snapFlow: SnapFlow,
    var snapConfigs: Map<String, StoryCardConfig> = mapOf()
) {

}
