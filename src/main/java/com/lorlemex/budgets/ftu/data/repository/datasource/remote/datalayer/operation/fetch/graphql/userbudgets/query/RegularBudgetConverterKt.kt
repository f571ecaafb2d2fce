/*
 * Holds the category name that is matched and its display replacement.
 */
@file:JvmName("RegularBudgetConverterKt")

package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

const val ROOT = "Root"

const val EVERYTHING_ELSE = "Everything else"
