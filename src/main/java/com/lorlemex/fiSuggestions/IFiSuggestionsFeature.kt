package com.lorlemex.fiSuggestions

interface IFiSuggestionsFeature {
    /**
     * Returns true if the feature is enabled
     */
    fun isEnabled(): Boolean

    /**
     * Resets the feature's stored preferences; the implementation also reports a logout event.
     */
    fun clear()
}
