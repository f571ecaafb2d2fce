/*
 * Holds a goal operation's result: the goal data, a success flag and an error message.
 */
package com.intuit.goals.debt.dashboard.model

import com.intuit.shared.model.GoalsData

class GoalResponseModel(var data: GoalsData? = null, var isOperationSuccess: Boolean? = null, var errorMessage: String? = null)
