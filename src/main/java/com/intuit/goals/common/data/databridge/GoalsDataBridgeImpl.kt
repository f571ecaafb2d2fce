/*
 * Turns goal fields collected by the app into typed Apollo GraphQL input objects, with one input
 * class per goal category, and passes them to the injected GoalsDataSource to create, update,
 * delete or list goals. Each create and update method takes the same path: copy the scalar fields
 * into a builder, convert each linked Provider through GoalsUtil, format the target date with
 * toSimpleQueryString, set a fixed goal type, then wrap the data source's response with toResult.
 * The only state is the two injected collaborators, and every call builds a fresh input. The
 * methods need no particular calling order, but as suspend functions they must be called from a
 * coroutine or another suspend function.
 */
package com.intuit.goals.common.data.databridge

import com.intuit.goals.apollo.type.CarGoalInput
import com.intuit.goals.apollo.type.CustomSavingsGoalInput
import com.intuit.goals.apollo.type.EducationGoalInput
import com.intuit.goals.apollo.type.EmergencyFundGoalInput
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.apollo.type.HomeImprovementGoalInput
import com.intuit.goals.apollo.type.HouseGoalInput
import com.intuit.goals.apollo.type.RetirementGoalInput
import com.intuit.goals.apollo.type.SavingsAccountProviderInput
import com.intuit.goals.apollo.type.TravelGoalInput
import com.intuit.goals.common.data.datasource.GoalsDataSource
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.extensions.toResult
import com.intuit.shared.extensions.toSimpleQueryString
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.Result
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import java.util.Date
import javax.inject.Inject

/**
 * Implements GoalsDataBridge. The qualifier on the logger makes the injector supply the Logger
 * bound under GoalsLoggerQualifier rather than some other Logger binding, and every toResult call
 * in this class receives that same logger.
 */
