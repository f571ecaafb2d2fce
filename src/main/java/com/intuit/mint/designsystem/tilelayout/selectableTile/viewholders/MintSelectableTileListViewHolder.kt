/*
 * Binds one SelectableTile into a list row's tile view by copying its texts, appearance and
 * selected state, setting its top margin and wiring its click.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.tilelayout.selectableTile.IHandleSelection
import com.intuit.mint.designsystem.tilelayout.selectableTile.MintSelectableTile
import com.intuit.mint.designsystem.tilelayout.selectableTile.MintSelectableTileList.SelectableTile
import com.intuit.mint.designsystem.tilelayout.selectableTile.MintSelectableTileList.TileAppearance

class MintSelectableTileListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(tileInfo: SelectableTile,
             @Dimension topDimen: Float,
             tileAppearance: TileAppearance,
             handleSelectionInterface: IHandleSelection) {
        val tile = itemView.findViewById<MintSelectableTile>(R.id.selectableTileListRowCard)
        tile.apply {
            titleText = tileInfo.title
            subtitleText = tileInfo.subtitle
            // Setting flagText to null when there is no flag keeps a recycled row from showing the
            // previous item's flag.
            tileInfo.flag?.let {
                flagText = it
            } ?: run { flagText = null }
            setTileAppearance(tileAppearance)
            tileSelected = tileInfo.selected
            setOnClickListener {
                // The position is read at click time, and the adapter updates selection before the
                // item's own tileSelect callback runs.
                handleSelectionInterface.handleSelection(this@MintSelectableTileListViewHolder.position)
                tileInfo.tileSelect?.onTileSelected(tileInfo)
            }
            
        }
        // The cast needs the tile's layout params to support margins; only the top margin is set,
        // and requestLayout then applies it.
        val tileParams = tile.layoutParams as ViewGroup.MarginLayoutParams
        tileParams.apply {
            setMargins(0, topDimen.toInt(), 0, 0)
        }
        tile.requestLayout()

    }

}
