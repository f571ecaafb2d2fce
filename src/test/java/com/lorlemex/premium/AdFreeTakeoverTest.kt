package com.lorlemex.premium

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.app.MintTestRunner
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.core.util.TakeoverManager
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.premium.activities.TakeoverActivity
import com.lorlemex.premium.activities.UpsellActivity
import com.lorlemex.shared.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * O, upgrade to premium: a basic user who opens the overview (after enough sessions) is shown the ad-free
 * takeover; its button opens the ad-free upsell.
 */
@RunWith(MintTestRunner::class)
class AdFreeTakeoverTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun putBack() {
        FeatureByPass.clear()
        TakeoverManager.onSessionEnd()
        StickyPreferences.getInstance(app).remove("mint.client.sessions.adjusted_count")
        StickyPreferences.getInstance(app).remove("takeover_premiumNoAds_cool_off")
        UserPreferences.getInstance(app).remove("userIUSMainCountryData")
        MintSharedPreferences.setPasscodePromptCount(0)
        ApplicationConfigModel.clear()
    }

    @Test
    fun theOverviewShowsTheAdFreeTakeoverWhoseButtonOpensTheUpsell() {
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        FeatureByPass.enable(100042) // premium
        FeatureByPass.enable(113)    // the ad-free takeover
        FeatureByPass.enable(100002) // a US phone user (the overview's takeovers are theirs)
        FeatureByPass.disable(100052) // no bill negotiation takeover comes first
        UserPreferences.getInstance(app).put("userIUSMainCountryData", "US")
        StickyPreferences.getInstance(app).put("mint.client.sessions.adjusted_count", 3)
        ApplicationConfigModel.setInstanceForTest(ApplicationConfigModel().apply { // the phone app's overview waits for the app's config
            setConfigForTest(com.google.gson.Gson().fromJson("{subscribedIntents:[{}]}", ApplicationConfig::class.java)) })

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mint://overview")).setClass(app, MintExternalFilterActivity::class.java)
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java, link).create().get()
        val overview = Robolectric.buildActivity(PhoneOverviewActivity::class.java, shadowOf(filter).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.lorlemex.core.R.id.create_passcode_later)!!.performClick() // no passcode for now
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(overview.get()).nextStartedActivity
        assertEquals(TakeoverActivity::class.java.name, shown.component!!.className)
        val feature = PremiumCaaSConfig.findFeatureById(PremiumFeatureID.noAds.name)!!
        val takeover = Robolectric.buildActivity(TakeoverActivity::class.java, shown).setup().get()
        assertEquals(feature.takeover!!.title, takeover.findViewById<TextView>(R.id.takeover_title)!!.text.toString())
        takeover.findViewById<View>(R.id.cta)!!.performClick()

        val upsell = Robolectric.buildActivity(UpsellActivity::class.java, shadowOf(takeover).nextStartedActivity).setup().get()
        assertEquals(feature.upsell!!.title, upsell.findViewById<TextView>(R.id.upsell_title)!!.text.toString())
        overview.pause().stop().destroy()
    }
}
