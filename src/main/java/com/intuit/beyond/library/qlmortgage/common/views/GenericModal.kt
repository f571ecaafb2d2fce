/*
 * Player asset view for a modal dialog. Creating the body view sends a viewed beacon. Hydrate then
 * binds the title, content and contact text each time they emit, and renders every action into the
 * actions row. Each action's button sends a close-modal dialog request, beacons the click and only
 * then runs the action. Subclasses can reuse this button wiring for their own actions.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageCommonUtils
import com.intuit.nativeplayerassets.models.GenericModalAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into
import com.lorlemex.util.ui.FormattedTextView

open class GenericModal(assetContext: AssetContext) : GenericModalAsset(assetContext) {

    override fun initView(): View {
        // The viewed beacon is sent each time the body view is created, before any content is
        // bound.
        beacon(BeaconAction.viewed.name, BeaconElement.view.name, data = mapOf("assetId" to "ModalId"))
        return View.inflate(context, R.layout.qlmortgage_modal_body, null)
    }

    override fun View.hydrate() {
        title?.subscribe { this.findViewById<FormattedTextView>(R.id.purchase_modal_title).setText(it) }
        content?.subscribe { this.findViewById<FormattedTextView>(R.id.purchase_modal_content).setText(it) }
        contact?.subscribe { this.findViewById<FormattedTextView>(R.id.purchase_modal_contact).setText(it) }

        for (action in actions) {
            handleCancelButton(action, this)
        }
    }

    /**
     * The secondary button is preferred and beaconed as a link. The rendered view is still added
     * to the actions container when neither button id is found; in that case no click handler is
     * set.
     */
    protected fun handleCancelButton(action: TransformedActionAsset, parent: View) {
        val actionView = action.render()
        var beaconElement = BeaconElement.link
        var button = actionView.findViewById<View>(R.id.secondary_action_button)
        // Without a secondary button, fall back to the primary one and beacon it as a button
        if (button == null) {
            button = actionView.findViewById(R.id.primary_action_button)
            beaconElement = BeaconElement.button
        }
        button?.setOnClickListener {
            MortgageCommonUtils.sendDialogRequest(context, "player-mortgage-close-modal")
            action.beacon(BeaconAction.clicked.name, beaconElement.name)
            action.run()
        }
        val itemsView = parent.findViewById<LinearLayout>(R.id.purchase_modal_actions)
        actionView.into(itemsView)
    }
}
