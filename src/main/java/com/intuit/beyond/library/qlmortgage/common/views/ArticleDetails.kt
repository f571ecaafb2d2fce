/*
 * Fills a research item layout from an article asset: title and label become plain text, an
 * optional icon is rendered into its slot, and the link is rendered with an action-link style.
 * When an icon exists, the link holder and a TextView link are centered horizontally.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.ArticleDetailsAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.extensions.into

class ArticleDetails(assetContext: AssetContext) : ArticleDetailsAsset(assetContext) {

    override fun initView(): View {
        // Passing a root makes View.inflate attach the layout to a new FrameLayout and return that
        // wrapper.
        return View.inflate(context, R.layout.qlmortgage_research_item, FrameLayout(context))
    }

    override fun View.hydrate() {
        // Only a TextLike title yields text; any other type leaves null text, though the view is
        // still made visible.
        val titleText = (title as? TextLike)?.processedValue
        findViewById<TextView>(R.id.research_title).apply {
            text = titleText
            visibility = View.VISIBLE
        }

        val labelText = (label as? TextLike)?.processedValue
        findViewById<TextView>(R.id.research_label).apply {
            text = labelText
            visibility = View.VISIBLE
        }

        // True only when an icon asset exists and was rendered; it controls the centering of the
        // link below.
        val hasIcon = icon?.let {
            it.render().into(findViewById<FrameLayout>(R.id.research_icon))
            true
        } ?: false

        val linkView = link?.render(R.style.offers_lib_PurchaseActionLink)
        findViewById<FrameLayout>(R.id.research_link).apply {
            linkView.into(this)
            if (hasIcon) {
                foregroundGravity = Gravity.CENTER_HORIZONTAL
                (linkView as? TextView)?.apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
    }
}
