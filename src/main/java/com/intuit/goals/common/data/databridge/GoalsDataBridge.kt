/*
 * Declares the suspend API for listing, creating, updating and deleting goals, with every reply
 * wrapped in Result. Creation takes the same six values for each of eight goal kinds. Update takes
 * those same values plus the goal's Long id, and deletion takes only the id. Every member is a
 * suspend function, so callers must run inside a coroutine or another suspend function.
 */
package com.intuit.goals.common.data.databridge

import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.Result
import java.util.Date

interface GoalsDataBridge {
    /**
     * Takes no arguments and yields the goals as an Array of GoalsData inside Result.
     */
    suspend fun getGoalsData() : Result<Array<GoalsData>>

    /**
     * The create methods differ only by goal kind. Each takes a name, monthly contribution, linked
     * providers, target value, target date and offset value, and returns the created GoalsData in
     * Result. The target date is a java.util.Date, which is mutable.
     */
    suspend fun createTravelGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) :  Result<GoalsData>

    suspend fun createCarGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createRetirementGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createEducationGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createCustomSavingsGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createHouseGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createEmergencyFundGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun createHomeImprovementGoal(name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>


    /**
     * The update methods repeat the create parameters with the goal's id first. No parameter is
     * nullable, so a caller must supply the full set of values, not just the changed ones.
     */
    suspend fun updateTravelGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) :  Result<GoalsData>

    suspend fun updateCarGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun updateRetirementGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    /**
     * This method is named updateEducationalGoal, while its create counterpart is
     * createEducationGoal, so callers must use each name exactly as written.
     */
    suspend fun updateEducationalGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun updateCustomSavingsGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun updateHouseGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun updateEmergencyFundGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>

    suspend fun updateHomeImprovementGoal(id: Long, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double,  targetDate: Date, offsetValue: Double) : Result<GoalsData>


    /**
     * Deletion needs only the id and yields a GoalDeleteResponse rather than GoalsData.
     */
    suspend fun deleteGoal(id: Long) : Result<GoalDeleteResponse>
}
