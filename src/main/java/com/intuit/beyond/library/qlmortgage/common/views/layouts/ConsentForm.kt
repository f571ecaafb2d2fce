/*
 * Builds a consent screen by inflating a fixed layout and filling its holders with the asset's
 * optional child assets, each rendered with its own text style. initView has to supply the
 * inflated layout first, because hydrate looks up every holder by id inside it. After the children
 * are placed, renderBase runs and the confetti animation view is passed to MortgageLayoutUtils
 * with the asset.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.models.ConsentFormAsset
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class ConsentForm(context: AssetContext) : ConsentFormAsset(context) {

    override fun initView(): View {
        return View.inflate(context, R.layout.consent_form_asset_layout, null)
    }

    /**
     * Children go into their holders in layout order; a null child gives a null view that is still
     * passed to into, and subtitle, details and consent share one style.
     */
    override fun View.hydrate() {
        val iconView = icon?.render()
        iconView.into(findViewById(R.id.icon))

        val titleView = title?.render(R.style.offers_lib_PurchaseTitle_Center)
        titleView.into(findViewById(R.id.title))

        val subtitleView = subtitle?.render(R.style.offers_lib_PurchaseSubTitle)
        subtitleView.into(findViewById(R.id.subtitle))

        val detailsView = details?.render(R.style.offers_lib_PurchaseSubTitle)
        detailsView.into(findViewById(R.id.details))

        val tipView = tip?.render()
        tipView.into(findViewById(R.id.tip))

        val consentView = consent?.render(R.style.offers_lib_PurchaseSubTitle)
        consentView.into(findViewById(R.id.consent))

        val disclosureView = disclosure?.render(R.style.player_disclosure)
        disclosureView.into(findViewById(R.id.disclosure))

        renderBase()

        // Find and hydrate confetti lottie animation
        val confetti = findViewById<LottieAnimationView>(R.id.lottie_confetti)
        MortgageLayoutUtils.handleConfetti(asset, confetti)
    }
}
