/*
 * Shows a tooltip label in a text view, driven by a subscription. Each emitted label sets the
 * text, then reads the header, content, first action and icon metadata. It passes them with the
 * view to UiUtils.loadSVGIntoSpannable, along with a callback that sends a dialog request built
 * from the header, content and action.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.models.TooltipAsset
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageCommonUtils
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.lorlemex.util.ui.UiUtils
import java.lang.ref.WeakReference

internal class Tooltip(assetContext: AssetContext) : TooltipAsset(assetContext) {

    /**
     * With a non-null root, View.inflate attaches the layout to that new FrameLayout and returns
     * the FrameLayout, so the tooltip view is wrapped in it.
     */
    override fun initView(): View = View.inflate(context, R.layout.qlmortgage_tooltip, FrameLayout(context))

    @Suppress("UNCHECKED_CAST", "Deprecation")
    override fun View.hydrate() {
        // The block runs again on each label emission; if label is null, nothing is set up at all.
        label?.subscribe { label ->
            findViewById<TextView>(R.id.tooltip_textview).also {
                it.text = label
                // These values are read inside the label callback, so each emission snapshots the
                // current header, content, action and icon metadata.
                val header = header?.processedValue
                val content = content?.processedValue
                // Only the first action is used, and only when it is TextLike; an empty list or
                // another asset type gives null.
                val actionValue = (actions?.getOrNull(0) as? TextLike)?.processedValue
                val ref = icon?.metaData?.ref
                val height = icon?.metaData?.height
                val width = icon?.metaData?.width

                // The TextView is held weakly, so this call's reference does not keep it from
                // being collected.
                UiUtils.loadSVGIntoSpannable(
                    context,
                    WeakReference(it),
                    ref,
                    height,
                    width,
                    false
                ) {
                    // A null header, content or action becomes a null map value rather than being
                    // dropped from the map.
                    MortgageCommonUtils.sendDialogRequest(
                        context, CONTENT_DIALOG_TOP_LEVEL_CLASS,
                        mapOf(
                            "title" to header?.toString(),
                            "content" to content?.toString(),
                            "action" to actionValue?.toString()
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val CONTENT_DIALOG_TOP_LEVEL_CLASS = "player-mortgage-trigger-dialog"
    }
}
