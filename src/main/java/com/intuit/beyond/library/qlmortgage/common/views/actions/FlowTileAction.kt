/*
 * Fills a flow tile layout from the asset. A click anywhere on the tile sends a clicked beacon and
 * runs the action. The image, title, subtitle and options assets are each rendered and placed into
 * their own holder view.
 */
package com.intuit.beyond.library.qlmortgage.common.views.actions

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.FlowTileActionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into

internal class FlowTileAction(assetContext: AssetContext) : FlowTileActionAsset(assetContext) {

    override fun initView(): View =
        View.inflate(context, R.layout.qlmortgage_flow_tile_action, FrameLayout(context))

    override fun View.hydrate() {
        // The listener is set on the root view, so a tap anywhere on the tile triggers it.
        setOnClickListener {
            beacon(BeaconAction.clicked.name, BeaconElement.tile.name)
            run()
        }

        into(image?.render(), findViewById(R.id.flow_tile_icon_holder))
        // The title and subtitle render with their own styles, while the image and options use the
        // default render.
        into(title?.render(R.style.offers_lib_Purchase_FlowTile_Title)?.also {
            if (it is TextView) {
                // Clearing the movement method stops the TextView from handling link or scroll
                // movement itself.
                it.movementMethod = null
            }
        }, findViewById(R.id.flow_tile_title_holder))

        into(subtitle?.render(R.style.offers_lib_Purchase_FlowTile_Subtitle)?.also {
            if (it is TextView) {
                it.movementMethod = null
            }
        }, findViewById(R.id.flow_tile_subtitle_holder))

        into(optionsAsset?.render(), findViewById(R.id.flow_tile_action_holder))
    }
}
