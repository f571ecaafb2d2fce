/*
 * Builds a navigation toolbar. The title is subscribed, so each new text rewrites the title view,
 * and the first two mobile actions fill the left and right button slots. The metadata colour name
 * is looked up as a colour resource for the background.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.NavToolbarAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.FormattedTextView

class NavToolbar(assetContext: AssetContext) : NavToolbarAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_navigation_toolbar, null)
    }

    override fun View.hydrate() {

        title?.subscribe {
            this.findViewById<FormattedTextView>(R.id.purchase_toolbar_title).text = it
        }

        // getOrNull avoids an index error when fewer than two actions exist. Index 0 goes left,
        // index 1 goes right, and any further actions are ignored.
        mobileActions?.getOrNull(0)?.render().into(findViewById(R.id.purchase_toolbar_left_button))
        mobileActions?.getOrNull(1)?.render().into(findViewById(R.id.purchase_toolbar_right_button))

        metaData?.getColor()?.takeIf {
            it.isNotBlank()
        }?.run {
            // getIdentifier returns 0 when no colour resource has that name, and takeUnless then
            // leaves the background unchanged.
            context.resources.getIdentifier(this, "color", context.packageName).takeUnless {
                it == 0
            }?.let {
                setBackgroundColor(ContextCompat.getColor(context, it))
            }
        }
    }
}
