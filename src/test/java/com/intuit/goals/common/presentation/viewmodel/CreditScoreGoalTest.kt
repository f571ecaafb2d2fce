/*
 * Sends a credit-score goal update through the view model while every request meets a GraphQL
 * error, and checks that the result reports failure.
 */
package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.shared.model.CreditScoreGoal
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** H, set a credit-score goal: a refusal fails the save (the saved goal, read back, is CreateGoalTest's). */
@RunWith(MintTestRunner::class)
class CreditScoreGoalTest {

    @Test
    fun aRefusedGoalFailsTheSave() {
        // A logger that discards everything, needed only to build the view model.
        val logger = object : Logger {
            override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
            override fun log(component: String, message: String?) = Unit
        }
        LocalGraphQL.serve("""{"errors":[{"message":"Goal value out of range"}],"data":null}""")
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)

        // Whatever goal value is sent, the served error is the only answer, so the save has to
        // fail.
        val refused = runBlocking { viewModel.updateCreditScoreGoal(UpdateCreditScoreOperation(CreditScoreGoal(goalValue = 990, isComplete = false))) }
        assertEquals(false, refused.isOperationSuccess)
    }
}
