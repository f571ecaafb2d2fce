/*
 * Fills {{path}} placeholders in text and turns prefilled values at a binding path into strings.
 */
package com.intuit.nativeplayerassets.utils

object CommonFormattedTextUtils {
    /**
     * Case-sensitive replace of every match; a null value inserts empty text, and a null path
     * matches "{{null}}".
     */
    fun String.replaceBindingPathWithString(path: String?, value: String?): String {
        return this.replace("{{$path}}", value.orEmpty(), false)
    }

    /**
     * Gives null when nothing is found at the path; other values become their toString text.
     */
    fun formatInput(binding: String?) = DataMappingHelper.getPrefillDataFromPath(binding)?.toString()
}
