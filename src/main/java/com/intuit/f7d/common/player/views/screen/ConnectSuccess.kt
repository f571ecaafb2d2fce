/*
 * Shows a success screen with an image and a header. After two seconds it moves the flow on by
 * itself by firing the "next" transition.
 */
package com.intuit.f7d.common.player.views.screen

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.ConnectSuccessAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.player.state.InProgressState

class ConnectSuccess(assetContext: AssetContext) : ConnectSuccessAsset(assetContext) {

    /**
     * Alias so that the View-receiver hydrate reads the asset's image and header explicitly.
     */
    private val connectSuccessAsset = this

    override fun initView(): View {
        return View.inflate(context, R.layout.connect_success_view, FrameLayout(context))
    }

    override fun View.hydrate() {
        connectSuccessAsset.image
            ?.render()
            .into(findViewById<FrameLayout>(R.id.image))

        connectSuccessAsset.header
            ?.render(R.style.FTU_InsightTitle)
            .into(findViewById<LinearLayout>(R.id.header))

        // Posted to the main looper. When it runs, the transition fires only if the player is
        // still in progress; otherwise the safe cast yields null and nothing happens.
        Handler(Looper.getMainLooper()).postDelayed({
            (player.state as? InProgressState)?.transition("next")
        }, DURATION_TO_NEXT)
    }

    companion object {
        /***
         * This is the default time to wait and automatically transition to the next
         * */
        const val DURATION_TO_NEXT = 2000L
    }
}
