/*
 * Renders a loading screen on top of SpinnerAsset: initView picks one of two layouts and hydrate
 * fills it in. Static texts come from the optional paramNode map given at construction. The title
 * and subtitle subscriptions later write to the same TextViews, so text they deliver replaces the
 * static text. An animation asset, when present, takes the place of the loading indicator.
 */
package com.intuit.nativeplayerassets.models

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into
import com.intuit.uicomponents.IDSLoadingIndicatorLong

open class CommonLoadingSpinner(assetContext: AssetContext, paramNode : Map<String, Any?>? = null) :
    SpinnerAsset(assetContext) {
   /**
    * A key that is missing or holds a non-String value becomes null through the safe cast.
    */
   private val loadingSpinnerText: String?  = (paramNode?.get("loadingSpinnerText")) as? String
   private val loadingSpinnerSubText: String? = paramNode?.get("loadingSpinnerSubtext") as? String
   private val spinnerType: String? = paramNode?.get("loadingSpinnerType") as? String
    /**
     * Role animation or longSpinner also picks the long layout. A null or blank spinnerType falls
     * through to the short layout, so with no role, "medium" gives long and null gives short.
     */
    override fun initView(): View {
        // Any spinner type other than "short" uses the long spinner layout
        return if(metaData?.role.equals("animation")
            || metaData?.role.equals("longSpinner")
            || spinnerType.isNullOrBlank().not() && spinnerType != "short") {
            View.inflate(context, R.layout.spinner_loading_screen_v2, null)
        } else {
            View.inflate(context, R.layout.spp_loading_screen_v2, null)
        }
    }

    override fun View.hydrate() {
        // The animation frame is shown and the indicator hidden before the rendered child goes
        // into the frame.
        animationAsset?.let {
            val animationLayout = findViewById<FrameLayout>(R.id.loading_animation)
            animationLayout?.visibility = View.VISIBLE
            findViewById<IDSLoadingIndicatorLong>(R.id.ids_loading_spinner)?.visibility = View.GONE
            val animation = it.render()
            animation into animationLayout
        }
        // Null or blank text leaves the TextView at its layout-defined visibility.
        if (loadingSpinnerText.isNullOrBlank().not()) {
            findViewById<TextView>(R.id.loading_screen_message).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading_screen_message).text = loadingSpinnerText
        }
        if(loadingSpinnerSubText.isNullOrBlank().not()){
            findViewById<TextView>(R.id.loading_screen_subtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading_screen_subtitle).text = loadingSpinnerSubText
        }

        title?.subscribe {
            findViewById<TextView>(R.id.loading_screen_message).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading_screen_message).text = it
        }

        subtitle?.subscribe {
            findViewById<TextView>(R.id.loading_screen_subtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loading_screen_subtitle).text = it
        }
    }
}
