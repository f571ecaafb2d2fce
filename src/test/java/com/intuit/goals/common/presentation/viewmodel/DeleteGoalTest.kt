/*
 * Runs a goal deletion two ways. From the details screen, it finds the toolbar whose menu has the
 * delete item, triggers that item and confirms the dialog. Straight through the view model, it
 * sends the deletion against a served error. The screen part records every request and waits until
 * the screen finishes; the view model part checks the failure and its message.
 */
package com.intuit.goals.common.presentation.viewmodel

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.goals.R
import com.intuit.goals.common.data.operation.DeleteGoalByIdOperation
import com.intuit.goals.common.presentation.activity.GoalDetailsActivity
import com.intuit.shared.model.GoalsData
import com.lorlemex.app.MintTestRunner
import com.lorlemex.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * H, delete a goal: the goal's details' delete, confirmed, sends the goal's id and an "OK" from the data API closes
 * the details; a GraphQL error fails with its message.
 */
@RunWith(MintTestRunner::class)
class DeleteGoalTest {

    @Test
    fun deletedGoalClosesItsScreenAndARefusalReportsWhy() {
        val logger = object : Logger {
            override fun log(title: String, additionalProps: Map<String, Any>?) = Unit
            override fun log(component: String, message: String?) = Unit
        }
        val sent = mutableListOf<String>()
        // Records each request before answering it: OK for a deleteGoalById request, null data for
        // all others.
        LocalGraphQL.serveWith({ request -> sent.add(request); if ("deleteGoalById" in request) """{"data":{"deleteGoalById":"OK"}}""" else """{"data":null}""" })
        val goal = GoalsData("2", "Japan", "TRAVEL", "TRAVEL", totalTarget = 6000.0, currentTotalTarget = 1200.0)
        val intent = GoalDetailsActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra(GoalDetailsActivity.SINGLE_GOAL, goal)
        val screen = Robolectric.buildActivity(GoalDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Collects every Toolbar in the view tree depth-first, so the one holding the delete item
        // is found however deeply the layout nests it.
        fun toolbars(view: View): List<Toolbar> = (if (view is Toolbar) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { toolbars(group.getChildAt(it)) } } ?: emptyList())
        // the overflow menu's Delete, as a tap on it
        toolbars(screen.window.decorView).first { it.menu.findItem(R.id.delete_goal) != null }.menu.performIdentifierAction(R.id.delete_goal, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LocalGraphQL.idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // Some sent request must name deleteGoalById and include the goal's id 2.
        assertTrue(sent.toString(), sent.any { "deleteGoalById" in it && "2" in it })

        val viewModel = GoalsDataViewModel(logger, DataLayer, Dispatchers.Unconfined)
        // Replaces the served answers with an error for the direct call.
        LocalGraphQL.serve("""{"errors":[{"message":"Goal 3 not found"}],"data":null}""")
        // Goal id 3 goes straight into the operation, without the screen.
        val refused = runBlocking { viewModel.deleteGoal(DeleteGoalByIdOperation(3)) }
        assertEquals(false, refused.isOperationSuccess)
        assertTrue(refused.errorMessage, refused.errorMessage!!.contains("Goal 3 not found"))
    }
}
