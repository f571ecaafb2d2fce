/*
 * Fills a loading screen with two looping Lottie animations and four styled labels taken from the
 * asset. The main animation comes from a raw resource named by the asset. The spinner comes from a
 * fixed raw resource name. Each label is rendered with its own style into its own container.
 */
package com.intuit.f7d.common.player.views.animation

import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.InsightLoaderAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into

class InsightLoader(assetContext: AssetContext) : InsightLoaderAsset(assetContext) {

    /**
     * Inside View.hydrate this means the view, so asset fields are read through this alias.
     */
    val insightLoaderAsset = this

    override fun initView(): View {
        return View.inflate(context, R.layout.insight_loader_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        // getIdentifier returns 0 when no raw resource has that name, and in that case the main
        // animation view is left unset.
        val animationResourceId = resources.getIdentifier(insightLoaderAsset.animationFile ?: "", "raw", context.packageName)
        if (animationResourceId != 0) {
            findViewById<LottieAnimationView>(R.id.load_animation).setAnimation(animationResourceId)
            // INFINITE makes the animation loop without end once played.
            findViewById<LottieAnimationView>(R.id.load_animation).repeatCount = LottieDrawable.INFINITE
            findViewById<LottieAnimationView>(R.id.load_animation).playAnimation()
        }
        // The spinner is looked up by a fixed name, so it does not depend on the asset.
        val spinnerAnimationResourceId = resources.getIdentifier("f7d_loader", "raw", context.packageName)
        if (spinnerAnimationResourceId != 0) {
            findViewById<LottieAnimationView>(R.id.spinner_animation).setAnimation(spinnerAnimationResourceId)
            findViewById<LottieAnimationView>(R.id.spinner_animation).repeatCount = LottieDrawable.INFINITE
            findViewById<LottieAnimationView>(R.id.spinner_animation).playAnimation()
        }
        // Each label is rendered with its own text style and placed into a fixed container in the
        // inflated layout.
        val titleText = insightLoaderAsset.headerLabel?.render(R.style.FTU_InsightTitle)
        titleText.into(findViewById(R.id.header))

        val subtitleText = insightLoaderAsset.subLabel?.render(R.style.FTU_InsightSubtitle)
        subtitleText.into(findViewById(R.id.subtitle))
        val bankNameText = insightLoaderAsset.bankNameLabel?.render(R.style.FTU_InsightBottomTabTitle)
        bankNameText.into(findViewById(R.id.bank_name_label))
        val bankTransactionText = insightLoaderAsset.connectionLoadingLabel?.render(R.style.FTU_InsightBottomTabSubtitle)
        bankTransactionText.into(findViewById(R.id.connection_loading_label))
    }

}
