/*
 * openScreen turns a feature capability on and routes the cancellation endpoints to a test answer
 * function. It then resolves and builds the cancellation activity and polls until the biller
 * list's loading view is gone. Each test passes its own answer: a two-biller body checks the
 * request, the order and the tap-through, and a 503 checks the retry dialog. The After method
 * clears the capability so later tests start without it.
 */
package com.intuit.subscriptioncancellation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.datalayer.network.LocalRest
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationFormActivity
import com.intuit.subscriptioncancellation.presentation.view.fragment.SubscriptionsListFragment
import com.lorlemex.app.MintTestRunner
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G, cancel a subscription: the cancellation screen lists the billers the server offers, priciest first, and a tapped biller opens its cancellation form; a failed list offers to try again. */
@RunWith(MintTestRunner::class)
class CancelSubscriptionTest {

    private fun openScreen(answer: (okhttp3.Request) -> Pair<Int, String>): SubscriptionsListFragment {
        val app = RuntimeEnvironment.getApplication()
        FeatureByPass.enable(106001) // the capability that turns the feature on
        // Requests from this endpoint configuration are answered by the given function and
        // recorded in LocalRest.sent, which the first test reads.
        LocalRest.serve(SubscriptionCancellationEndpointConfigurationManager(app as ApplicationContext,
            SubscriptionCancellationReporter(Reporter.getInstance(app))), answer)
        // as Navigator starts it for com.intuit.billnegotiation.subscriptionCancellation
        val intent = Intent("com.intuit.billnegotiation.subscriptionCancellation").setPackage(app.packageName)
        // Confirms the manifest maps the action to this activity, so the test starts the same
        // screen that navigation does.
        assertEquals(SubscriptionCancellationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(SubscriptionCancellationActivity::class.java, intent).setup().get()
        // The activity must hold exactly one fragment, and that fragment exactly one list fragment
        // among its children; single fails if either changes.
        val list = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<SubscriptionsListFragment>().single()
        // Up to 100 rounds of idling plus 50 ms sleeps, about five seconds. The list is returned
        // even if loading never ends, which leaves the assertions to fail.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.binding.loadingContainer.visibility == View.GONE) return list
            Thread.sleep(50)
        }
        return list
    }

    @After
    fun capabilityOff() = FeatureByPass.clear()

    /**
     * Collects the non-empty text of every TextView under a view, depth first, so a row's labels
     * can be matched without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun billersAreListedAndATappedOneOpensItsCancellationForm() {
        val list = openScreen { 200 to """{"billers":[
            {"id":3,"aeName":"Streamly","averageMonthlyAmount":15.99,"isCancellable":true,"cancellationStatus":{"aeStatus":"NOT_STARTED"}},
            {"id":4,"aeName":"Gym Plus","averageMonthlyAmount":40.0,"isCancellable":true,"cancellationStatus":{"aeStatus":"NOT_STARTED"}}]}""" }
        // Exactly one request is expected, and it is GET /v1/billers.
        assertEquals(listOf("GET /v1/billers"), LocalRest.sent.map { "${it.method} ${it.path}" })
        val rows = list.binding.billersList
        // Measuring and laying out at 1080 by 1920 makes the list create its row views; the rows
        // are read right after.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val shown = (0 until rows.childCount).map { texts(rows.getChildAt(it)) }
        // Gym Plus at 40.0 a month comes before Streamly at 15.99, although the server sent them
        // the other way round, so the list orders by amount, highest first.
        assertEquals(listOf("Gym Plus", "Streamly"), shown.mapNotNull { row -> row.firstOrNull { it == "Gym Plus" || it == "Streamly" } })

        // Tapping the Streamly row must start the form activity with some extra whose text
        // contains the biller's name.
        rows.getChildAt(shown.indexOfFirst { "Streamly" in it }).performClick()
        val form = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(SubscriptionCancellationFormActivity::class.java.name, form.component!!.className)
        assertTrue(form.extras!!.keySet().any { key -> form.extras!!.get(key).toString().contains("Streamly") })
    }

    @Test
    fun aFailedListOffersToTryAgain() {
        val list = openScreen { 503 to """{"message":"down"}""" }
        // With a 503 answer, polling stops once loading hides, and the try-again dialog fragment
        // must be attached.
        assertTrue(list.tryAgainFullScreenDialogFragment.isAdded)
    }
}
