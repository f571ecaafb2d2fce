/*
 * Tests the tax-import consent flow at two levels. The first test calls
 * TaxImportViewModel.postConsent directly against scripted GraphQL answers and reads
 * postConsentStatus after each call. The other two open TaxImportActivity from the intent that
 * Navigator.startTaxImport starts from a plain host activity, then press the pull-info button. One
 * waits for the screen to finish after an accepted consent and a returns refresh. The other checks
 * that a refused consent still reaches the error page after the activity was stopped, had its
 * state saved, and was started again.
 */
package com.lorlemex.taxImport

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.shared.model.TaxImportConsent
import com.intuit.shared.operations.PostTaxImportConsentsOperation
import com.lorlemex.app.MintTestRunner
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.viewmodels.TaxImportViewModel
import com.lorlemex.taxImport.views.activities.TaxImportActivity
import com.lorlemex.taxImport.views.fragments.TaxImportErrorFragment
import com.lorlemex.taxImport.views.fragments.TaxImportLoadingFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * P, import tax data: the refund alert's import screen posts the consent for the tax year and the two before it, then
 * refreshes the returns and closes; response code 0 is a yes, any other code a no, and no client a reported no.
 */
@RunWith(MintTestRunner::class)
class TaxImportConsentTest {

    /**
     * A single-year consent used only by the view-model test.
     */
    private fun consent() = TaxImportConsent("user-1", applicationId = "app", originatingApplicationId = "app",
        taxReturnYears = arrayOf("2025"), consented = true)

    /**
     * Serves the answer, posts one consent, runs pending work and returns the status the view
     * model last posted. The same view model is reused, so each call's status replaces the
     * previous one.
     */
    private fun post(viewModel: TaxImportViewModel, answer: String?): Boolean? {
        LocalGraphQL.serve(answer)
        runBlocking { viewModel.postConsent(PostTaxImportConsentsOperation(consent())) }
        LocalGraphQL.idleUntil { true }
        return viewModel.postConsentStatus.value
    }

    @Test
    fun consentCodeZeroIsAcceptedOthersAndMissingClientAreNot() {
        val reporter = Reporter.getInstance(RuntimeEnvironment.getApplication())
        val viewModel = TaxImportViewModel(DataLayer, reporter)

        assertEquals(true, post(viewModel, """{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"0"}}}"""))
        assertEquals(false, post(viewModel, """{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"7"}}}"""))
        // With null served, the post is expected to yield false. The next assertion checks that an
        // error event was reported.
        assertEquals(false, post(viewModel, null))
        assertTrue(reporter.eventList.events.any { it.name == "TaxImportError-PostConsent" })
    }

    @Test
    fun theImportScreenPostsTheConsentForThreeYearsAndCloses() {
        val alerts = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() // the alerts screen the button is on
        // The host starts the import screen, and the intent it started is read below with
        // nextStartedActivity. tax_year 2025 sets the years that get consented.
        Navigator.startTaxImport(alerts, Bundle().apply { putInt("tax_year", 2025) })
        // Answers are matched by operation name, so the consent post and the returns-status
        // refresh each get their own reply.
        LocalGraphQL.serveByOperation(mapOf("PostConsents" to """{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"0"}}}""",
            "GetTaxReturnsStatus" to """{"data":{"consumer":null}}"""))
        val authId = MintSharedPreferences.getAuthId()
        // Sets an auth id for the flow; finally restores the previous one even if the wait throws.
        MintSharedPreferences.setAuthId("123456789")
        val screen = Robolectric.buildActivity(TaxImportActivity::class.java, shadowOf(alerts).nextStartedActivity).setup().get()
        try {
            screen.findViewById<Button>(R.id.pull_info)!!.performClick()
            LocalGraphQL.idleUntil { screen.isFinishing }
        } finally { MintSharedPreferences.setAuthId(authId) }
        assertTrue(screen.isFinishing)
        // The first request names the tax year 2025 and the two years before it, as Tax25Return,
        // Tax24Return and Tax23Return.
        assertTrue(listOf("Tax25Return", "Tax24Return", "Tax23Return").all { LocalGraphQL.sent[0].contains("/TaxData/$it") })
        // The second request is the returns-status refresh, sent after the consent post.
        assertTrue(LocalGraphQL.sent[1].contains("GetTaxReturnsStatus"))
    }

    @Test
    fun aRefusedConsentShowsTheErrorPageAfterTheUserLeftAndCameBack() {
        val alerts = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Navigator.startTaxImport(alerts, Bundle().apply { putInt("tax_year", 2025) })
        LocalGraphQL.serve("""{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"7"}}}""")
        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789")
        val controller = Robolectric.buildActivity(TaxImportActivity::class.java, shadowOf(alerts).nextStartedActivity).setup()
        val screen = controller.get()
        try {
            screen.findViewById<Button>(R.id.pull_info)!!.performClick()
            // The ?. chain gives null rather than false until the loading fragment and its status
            // exist, so the wait keeps going until false is actually posted.
            LocalGraphQL.idleUntil { (screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TaxImportLoadingFragment)
                ?.importViewModel?.postConsentStatus?.value == false }
        } finally { MintSharedPreferences.setAuthId(authId) }
        // the user leaves the app within the two seconds the loading page waits before the error page
        controller.pause().stop().saveInstanceState(Bundle())
        // Three seconds covers the two-second wait while the activity is stopped with its state
        // saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.start().resume()
        // After start and resume, the delayed switch must still have happened, leaving the error
        // fragment in the container.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is TaxImportErrorFragment)
    }
}
