/*
 * Drives the weekly story in two ways. The first test resolves the weekly-stories intent action to
 * WeeklyStoryActivity and serves a GraphQL answer in which only the welcome section is filled. It
 * then waits for the landing page to appear and reads its texts. The second test converts one bill
 * through the "ticket_podium" convertor. Every shared setting the first test changes (auth id,
 * feature bypass, weekly preference, StoriesManager singleton) is restored in its finally block.
 * The two helpers walk the view tree depth-first: one gathers texts and the other finds the
 * landing view.
 */
package com.lorlemex.stories.weekly

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.service.preferences.UserPreferences
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.app.MintTestRunner
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.stories.R
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.data.v4os.model.Bills
import com.lorlemex.stories.domain.model.TicketPodiumModel
import com.lorlemex.stories.presentation.view.component.panels.LandingStoryViewV2
import com.lorlemex.stories.weekly.presentation.view.activity.WeeklyStoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** M, read weekly stories: the story screen (the overview card's intent) fetches the week and opens on its welcome page with the week's dates. */
@RunWith(MintTestRunner::class)
class WeeklyStoryTest {

    @Test
    fun theWeekOpensOnItsWelcomePage() {
        // The current auth id is kept so that the finally block can put it back.
        val authId = MintSharedPreferences.getAuthId()
        val preferences = UserPreferences.getInstance(App.getInstance())
        MintSharedPreferences.setAuthId("123456789")
        FeatureByPass.enable(100079)
        preferences.put("weekly_movemint", true)
        // The singleton is reset here and again in finally, so this run starts without stories
        // held from an earlier test in the same process.
        StoriesManager.resetInstance()
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance","mintStories":{"__typename":"MintStories",
            "weekly":{"__typename":"Weekly","bill":null,"budget":null,"networthChange":null,"networthContributor":null,"totalspending":null,
            "categoricalSpending":null,"welcome":{"__typename":"Welcome","fromDate":"2026-12-07","toDate":"2026-12-13"}}}}}}}""")
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent("com.lorlemex.stories.weekly_stories").putExtra("previous_page", "overview")
            val component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            assertEquals(WeeklyStoryActivity::class.java.name, component)
            val screen = Robolectric.buildActivity(WeeklyStoryActivity::class.java, intent).setup().get()
            var page: LandingStoryViewV2? = null
            // The lambda stores each search result in page as a side effect, so the view found
            // when the wait ends can be read afterwards.
            LocalGraphQL.idleUntil { find(screen.window.decorView).also { page = it } != null }

            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.storyRoot)!!.visibility)
            // Blank TextViews are filtered out. That leaves the title and the date range formatted
            // from the served fromDate and toDate.
            assertEquals(listOf("Your week in money", "Dec 07 - Dec 13"), texts(page!!).filter { it.isNotEmpty() })
        } finally {
            MintSharedPreferences.setAuthId(authId)
            FeatureByPass.clear()
            preferences.remove("weekly_movemint")
            StoriesManager.resetInstance()
        }
    }

    @Test
    fun aBillDueTomorrowIsDueInOneDay() {
        // The due date is computed from today, so "in 1 day" holds whenever the test runs.
        val tomorrow = LocalDate.now().plusDays(1)
        val bills = Gson().fromJson("""{"bills":[{"provider":{"name":"City Water"},"dueAmount":40.0,"dueDate":"$tomorrow"}]}""", Bills::class.java)
        val podium = ConvertorSelector(RuntimeEnvironment.getApplication()).getRequiredConvertorFromModel("ticket_podium")!!
            .convertData(bills, StoryCardConfig()) as TicketPodiumModel
        assertEquals("in 1 day", podium.ticketPodiumList[0].middleText)
    }

    /**
     * Collects the text of every TextView under view in depth-first order. A leaf that is not a
     * TextView contributes an empty list.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: listOf()

    /**
     * Returns the first LandingStoryViewV2 met in a depth-first walk, or null if there is none.
     */
    private fun find(view: View): LandingStoryViewV2? = view as? LandingStoryViewV2
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}
