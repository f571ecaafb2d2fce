/*
 * Runs the points screen end to end under Robolectric, with every GraphQL operation answered
 * locally by name. group() and leaderboard() build the canned responses. Between the two phases
 * the test replaces entries in the mutable answers map, so the requests made after joining see the
 * joined group and the user's own row. LocalGraphQL.idleUntil runs work until the screen's texts
 * contain the expected value, and only then do the assertions read them.
 */
package com.intuit.points

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.points.presentation.view.activity.PointsActivity
import com.lorlemex.app.MintTestRunner
import com.lorlemex.app.texts
import com.lorlemex.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * O, leaderboard: the points action opens the points screen, whose leaderboard tab lists the group's members;
 * the user joins the group with their initials and then sees their own rank.
 */
@RunWith(MintTestRunner::class)
@Config(qualifiers = "h1200dp")
class LeaderboardTest {

    /**
     * One group with the given joined flag and member count; the screen shows totalMembers as
     * plain text, for example "41".
     */
    private fun group(joined: Boolean, members: Int) =
        """{"data":{"consumer":{"__typename":"Consumer","experiences":{"__typename":"Experiences","mintPointGroups":[{"__typename":"G","joined":$joined,"totalMembers":$members}]}}}}"""

    /**
     * The user argument is raw JSON placed as userStats, "null" before joining. The two group
     * entries are fixed: AB at rank 1 and CD at rank 2.
     */
    private fun leaderboard(user: String) = """{"data":{"consumer":{"__typename":"Consumer","experiences":{"__typename":"Experiences","mintPointGroupLeaderboardStats":{"__typename":"S","userStats":$user,"groupStats":[
        {"__typename":"E","userInitials":"AB","userRank":1,"totalMonthlyPoints":420},{"__typename":"E","userInitials":"CD","userRank":2,"totalMonthlyPoints":300}]},"mintPointGroups":[]}}}}"""

    @Test
    fun theGroupIsListedAndTheUserJoinsIt() {
        // The map is mutable because the second phase swaps two answers. The assertions after
        // joining show that later requests read the replaced entries.
        val answers = mutableMapOf(
            "pointsGroupInfoQuery" to group(false, 41),
            "pointsGroupLeaderboardQuery" to leaderboard("null"),
            "pointsMonthlyHistoricalQuery" to """{"data":null}""",
            "pointsWaysToEarnQuery" to """{"data":null}""",
            "pointsUpdateUserInitials" to """{"data":{"updateUserInitialsForMintPointGroups":{"__typename":"I","initials":"XY"}}}""",
            "pointsJoinGroupMutation" to """{"data":{"addMintPointGroupMember":{"__typename":"M","groupId":2,"joinedDateTime":1700000000000}}}""")
        LocalGraphQL.serveByOperation(answers)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Navigator.ACTION_START_POINTS)
        // The action resolves through the package manager to PointsActivity, which checks the
        // manifest entry behind this navigation action.
        assertEquals(PointsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(PointsActivity::class.java, intent).setup().get()
        // Waits for CD, the second leaderboard entry, so that both the group and leaderboard
        // answers have been rendered.
        LocalGraphQL.idleUntil { texts(screen.window.decorView).contains("CD") }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("41", "AB", "CD")))
        // userStats is null here, so no row is marked as the user's.
        assertFalse(shown.any { "(You)" in it })

        // The answers are switched before the click, so the refetches after joining return 42
        // members and the user XY at rank 3.
        answers["pointsGroupInfoQuery"] = group(true, 42)
        answers["pointsGroupLeaderboardQuery"] = leaderboard("""{"__typename":"U","userInitials":"XY","userRank":3,"totalMonthlyPoints":120}""")
        screen.findViewById<View>(com.intuit.points.R.id.join_btn)!!.performClick()
        // The sheet is a dialog that appears asynchronously; waits until its initials field
        // exists.
        LocalGraphQL.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(com.intuit.points.R.id.initial_entry) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // typed a letter at a time, the second one lets the user join
        sheet.findViewById<EditText>(com.intuit.points.R.id.initial_entry)!!.apply { setText("X"); append("Y") }
        // After "X" and then "Y" have been typed, the submit button is enabled.
        assertTrue(sheet.findViewById<Button>(com.intuit.points.R.id.initial_entry_btn)!!.isEnabled)
        sheet.findViewById<EditText>(com.intuit.points.R.id.initial_entry)!!.setText("XY")
        sheet.findViewById<Button>(com.intuit.points.R.id.initial_entry_btn)!!.performClick()
        // The user's own row is labelled with their initials followed by "(You)".
        LocalGraphQL.idleUntil { texts(screen.window.decorView).contains("XY (You)") }
        val joined = texts(screen.window.decorView)
        assertTrue(joined.toString(), joined.containsAll(listOf("42", "XY (You)")))
        // Once the user has joined, the join button is no longer shown and the initials sheet is
        // dismissed.
        assertFalse(screen.findViewById<View>(com.intuit.points.R.id.join_btn)!!.isShown)
        assertFalse(sheet.isShowing)
    }
}
