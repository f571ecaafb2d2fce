/*
 * Names a story and holds its Template values; both default to null.
 */
package com.lorlemex.config.models

data class StoryTemplate(var name:String? = null, var values:List<Template>? = null)
