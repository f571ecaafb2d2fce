package com.intuit.nativeplayerassets.views.text

import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.intuit.nativeplayerassets.models.MortgageTextAsset
import com.intuit.nativeplayerassets.utils.MortgageTextAssetUtilities
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.jvm.core.player.state.ReleasedState

class MintPlayerText(assetContext: AssetContext) : MortgageTextAsset(assetContext),
    TextLike {
    object Styles {
        @StyleRes
        val Default: Int = R.style.Text

        @StyleRes
        val Title: Int = R.style.Text_Title

        @StyleRes
        val Subtitle: Int = R.style.Text_Subtitle

        @StyleRes
        val Header: Int = R.style.Text_Header

        @StyleRes
        val Footer: Int = R.style.Text_Footer

        @StyleRes
        val Label: Int = R.style.Text_Label
    }

    /**
     * Tapping a link in the processed text sends a clicked beacon with element link.
     */
    private val onBeacon = {
        beacon(
            BeaconAction.clicked.name,
            element = BeaconElement.link.name
        )
    }

    /**
     * Once the player is released, this returns empty text instead of processing modifiers.
     */
    override val processedValue: SpannedString
        get() = when (player.state) {
            !is ReleasedState -> with(MortgageTextAssetUtilities) { getModifiers().processedValue(context, getValue() ?: "", onBeacon) }
            else -> SpannedString("")
        }

    /**
     * LinkMovementMethod makes the clickable spans in processedValue respond to taps.
     */
    override fun initView(): View = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun View.hydrate() {
        // A view that is not a TextView is invalidated instead of being given text.
        when (this) {
            is TextView -> this.text = processedValue
            else -> invalidateView()
        }
    }
}
