/*
 * Renders a link action as a tappable icon. initView creates an empty FrameLayout and keeps it,
 * and hydrate later draws the icon into it and wires the click.
 */
package com.intuit.nativeplayerassets.views.actions

import android.view.View
import android.widget.FrameLayout
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.LinkActionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into

class IconAction(assetContext: AssetContext) : LinkActionAsset(assetContext) {
    private var frame: FrameLayout? = null
    override fun initView(): View {
        return FrameLayout(context).also { frame = it }
    }

    override fun View.hydrate() {
        // If initView has not run, frame is null and hydrate does nothing.
        frame?.let {
            linkIcon?.render(R.style.player_IconActionStyle).into(it)
            // The beacon is sent before the action runs.
            it.setOnClickListener {
                beacon(BeaconAction.clicked.name, BeaconElement.link.name)
                run.invoke()
            }
        }
    }
}
