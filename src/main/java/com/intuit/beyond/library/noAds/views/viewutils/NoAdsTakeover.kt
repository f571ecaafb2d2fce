/*
 * A takeover for the no-ads premium offer, built on BaseTakeOver. Its scheduling values (priority,
 * cool-off, session delay, hide-for-paid) are read from the adFree entry of the takeovers config,
 * with built-in fallbacks when that entry or field is missing. shouldBeShown adds premium,
 * capability and basic-tier checks on top of the base rules. When shown, it launches the takeover
 * activity for the noAds feature and sends its primary CTA on to the upsell screen in
 * NoAdsLayoutUtils, beaconing each step.
 */
package com.intuit.beyond.library.noAds.views.viewutils

import android.content.Context
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.models.PremiumLookupObject
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.config.modules.PremiumCaaSConfig
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.feature.ContextUtils
import com.lorlemex.premium.activities.TakeoverActivity
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.BaseTakeOver

class NoAdsTakeover : BaseTakeOver() {

    override fun getPriority(): Int {
        // Falls back to 110 when adFree or its priority is null.
        return TakeoversCaasConfig.response.adFree?.priority
            ?: 110
    }

    /**
     * Falls back to 30 when adFree or its cooldown is null.
     */
    override fun getCoolOffPeriod(): Int {
        return TakeoversCaasConfig.response.adFree?.cooldown
            ?: 30
    }

    /**
     * Has no fallback: null passes through when adFree or the field is absent.
     */
    override fun hideForPaidUser(): Boolean? {
        return TakeoversCaasConfig.response.adFree?.hideForPaidUsers
    }

    /**
     * Falls back to 3 when adFree or its sessionDelay is null.
     */
    override fun getSessionDelay(): Int {
        return TakeoversCaasConfig.response.adFree?.sessionDelay
            ?: 3
    }

    override fun shouldBeShown(context: Context): Boolean {
        val consumerProfileModel = ApplicationConfigModel.getInstance()
        // All four checks must pass. The base rules run first, and && skips the later checks once
        // one fails.
        return super.shouldBeShown(context) &&
            PremiumUtils.isPremiumEnabled(context) &&
            ContextUtils.supports(context, 113) &&
            consumerProfileModel.isUserBasicTier()
    }

    override fun showTheTakeOver(context: Context) {
        // Delegates to startTakeOver, which is also public so it can be launched directly.
        startTakeOver(context)
    }

    fun startTakeOver(context: Context) {
        // The same enum name serves as the config lookup key and as the id passed to the takeover
        // activity, which keeps the two aligned.
        val featureId = PremiumFeatureID.noAds.name
        val feature = PremiumCaaSConfig.findFeatureById(featureId)
        // The primary CTA beacons with the takeover CTA text, then opens the upsell screen using
        // the activity given to the callback. The secondary CTA only beacons. A null feature gives
        // null CTA text and a null upsell feature.
        TakeoverActivity.startActivity(
            context,
            featureId,
            onView = {
                PremiumConfiguration.getInstance(context.applicationContext)
                    .beaconEvent("AdFreeTakeover.View")
            },
            onCtaClick = {
                PremiumConfiguration.getInstance(context.applicationContext)
                    .beaconEvent(
                        "AdFreeTakeover.Click.primary-action",
                        lookUpObject = PremiumLookupObject(feature?.takeover?.cta)
                    )
                NoAdsLayoutUtils.launchUpsellScreen(it, feature)
            },
            onSecondaryCtaClick = {
                PremiumConfiguration.getInstance(context.applicationContext)
                    .beaconEvent(
                        "AdFreeTakeover.Click.secondary-action",
                        lookUpObject = PremiumLookupObject(feature?.takeover?.secondaryCTA)
                    )
            },
            onDismiss = {
                PremiumConfiguration.getInstance(context.applicationContext)
                    .beaconEvent("AdFreeTakeover.Dismiss")
            },
            onError = {
                Reporter.getInstance(context)
                    .reportEvent(Event("noAdsTakeoverActivityError"))
            }
        )
    }

    override fun getID(): String {
        return "premiumNoAds"
    }
}
