package com.intuit.beyond.library.carousel

/**
 * This is an enumeration of the offer verticals supported by this library.
 */
enum class OfferVertical {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    CREDIT_CARD,
    STUDENT_LOAN,
    PERSONAL_LOAN,
    MORTGAGE,
    INVESTMENT,
    SAVINGS,
    CHECKING,
    HOUSE_AD
}
