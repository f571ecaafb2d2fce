/*
 * Carries optional goal data, a success flag and an error message, all null by default.
 */
package com.intuit.goals.common.data.model

import com.intuit.shared.model.GoalsData

class GoalResponseModel(var data: GoalsData? = null, var isOperationSuccess: Boolean? = null, var errorMessage: String? = null)
