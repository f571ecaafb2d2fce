/*
 * Drives the view model's create path with only the repository's create call real. Every other
 * dependency is a proxy that fails the test on any use. A mutable answer lets the test switch the
 * repository from success to refusal between calls, and sent records each budget handed to the
 * repository. The main looper is idled after each step so the view model's results are delivered
 * before they are read.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import android.content.Context
import android.os.Looper
import com.lorlemex.app.MintTestRunner
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudget
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus
import com.lorlemex.ixp.IBooleanExperimentManager
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E, create a budget: the amount typed for the chosen category goes to the budget repository, for the day it is made on; the saved budget becomes the screen's, a refusal its error, no amount an invalid-budget error. */
@RunWith(MintTestRunner::class)
class CreateBudgetTest {

    /** A part of the app the screen holds but this job does not call: any call fails the test. */
    private inline fun <reified T> notCalled(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
        if (m.name == "addListener" || m.name == "removeListener") null else throw AssertionError("unexpected ${m.name}") } as T

    @Test
    fun typedAmountCreatesTheBudgetOrShowsWhyNot() {
        val app = RuntimeEnvironment.getApplication()
        val sent = mutableListOf<RegularBudget>()
        // On success, echoes the sent budget with id 77, so the screen's budget can be checked
        // against what was sent.
        var answer: (RegularBudget) -> OperationResult<RegularBudget> = { OperationResult.success(it.copy(id = "77")) }
        // Delegating to a failing proxy means that any repository method other than create fails
        // the test.
        val repository = object : IFtuRepository by notCalled() {
            override suspend fun createUserRegularBudget(regularBudget: RegularBudget): OperationResult<RegularBudget> {
                sent.add(regularBudget)
                return answer(regularBudget)
            }
        }
        // Reports the revamp as on for any context.
        val revampOn = object : IBooleanExperimentManager by notCalled() {
            override fun isEnabled(context: Context) = true
        }
        // Builds the real create use case around the fake repository for each budget.
        val create = object : CreateUserRegularBudgetAssistedFactory {
            override fun createCreateUserRegularBudget(regularBudget: RegularBudget) = CreateUserRegularBudget(regularBudget, repository)
        }
        val converter = RegularBudgetToBudgetCatDtoConverter()
        // The same converter fills both converter slots. All other collaborators must stay
        // untouched by this flow.
        val viewModel = BudgetsViewModel(converter, notCalled(), Dispatchers.Unconfined, revampOn, notCalled(), notCalled(), notCalled(),
            notCalled(), notCalled(), converter, app, notCalled(), BudgetExpansionStatus(app), create, notCalled(), notCalled())
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        // Selects category 5 in the Create state; createBudget builds its budget for this
        // category.
        viewModel.changeBudget(BudgetCatDto().apply { categoryId = 5; categoryName = "Groceries"; budgetAmount = BigDecimal.ZERO },
            BudgetsViewModel.State.Create)
        idle()
        // A null amount must give NO_AMOUNT_ERROR and send nothing, because sent is later checked
        // to hold a single budget.
        viewModel.createBudget(null)
        idle()
        assertEquals(BudgetsViewModel.NO_AMOUNT_ERROR, viewModel.cudError.value?.message)

        viewModel.createBudget(250.0)
        idle()
        // The category id 5 arrives in the repository as the string "5".
        assertEquals(listOf("5" to 250.0), sent.map { it.categoryId to it.budgetAmount })
        // for the day (and month) it is made on
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), SimpleDateFormat("yyyy-MM-dd").format(sent.single().budgetDate))
        assertEquals(true, viewModel.cudCompleted.value)
        // The id "77" from the reply comes back as 77L on the screen's budget.
        assertEquals(77L, viewModel.budget.value?.id)
        // compareTo is used because BigDecimal equals would treat 250.0 and 250.00 as different by
        // scale.
        assertEquals(0, BigDecimal("250.0").compareTo(viewModel.budget.value?.budgetAmount))

        // A refusal must surface as an ErrorInfo with the same message and status code 409.
        answer = { OperationResult.error("Budget already exists", statusCode = 409) }
        viewModel.createBudget(300.0)
        idle()
        assertEquals(ErrorInfo("Budget already exists", errCode = 409), viewModel.cudError.value)
    }
}
