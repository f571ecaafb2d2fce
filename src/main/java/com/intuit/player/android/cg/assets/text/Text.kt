/*
 * Text renders a text asset as a TextView whose content is the spanned string built from its value
 * and modifiers. Styles collects the style resource ids that other assets pass when they render
 * text.
 */
package com.intuit.player.android.cg.assets.text

import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R

class Text(assetContext: AssetContext) : TextAsset(assetContext), TextLike {
    object Styles {
        @StyleRes
        val default = R.style.Text

        @StyleRes
        val title = R.style.Text_Title

        @StyleRes
        val subtitle = R.style.Text_Subtitle

        @StyleRes
        val header = R.style.Text_Header

        @StyleRes
        val footer = R.style.Text_Footer

        @StyleRes
        val label = R.style.Text_Label
    }

    /**
     * A missing value is treated as empty text, so a result is still produced.
     */
    override val processedValue: SpannedString
        get() = TextAssetUtilities.processedValue(modifiers, context, value ?: "")

    /**
     * LinkMovementMethod makes URLSpans from link modifiers respond to taps.
     */
    override fun initView(): TextView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Any view that is not a TextView goes to invalidateView instead of being filled.
     */
    override fun View.hydrate() {
        if (this is TextView) {
            text = processedValue
        } else {
            invalidateView()
        }
    }
}
