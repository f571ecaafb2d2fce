/*
 * Compile-time string keys for text styles, colors, a currency format, link and multiline options,
 * plus the marks that open and close an expression.
 */
package com.intuit.beyond.library.common.constants

object FormattedTextConstants {
    const val SEMIBOLD = "semiBold"
    /**
     * The value is "important", not "bold", so match on the value rather than the constant's name.
     */
    const val BOLD = "important"
    const val EMPHATIC = "emphatic"
    const val COLOR = "color"
    const val NONAME = "--noname--"
    const val MULTILINE = "multiline"
    const val LINK = "link"
    const val FORMAT_CURRENCY = "currency"
    const val COLOR_02_GREEN = "color-02-green"
    const val EXPRESSION_OPENING_TAG = "@["
    const val EXPRESSION_CLOSING_TAG = "]@"
    const val MINT_GREEN_01 = "mint-green-01"
    const val MINT_GREEN_02 = "mint-green-02"
    const val MINT_GREEN_03 = "mint-green-03"
}
