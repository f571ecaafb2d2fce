/*
 * Renders a call-to-action button as a horizontal, centred LinearLayout. Colour, padding and style
 * come from mintMetaData, and the child label is rendered from the asset. One click listener is
 * shared by the container and the label. A click sends a beacon, commits any pending plugin
 * transaction and then calls run(). If metadata has already given the container a background, the
 * label is added without its own background. Otherwise the default pill and primary-action label
 * style are used.
 */
package com.intuit.f7d.common.player.views.button

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.CTRButtonAsset
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.utils.legacyassets.setSafeOnClickListener
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.jvm.core.plugins.warnPluginNotFound

class CTRButton(assetContext: AssetContext) : CTRButtonAsset(assetContext) {
    override fun initView(): View = LinearLayout(context)

    override fun View.hydrate() {
        val linearLayout = this as LinearLayout
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLayout.gravity = Gravity.CENTER
        linearLayout.orientation = LinearLayout.HORIZONTAL

        // The same listener is used for the container and the label, so a tap on either runs
        // onCtrClicked.
        val clickListener = setSafeOnClickListener {
            onCtrClicked()
        }
        setOnClickListener(clickListener)

        mintMetaData?.backgroundColor?.run {
            // Color.parseColor throws on a malformed string. A missing "lightMode" value falls
            // back to white.
            this@hydrate.setBackgroundColor(Color.parseColor(getString("lightMode") ?: "#FFFFFF"))
        }

        val defaultPadding =
            linearLayout.context.resources.getDimensionPixelSize(com.intuit.f7d.R.dimen.defaultPaddingActionButton)

        // Each side falls back to the default padding on its own, so metadata can override only
        // some sides.
        setPadding(
            mintMetaData?.paddingLeft ?: defaultPadding,
            mintMetaData?.paddingTop ?: defaultPadding,
            mintMetaData?.paddingRight ?: defaultPadding,
            mintMetaData?.paddingBottom ?: defaultPadding
        )

        // Only "mercury" is handled here. Any other value, or null, leaves the background as the
        // previous steps set it.
        when (mintMetaData?.style) {
            "mercury" -> setBackgroundResource(R.drawable.action_pill_green)
        }

        // The background is non-null only if the colour or style step above set one.
        if (linearLayout.background != null) {
            val labelView = ctrButton.labelAsset?.render()?.apply {
                setOnClickListener(clickListener)
                // Clearing the label's background lets the container's colour or pill show
                // through.
                this.setBackgroundResource(0)
            }
            // without a rendered label, fall back to the default pill styling below
            labelView?.run {
                linearLayout.addView(this)
                linearLayout.setLayoutParams(params)
                return
            }
        }

        linearLayout.setBackgroundResource(com.intuit.f7d.R.drawable.action_pill)

        ctrButton.labelAsset?.render(com.intuit.f7d.R.style.Mint_PrimaryAction)
            ?.apply {
                setOnClickListener(clickListener)
                linearLayout.addView(this)
            }

        linearLayout.setLayoutParams(params)
    }

    /**
     * Inside the View.hydrate extension, this means the view, so this property gives access to the
     * asset instead.
     */
    val ctrButton = this

    private fun onCtrClicked() {
        try {
            // The order is beacon, then plugin commit, then run(). A throw at any step skips the
            // steps after it. The error is only logged at debug level and is not rethrown.
            beacon(
                BeaconAction.clicked.name,
                BeaconElement.button.name
            )
            val plugin: NativePlayerAssetsPlayerPlugin? =
                player.plugins.filterIsInstance<NativePlayerAssetsPlayerPlugin>().firstOrNull()
                    ?: player.warnPluginNotFound(NativePlayerAssetsPlayerPlugin::class.java.simpleName)
            plugin?.commitPendingTransaction()

            run()
        } catch (e: Throwable) {
            Log.d("CTRButton", "${e.localizedMessage}")
        }

    }
}
