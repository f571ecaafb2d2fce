/*
 * Holds one overview hook: a story indicator type and an optional payload.
 */
package com.lorlemex.core.overview.mercury.storyHooks

data class StoryHook(
    val type: String,
    val data: Any ? = null
)
