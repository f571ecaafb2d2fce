package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.shared.model.CreditScoreGoal
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** H, set a credit-score goal: the goal is saved, then read back as the credit-score goal card (target and current score); a refusal fails the save. */
@RunWith(MintTestRunner::class)
class CreditScoreGoalTest {

    @Test
    fun savedGoalIsReadBackAsTheCreditScoreGoal() {
        val logger = object : Logger {
            override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
            override fun log(component: String, message: String?) = Unit
        }
        LocalGraphQL.serve("""{"data":{"updateMintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}""",
            """{"data":{"consumer":{"__typename":"Consumer","financialProfile":{"__typename":"FinancialProfile","health":{"__typename":"Health","creditScore":702}},
               "experiences":{"__typename":"Experiences","mintCsGoal":{"__typename":"MintCsGoal","id":"cs1","goalValue":760,"isComplete":false,"timestamp":null}}}}}""")
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)

        val saved = runBlocking { viewModel.updateCreditScoreGoal(UpdateCreditScoreOperation(CreditScoreGoal(goalValue = 760, isComplete = false))) }
        assertEquals(true, saved.isOperationSuccess)
        val goal = saved.data!!
        assertEquals(listOf("cs1", GoalIntent.CREDIT_SCORE.intentName), listOf(goal.id, goal.goalType))
        assertEquals(listOf(760.0, 702.0), listOf(goal.totalTarget, goal.currentTotalTarget))

        LocalGraphQL.serve("""{"errors":[{"message":"Goal value out of range"}],"data":null}""")
        val refused = runBlocking { viewModel.updateCreditScoreGoal(UpdateCreditScoreOperation(CreditScoreGoal(goalValue = 990, isComplete = false))) }
        assertEquals(false, refused.isOperationSuccess)
    }
}
