/*
 * Wraps a nullable list of StoryTemplate entries, null by default.
 */
package com.lorlemex.config.models

data class StoryTemplates(var stories: List<StoryTemplate>? = null)
