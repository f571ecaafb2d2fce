/*
 * Shows a list of renderable assets in a RecyclerView, one asset per cell. The first and last
 * positions get their own view types, so their cells can be created with different edge margins.
 * Each cell is inflated from the same frame layout. On bind, the asset at that position renders
 * its view into the cell's frame.
 */
package com.intuit.beyond.library.qlmortgage.common.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils.nullableInto
import com.intuit.player.android.asset.RenderableAsset

class ArticleDetailsAdapter(
    var assets: List<RenderableAsset>
) : RecyclerView.Adapter<ArticleDetailsAdapter.ArticleViewHolder>() {
    /**
     * View-type codes: 0 for the first position, 2 for the last and 1 for every position in
     * between.
     */
    private var startIndex = 0
    private val innerIndex = 1
    private val endIndex = 2

    /**
     * With one asset, position 0 matches the first branch, so a lone cell is typed as start and
     * never gets the end margin. With three assets, positions 0, 1 and 2 map to types 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> startIndex
        itemCount - 1 -> endIndex
        else -> innerIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.qlmortgage_articles_frame, parent, false)
        val leftMargin: Int
        val rightMargin: Int

        // Start cells take the negative carousel margin on the leading side. Other cells keep the
        // left margin the inflated layout declares, or 0 when its params carry no margins.
        if (viewType == startIndex) {
            leftMargin = parent.context.resources
                .getDimension(R.dimen.offers_lib_purchase_negative_carousel_margin)
                .toInt()
        } else {
            leftMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        }

        if (viewType == endIndex) {
            rightMargin = parent.context.resources
                .getDimension(R.dimen.offers_lib_purchase_negative_carousel_margin)
                .toInt()
        } else {
            rightMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        }

        // Margins are written as start and end, so in a right-to-left layout the negative margin
        // lands on the mirrored side.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        params?.marginStart = leftMargin
        params?.marginEnd = rightMargin
        view.layoutParams = params

        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int = assets.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val asset = assets[position]
        // The asset is rendered again on every bind, and the result is handed to nullableInto
        // together with the holder's frame.
        asset.render().nullableInto(holder.frame)
    }

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val frame: FrameLayout = itemView.findViewById(R.id.empty_frame)
    }
}
