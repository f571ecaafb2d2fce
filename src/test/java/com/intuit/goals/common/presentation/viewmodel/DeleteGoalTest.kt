package com.intuit.goals.common.presentation.viewmodel

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.shared.model.GoalDeleteResponse
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** H, delete a goal: an "OK" from the data API succeeds and closes the goal's screen; a GraphQL error fails with its message. */
@RunWith(MintTestRunner::class)
class DeleteGoalTest {

    @Test
    fun deletedGoalClosesItsScreenAndARefusalReportsWhy() {
        val logger = object : Logger {
            override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
            override fun log(component: String, message: String?) = Unit
        }
        LocalGraphQL.serve("""{"data":{"deleteGoalById":"OK"}}""")
        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        LocalGraphQL.idleUntil { true }

        assertEquals(true, runBlocking { viewModel.deleteGoal(DeleteGoalByIdOperation(2)) }.isOperationSuccess)
        LocalGraphQL.idleUntil { viewModel.deleteGoalsActivityClose.value != null }
        assertEquals(GoalDeleteResponse("OK", "2"), viewModel.deleteGoalsActivityClose.value)

        LocalGraphQL.serve("""{"errors":[{"message":"Goal 3 not found"}],"data":null}""")
        val refused = runBlocking { viewModel.deleteGoal(DeleteGoalByIdOperation(3)) }
        assertEquals(false, refused.isOperationSuccess)
        assertTrue(refused.errorMessage, refused.errorMessage!!.contains("Goal 3 not found"))
    }
}
