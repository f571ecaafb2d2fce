/*
 * Shows an action as a secondary text link with an optional icon, inflated from a layout. initView
 * styles it once from asset metadata, and hydrate fills the label, icon and click handler.
 */
package com.intuit.nativeplayerassets.views.actions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.LinkActionAsset
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into

class SecondaryAction(assetContext: AssetContext) : LinkActionAsset(assetContext) {
    private var textView: TextView? = null
    override fun initView(): View = View.inflate(context, R.layout.player_secondary_button, null).apply {

        textView = findViewById(R.id.secondary_action_button)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // apply runs even when the metadata or textStyle is null; this is then null, matches
        // neither value, and the default style stays.
        PlayerUtils.getAssetMetadata(asset)?.textStyle.apply {
            if (this == "destructive" || this == "alert") {
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this@SecondaryAction.context,
                        R.color.mercury_pink_01
                    )
                )
                // The safe cast gives null for other layout param types, and the margin change is
                // then skipped.
                val param = textView?.layoutParams as? ViewGroup.MarginLayoutParams
                param?.bottomMargin = 0
            }
        }
    }

    override fun View.hydrate() {
        // The current value is shown at once, and the subscription below keeps the text in step
        // with later label changes.
        label?.processedValue?.let {
            textView?.text = it
        }
        label?.subscribe {
            textView?.text = it
        }
        linkIcon?.render()
            .into(findViewById(R.id.action_icon_container))
        // The listener sits on the root view, not on the text view.
        setOnClickListener {
            beacon(BeaconAction.clicked.name, BeaconElement.link.name)
            run.invoke()
        }
    }
}
