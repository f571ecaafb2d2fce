/*
 * Runs the task data bridge against an in-memory repository. It checks how fetched tasks are
 * split, and how updates and deletions follow the repository's answers. The bridge's live data are
 * observed for the whole test, and the main looper is idled after each call so posted values are
 * in place before they are read.
 */
package com.lorlemex.mintlive.tasktracker

import android.app.Application
import android.os.Looper
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask
import com.lorlemex.mintlive.tasktracker.data.repository.TaskTrackerRepository
import com.lorlemex.mintlive.tasktracker.domain.usecase.TaskTrackerDataBridgeImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** N, track tasks from an expert: fetched tasks split into active and completed; completing and deleting one count only when the server confirms. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class TaskTrackerTest {

    private fun task(id: String, done: Boolean) = MintLiveTask(id, isCompleted = done, isActive = !done)

    /**
     * Five tasks, of which only c is completed. Updating x returns null, and deleting b returns a
     * task not marked deleted; these give the refused cases.
     */
    private val server = object : TaskTrackerRepository {
        override suspend fun getFullTaskList() = listOf(task("a", false), task("b", false), task("c", true), task("d", false), task("e", false))
        override suspend fun updateTask(taskId: String, isComplete: Boolean) = if (taskId == "x") null else task(taskId, isComplete)
        override suspend fun deleteTask(taskId: String) = MintLiveTask(taskId, isDeleted = taskId != "b")
    }

    @Test
    fun tasksSplitByStateAndChangesFollowTheServersAnswer() = runBlocking {
        val bridge = TaskTrackerDataBridgeImpl(server)
        // Empty observers keep the three live data active, so their values are set while the test
        // reads them.
        listOf(bridge.topThreeTasks, bridge.activeTasks, bridge.completedTasks).forEach { it.observeForever { } }
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        bridge.fetchTasks(); idle()
        assertTrue(bridge.areTasksFetched)
        // The active tasks are a, b, d and e; the top three keeps the first three in order.
        assertEquals(listOf("a", "b", "d"), bridge.topThreeTasks.value!!.map { it.id })
        assertEquals(listOf("c"), bridge.completedTasks.value!!.map { it.id })

        assertTrue(bridge.updateTask("a", true)); idle()
        // Completing a moves it out of the active list, which leaves b, d and e, and puts it ahead
        // of c among the completed tasks.
        assertEquals(listOf("b", "d", "e"), bridge.activeTasks.value!!.map { it.id })
        assertEquals(listOf("a", "c"), bridge.completedTasks.value!!.map { it.id })
        assertFalse(bridge.updateTask("x", true))

        assertTrue(bridge.deleteTask("d")); idle()
        // The repository answers b's deletion with a task not marked deleted, so the call returns
        // false and b stays; only d leaves, which leaves b and e.
        assertFalse(bridge.deleteTask("b")); idle()
        assertEquals(listOf("b", "e"), bridge.activeTasks.value!!.map { it.id })
    }
}
