/*
 * Builds the connect-account screen. It inflates a fixed layout, plays a Lottie splash that it
 * looks up by name among the raw resources, and then renders the asset's header, subtitle and
 * continue button into their slots, each with a set style.
 */
package com.intuit.f7d.common.player.views.screen

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.ConnectAccountMercuryAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into
import java.util.Locale

class ConnectAccountMercury(assetContext: AssetContext) : ConnectAccountMercuryAsset(assetContext) {

    /**
     * Alias for this asset, so that hydrate, whose receiver is the View, reads header and the
     * other fields from the asset explicitly.
     */
    val connectAccountMercury = this

    override fun initView(): View {
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout.
        return View.inflate(context, R.layout.connect_account_mercury_view, FrameLayout(context))
    }

    @SuppressLint("DiscouragedApi")
    override fun View.hydrate() {
        // The name is lowercased before the lookup. getIdentifier returns 0 when no raw resource
        // matches, and then the splash is not set or played.
        val animation = resources.getIdentifier(
            connectAccountMercury.animationFile?.lowercase(Locale.getDefault()).orEmpty(),
            "raw",
            context.packageName
        )

        if (animation != 0) {
            findViewById<LottieAnimationView>(R.id.splash_animation).setAnimation(animation)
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

    }
}
