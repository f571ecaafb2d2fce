/*
 * Shows an action as a primary button inflated from a layout. initView keeps the inner button, and
 * hydrate sets its text from the label and attaches the click handler.
 */
package com.intuit.nativeplayerassets.views.actions

import android.view.View
import android.widget.Button
import com.intuit.nativeplayerassets.R
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

class PrimaryAction(assetContext: AssetContext) : TransformedActionAsset(assetContext) {
    private var button: Button? = null
    override fun initView(): View {
        return View.inflate(
            context,
            R.layout.np_common_primary_button,
            null
        ).also { button = it.findViewById(R.id.primary_action_button) }
    }

    override fun View.hydrate() {
        // Because the text comes through a subscription, later label updates replace it; with no
        // label, the button keeps the layout's text.
        label?.subscribe {
            button?.text = it
        }
        button?.setOnClickListener {
            beacon(BeaconAction.clicked.name, BeaconElement.button.name)
            run.invoke()
        }
    }
}
