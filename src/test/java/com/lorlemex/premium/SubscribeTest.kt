/*
 * Drives the premium purchase path under Robolectric in three ways: through the upsell activity,
 * through the subscription manager's createSubscription call against GraphQL answers served per
 * operation name, and through the purchase-complete callback that hands off to CongratsActivity.
 * Each activity is built from the intent the step before it recorded on a shadow, so start, read
 * nextStartedActivity, then build must happen in that order. Reading nextStartedActivity removes
 * the intent from the shadow's queue. Tests that change process-wide state restore it in finally
 * blocks: the stored auth id, the endpoint manager's data layer, and PremiumUtils.
 */
package com.lorlemex.premium

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.subscriptions.core.MSEEndpointManager
import com.intuit.subscriptions.core.services.MSEManager
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.PurchaseDetails
import com.intuit.subscriptions.interfaces.SubscriptionsError
import com.lorlemex.app.MintTestRunner
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.app.texts
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.premium.activities.UpsellActivity
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.premium.views.viewutils.PremiumViewUtils
import com.lorlemex.shared.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * O, upgrade to premium: subscribing from the upsell goes through Google Play billing, which this host
 * does not have, so the user is told the purchase could not start and nothing is bought; once Play has
 * taken a payment, the subscription server's entitlements decide whether a subscription is created, and a
 * completed purchase closes the upsell on the bought feature's congrats.
 */
@RunWith(MintTestRunner::class)
class SubscribeTest {

    @Test
    fun withoutPlayBillingTheSubscribeTapEndsInThePurchaseError() {
        val app = RuntimeEnvironment.getApplication()
        // The previous auth id is kept so the finally block can put it back. A fixed id is stored
        // only for the length of this test.
        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789")
        try {
            // Takes the first supported subscription from the bundled premium config, so the SKU
            // follows that config's order. first() throws if the list is empty.
            val sku = PremiumCaaSConfig.response.supportedSubscriptions.first().sku
            UpsellActivity.startActivity(app, com.lorlemex.config.models.PremiumScreenData("Go ad-free", "No more ads", "Upgrade", "Renews monthly"), sku)
            // setup() runs create, start and resume, so the CTA view exists and can be clicked
            // when it is looked up.
            val upsell = Robolectric.buildActivity(UpsellActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            upsell.findViewById<View>(R.id.upsell_cta)!!.performClick()
            // The error dialog does not appear together with the click, so the test waits until
            // the latest dialog reports showing before it reads it.
            LocalGraphQL.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            // Compares the dialog's texts, as texts() collects them, with the generic title,
            // message and close label, in that order.
            assertEquals(listOf(app.getString(R.string.premium_purchase_error_generic_title), app.getString(R.string.premium_purchase_error_generic_message),
                app.getString(R.string.premium_purchase_error_close)), texts(dialog.window!!.decorView))
            // No activity was started, so the failure leaves the user on the upsell and not on a
            // congrats screen.
            assertNull(shadowOf(app).nextStartedActivity)
            // closing the error closes the upsell
            fun close(view: View): Boolean = if (view is TextView) view.text == app.getString(R.string.premium_purchase_error_close) && view.performClick()
                else view is ViewGroup && (0 until view.childCount).any { close(view.getChildAt(it)) }
            // close walks the decor view depth-first and clicks the first TextView whose text
            // equals the close label. any() stops at that click, and performClick is true only
            // when a click listener ran, so true means the button was found and handled.
            assertTrue(close(dialog.window!!.decorView))
            // Checked right after the click, so dismissing the error must finish the upsell
            // without waiting on the looper.
            assertTrue(upsell.isFinishing)
        } finally {
            // Runs even when an assertion fails, so the stored auth id is restored and
            // PremiumUtils.destroy is called before other tests run.
            MintSharedPreferences.setAuthId(authId)
            PremiumUtils.destroy(app)
        }
    }

    @Test
    fun anActiveEntitlementStopsASecondSubscription() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The endpoint manager's data layer is a shared field. The old value is saved for the
        // finally block, and setup wires the manager to DataLayer for this test.
        val before = MSEEndpointManager.dataLayer
        MSEEndpointManager.setup(DataLayer)
        val subscription = PremiumCaaSConfig.response.supportedSubscriptions.first()
        // Builds an entitlement answer with one product entitlement for the subscription's flavor
        // and the host app's offering id. Only its status varies.
        fun entitlements(status: String) = """{"data":{"node":{"__typename":"Subscription_Entitlement","productEntitlements":[{"__typename":"E",
            "flavor":"${subscription.flavor}","realmId":null,"entitlementEndDate":null,"serviceStatus":null,"offeringId":"${HostApp.mint.offeringId}","source":null,"partnerId":null,"status":"$status"}]}}}"""
        // A createSubscription answer whose request id is sub-1. It is served in both rounds, so
        // the first round's refusal comes from the entitlement check and not from a missing
        // answer.
        val created = """{"data":{"Subscription_Subscription_createSubscription":{"__typename":"C","subscriptionDefinitionsCreateSubscriptionRequest":{"__typename":"R","id":"sub-1"}}}}"""
        try {
            // Bodies are keyed by operation name on the data endpoint, so the entitlement lookup
            // and the create call each get their own answer.
            LocalGraphQL.serveByOperation(mapOf("SubscriptionEntitlement" to entitlements("ACTIVE"), "createSubscription" to created), MSEEndpointManager.DATA_ENDPOINT)
            // runBlocking is needed because createSubscription suspends. With an ACTIVE
            // entitlement for this flavor and offering, the result carries
            // SUBSCRIPTION_ALREADY_ACTIVE and no id.
            val refused = runBlocking { MSEManager.createSubscription(context, HostApp.mint, subscription, "123456789", "receipt") }
            assertEquals(SubscriptionsError.SUBSCRIPTION_ALREADY_ACTIVE, refused.error)
            assertNull(refused.id)

            // A null node means there is no entitlement, so the same call goes on to create the
            // subscription and returns the served id sub-1 with no error.
            LocalGraphQL.serveByOperation(mapOf("SubscriptionEntitlement" to """{"data":{"node":null}}""", "createSubscription" to created), MSEEndpointManager.DATA_ENDPOINT)
            val done = runBlocking { MSEManager.createSubscription(context, HostApp.mint, subscription, "123456789", "receipt") }
            assertEquals("sub-1", done.id)
            assertNull(done.error)
        } finally {
            MSEEndpointManager.dataLayer = before
        }
    }

