/*
 * Starts UpsellActivity through its starter with callbacks that record tags, then builds it from
 * the intent recorded on the shadow application. It checks both the rendered offer and the order
 * in which the callbacks fire. One seen list serves both halves and is cleared between them.
 */
package com.lorlemex.premium

import android.view.View
import android.widget.TextView
import com.lorlemex.app.MintTestRunner
import com.lorlemex.config.models.PremiumScreenData
import com.lorlemex.premium.activities.UpsellActivity
import com.lorlemex.shared.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * O, upgrade to premium: the upsell screen shows the offer it is started with and its exit dismisses it;
 * started without an offer it reports an error and closes.
 */
@RunWith(MintTestRunner::class)
class UpsellTest {

    @Test
    fun theUpsellShowsItsOfferAndClosesWithoutOne() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<String>()
        val offer = PremiumScreenData("Go ad-free", "No more ads", "Upgrade", "Renews monthly")
        // Each callback appends its own tag to seen, so the assertions check which callbacks ran
        // and in what order.
        UpsellActivity.startActivity(app, offer, "sku.noads", onView = { seen.add("view") },
            onDismiss = { seen.add("dismiss") }, onError = { seen.add("error") })
        val started = shadowOf(app).nextStartedActivity
        val upsell = Robolectric.buildActivity(UpsellActivity::class.java, started).setup().get()
        assertEquals("Go ad-free", upsell.findViewById<TextView>(R.id.upsell_title)!!.text.toString())
        assertEquals("No more ads", upsell.findViewById<TextView>(R.id.upsell_description)!!.text.toString())
        assertEquals("Upgrade", upsell.findViewById<TextView>(R.id.upsell_cta)!!.text.toString())
        assertEquals("Renews monthly", upsell.findViewById<TextView>(R.id.upsell_disclosure)!!.text.toString())
        assertFalse(upsell.isFinishing)
        upsell.findViewById<View>(R.id.upsell_exit_button)!!.performClick()
        assertTrue(upsell.isFinishing)
        // With an offer, view fires on display and dismiss on exit, and error never fires.
        assertEquals(listOf("view", "dismiss"), seen)

        seen.clear()
        // A null offer this time, with no onDismiss callback.
        UpsellActivity.startActivity(app, null, "sku.noads", onView = { seen.add("view") }, onError = { seen.add("error") })
        val broken = Robolectric.buildActivity(UpsellActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(broken.isFinishing)
        // Without an offer the activity finishes during setup, and error is recorded before view.
        assertEquals(listOf("error", "view"), seen)
    }
}
