/*
 * Lists the eight values a SuggestedAction's location field can take.
 */
package com.lorlemex.transactions.spending.data.model

enum class SuggestedActionLocations {
    Premium,
    Coach,
    Budgets,
    SavingsGoal,
    BillNegotiation,
    Invest,
    Challenges,
    GrowthEstimator
}
