/*
 * Builds a collapsible detail section: a header with a label, an end label and a chevron sits over
 * a container holding the rendered detail asset. Clicking the header flips the chevron and the end
 * label, then calls toggle. Subclasses choose only the layout, which must contain every id looked
 * up in hydrate.
 */
package com.intuit.beyond.library.qlmortgage.common.views.progressiveDetail

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.nativeplayerassets.models.ProgressiveDetailAsset
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.text.TextLike.Extensions.subscribe
import com.intuit.player.android.extensions.into

abstract class ProgressiveDetailBase(assetContext: AssetContext) : ProgressiveDetailAsset(assetContext) {

    /**
     * Read once at construction; null counts as not collapsed.
     */
    val collapsed: Boolean? = asset.getBoolean("collapsed")

    @get:LayoutRes
    abstract val layoutId: Int

    override fun initView(): View {
        return View.inflate(context, layoutId, null)
    }

    override fun View.hydrate() {
        val detailContainer = findViewById<FrameLayout>(R.id.detail_container)
        val chevron = findViewById<ImageView>(R.id.dropdown_chevron)
        val expandLabel = metadata?.getExpandedLabel()
        val collapseLabel = metadata?.getCollapsedLabel()
        val labelText = findViewById<TextView>(R.id.label_text)
        label?.subscribe { labelText.text = it }
        val endLabel = findViewById<TextView>(R.id.end_label)
        endLabel?.text = if (collapsed == true) collapseLabel else expandLabel
        chevron.scaleY = if (collapsed == true) 1f else -1f
        findViewById<ConstraintLayout>(R.id.header_container).setOnClickListener {
            // The sign of the chevron's scale is the only record of the state: positive matches
            // the collapsed setup, so a click switches to the other look, and a second click
            // switches back.
            if (chevron.scaleY > 0f) {
                chevron.scaleY = -1f
                endLabel?.text = expandLabel
            } else {
                chevron.scaleY = 1f
                endLabel?.text = collapseLabel
            }
            toggle()
        }
        detail?.render(R.style.offers_lib_NoMargins).into(detailContainer)
        detailContainer.isNestedScrollingEnabled = false
    }
}
