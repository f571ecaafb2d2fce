/*
 * Declares an empty class that holds no fields and defines no methods.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation

class BudgetRecommendationTypeConverterKt {
}
