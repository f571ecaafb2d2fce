/*
 * Shows a tile button for the beard action asset. The label text and icon bitmap arrive through
 * callbacks, the metadata ref picks the background and text colour, and a click sends a beacon
 * before running the action.
 */
package com.intuit.beyond.library.qlmortgage.common.views.actions

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.models.BeardActionAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

internal class BeardAction(assetContext: AssetContext) : BeardActionAsset(assetContext) {

    /**
     * Passing null as the root makes View.inflate return the layout's own root view, unattached to
     * any parent.
     */
    override fun initView(): View = View.inflate(context, R.layout.mortgage_employment_beard_layout, null)

    override fun View.hydrate() {
        // Every later step writes to this one button, which is looked up once from the inflated
        // layout.
        val beardTileButton : AppCompatButton = findViewById(R.id.beard_tile_button)

        label?.subscribe {
            beardTileButton.text = it
        }
        // The bitmap from the callback is wrapped in a BitmapDrawable and set as the left drawable
        // at its intrinsic size.
        icon?.getImageDrawable {
            beardTileButton.setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(context.resources, it), null, null, null)
        }

        // Only the exact ref "pink" gets the error background and pink text. "green", any other
        // string and a null ref all get the same green style; for example, "Pink" comes out green
        // because the match is case-sensitive.
        when (asset.metaData?.ref) {
            PINK -> {
                beardTileButton.background = ContextCompat.getDrawable(context, R.drawable.mortgage_employment_beard_error)
                beardTileButton.setTextColor(ContextCompat.getColor(context, R.color.mercury_pink_01))
            }
            GREEN -> {
                beardTileButton.background = ContextCompat.getDrawable(context, R.drawable.mortgage_employment_beard)
                beardTileButton.setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
            }
            else -> {
                beardTileButton.background = ContextCompat.getDrawable(context, R.drawable.mortgage_employment_beard)
                beardTileButton.setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
            }
        }

        // The clicked/tile beacon is sent first, then run() performs the action.
        beardTileButton.setOnClickListener {
            beacon(BeaconAction.clicked.name, BeaconElement.tile.name)
            run()
        }
    }
    companion object{
        private const val PINK = "pink"
        private const val GREEN = "green"
    }
}