    @Test
    fun aCompletedPurchaseShowsTheFeaturesCongratsWhoseButtonOpensTheOverview() {
        val app = RuntimeEnvironment.getApplication()
        val sku = PremiumCaaSConfig.response.supportedSubscriptions.first().sku
        // The expected congrats is read from the same config for the bought SKU. Each !! fails the
        // test if the SKU has no feature or the feature has no congrats.
        val congrats = PremiumCaaSConfig.findFeatureBySku(sku)!!.congrats!!
        UpsellActivity.startActivity(app, com.lorlemex.config.models.PremiumScreenData("Go ad-free", "No more ads", "Upgrade", "Renews monthly"), sku)
        val upsell = Robolectric.buildActivity(UpsellActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // what the subscriptions library answers once Play has taken the payment and the server has created the subscription
        PremiumViewUtils.getOnPurchaseComplete(upsell).onPurchaseSuccess(PurchaseDetails(sku, false, System.currentTimeMillis(), true))
        // The upsell finishes, and the congrats is started from the upsell itself, so the next
        // intent is read from the upsell's shadow and not from the application's.
        assertTrue(upsell.isFinishing)
        val shown = Robolectric.buildActivity(CongratsActivity::class.java, shadowOf(upsell).nextStartedActivity).setup().get()
        // Title, description and CTA of that congrats, in that order, must be the texts inside the
        // congrats container.
        assertEquals(listOf(congrats.title, congrats.description, congrats.cta), texts(shown.findViewById<View>(R.id.congrats_fragment_container)!!))
        shown.findViewById<View>(R.id.congrats_button)!!.performClick()
        // The congrats button starts the activity class that ApplicationMode maps to the Overview
        // feature.
        assertEquals(ApplicationMode.getInstance(app).getByFeature("Overview"), shadowOf(shown).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPlainCongratsClosesOnBackAfterAnEarlierFeedbackCongrats() {
        // A plain Activity is the host that both congrats screens are started from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // an earlier congrats with a feedback bar, whose back ends its own flow (as a bill negotiation's does)
        CongratsActivity.startActivityWithFeedbackBar(host, "Submitted", "We'll take it from here", "Was this helpful?", onBack = {})
        // The first congrats is built and left running, so the second one starts while a congrats
        // with a feedback bar and its own back action still exists.
        Robolectric.buildActivity(CongratsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        CongratsActivity.startActivity(host, "You're ad-free", "No more ads", "Done", View.OnClickListener {})
        val shown = Robolectric.buildActivity(CongratsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Back on the second congrats must finish it, whatever back action the first one
        // registered.
        shown.onBackPressed()
        assertTrue(shown.isFinishing)
    }
}
