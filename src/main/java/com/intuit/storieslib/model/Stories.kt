/*
 * Wraps a mutable list of Story items; the list itself defaults to null.
 */
package com.intuit.storieslib.model

data class Stories(
        var stories: MutableList<Story>? = null)
