package com.intuit.beyond.library.qlmortgage.constants

object MortgageRegexes {
    /**
     * Matches text ending in a bracketed decimal index, e.g. "items[12]"; declared var, so it can
     * be replaced.
     */
    var LIST_INDEX_REGEX: Regex = Regex(".*[\\[][0-9][0-9]*[]]")
    var PATH_REGEX: Regex = Regex(".*\\{\\{.*\\}\\}.*")

    // Regular expression used for simple boolean string assertion.
    val SIMPLE_BOOLEAN_REGEX: Regex = Regex(".*[^ ]*[ ]*(==|!=)[ ]*.*")
    val REASSIGNMENT_REGEX: Regex = Regex("^\\{\\{[^ ]*\\}\\}[ ]*[^=!]=[^=][ ]*.*")
    /**
     * Matches only a whole path-to-path assignment, e.g. "{{a.b}} = {{c}}".
     */
    val REASSIGNMENT_PATH_REGEX: Regex = Regex("^\\{\\{[^ ]*\\}\\}[ ]*=[ ]*\\{\\{[^ ]*\\}\\}$")
    val EXPRESSION_REGEX: Regex = Regex("^[a-zA-Z][^ ]*\\(.*\\)$")
    val EXPRESSION_CONTAINED_IN_REGEX: Regex = Regex("[a-zA-Z][^ ]*\\(.*\\)")
    // Regular expression used for simple number comparison assertion.
    // Supports negative numbers
    val NUMBER_COMPARISON_REGEX: Regex = Regex("[-]?[0-9]+[ ]*([<>][=]?|[=][=])[ ]*[0-9]+")
    val GENERIC_COMPARISON_REGEX: Regex =
        Regex("([-]?[0-9.]+|\\{\\{.*\\}\\}.*)[ ]*([<>*+-][=]?|[=][=])[ ]*([-]?[0-9.]+|\\{\\{.*\\}\\})")
}
