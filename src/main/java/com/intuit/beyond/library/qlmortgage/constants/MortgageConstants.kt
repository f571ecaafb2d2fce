/*
 * Groups the fixed strings the mortgage code shares: UI role names, reference widget colors,
 * binding delimiters and index keys, dotted data paths into the application object, user input
 * type names, and the two flow names.
 */
package com.intuit.beyond.library.qlmortgage.constants

object MortgageConstants {
    // Mortgage Refinance and Purchase common
    const val SLASH = "/"
    /**
     * Unlike the other separators this is a Char, not a String, so it compares and concatenates as
     * a single character.
     */
    const val DASH = '—'
    const val SINGLE_QUOTE = "'"
    const val NAVIGATION_START = "Start"

    // JSON values treated as missing
    const val UNDEFINED_JSON_VALUE = "undefined"
    const val NULL_JSON_VALUE = "null"

    const val EMPTY_LIST_SYMBOL = "[]"

    const val ROLE_PRIMARY = "primary"
    const val ROLE_DOTTED_SPLIT = "dottedSplit"
    const val ROLE_OFFER = "offer"
    const val ROLE_CONFETTI = "confetti"
    const val ROLE_ERROR = "error"
    const val ROLE_TERTIARY = "tertiary"
    const val ROLE_LINK = "link"
    const val ROLE_WARNING = "warning"
    const val ROLE_POPUP = "popup"
    const val ROLE_RADIO_BUTTON = "radio"
    const val ROLE_SPLIT = "split"

    // Mortgage reference widgets
    const val TEXT_WITH_ICON = "textWithIcon"
    const val REF_COLOR_GREEN = "green"
    const val REF_COLOR_PINK = "pink"

    /**
     * These two delimiters enclose a binding expression, as in {{path}}.
     */
    const val BINDING_OPENING_TAG = "{{"
    const val BINDING_CLOSING_TAG = "}}"
    const val BINDING_INDEX_KEY = "_index_"
    /**
     * This is the index key with a leading dot, ready to append as a path segment.
     */
    const val BINDING_INDEX_KEY_PATH = "._index_"
    const val BINDING_INDEX_LENGTH_PATH = "length"

    // Mortgage application paths
    const val MORTGAGE_EXTERNAL_APPLICATION_ID_PATH =
        "homeLoanRefinanceFullApplication.externalApplicationId"
    /**
     * Each of these three paths is dot-separated and starts at the
     * homeLoanRefinanceFullApplication object.
     */
    const val MORTGAGE_APPLICATION_ID_PATH = "homeLoanRefinanceFullApplication.id"
    const val MORTGAGE_EXTERNAL_STATUS_CODE_PATH =
        "homeLoanRefinanceFullApplication.externalStatusCode"

    // User input types
    const val USER_INPUT_TYPE_INTEGER = "IntegerPosType"
    const val USER_INPUT_ZIPCODE_TYPE = "ZipCodeType"
    const val USER_INPUT_TYPE_STRING = "StringType"
    const val USER_INPUT_TYPE_CURRENCY = "USAmountType"
    const val USER_INPUT_TYPE_PHONE_NUMBER = "PhoneType"

    /**
     * These are the lowercase names of the two mortgage flows.
     */
    const val REFINANCE = "refinance"
    const val PURCHASE = "purchase"
}
