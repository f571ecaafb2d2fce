/*
 * Offer categories, whose ordinals serve as the carousel adapter's item view types.
 */
package com.intuit.beyond.library.carousel.models

enum class OfferVertical {
    CREDIT_CARD,
    AUTO_LOAN,
    STUDENT_LOAN,
    PERSONAL_LOAN,
    MORTGAGE,
    INVESTMENT,
    SAVINGS,
    CHECKING,
    HOUSE_AD,
    PREMIUM
}
