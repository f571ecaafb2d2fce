/*
 * Lists the marketplace verticals; each one's insight filter name is its display name from
 * MarketplaceVerticalKt.
 */
package com.intuit.beyond.library.marketplace.models

enum class MarketplaceVertical(var insightFilterName: String) {
    CREDIT_CARDS(VERTICAL_CREDIT_CARD),
    PERSONAL_LOANS(VERTICAL_PERSONAL_LOANS),
    INVESTMENTS(VERTICAL_INVESTMENTS),
    SAVINGS(VERTICAL_SAVINGS),
    HOME_LOANS(VERTICAL_HOME_LOANS),
    INSURANCE(VERTICAL_INSURANCE),
    STUDENT_LOANS(VERTICAL_STUDENT_LOANS),
    AUTO_LOANS(VERTICAL_AUTO_LOANS)
}
