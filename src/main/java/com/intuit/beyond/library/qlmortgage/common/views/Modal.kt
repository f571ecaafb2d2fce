/*
 * Renders a button that opens a modal. The button layout is inflated, and the asset's action is
 * rendered into a container aligned by metadata. A click first stores the modal body on the
 * mortgage player plugin, then sends the trigger-modal dialog request, beacons the click and runs
 * the action.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.QLMortgagePlayerPlugin
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageCommonUtils
import com.intuit.nativeplayerassets.models.ModalAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into

class Modal(assetContext: AssetContext) : ModalAsset(assetContext) {

    override fun initView(): View {
        return View.inflate(context, R.layout.qlmortgage_modal_button, null)
    }

    override fun View.hydrate() {
        button?.let { transformedActionAsset ->
            val buttonView = transformedActionAsset.render()
            // Looks for the secondary button id first and falls back to the primary one, so either
            // rendered button style gets the click handler.
            val button = buttonView.findViewById<View>(R.id.secondary_action_button)
                ?: buttonView.findViewById(R.id.action_button)
            button.isFocusableInTouchMode = false
            button?.setOnClickListener {
                launchModalClick(transformedActionAsset)
            }

            val parent = findViewById<FrameLayout>(R.id.purchase_modal_container)
            val params = parent.layoutParams as ConstraintLayout.LayoutParams
            // "right" pins only the end edge and "left" pins only the start edge; any other value,
            // including null, pins both edges to the button.
            when (metaData?.getAlignment()) {
                "right" -> params.endToEnd = R.id.purchase_modal_button
                "left" -> params.startToStart = R.id.purchase_modal_button
                else -> {
                    params.startToStart = R.id.purchase_modal_button
                    params.endToEnd = R.id.purchase_modal_button
                }
            }
            // The edited params are assigned back so the new constraints take effect.
            parent.layoutParams = params
            buttonView.into(parent)
        }
    }

    fun launchModalClick(asset: TransformedActionAsset?) {
        asset?.let { transformedActionAsset ->
            assetContext.player.plugins.filterIsInstance<QLMortgagePlayerPlugin>().first().dialogBody = modal
            MortgageCommonUtils.sendDialogRequest(context, "player-mortgage-trigger-modal")
            transformedActionAsset.beacon(
                BeaconAction.clicked.name,
                BeaconElement.button.name
            )
            transformedActionAsset.run()
        }
    }
}
