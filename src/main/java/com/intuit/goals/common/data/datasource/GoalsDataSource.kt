/*
 * Declares the suspend goal operations in terms of generated Apollo input types. Each create and
 * update takes one per-kind input object instead of separate values, and every call returns a
 * NetworkedOperationResult. Create and update share an input type for each kind, and update
 * receives no separate id. Whatever identifies the goal being updated therefore has to travel
 * inside that input object.
 */
package com.intuit.goals.common.data.datasource

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.goals.apollo.type.CarGoalInput
import com.intuit.goals.apollo.type.CustomSavingsGoalInput
import com.intuit.goals.apollo.type.EducationGoalInput
import com.intuit.goals.apollo.type.EmergencyFundGoalInput
import com.intuit.goals.apollo.type.HomeImprovementGoalInput
import com.intuit.goals.apollo.type.HouseGoalInput
import com.intuit.goals.apollo.type.RetirementGoalInput
import com.intuit.goals.apollo.type.TravelGoalInput
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData

interface GoalsDataSource {
    /**
     * NetworkedOperationResult takes two type arguments. Here both are Array<GoalsData>, just as
     * both are the same type in every other method of this interface.
     */
    suspend fun getGoalsData(): NetworkedOperationResult<Array<GoalsData>, Array<GoalsData>>

    suspend fun createCarGoal(input: CarGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createCustomSavingsGoal(input: CustomSavingsGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createEducationGoal(input: EducationGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createEmergencyFundGoal(input: EmergencyFundGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createHomeImprovementGoal(input: HomeImprovementGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createHouseGoal(input: HouseGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createRetirementGoal(input: RetirementGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun createTravelGoal(input: TravelGoalInput): NetworkedOperationResult<GoalsData, GoalsData>


    /**
     * The update signatures mirror the create ones exactly, so the method called, not the input
     * type, decides whether a goal is made or changed.
     */
    suspend fun updateCarGoal(input: CarGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateCustomSavingsGoal(input: CustomSavingsGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateEducationGoal(input: EducationGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateEmergencyFundGoal(input: EmergencyFundGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateHomeImprovementGoal(input: HomeImprovementGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateHouseGoal(input: HouseGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateRetirementGoal(input: RetirementGoalInput): NetworkedOperationResult<GoalsData, GoalsData>

    suspend fun updateTravelGoal(input: TravelGoalInput): NetworkedOperationResult<GoalsData, GoalsData>


    /**
     * Deletion takes the raw Long id rather than an input object, and uses GoalDeleteResponse for
     * both type arguments.
     */
    suspend fun deleteGoal(id: Long): NetworkedOperationResult<GoalDeleteResponse, GoalDeleteResponse>
}
