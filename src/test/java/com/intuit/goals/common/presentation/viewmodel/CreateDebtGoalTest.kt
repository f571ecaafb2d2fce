package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.UserGoalStatus
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** H, create a debt-payoff goal: the chosen cards and the monthly payment go out in the mutation, the created goal comes back; a refusal fails with its message. */
@RunWith(MintTestRunner::class)
class CreateDebtGoalTest {

    private val logger = object : Logger {
        override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
        override fun log(component: String, message: String?) = Unit
    }

    // The goal as the create screen builds it once the cards and the monthly payment are chosen.
    private fun operation(monthly: Int) = CreatePayOffCreditCardDebtGoalOperation(GoalsData(
        name = GoalIntent.CC_DEBT.intentTitle,
        goalType = GoalIntent.CC_DEBT.type.rawValue(),
        monthlyContribution = monthly.toDouble(),
        linkedProviders = arrayOf(
            Provider("11", "Visa", "CREDIT_CARD", "DEBT_ACCOUNT_PROVIDER", currentValue = 1200.5),
            Provider("12", "Amex", "CREDIT_CARD", "DEBT_ACCOUNT_PROVIDER", currentValue = 300.0))))

    @Test
    fun chosenCardsAndPaymentCreateTheGoalAndARefusalSaysWhy() {
        LocalGraphQL.serve("""{"data":{"createPayOffCreditCardDebtGoal":{"__typename":"PayOffCreditCardDebtGoal",
            "name":"Pay off credit cards","id":77,"primaryGoalType":"PAYOFF_DEBT","goalType":"PAYOFF_CREDIT_CARD_DEBT",
            "status":"ONTRACK","currentValue":1500.5,"contributionValue":250.0,"currentContributionValue":0.0,"expectedValue":null,
            "creationTime":1700000000000,"targetDate":1760000000000,"projectedDate":null,"completionDate":null,
            "targetValue":1500.5,"completed":false,"isProviderLinked":true,"progressText":null,"progressPercent":0.0,
            "linkedProviders":[{"__typename":"DebtAccountProvider","id":"11","name":"Visa","type":"CREDIT_CARD",
              "providerType":"DEBT_ACCOUNT_PROVIDER","providerId":"p11","sourceType":"CURRENT_FDP","fiName":"Bank",
              "accountNumberLast4":"1234","currentValue":1200.5}]}}}""",
            """{"data":{"consumer":null}}""")
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        LocalGraphQL.idleUntil { true }

        val create = operation(250)
        val input = create.mutation.variables().payOffCreditCardDebtGoalInput()
        assertEquals(GoalType.PAYOFF_CREDIT_CARD_DEBT, input.goalType())
        assertEquals(250.0, input.contributionValue()!!, 0.0)
        assertEquals(listOf(11L, 12L), input.linkedProviders().map { it.id() })

        val created = runBlocking { viewModel.createDebtGoal(create) }
        assertEquals(true, created.isOperationSuccess)
        val goal = created.data!!
        assertEquals(listOf("77", "PAYOFF_CREDIT_CARD_DEBT", UserGoalStatus.ONTRACK), listOf(goal.id, goal.goalType, goal.status))
        assertEquals(250.0, goal.monthlyContribution!!, 0.0)
        assertEquals(listOf("Visa"), goal.linkedProviders!!.map { it.name })

        LocalGraphQL.serve("""{"errors":[{"message":"Monthly payment below the minimum"}],"data":null}""")
        val refused = runBlocking { viewModel.createDebtGoal(operation(1)) }
        assertEquals(false, refused.isOperationSuccess)
        assertTrue(refused.errorMessage, refused.errorMessage!!.contains("Monthly payment below the minimum"))
    }
}
