/*
 * Opens the ad-free premium screens and sends a beacon event for each user step.
 * launchPremiumBottomSheet shows a drawer whose CTA beacons a click and then passes the same
 * feature to launchUpsellScreen, so the drawer text and the upsell content come from one
 * PremiumFeature. launchUpsellScreen starts the upsell activity with the feature's upsell data and
 * SKU, beaconing view, click and dismiss and reporting errors. shouldShowBottomSheetOnDismiss
 * gates the drawer on premium being enabled and on no active cool-off.
 */
package com.intuit.beyond.library.noAds.views.viewutils

import androidx.fragment.app.FragmentActivity
import com.lorlemex.beaconing.PremiumConfiguration
import com.lorlemex.beaconing.models.PremiumLookupObject
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.premium.activities.UpsellActivity
import com.lorlemex.premium.utils.PremiumNoAdsUpsellCoolOffManager
import com.lorlemex.premium.utils.PremiumUtils
import com.lorlemex.premium.views.PremiumBottomSheet
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet

object NoAdsLayoutUtils {

    @JvmStatic
    fun launchPremiumBottomSheet(activity: FragmentActivity?, feature: PremiumFeature?) {
        // The block uses the activity and its fragment manager as non-null values, so nothing is
        // shown or beaconed without them.
        safeLet(activity, activity?.supportFragmentManager) { fragmentActivity, fragmentManager ->
            val contentDetails = feature?.drawer?.run {
                this.title to this.description
            } ?: (fragmentActivity.getString(R.string.premium_drawer_title) to fragmentActivity.getString(
                R.string.premium_drawer_subtitle
            ))
            val ctaTitle = fragmentActivity.getString(R.string.premium_drawer_cta_title)
            // The click beacon records the same ctaTitle text that labels the button. The click
            // then forwards the original feature, possibly null, to the upsell screen.
            PremiumBottomSheet.newInstance(
                image = R.drawable.ic_ad_free,
                title = contentDetails.first,
                subtitle = contentDetails.second,
                ctaText = ctaTitle,
                onCtaClick = {
                    PremiumConfiguration.getInstance(fragmentActivity.applicationContext)
                        .beaconEvent("AdFreeDrawer.Click", lookUpObject = PremiumLookupObject(ctaTitle))
                    launchUpsellScreen(fragmentActivity, feature)
                },
                onDismiss = {
                    PremiumConfiguration.getInstance(fragmentActivity.applicationContext)
                        .beaconEvent("AdFreeDrawer.Dismiss")
                }
            ).show(fragmentManager, PremiumBottomSheet.getTAG())

            // The view beacon fires right after show() is called, once per call, whatever the user
            // later does.
            PremiumConfiguration.getInstance(fragmentActivity.applicationContext)
                .beaconEvent("AdFreeDrawer.View")
        }
    }

    @JvmStatic
    fun launchUpsellScreen(activity: FragmentActivity?, feature: PremiumFeature?) {
        // A null activity starts nothing and sends no beacons.
        activity?.let {
            // Every callback beacons through the application context. The click beacon carries the
            // upsell CTA text, which is null when the feature or its upsell is absent.
            UpsellActivity.startActivity(
                context = it,
                screenData = feature?.upsell,
                skuId = feature?.skuId,
                onView = {
                    PremiumConfiguration.getInstance(it.applicationContext)
                        .beaconEvent("AdFreeUpsell.View")
                },
                onCtaClick = {
                    PremiumConfiguration.getInstance(it.applicationContext).beaconEvent(
                        "AdFreeUpsell.Click",
                        lookUpObject = PremiumLookupObject(feature?.upsell?.cta)
                    )
                },
                onDismiss = {
                    PremiumConfiguration.getInstance(it.applicationContext)
                        .beaconEvent("AdFreeUpsell.Dismiss")
                },
                onError = {
                    Reporter.getInstance(it).reportEvent(Event("noAdsUpsellActivityError"))
                }
            )
        }
    }

    /**
     * Returns true only when premium is enabled and the no-ads upsell is outside its cool-off
     * period. Both checks read from the given activity.
     */
    fun shouldShowBottomSheetOnDismiss(activity: FragmentActivity): Boolean {
        return PremiumUtils.isPremiumEnabled(activity) &&
            !PremiumNoAdsUpsellCoolOffManager.isInCoolOffPeriod(activity)
    }
}
