/*
 * Implements GoalsDataSource by wrapping each argument in a matching operation object and passing
 * it to the injected DataLayer's perform, returning that call's result. No method here adds state,
 * caching, validation or error handling. Everything beyond the wrapping is done by DataLayer and
 * the operation classes. For each goal kind, create and update receive the same input type but go
 * to different operation classes, so the operation chosen is what separates making a goal from
 * changing one.
 */
package com.intuit.goals.common.data.datasource

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.goals.apollo.type.CarGoalInput
import com.intuit.goals.apollo.type.CustomSavingsGoalInput
import com.intuit.goals.apollo.type.EducationGoalInput
import com.intuit.goals.apollo.type.EmergencyFundGoalInput
import com.intuit.goals.apollo.type.HomeImprovementGoalInput
import com.intuit.goals.apollo.type.HouseGoalInput
import com.intuit.goals.apollo.type.RetirementGoalInput
import com.intuit.goals.apollo.type.TravelGoalInput
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.savings.data.operation.create.CreateCarGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateCustomSavingsGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateEducationalGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateEmergencyFundGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateHomeImprovementGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateHouseGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateRetirementGoalOperation
import com.intuit.goals.savings.data.operation.create.CreateTravelGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateCarGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateCustomSavingsGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateEducationalGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateEmergencyFundGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateHomeImprovementGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateHouseGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateRetirementGoalOperation
import com.intuit.goals.savings.data.operation.update.UpdateTravelGoalOperation
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import javax.inject.Inject

class GoalsDataSourceImpl @Inject constructor(val dataLayer: DataLayer) :
    GoalsDataSource {

    /**
     * Each method builds a new operation object on every call and returns perform's result
     * unchanged. There is no try/catch, so how failures surface is decided entirely by DataLayer.
     */
    override suspend fun createCarGoal(input: CarGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateCarGoalOperation(input))
    }

    override suspend fun createCustomSavingsGoal(input: CustomSavingsGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateCustomSavingsGoalOperation(input))
    }

    override suspend fun createEducationGoal(input: EducationGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        // createEducationGoal is backed by CreateEducationalGoalOperation. The method and
        // operation names differ, so search for both when tracing this path.
        return dataLayer.perform(CreateEducationalGoalOperation(input))
    }

    override suspend fun createEmergencyFundGoal(input: EmergencyFundGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateEmergencyFundGoalOperation(input))
    }

    override suspend fun createHomeImprovementGoal(input: HomeImprovementGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateHomeImprovementGoalOperation(input))
    }

    override suspend fun createHouseGoal(input: HouseGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateHouseGoalOperation(input))
    }

    override suspend fun createRetirementGoal(input: RetirementGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateRetirementGoalOperation(input))
    }

    override suspend fun createTravelGoal(input: TravelGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(CreateTravelGoalOperation(input))
    }

    /**
     * The update methods mirror the create ones, reusing the same input type but passing it to the
     * matching Update operation. For example, a CarGoalInput arriving here goes to
     * UpdateCarGoalOperation, not CreateCarGoalOperation.
     */
    override suspend fun updateCarGoal(input: CarGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateCarGoalOperation(input))
    }

    override suspend fun updateCustomSavingsGoal(input: CustomSavingsGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateCustomSavingsGoalOperation(input))
    }

    override suspend fun updateEducationGoal(input: EducationGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        // updateEducationGoal maps to UpdateEducationalGoalOperation, following the same naming
        // mismatch as the create pairing.
        return dataLayer.perform(UpdateEducationalGoalOperation(input))
    }

    override suspend fun updateEmergencyFundGoal(input: EmergencyFundGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateEmergencyFundGoalOperation(input))
    }

    override suspend fun updateHomeImprovementGoal(input: HomeImprovementGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateHomeImprovementGoalOperation(input))
    }

    override suspend fun updateHouseGoal(input: HouseGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateHouseGoalOperation(input))
    }

    override suspend fun updateRetirementGoal(input: RetirementGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateRetirementGoalOperation(input))
    }

    override suspend fun updateTravelGoal(input: TravelGoalInput): NetworkedOperationResult<GoalsData, GoalsData> {
        return dataLayer.perform(UpdateTravelGoalOperation(input))
    }

    /**
     * Deletion wraps the bare id in DeleteGoalByIdOperation, and no input object is built.
     */
    override suspend fun deleteGoal(id: Long): NetworkedOperationResult<GoalDeleteResponse, GoalDeleteResponse> {
        return dataLayer.perform(DeleteGoalByIdOperation(id))
    }

    /**
     * Fetching all goals needs no arguments, so a new GetGoalsDataQueryOperation is constructed
     * empty on each call. It is declared last here although the interface lists it first, which
     * makes no difference to overriding.
     */
    override suspend fun getGoalsData(): NetworkedOperationResult<Array<GoalsData>, Array<GoalsData>> {
        return dataLayer.perform(GetGoalsDataQueryOperation())
    }
}
