/*
 * Renders a collection asset by inflating the collection layout and filling its containers with
 * the expanded children. The label is drawn in the label text style, values and actions go into
 * linear layouts, and additional info and result text go into frame layouts.
 */
package com.intuit.player.android.cg.assets.collection

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into

import kotlinx.android.synthetic.main.collection.view.*

open class Collection(assetContext: AssetContext) : CollectionAsset(assetContext) {

	override fun initView() = View.inflate(context, R.layout.collection, null)

	// Runs on the inflated view, so the container ids resolve against that view.
	override fun View.hydrate() {
		label?.render(Text.Styles.label).into(collection_label_container as FrameLayout)
		values.map { it.render() }.into(collection_values_container as LinearLayout)
		additionalInfo?.render().into(collection_additional_info_container as FrameLayout)
		resultText?.render().into(collection_result_text_container as FrameLayout)
		actions.map { it.render() }.into(collection_actions_container as LinearLayout)
	}

}
