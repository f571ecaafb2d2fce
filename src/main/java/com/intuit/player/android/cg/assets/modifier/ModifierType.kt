package com.intuit.player.android.cg.assets.modifier

/**
 * Supported modifier types.
 */
enum class ModifierType {
    /**
     * Tag types are represented as text.
     */
    tag,

    /**
     * Link types are represented as views and respond to click events.
     */
    link,

    /**
     * Fallback for any type string that matches no other entry.
     */
    unknown;

    companion object {

        /**
         * Helper function to convert a string to a [ModifierType].
         * @returns [ModifierType.unknown] if the value is not found.
         */
        fun valueOf(value: String): ModifierType = try {
            // Matching is case-sensitive, so "Tag" or "LINK" yields unknown.
            enumValueOf<ModifierType>(value)
        } catch (e: IllegalArgumentException) {
            unknown
        }
    }
}
