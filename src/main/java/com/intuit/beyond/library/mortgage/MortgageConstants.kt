/*
 * Holds string keys and values shared by the mortgage screens: text-style markers, button roles,
 * validator names, input type names and option field names.
 */
package com.intuit.beyond.library.mortgage

object MortgageConstants {
    const val BOLD = "important"
    const val LINK = "link"
    const val MULTILINE = "multiline"
    const val ROLE_PRIMARY = "primary"
    const val ROLE_TERTIARY = "tertiary"
    /**
     * ROLE_LINK and LINK hold the same string, so either one matches "link".
     */
    const val ROLE_LINK = "link"
    const val ROLE_RADIO_BUTTON = "radio"
    const val REQUIRED_VALUE_VALIDATOR = "required"
    const val MINIMUM_VALUE_VALIDATOR = "min"
    const val MAXIMUM_VALUE_VALIDATOR = "max"
    const val DATE_FORMAT_VALIDATOR = "date"
    /**
     * This pattern expects a two-digit month, a slash and a four-digit year.
     */
    const val DATE_FORMAT_VALIDATOR_PATTERN = "MM/yyyy"
    const val USER_INPUT_TYPE_CURRENCY = "USAmountType"
    const val USER_INPUT_TYPE_DATE = "USDate"
    const val MORTGAGE_OPTION_LABEL = "label"
    const val MORTGAGE_OPTION_VALUE = "value"
}
