package com.intuit.beyond.library.qlmortgage.common.views.layouts

import android.view.View
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.QLMortgagePlayerPlugin
import com.intuit.beyond.library.qlmortgage.common.models.QLLandingFormAsset
import com.intuit.beyond.library.qlmortgage.common.views.PlayerToast
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.models.NavToolbarStyleWrapper
import com.intuit.nativeplayerassets.views.image.MintPlayerImage
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

/**
 * QLLandingForm is used in the menu of QL flows. This provides display items as well as the navigation
 * buttons to flows.
 */
class QLLandingForm(assetContext: AssetContext) : QLLandingFormAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_landing_form, null)
    }

    /**
     * Each optional section renders into its fixed container; an absent section passes null to
     * into.
     */
    override fun View.hydrate() {
        bannerHeader?.let {
            // The banner is drawn as a full-screen background image instead of through the normal
            // asset render.
            with(MintPlayerImage) { it.renderImageFullScreen() }
        }.into(findViewById(R.id.landing_image_background))

        // Title
        title?.render(R.style.player_title_Center_Large).into(findViewById(R.id.landing_title_container))

        // Start buttons
        flowOptions?.render().into(findViewById(R.id.landing_button_container))

        // Logo
        icon?.render().into(findViewById(R.id.landing_logo_container))

        // Landing info
        landingInfo?.render().into(findViewById(R.id.landing_info_container))

        // Calculators
        calculators?.render().into(findViewById(R.id.landing_calculator_container))

        // Articles
        articles?.render().into(findViewById(R.id.landing_articles_container))

        // Disclaimer section
        disclaimer?.render(R.style.player_disclosure_Landing).into(findViewById(R.id.landing_disclaimer_container))

        // Footer section
        footer?.render().into(findViewById(R.id.landing_footer_container))

        // Special cast to the plugin. This fails for players that don't register the plugin
        // Grab the first instance
        val nativePlugin = assetContext.player.plugins.filterIsInstance<NativePlayerAssetsPlayerPlugin>().first()
        // Every hydrate replaces the plugin's toolbar style, so the most recently hydrated landing
        // form decides it.
        nativePlugin.toolbarWrapper = NavToolbarStyleWrapper(navigation, R.style.offers_lib_PurchaseLandingToolbar)

        // Hook up the plugin toast if it's available
        val mortgagePlugin = assetContext.player.plugins.filterIsInstance<QLMortgagePlayerPlugin>().first()
        // first() throws NoSuchElementException if QLMortgagePlayerPlugin is not registered. A
        // missing toast, or one that is not a PlayerToast, sets the plugin's toast to null.
        mortgagePlugin.toast = toast as? PlayerToast
    }
}
