/*
 * Calls the view model's debt-goal creation directly against a served GraphQL error and checks
 * that the result reports failure with the server's message. A no-op logger and
 * Dispatchers.Unconfined let the suspend call run inside runBlocking on the test thread.
 */
package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** H, create a debt-payoff goal (the screens' path: CreateGoalTest): a refusal fails the creation with its message. */
@RunWith(MintTestRunner::class)
class CreateDebtGoalTest {

    /**
     * Drops every log call, so the view model can be built without a working logger.
     */
    private val logger = object : Logger {
        override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
        override fun log(component: String, message: String?) = Unit
    }

    @Test
    fun aRefusalSaysWhy() {
        LocalGraphQL.serve("""{"errors":[{"message":"Monthly payment below the minimum"}],"data":null}""")
        // Dispatchers.Unconfined starts coroutine work on the calling thread instead of switching
        // threads.
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        // The goal as the create screen builds it once the cards and the monthly payment are chosen.
        val refused = runBlocking { viewModel.createDebtGoal(CreatePayOffCreditCardDebtGoalOperation(GoalsData(
            name = GoalIntent.CC_DEBT.intentTitle,
            goalType = GoalIntent.CC_DEBT.type.rawValue(),
            monthlyContribution = 1.0,
            linkedProviders = arrayOf(Provider("11", "Visa", "CREDIT_CARD", "DEBT_ACCOUNT_PROVIDER", currentValue = 1200.5))))) }
        assertEquals(false, refused.isOperationSuccess)
        // The failure must carry the served message; the message is also the assertion's own
        // failure text.
        assertTrue(refused.errorMessage, refused.errorMessage!!.contains("Monthly payment below the minimum"))
    }
}
