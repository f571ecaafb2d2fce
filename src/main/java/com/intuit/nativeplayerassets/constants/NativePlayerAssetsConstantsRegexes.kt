/*
 * Holds precompiled regular expressions that recognize binding paths, list indexes, comparisons,
 * reassignments and function-call expressions in string values.
 */
package com.intuit.nativeplayerassets.constants

import kotlin.text.Regex

object NativePlayerAssetsConstantsRegexes {
    // Matches strings that contain a {{...}} binding
    var PATH_REGEX = Regex(".*\\{\\{.*\\}\\}.*")
    /**
     * The string must end in a bracketed decimal index, so a whole-string match accepts
     * "items[12]" but rejects "items[]" and "items[1].x".
     */
    var LIST_INDEX_REGEX = Regex(".*[\\[][0-9][0-9]*[]]")
    val SIMPLE_BOOLEAN_REGEX = Regex(".*[^ ]*[ ]*(==|!=)[ ]*.*")
    val REASSIGNMENT_REGEX = Regex("^\\{\\{[^ ]*\\}\\}[ ]*[^=!]=[^=][ ]*.*")
    val REASSIGNMENT_PATH_REGEX = Regex("^\\{\\{[^ ]*\\}\\}[ ]*=[ ]*\\{\\{[^ ]*\\}\\}$")
    val EXPRESSION_REGEX = Regex("^[a-zA-Z][^ ]*\\(.*\\)$")
    val EXPRESSION_CONTAINED_IN_REGEX = Regex("[a-zA-Z][^ ]*\\(.*\\)")
    val NUMBER_COMPARISON_REGEX = Regex("[-]?[0-9]+[ ]*([<>][=]?|[=][=])[ ]*[0-9]+")
    val GENERIC_COMPARISON_REGEX = Regex("([-]?[0-9.]+|\\{\\{.*\\}\\}.*)[ ]*([<>*+-][=]?|[=][=])[ ]*([-]?[0-9.]+|\\{\\{.*\\}\\})")
}
