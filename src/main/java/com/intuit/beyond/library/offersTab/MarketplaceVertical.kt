/*
 * Product categories used as keys in the placement config maps.
 */
package com.intuit.beyond.library.offersTab

enum class MarketplaceVertical {
    CREDIT_CARDS, PERSONAL_LOANS, STUDENT_LOANS, INVESTMENTS, SAVINGS, MORTGAGE
}
