/*
 * Shared string keys naming the budget and income-budget experiments and manager.
 */
package com.lorlemex.feature.budgets

const val BUDGETS_V2_EXPERIMENT_ID = "budgetv2"

const val INCOME_BUDGETS_EXPERIMENT_ID = "incomeBudgets"

const val KEY_INCOME_BUDGETS_EXPERIMENT_MANAGER = "incomeBudgetsExperimentManager"
