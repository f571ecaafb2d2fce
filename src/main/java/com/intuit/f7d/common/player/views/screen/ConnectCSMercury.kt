/*
 * Builds the credit-score connect screen the same way as the account screen, but with its own
 * layout and three more slots: a vantage label, a TransUnion image and a footer. hydrate first
 * looks up the splash animation and plays it when found. It then renders each optional asset child
 * into its container with a set style.
 */
package com.intuit.f7d.common.player.views.screen

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.ConnectCSMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into
import java.util.Locale

class ConnectCSMercury(assetContext: AssetContext) : ConnectCSMercuryAsset(assetContext) {

    /**
     * Alias for this asset, so that the View-receiver hydrate reads the asset's fields explicitly.
     */
    val connectAccountMercury = this

    override fun initView(): View {
        return View.inflate(context, R.layout.connect_credit_score_mercury_view, FrameLayout(context))
    }

    @SuppressLint("DiscouragedApi")
    override fun View.hydrate() {
        // The name is lowercased and hyphens become underscores, since raw resource names allow
        // only lowercase letters, digits and underscores; for example "Score-Intro" becomes
        // "score_intro". A result of 0 means no match and skips playback.
        val animation = resources.getIdentifier(
            connectAccountMercury.animationFile?.lowercase(Locale.getDefault())?.replace('-','_').orEmpty(),
            "raw",
            context.packageName
        )
        if (animation != 0) {
            findViewById<LottieAnimationView>(R.id.splash_animation)
                .setAnimation(animation)
            findViewById<LottieAnimationView>(R.id.splash_animation).playAnimation()
        }

        connectAccountMercury.header
            ?.render(R.style.FTU_WelcomeTitle)
            .into(findViewById<LinearLayout>(R.id.header))

        connectAccountMercury.subtitle
            ?.render(R.style.FTU_IntentSubtitle)
            .into(findViewById<LinearLayout>(R.id.subtitle))

        connectAccountMercury.continueButton
            ?.render(R.style.FTU_PrimaryAction)
            .into(findViewById<FrameLayout>(R.id.continue_button))

        connectAccountMercury.vantageLabel
            ?.render(R.style.FTU_CreditScoreTransUnionLabel)
            .into(findViewById<LinearLayout>(R.id.vantageLabel))

        // Unlike the text slots, the image is rendered with no style argument.
        connectAccountMercury.transUnionImage
            ?.render()
            .into(findViewById<FrameLayout>(R.id.transUnionImage))

        connectAccountMercury.footer
            ?.render(R.style.FTU_InsightFooter)
            .into(findViewById<LinearLayout>(R.id.footer))
    }
}
