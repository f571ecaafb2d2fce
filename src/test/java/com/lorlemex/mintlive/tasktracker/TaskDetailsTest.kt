/*
 * Exercises the task-tracker screens against the local GraphQL stub, which answers queued
 * responses in turn. The details test marks a task done twice: a first response with an error and
 * no data keeps the screen open with a retry message. The second response confirms completion,
 * which finishes the screen and starts the completion screen for that task id. The list test
 * serves one active and one completed task and checks that only the active one is shown; texts
 * collects the visible strings of a view tree for these checks.
 */
package com.lorlemex.mintlive.tasktracker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import com.lorlemex.app.MintTestRunner
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskCompletionActivity
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskDetailsActivity
import com.lorlemex.mintlive.tasktracker.presentation.view.activity.TaskListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** N, track tasks from an expert: the task list opens on the active tasks; a task opened from the list is marked done on the server; a refused update asks to try again, a confirmed one shows the completion screen. */
@RunWith(MintTestRunner::class)
class TaskDetailsTest {

    /**
     * Walks children depth-first in order. Any TextView subclass, buttons included, gives its text
     * without the walk descending further, and other leaf views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun aCompletedTaskShowsTheCompletionScreen() {
        // Two responses are queued in order: the first click gets the error one, the second click
        // gets the confirmed update.
        LocalGraphQL.serve("""{"data":null,"errors":[{"message":"busy"}]}""",
            """{"data":{"updateCustomTodoTask":{"__typename":"CustomTodoTask","id":"t1","type":null,"name":"Upload your W-2",
            "targetDate":null,"isCompleted":true,"creationTime":null,"customTaskType":null}}}""")
        val app = RuntimeEnvironment.getApplication()
        TaskDetailsActivity.startActivity(app, MintLiveTask("t1", name = "Upload your W-2", isActive = true, isCompleted = false))
        val screen = Robolectric.buildActivity(TaskDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The whole window's decor view is searched, so the retry message is found wherever in the
        // window it appears.
        val root = screen.window.decorView
        assertEquals("Upload your W-2", screen.findViewById<TextView>(R.id.task_name)!!.text.toString())

        screen.findViewById<View>(R.id.task_detail_complete_cta)!!.performClick()
        LocalGraphQL.idleUntil { "Please try marking this task again." in texts(root) }
        // After the refused update the screen stays open for another try.
        assertFalse(screen.isFinishing)

        screen.findViewById<View>(R.id.task_detail_complete_cta)!!.performClick()
        // Finishing is the observable end of a confirmed update; the started activity is read only
        // after it.
        LocalGraphQL.idleUntil { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TaskCompletionActivity::class.java.name, next.component!!.className)
        assertEquals("t1", next.getStringExtra(TaskCompletionActivity.TASK_ID_EXTRA))
    }

    @Test
    fun theTaskListOpensOnTheActiveTasks() {
        // Builds one task whose isActive is the opposite of done, so t1 is active and t2 is
        // completed.
        fun task(id: String, name: String, done: Boolean) = """{"__typename":"CustomTodoTask","id":"$id","name":"$name","targetDate":null,"type":null,
            "isDeleted":false,"isCompleted":$done,"isActive":${!done},"isOverdue":false,"creationTime":null,"deletionTime":null,"completionTime":null,
            "startDate":null,"tags":null,"advices":null,"customTaskType":null}"""
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","habits":{"__typename":"Habits",
            "tasks":[${task("t1", "Upload your W-2", false)},${task("t2", "Open a savings account", true)}]}}}}}""")
        val app = RuntimeEnvironment.getApplication()
        TaskListActivity.startActivity(app)
        val screen = Robolectric.buildActivity(TaskListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.findViewById<View>(R.id.list_content)!!
        LocalGraphQL.idleUntil { "Upload your W-2" in texts(list) }
        // Expects true then false: the active task is listed and the completed one is not.
        assertEquals(listOf(true, false), listOf("Upload your W-2", "Open a savings account").map { it in texts(list) })
    }
}
