/*
 * Shows a text asset in a TextView whose links respond to taps. processedValue splits the value at
 * [[name]] and [[/name]] markers, styles each piece with the modifiers open around it, and joins
 * the pieces in order. Link taps send a clicked beacon. Once the player is released, the text is
 * empty.
 */
package com.intuit.nativeplayerassets.views.text

import android.text.SpannableStringBuilder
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
     * This is passed to every modifier processing call, so a tapped link reports a clicked beacon
     * on a link element.
     */
    private val onBeacon = {
        beacon(
            BeaconAction.clicked.name,
            element = BeaconElement.link.name
        )
    }

    /**
     * Once the player is released, this returns empty text instead of processing modifiers. A value
     * marked with [[name]]...[[/name]] shows without its markers, each marked piece taking the
     * modifiers named by the markers open around it (in opening order); unmarked text takes them all.
     */
    override val processedValue: SpannedString
        get() = when (player.state) {
            !is ReleasedState -> with(MortgageTextAssetUtilities) {
                val value = getValue() ?: ""
                // With no markers, every modifier applies to the whole value. A null value is
                // treated as an empty string.
                if (!MARKER.containsMatchIn(value)) return@with getModifiers().processedValue(context, value, onBeacon)
                // Names that match no modifier are dropped. In a marked value, pieces outside
                // every marker get an empty modifier list.
                SpannedString(markedPieces(value).fold(SpannableStringBuilder()) { text, (piece, names) ->
                    text.append(names.mapNotNull { name -> getModifiers()?.firstOrNull { it.name == name } }
                        .processedValue(context, piece, onBeacon))
                })
            }
            else -> SpannedString("")
        }

    /** The pieces of [value] between its markers, each with the names of the markers open around it. */
    private fun markedPieces(value: String): List<Pair<String, List<String>>> {
        val open = mutableListOf<String>()
        val pieces = mutableListOf<Pair<String, List<String>>>()
        var from = 0
        MARKER.findAll(value).forEach { marker ->
            if (marker.range.first > from) pieces.add(value.substring(from, marker.range.first) to open.toList())
            // A closing marker removes the first open entry with its name, and does nothing if
            // that name is not open.
            if (marker.groupValues[1] == "/") open.remove(marker.groupValues[2]) else open.add(marker.groupValues[2])
            from = marker.range.last + 1
        }
        if (from < value.length) pieces.add(value.substring(from) to open.toList())
        return pieces
    }

    override fun initView(): View = TextView(context).apply {
        // This lets clickable spans from link modifiers respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun View.hydrate() {
        when (this) {
            is TextView -> this.text = processedValue
            else -> invalidateView()
        }
    }

    private companion object {
        /**
         * Group 1 is the optional slash. Group 2 is the name, matched lazily up to the first "]]".
         */
        val MARKER = Regex("\\[\\[(/?)(.*?)]]")
    }
}
