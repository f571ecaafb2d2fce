/*
 * Drives the goals view model's combined landing list from two cache flows in the shared data
 * layer: the stored goals array and the single credit-score goal. Every emitted list is recorded
 * as its goal names. Each step sets one flow's value and then idles the Robolectric main looper,
 * so the observer has run before the next step. The view model is given Dispatchers.Unconfined,
 * which starts coroutines on the caller's thread without dispatching them. The assertions read
 * only the last recorded list, so intermediate lists are never checked.
 */
package com.intuit.goals.common.presentation.viewmodel

import android.os.Looper
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.dataidentifier.goals.CreditScoreGoalIdentifier
import com.intuit.shared.dataidentifier.goals.GoalsDataIdentifier
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** H, see goals: the landing's combined list joins the stored goals and the credit-score goal, and keeps the latter when the list fails. */
@RunWith(MintTestRunner::class)
class GoalsLandingTest {

    /**
     * A logger whose both methods discard their input, so logging from the view model has no
     * effect here.
     */
    private val logger = object : Logger {
        override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
        override fun log(component: String, message: String?) = Unit
    }

    @Test
    fun landingListJoinsGoalsWithCreditScoreGoalAndSurvivesAListError() {
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        val shown = mutableListOf<List<String?>?>()
        // observeForever needs no lifecycle owner; each emitted state adds one entry, which is
        // null when the state or its data is null.
        viewModel.goalsListCombinedLiveData.observeForever { state -> shown.add(state?.data?.map { it.name }) }
        fun emit(identifierFlow: kotlinx.coroutines.flow.MutableStateFlow<DataState<out Any?>>, state: DataState<out Any?>) {
            identifierFlow.value = state
            // Setting a StateFlow value does not run the main thread's queued work; idling the
            // looper runs it, so shown.last() reflects this emission.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Both flows come from the DataLayer singleton's store, the same object handed to the view
        // model above.
        val goals = DataLayer.dataStore.getCacheIdentifierFlow(GoalsDataIdentifier())
        val csGoal = DataLayer.dataStore.getCacheIdentifierFlow(CreditScoreGoalIdentifier())

        emit(goals, DataState.Loaded(arrayOf(GoalsData("1", "House"), GoalsData("2", "Car")), DataState.DataStoreLocations.CACHE))

        emit(csGoal, DataState.Loaded(GoalsData("cs", "Credit score"), DataState.DataStoreLocations.CACHE))
        // Stored goals come first, in their array order, and the credit-score goal is appended
        // after them: House, Car, Credit score.
        assertEquals(listOf("House", "Car", "Credit score"), shown.last())

        // A loading error on the goals list drops its goals, but the credit-score goal stays,
        // leaving a single name.
        emit(goals, DataState.LoadingError<Array<GoalsData>>(DataLayerError(GraphQLError.NoResponseData())))
        assertEquals(listOf("Credit score"), shown.last())
    }

    @Test
    fun aCreditScoreGoalArrivingWhileTheListHasFailedIsShown() {
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        val shown = mutableListOf<List<String?>?>()
        viewModel.goalsListCombinedLiveData.observeForever { state -> shown.add(state?.data?.map { it.name }) }
        fun emit(identifierFlow: kotlinx.coroutines.flow.MutableStateFlow<DataState<out Any?>>, state: DataState<out Any?>) {
            identifierFlow.value = state
            shadowOf(Looper.getMainLooper()).idle()
        }
        val goals = DataLayer.dataStore.getCacheIdentifierFlow(GoalsDataIdentifier())
        val csGoal = DataLayer.dataStore.getCacheIdentifierFlow(CreditScoreGoalIdentifier())

        // Both sources fail first; the credit-score success that arrives afterwards must still
        // produce a one-name list while the goals list stays failed.
        emit(csGoal, DataState.LoadingError<GoalsData>(DataLayerError(GraphQLError.NoResponseData())))
        emit(goals, DataState.LoadingError<Array<GoalsData>>(DataLayerError(GraphQLError.NoResponseData())))
        emit(csGoal, DataState.Loaded(GoalsData("cs", "Credit score"), DataState.DataStoreLocations.CACHE))
        assertEquals(listOf("Credit score"), shown.last())
    }
}