class GoalsDataBridgeImpl @Inject constructor(
    private val dataSource: GoalsDataSource,
    @GoalsLoggerQualifier private val logger: Logger
) : GoalsDataBridge {
    /**
     * Operation labels passed to toResult, so each wrapped result is tagged with the call that
     * produced it. Each create, update, delete and list method here uses exactly one of these
     * labels, and no two methods share a label.
     */
    companion object {
        const val CREATE_CAR_GOAL = "createCarGoal"
        const val CREATE_CUSTOM_GOAL = "createCustomGoal"
        const val CREATE_EDUCATION_GOAL = "createEducationGoal"
        const val CREATE_EMERGENCY_GOAL = "createEmergencyFundGoal"
        const val CREATE_HOME_IMPROVEMENT_GOAL = "createHomeImprovementGoal"
        const val CREATE_HOUSE_GOAL = "createHouseGoal"
        const val CREATE_RETIREMENT_GOAL = "createRetirementGoal"
        const val CREATE_TRAVEL_GOAL = "createTravelGoal"
        const val GET_GOALS = "getGoals"
        const val DELETE_GOAL = "deleteGoal"

        /**
         * Update labels stay separate from the create labels even though both paths use the same
         * input class, so toResult can tell a create from an update in the same category.
         */
        const val UPDATE_CAR_GOAL = "updateCarGoal"
        const val UPDATE_CUSTOM_GOAL = "updateCustomGoal"
        const val UPDATE_EDUCATION_GOAL = "updateEducationGoal"
        const val UPDATE_EMERGENCY_GOAL = "updateEmergencyFundGoal"
        const val UPDATE_HOME_IMPROVEMENT_GOAL = "updateHomeImprovementGoal"
        const val UPDATE_HOUSE_GOAL = "updateHouseGoal"
        const val UPDATE_RETIREMENT_GOAL = "updateRetirementGoal"
        const val UPDATE_TRAVEL_GOAL = "updateTravelGoal"
    }

    /**
     * Creates a car goal. No id is set on the builder, and that is the only difference from the
     * CarGoalInput that updateCarGoal builds. The monthlyContribution argument goes into the
     * contributionValue field, and offsetValue and targetValue pass through unchanged.
     */
    override suspend fun createCarGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        // linkedProviders goes through mapNotNull, so any Provider for which
        // GoalsUtil.toSavingsProviderInput returns null is dropped without notice. For example,
        // three providers where one converts to null give an input with two providers. An empty
        // list, or one where nothing converts, sends an empty provider list and does not stop the
        // call.
        return dataSource.createCarGoal(
            CarGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.BUY_CAR.type)
                .build()
        ).toResult(CREATE_CAR_GOAL, logger)
    }

    /**
     * Creates a goal in the custom category. Its goal type comes from GoalIntent.SOMETHING_ELSE,
     * which is the same value updateCustomSavingsGoal sends, so create and update agree on the
     * type for this category.
     */
    override suspend fun createCustomSavingsGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createCustomSavingsGoal(
            CustomSavingsGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(
                    linkedProviders.mapNotNull {
                        // Providers are converted one at a time, in list order, so the resulting
                        // list keeps the relative order of the providers that did convert.
                        GoalsUtil.toSavingsProviderInput(it)
                    }
                )
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.SOMETHING_ELSE.type)
                .build()
        ).toResult(CREATE_CUSTOM_GOAL, logger)
    }

    /**
     * Creates an education goal tagged with GoalIntent.EDUCATION. It takes the same arguments as
     * the other create methods; only the input class, the goal type and the label differ.
     */
    override suspend fun createEducationGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createEducationGoal(
            EducationGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.EDUCATION.type)
                .build()
        ).toResult(CREATE_EDUCATION_GOAL, logger)
    }

    /**
     * Creates an emergency fund goal. The goal type is taken from GoalIntent.RAINY_DAY, and the
     * result is labelled CREATE_EMERGENCY_GOAL.
     */
    override suspend fun createEmergencyFundGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createEmergencyFundGoal(
            EmergencyFundGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.RAINY_DAY.type)
                .build()
        ).toResult(CREATE_EMERGENCY_GOAL, logger)
    }

    /**
     * Creates a home improvement goal with the goal type from GoalIntent.IMPROVE_HOME and wraps
     * the response under CREATE_HOME_IMPROVEMENT_GOAL.
     */
    override suspend fun createHomeImprovementGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createHomeImprovementGoal(
            HomeImprovementGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.IMPROVE_HOME.type)
                .build()
        ).toResult(CREATE_HOME_IMPROVEMENT_GOAL, logger)
    }

    /**
     * Creates a house goal. This method sets the goal type directly from the GoalType.HOUSE enum
     * constant instead of reading it from a GoalIntent.
     */
    override suspend fun createHouseGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createHouseGoal(
            HouseGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalType.HOUSE)
                .build()
        ).toResult(CREATE_HOUSE_GOAL, logger)
    }

    /**
     * Creates a retirement goal with the goal type from GoalIntent.RETIREMENT. The provider
     * conversion and date formatting follow the same steps as the other create methods.
     */
    override suspend fun createRetirementGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createRetirementGoal(
            RetirementGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.RETIREMENT.type)
                .build()
        ).toResult(CREATE_RETIREMENT_GOAL, logger)
    }

    /**
     * Creates a travel goal with the goal type from GoalIntent.TAKE_TRIP and wraps the response
     * under CREATE_TRAVEL_GOAL.
     */
    override suspend fun createTravelGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.createTravelGoal(
            TravelGoalInput.builder()
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.TAKE_TRIP.type)
                .build()
        ).toResult(CREATE_TRAVEL_GOAL, logger)
    }

    /**
     * Updates an existing car goal. The builder receives the id first, and every other field is
     * sent again in full, not only the fields that changed. A caller changing just the name must
     * still pass the current contribution, providers, target, date and offset.
     */
    override suspend fun updateCarGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        // The goal type is sent on updates too, set to the same GoalIntent value that the create
        // path uses for this category.
        return dataSource.updateCarGoal(
            CarGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.BUY_CAR.type)
                .build()
        ).toResult(UPDATE_CAR_GOAL, logger)
    }

    /**
     * Updates a custom savings goal. The id is added to a CustomSavingsGoalInput that is otherwise
     * built exactly like the create input, and the response is labelled UPDATE_CUSTOM_GOAL.
     */
    override suspend fun updateCustomSavingsGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateCustomSavingsGoal(
            CustomSavingsGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.SOMETHING_ELSE.type)
                .build()
        ).toResult(UPDATE_CUSTOM_GOAL, logger)
    }

    /**
     * Updates an education goal. It calls the data source's updateEducationGoal with an
     * EducationGoalInput that carries the id, and labels the result UPDATE_EDUCATION_GOAL.
     */
    override suspend fun updateEducationalGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateEducationGoal(
            EducationGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.EDUCATION.type)
                .build()
        ).toResult(UPDATE_EDUCATION_GOAL, logger)
    }

    /**
     * Updates an emergency fund goal by id, with the goal type from GoalIntent.RAINY_DAY. As with
     * the other update methods, all fields are resent.
     */
    override suspend fun updateEmergencyFundGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateEmergencyFundGoal(
            EmergencyFundGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.RAINY_DAY.type)
                .build()
        ).toResult(UPDATE_EMERGENCY_GOAL, logger)
    }

    /**
     * Updates a home improvement goal by id, with the goal type from GoalIntent.IMPROVE_HOME and
     * the label UPDATE_HOME_IMPROVEMENT_GOAL.
     */
    override suspend fun updateHomeImprovementGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateHomeImprovementGoal(
            HomeImprovementGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.IMPROVE_HOME.type)
                .build()
        ).toResult(UPDATE_HOME_IMPROVEMENT_GOAL, logger)
    }

    /**
     * Updates a house goal by id. Here the goal type is read from GoalIntent.BUY_HOME.
     */
    override suspend fun updateHouseGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateHouseGoal(
            HouseGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.BUY_HOME.type)
                .build()
        ).toResult(UPDATE_HOUSE_GOAL, logger)
    }

    /**
     * Updates a retirement goal by id, with the goal type from GoalIntent.RETIREMENT and the
     * response wrapped under UPDATE_RETIREMENT_GOAL.
     */
    override suspend fun updateRetirementGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateRetirementGoal(
            RetirementGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.RETIREMENT.type)
                .build()
        ).toResult(UPDATE_RETIREMENT_GOAL, logger)
    }

    /**
     * Updates a travel goal by id, with the goal type from GoalIntent.TAKE_TRIP and the response
     * wrapped under UPDATE_TRAVEL_GOAL.
     */
    override suspend fun updateTravelGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double
    ): Result<GoalsData> {
        return dataSource.updateTravelGoal(
            TravelGoalInput.builder()
                .id(id)
                .name(name)
                .contributionValue(monthlyContribution)
                .linkedProviders(linkedProviders.mapNotNull { GoalsUtil.toSavingsProviderInput(it) })
                .targetValue(targetValue)
                .targetDate(targetDate.toSimpleQueryString())
                .offsetValue(offsetValue)
                .goalType(GoalIntent.TAKE_TRIP.type)
                .build()
        ).toResult(UPDATE_TRAVEL_GOAL, logger)
    }

    /**
     * Deletes a goal using only its id. No input object or provider conversion is involved, and
     * the response is wrapped with the DELETE_GOAL label into a Result of GoalDeleteResponse.
     */
    override suspend fun deleteGoal(id: Long): Result<GoalDeleteResponse> {
        return dataSource.deleteGoal(id).toResult(DELETE_GOAL, logger)
    }

    /**
     * Lists goals without arguments. The data source response is wrapped with the GET_GOALS label
     * into a Result holding an array of GoalsData.
     */
    override suspend fun getGoalsData(): Result<Array<GoalsData>> {
        return dataSource.getGoalsData().toResult(GET_GOALS, logger)
    }
}
