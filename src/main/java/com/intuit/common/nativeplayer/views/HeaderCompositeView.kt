/*
 * Renders a header composite by inflating its layout and, on hydrate, sorting child assets by
 * their reported type. The first text asset becomes the bold title, and action assets fill two
 * icon containers.
 */
package com.intuit.common.nativeplayer.views

import android.view.View
import android.widget.FrameLayout
import com.intuit.billnegotiation.R
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.nativeplayerassets.views.viewutils.LayoutUtils.nullableInto
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.composite.CompositeAsset

class HeaderCompositeView(assetContext: AssetContext) : CompositeAsset(assetContext) {
    override fun initView(): View {
        return View.inflate(context, R.layout.composite_header_view, null)
    }

    override fun View.hydrate() {
        val textAssets = values.filter { textAsset ->
            PlayerUtils.getType(textAsset) == "text"
        }
        textAssets.firstOrNull()?.render(style = R.style.TypographyBody03_Bold).nullableInto(findViewById(R.id.title_container))

        val actions = values.filter { action ->
            PlayerUtils.getType(action) == "action"
        }

        // Both action containers are emptied first, so a repeated hydrate does not stack old
        // actions beside new ones.
        findViewById<FrameLayout>(R.id.primary_action_container).removeAllViews()
        findViewById<FrameLayout>(R.id.secondary_action_container).removeAllViews()
        actions.firstOrNull()?.render(style = R.style.player_IconActionStyle).nullableInto(findViewById<FrameLayout>(R.id.primary_action_container))
        // With exactly one action, first and last are the same asset, so it is rendered into both
        // containers.
        actions.lastOrNull()?.render(style = R.style.player_IconActionStyle).nullableInto(findViewById<FrameLayout>(R.id.secondary_action_container))
    }
}
