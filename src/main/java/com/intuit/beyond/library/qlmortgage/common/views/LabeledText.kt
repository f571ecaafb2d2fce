/*
 * Chooses a vertical or horizontal labeled-text layout from the metadata direction, then writes
 * the label and content into that layout's two formatted text views as their values arrive.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.View

import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.LabeledTextAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe

import com.lorlemex.util.ui.FormattedTextView

class LabeledText(assetContext: AssetContext) : LabeledTextAsset(assetContext) {

    override fun initView(): View {
        // Any value other than exactly "vertical", including null metadata, falls to the
        // horizontal layout.
        return if (metaData?.getDirection() ==  "vertical") {
            View.inflate(context, R.layout.mortgage_labeled_text_row, null)
        } else {
            //Default to horizontal
            View.inflate(context, R.layout.mortgage_labeled_text_horizontal, null)
        }
    }

    override fun View.hydrate() {
        // The !! means both layouts must define label_text and value_text.
        label?.subscribe { findViewById<FormattedTextView>(R.id.label_text)!!.text = it }
        content?.subscribe { findViewById<FormattedTextView>(R.id.value_text)!!.text = it }
    }

}
